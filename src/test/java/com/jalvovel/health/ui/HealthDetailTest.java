/*
 * Checks the detail pages opened from the category tiles. For each row it checks the labels, the
 * values and status words, the bar fraction and colour type, and the popup text a tap brings up.
 * Some popups need a server query, so the test waits for them. Two smaller tests build the adapter
 * and the bar directly: one covers rows recycled across bar styles, the other a bar whose size
 * changes after its first layout.
 */
package com.jalvovel.health.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvovel.health.AppTest;
import com.jalvovel.health.adapter.HealthDetailAdapter;
import com.jalvovel.health.model.HealthDetailItemInfo;
import com.jalvovel.health.uviews.WaveProgressBar;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthDetailTest extends AppTest {
	@Test
	public void detailPagesShowBarsFromTheRangesAndTheirAdvice() {
		CategoryActivity category = CategoryTest.openNewestExam();

		// 循环系统, two bars: 心脏 repair -9 (正常, -30..30) and reading -39 (功能减退, -60..-30, blue),
		// sized across -100..100: (-39 + 100) / 200
		HealthDetailActivity detail = openTile(category, R.id.slxt_gv, 0);
		assertEquals("循环系统", HomeTest.text(detail, R.id.top_title_tx));
		View row = detail.detailList.getChildAt(0);
		assertEquals("心脏", text(row, R.id.center_cicle));
		assertEquals("-9", text(row, R.id.leftpercent));
		assertEquals("正常", text(row, R.id.left_status_tx));
		assertEquals("-39", text(row, R.id.rightpercent));
		assertEquals("功能减退", text(row, R.id.right_status_tx));
		WaveProgressBar bar = row.findViewById(R.id.right_statusbar);
		// The bar spans -100..100, so -39 fills (-39 + 100) / 200 = 61 / 200 = 0.305 of it.
		assertEquals(0.305f, bar.getBarpecent(), 0.0001f);
		// A reading below the normal range gives colour type -1, the blue one in the comment
		// above.
		assertEquals(-1, bar.getBgcolurType());
		tap(detail.detailList, row);
		// The popup joins the repair value and the reading, in that order, from the tapped row.
		assertEquals("修复能力: -9 功能状态: -39", popupText(R.id.gl_tx, R.id.xf_tx));

		// 间质血气, one bar: the pH item shows its reference range; a tap queries its advice
		detail = openTile(category, R.id.jzsh_gv, 1);
		row = detail.detailList.getChildAt(0);
		assertEquals("间质液酸碱度", text(row, R.id.center_cicle));
		assertEquals("7.37(7.35-7.45)", text(row, R.id.right_status_tx));
		// This single-bar row shows a scale of -10..10 and not the -100..100 used by two-bar rows.
		assertEquals("-10 10", text(row, R.id.sigbarMin_tx) + " " + text(row, R.id.sigbarMax_tx));
		tap(detail.detailList, row);
		// The advice comes from a server query, so the test polls until the popup shows this item.
		waitUntil(() -> popupText(R.id.gl_tx).equals("间质液酸碱度: 7.37"));
		assertEquals("间质液酸碱度：检测值7.37，参考范围7.35-7.45；处于正常范围，请保持良好的生活习惯", popupText(R.id.func_sm_tx));

		// 总体健康状态: the function report, numbers against the level table and levels as words
		detail = openTile(category, R.id.hlsum_gv, 0);
		ListView list = detail.detailList;
		assertEquals("体质指数 89 八级", text(list.getChildAt(0), R.id.center_cicle) + " "
				+ text(list.getChildAt(0), R.id.rightpercent) + " " + text(list.getChildAt(0), R.id.right_status_tx));
		assertEquals("健康风险 82.5 八级", text(list.getChildAt(1), R.id.center_cicle) + " "
				+ text(list.getChildAt(1), R.id.rightpercent) + " " + text(list.getChildAt(1), R.id.right_status_tx));
		assertEquals("二级", text(list.getChildAt(2), R.id.right_status_tx));
		// A row whose value is only a level word hides its number area.
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.percentlayout).getVisibility());
		// further down, 交感神经轻度兴奋 is yellow, its words written inside the bar
		row = list.getAdapter().getView(5, null, list);
		assertEquals("交感神经轻度兴奋", text(row, R.id.right_status_center_tx));
		// Colour type 1 is the yellow used for a mild excess.
		assertEquals(1, ((WaveProgressBar) row.findViewById(R.id.right_statusbar)).getBgcolurType());
		tap(list, list.getChildAt(1));
		waitUntil(() -> popupText(R.id.gl_tx).startsWith("健康风险: 82.5"));
		// The popup gives the score and level, then on a new line the near-term target level.
		assertEquals("健康风险: 82.5 八级\n近期风险调控目标: 七级", popupText(R.id.gl_tx));
		assertEquals("健康风险：检测值82.5，八级；处于正常范围，请保持良好的生活习惯", popupText(R.id.func_sm_tx));
	}

	@Test
	public void aRowOfTheOtherBarStyleIsNotReused() {
		ArrayList<HealthDetailItemInfo> items = new ArrayList<>();
		// Styles 1, 2, 1 make every call after the first receive a recycled row of the other
		// style.
		for (int style : new int[] { 1, 2, 1 }) {
			HealthDetailItemInfo info = new HealthDetailItemInfo();
			info.setBarStyle(style);
			info.setSleftbarpecent("-9");
			info.setSrightbarpecent("-39");
			items.add(info);
		}
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		HealthDetailAdapter adapter = new HealthDetailAdapter(list.getContext(), items);
		// each row comes back as the recycled row of the other style, as in a scrolled list
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		// A style-2 row must show the -100..100 scale, which only its own layout has.
		assertEquals("-100 100", text(row, R.id.sigbarMin_tx) + " " + text(row, R.id.sigbarMax_tx));
		row = adapter.getView(2, row, list);
		// Back at style 1, the two-bar values must appear, so the style-2 row was not reused
		// either.
		assertEquals("-9 -39", text(row, R.id.leftpercent) + " " + text(row, R.id.rightpercent));
	}

	@Test
	public void aBarLaidOutWithNoSizeIsDrawnOnceItHasOne() {
		WaveProgressBar bar = new WaveProgressBar(RuntimeEnvironment.getApplication(), null);
		bar.measure(0, 0);
		// A zero-size layout comes first; the bar must cope with it and then take the real size
		// from the second layout.
		bar.layout(0, 0, 0, 0);
		bar.layout(0, 0, 200, 30);
		assertEquals(200, bar.getWidth());
	}

	/** Taps the tile and opens the detail page it starts, once its list has loaded. */
	static HealthDetailActivity openTile(CategoryActivity category, int gridId, int index) {
		GridView grid = category.findViewById(gridId);
		tap(grid, grid.getChildAt(index));
		HealthDetailActivity detail = waitForNext(category, HealthDetailActivity.class);
		// The list fills after a background load, so returning earlier would leave it with no
		// rows.
		waitUntil(() -> detail.detailList.getChildCount() > 0);
		return detail;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The texts of the latest popup, joined by spaces. */
	static String popupText(int... ids) {
		// Reads whichever popup window was shown last for the whole application.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			// A missing popup gives empty texts instead of failing, so callers can poll with
			// waitUntil until it appears.
			sb.append(sb.length() > 0 ? " " : "").append(popup == null ? "" : text(popup.getContentView(), id));
		}
		return sb.toString();
	}
}
