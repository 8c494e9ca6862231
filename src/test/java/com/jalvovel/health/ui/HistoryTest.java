package com.jalvovel.health.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.data.LineData;
import com.jalvovel.health.AppTest;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs in an account with twelve exams, which the drawer lists ten at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTest {
	@Test
	public void historyDrawerPagesResyncsAndOpensAnExam() {
		HDhomeActivity home = signIn("13800000001", "123456");
		click(home, R.id.history_btn);
		LeftMenuFragment menu = (LeftMenuFragment) home.getFragmentManager().findFragmentById(R.id.left_menu);
		assertTrue(menu.getView().isShown());
		assertEquals("2025年", HomeTest.text(home, R.id.testyear_tx));
		assertEquals("2025-04-12", HomeTest.text(home, R.id.updattime_tx));
		assertEquals("12次", HomeTest.text(home, R.id.totoltest_tx));

		ListView list = menu.listView.getRefreshableView();
		assertEquals(10, list.getAdapter().getCount() - 2); // less the pull labels' header and footer
		// the newest exam first: 118, score 82.5 in 八级 (80 to 90), so the target is 九级
		assertRow(list, 1, "04月12日", "09:41", "82.5", "健康度   八级", "健康度目标   九级");
		assertRow(list, 2, "02月22日", "11:36", "79.5", "健康度   七级", "健康度目标   八级");

		// pull down: a resync, and the home screen reloads from it once the drawer closes
		LineData before = ((HomeFragment) home.getFragmentManager().findFragmentById(R.id.home_content)).lineChart.getLineData();
		// The page is compared by identity, so a resync has to put a new list object in
		// loadedExams; refilling the old one would never end the wait below.
		Object firstPage = menu.loadedExams;
		drag(menu.listView, 20, 300);
		// The resync runs in the background, so the test waits until the new page is in place.
		waitUntil(() -> menu.loadedExams != firstPage);
		assertTrue(home.reloadPending);
		// A tap outside the drawer closes it; the reload that reloadPending marks runs only after
		// that.
		touch(home.findViewById(R.id.main_drawer_layout), MotionEvent.ACTION_DOWN, 300, 200);
		touch(home.findViewById(R.id.main_drawer_layout), MotionEvent.ACTION_UP, 300, 200);
		shadowOf(getMainLooper()).idle();
		LineData after = ((HomeFragment) home.getFragmentManager().findFragmentById(R.id.home_content)).lineChart.getLineData();
		assertNotSame(before, after);
		// The resynced chart again holds the newest seven exams, one x value each.
		assertEquals(HomeTest.TIMES.length, after.getXVals().size());

		// pull up at the end of the list: the next (last) 2 exams, and at the end the notice
		click(home, R.id.history_btn);
		// Clears older toasts, so the count below sees only what the pull up shows.
		ShadowToast.reset();
		scrollToEnd(list);
		drag(menu.listView, menu.listView.getHeight() - 20, 20);
		waitUntil(() -> list.getAdapter().getCount() - 2 == 12);
		// Loading the last page shows no notice; it appears once the end is reached with nothing
		// left to load.
		assertEquals(0, ShadowToast.shownToastCount());
		scrollToEnd(list);
		assertEquals("数据已经全部加载", ShadowToast.getTextOfLatestToast());
		// the oldest exam, 101: 2024-01-06 09:12:30, score 58.5 in 五级
		assertRow(list, 12, "01月06日", "09:12", "58.5", "健康度   五级", "健康度目标   六级");

		// tapping an exam opens its category page
		tap(list, list.getChildAt(12 - list.getFirstVisiblePosition()));
		CategoryActivity category = waitForNext(home, CategoryActivity.class);
		assertEquals("2024年01月06日  09:12", HomeTest.text(category, R.id.top_title_tx));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the 5 rows fit, so the end is not scrolled to
	public void aPullUpOnAShortListLeavesTheResyncWorking() {
		HDhomeActivity home = signIn("13800000002", "654321");
		click(home, R.id.history_btn);
		LeftMenuFragment menu = (LeftMenuFragment) home.getFragmentManager().findFragmentById(R.id.left_menu);
		assertEquals(5, menu.listView.getRefreshableView().getAdapter().getCount() - 2);
		// This user has five exams, a single page, so there is no next page to wait for.
		drag(menu.listView, menu.listView.getHeight() - 20, 20); // no next page: the pull up ends at once
		Object firstPage = menu.loadedExams;
		drag(menu.listView, 20, 300);
		waitUntil(() -> menu.loadedExams != firstPage);
	}

	/** Drags the list up until its end shows. */
	static void scrollToEnd(ListView list) {
		View pull = (View) list.getParent();
		// At most five drags, so a list that stops scrolling cannot loop forever.
		for (int i = 0; i < 5 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			drag(pull, pull.getHeight() - 20, 20);
		}
	}

	static void assertRow(ListView list, int position, String... texts) {
		// getChildAt counts only visible rows: the row must be on screen, or this is null.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		int[] ids = {R.id.testday, R.id.testhour, R.id.percent_tx, R.id.current_status_tx, R.id.nextstatus_tx};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(texts[i], ((TextView) row.findViewById(ids[i])).getText().toString());
		}
	}

	/** A finger put down at fromY, moved in steps to toY and lifted. */
	static void drag(View view, float fromY, float toY) {
		// The finger goes down in the middle of the view's width.
		float x = view.getWidth() / 2f;
		touch(view, MotionEvent.ACTION_DOWN, x, fromY);
		for (int i = 1; i <= 10; i++) {
			// Ten equal steps: from 20 to 300, each move adds 28.
			touch(view, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10);
			// Idling after each move lets the pull view act on it before the next one.
			shadowOf(getMainLooper()).idle();
		}
		touch(view, MotionEvent.ACTION_UP, x, toY);
		shadowOf(getMainLooper()).idle();
	}
}
