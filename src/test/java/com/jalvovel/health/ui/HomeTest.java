/*
 * Robolectric tests of the signed-in home screen, rendered with native graphics so that drawn
 * views yield real pixels. Each test either signs in through the AppTest helpers or builds
 * HDhomeActivity from a hand-made intent, lets the main looper run, and then compares texts, chart
 * data, grid cells and sampled colours with the expected exam. The static helpers turn views and
 * chart data into strings or ints; ringPixel and layerPixel draw a view into a bitmap and read one
 * computed point. HistoryTest shares text and TIMES, checking the chart's x values against TIMES'
 * length after a resync.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.jalvovel.health.AppTest;
import com.jalvovel.health.model.HomeContentItemInfo;
import com.jalvovel.health.uviews.CustomHorprogressbar;
import com.jalvovel.health.uviews.MyGrideView;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native mode is what makes View.draw into a Canvas produce pixels; ringPixel and layerPixel read
 * those pixels for every colour assertion in this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTest {
	/** The newest seven exams of 13800000001 (107 to 118 in exams.json), oldest first. */
	static final String[] TIMES = {"07-13;14:02", "08-24;10:48", "10-05;09:15", "11-16;15:27", "01-04;08:59",
			"02-22;11:36", "04-12;09:41"};

	/**
	 * Covers the full home screen of the first account: header texts, the ring, the chart, the
	 * grid, the body pictures, a long press, a tap on advice and the double back press.
	 */
	@Test
	public void homeShowsTheNewestExamAndItsHistory() throws Exception {
		HDhomeActivity home = signIn("13800000001", "123456");
		HomeFragment fragment = (HomeFragment) home.getFragmentManager().findFragmentById(R.id.home_content);
		// the pictures are composed layer by layer in the background, the left one last of all
		waitUntil(() -> fragment.jzImage.getDrawable() != null && fragment.leftBgImage.getDrawable() != null
				&& layerPixel(fragment.leftBgImage, "m_46_0") != 0);
		// Runs the main-looper tasks due within the next 3 s, so delayed updates have landed
		// before any text or pixel is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

		// exam 118: health score 82.5, last checked on 2025-04-12 09:41:53
		assertEquals("张伟", text(home, R.id.hometile_tx));
		// The score 82.5 is shown rounded to a whole number, so the text is "83".
		assertEquals("83", text(home, R.id.heathdegree_tx));
		// Whole days since the exam: elapsed milliseconds divided by 86400000 and truncated,
		// parsed in the default time zone; for example, 10.9 days gives 10.
		long days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.parse("2025-04-12 09:41:53").getTime()) / 86400000L;
		assertEquals("最后一次检查在" + days + "天前,建议马上体检!", text(home, R.id.remind_tx));
		// the ring's arc runs from 12 o'clock clockwise for 82.5 % and leaves the upper left open
		View ring = home.findViewById(R.id.progresscire);
		// Angles run clockwise from 3 o'clock, so 270 is 12 o'clock. An arc starting at 270 and
		// covering 82.5 % of 360, which is 297 degrees, ends at 567 - 360 = 207, leaving 207 to
		// 270 uncoloured. 250 falls in that gap and shows the background colour, while 0 lies 90
		// degrees into the arc and is coloured.
		assertEquals(color(R.color.ringbackgroundclour), ringPixel(ring, 250));
		assertTrue(ringPixel(ring, 0) != color(R.color.ringbackgroundclour));

		LineData chart = fragment.lineChart.getLineData();
		assertEquals(Arrays.asList(TIMES), chart.getXVals());
		assertEquals("[健康风险, 体质指数, 精神压力评估, 抗氧化能力, 耗氧率]", titles(chart.m(), false));
		// Entries of the first data set, one per time in TIMES, oldest first, ending with the
		// current exam's 82.5.
		assertEquals("[69.0, 71.5, 70.0, 74.5, 77.0, 79.5, 82.5]", values(chart.m().get(0)));
		// levels scored: 三级 45, 二级 65
		assertEquals("[45.0, 65.0, 65.0, 65.0, 45.0, 65.0, 65.0]", values(chart.m().get(2)));

		MyGrideView grid = home.findViewById(R.id.hdstatus_grid);
		// Each row pairs a cell's title with its status text; long advice is cut to a few
		// characters followed by "...".
		String[][] parts = {{"体质指数", "89"}, {"精神压力评估", "二级"}, {"抗氧化能力", "偏高"}, {"饮食建议", "控制主..."},
				{"耗氧率", "偏低"}, {"运动建议", "以游泳..."}};
		// 0 marks the advice cells, which show no progress bar; other entries give the bar's
		// expected colour resource.
		int[] colours = {R.color.green, R.color.green, R.color.yellow, 0, R.color.green, 0};
		for (int i = 0; i < parts.length; i++) {
			View cell = grid.getChildAt(i);
			assertEquals(parts[i][0], ((TextView) cell.findViewById(R.id.health_title_tx)).getText().toString());
			assertEquals(parts[i][1], ((TextView) cell.findViewById(R.id.health_status_tx)).getText().toString());
			CustomHorprogressbar bar = cell.findViewById(R.id.health_progressbar);
			// A bar must be hidden exactly when no colour is expected, so a hidden bar on a scored
			// cell or a shown bar on an advice cell both fail.
			assertEquals(colours[i] == 0, bar.getVisibility() != View.VISIBLE);
			if (colours[i] != 0) {
				assertEquals(color(colours[i]), bar.getProgressbarclour());
			}
		}

		// body: 大脑 63 red, 心脏 -39 blue; legs: 髋关节 13 green; spine: 颈椎3 70 yellow, 颈椎7 -36 blue
		assertEquals(color(R.color.red), layerPixel(fragment.leftBgImage, "m_1_0"));
		assertEquals(color(R.color.blue), layerPixel(fragment.leftBgImage, "m_18_0"));
		assertEquals(color(R.color.green), layerPixel(fragment.rightBgImage, "m_23_0"));
		assertEquals(color(R.color.yellow), layerPixel(fragment.jzImage, "jz_3_0"));
		assertEquals(color(R.color.blue), layerPixel(fragment.jzImage, "jz_7_0"));

		// a long press on 精神压力评估 leaves only its line, the release shows all five again
		View stress = grid.getChildAt(1);
		// Touches go to the grid in its own coordinates, so the cell's middle is computed from its
		// left and top inside the grid.
		float x = stress.getLeft() + stress.getWidth() / 2f;
		float y = stress.getTop() + stress.getHeight() / 2f;
		touch(grid, MotionEvent.ACTION_DOWN, x, y);
		// Idles past the long-press timeout plus 200 ms while the finger stays down, so the long
		// press fires before the release.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		assertEquals("[精神压力评估]", titles(chart.m(), true));
		touch(grid, MotionEvent.ACTION_UP, x, y);
		shadowOf(getMainLooper()).idle();
		// After the release all five set titles are listed again, counted by splitting the
		// bracketed list on commas.
		assertEquals(5, titles(chart.m(), true).split(",").length);

		// a tap on 饮食建议 shows its whole advice
		tap(grid, grid.getChildAt(3));
		// The popup is looked up from the application shadow as the most recent popup window
		// shown, not through the grid.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("控制主食总量，晚餐七分饱，减少含糖饮料和甜食",
				((TextView) popup.getContentView().findViewById(R.id.popadvice_tx)).getText().toString());
		popup.dismiss();

		// one back press shows the hint, a second one within 2 s leaves
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("快速按两次返回键退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void homeOfAReportWithoutScoreAndFewerThanFiveParts() {
		// A report with no score and only two parts, passed straight in the intent under
		// "homeItemList" without signing in.
		ArrayList<HomeContentItemInfo> items = new ArrayList<>();
		items.add(part(3, "精神压力评估", "二级"));
		items.add(part(4, "抗氧化能力", "正常"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HDhomeActivity.class)
				.putParcelableArrayListExtra("homeItemList", items);
		HDhomeActivity home = Robolectric.buildActivity(HDhomeActivity.class, intent).setup().get();
		// With no score in the intent, the score text reads "0".
		assertEquals("0", text(home, R.id.heathdegree_tx));
		MyGrideView grid = home.findViewById(R.id.hdstatus_grid);
		// The grid has one cell per item, so two parts give two cells, kept in the order they were
		// added.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("抗氧化能力", ((TextView) grid.getChildAt(1).findViewById(R.id.health_title_tx)).getText().toString());
	}

	/**
	 * Builds one report part, using the same name for its title and subtitle and the given type as
	 * its sysId.
	 */
	static HomeContentItemInfo part(int type, String name, String level) {
		HomeContentItemInfo info = new HomeContentItemInfo();
		info.setSysId(type);
		info.setTitle(name);
		info.setSubtitle(name);
		info.setValue(level);
		return info;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Resolves the colour resource without a theme, matching the ints the views report.
	 */
	static int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	/**
	 * Collects q() from each set in list order, skipping sets whose r() is false when shownOnly is
	 * set; List.toString yields the bracketed, comma-separated form the assertions compare.
	 */
	static String titles(List<LineDataSet> sets, boolean shownOnly) {
		List<String> titles = new ArrayList<>();
		for (LineDataSet set : sets) {
			if (!shownOnly || set.r()) {
				titles.add(set.q());
			}
		}
		return titles.toString();
	}

	/**
	 * Entry values are floats, so whole numbers print as "65.0", the form the expected strings
	 * use.
	 */
	static String values(LineDataSet set) {
		List<Float> values = new ArrayList<>();
		for (Entry entry : set.getEntries()) {
			values.add(entry.getVal());
		}
		return values.toString();
	}

	/** The ring's colour at an angle (degrees clockwise from 3 o'clock), halfway through its width. */
	static int ringPixel(View ring, double degrees) {
		// Draws the whole ring into a fresh bitmap the size of the view and samples one pixel on a
		// circle centred on the view.
		Bitmap bitmap = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
		ring.draw(new Canvas(bitmap));
		// The radius lies 7 dp inside half the width, converted to pixels with the display
		// density.
		double r = ring.getWidth() / 2.0 - 7 * ring.getResources().getDisplayMetrics().density;
		double a = Math.toRadians(degrees);
		// Canvas y grows downward, so cos for x and sin for y make positive angles turn clockwise;
		// 0 samples the right side and 90 the bottom.
		return bitmap.getPixel((int) (ring.getWidth() / 2.0 + r * Math.cos(a)), (int) (ring.getHeight() / 2.0 + r * Math.sin(a)));
	}

	/** The view's colour, as drawn, where the named layer (a dot on a clear ground) has its middle. */
	static int layerPixel(View view, String layer) {
		// Loads the layer's own drawable by name to locate the dot inside the layer's artwork.
		int id = view.getResources().getIdentifier(layer, "drawable", view.getContext().getPackageName());
		Bitmap art = BitmapFactory.decodeResource(view.getResources(), id);
		long sx = 0, sy = 0, n = 0;
		for (int y = 0; y < art.getHeight(); y++) {
			for (int x = 0; x < art.getWidth(); x++) {
				// Only fully opaque pixels count, so the dot's centre is the mean position of its
				// opaque pixels.
				if (art.getPixel(x, y) >>> 24 == 0xFF) {
					sx += x;
					sy += y;
					n++;
				}
			}
		}
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		// Scales that centre from the artwork's size to the drawn view, multiplying before
		// dividing in long arithmetic: a centre at x = 50 in artwork 200 wide maps to x = 100 in a
		// view 400 wide.
		return shown.getPixel((int) (sx * shown.getWidth() / (n * art.getWidth())),
				(int) (sy * shown.getHeight() / (n * art.getHeight())));
	}
}
