/*
 * Checks the health management page and the wrapping tag layout it uses. The page must tag the
 * organ and spine readings beyond ±60, list their advice, and show one tag's advice in a popup
 * when it is tapped. The layout test checks line breaking, line heights and the measured size.
 */
package com.jalvovel.health.ui;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvovel.health.AppTest;
import com.jalvovel.health.uviews.FlowLayout;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HealthManagementTest extends AppTest {
	@Test
	public void managementPageTagsTheHighRisksWithTheirAdvice() {
		CategoryActivity category = CategoryTest.openNewestExam();
		GridView grid = category.findViewById(R.id.hlsum_gv);
		// Tile 2 of the last grid is the 22nd tile, which opens the management page and not a
		// detail page.
		tap(grid, grid.getChildAt(2));
		HealthMangementActivity page = waitForNext(category, HealthMangementActivity.class);
		// The advice is loaded in the background; the page is checked only once it has rows.
		waitUntil(() -> page.adviceLayout.getChildCount() > 0);

		// exam 118: readings beyond ±60 are 十二指肠 63 and 大脑 63 among the organs, 颈椎3 70 on the spine
		assertEquals("健康管理方案", HomeTest.text(page, R.id.top_title_tx));
		assertEquals("[十二指肠, 大脑]", texts(page.qiguanLayout).toString());
		assertEquals("[颈椎3]", texts(page.jizhuLayout).toString());
		List<String> advice = texts(page.adviceLayout);
		// Three high readings give three pairs: a name followed by its advice.
		assertEquals(6, advice.size());
		assertEquals("十二指肠", advice.get(0));
		assertEquals("检测值63，明显异常，修复能力4；明显偏高，属于高风险，建议尽快就医检查并定期复测", advice.get(1));
		// The spine item comes after the two organ pairs, at index 4.
		assertEquals("颈椎3", advice.get(4));

		tap(page.jizhuLayout, page.jizhuLayout.getChildAt(0));
		// The popup text comes from a server query, so the test polls until it shows this spine
		// item.
		waitUntil(() -> HealthDetailTest.popupText(R.id.popadvice_tx).startsWith("颈椎3："));
		assertEquals("颈椎3：检测值70，明显异常，修复能力9；明显偏高，属于高风险，建议尽快就医检查并定期复测",
				HealthDetailTest.popupText(R.id.popadvice_tx));
	}

	@Test
	public void tagsWrapIntoLinesAsWideAndHighAsTheirOwnTags() {
		FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication(), null);
		for (int[] size : new int[][] { { 600, 80 }, { 300, 20 }, { 500, 20 }, { 800, 20 } }) {
			layout.addView(new View(layout.getContext()), new ViewGroup.MarginLayoutParams(size[0], size[1]));
		}
		// AT_MOST 1000 caps the line width at 1000; the height is left free.
		layout.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
		// lines 600 + 300 (80 high), 500 and 800 (20 high each)
		assertEquals("900 x 120", layout.getMeasuredWidth() + " x " + layout.getMeasuredHeight());
		// Tops follow the line heights: 0 and 0 on line one, then 80, then 80 + 20 = 100.
		assertEquals("0 0 80 100", layout.getChildAt(0).getTop() + " " + layout.getChildAt(1).getTop() + " "
				+ layout.getChildAt(2).getTop() + " " + layout.getChildAt(3).getTop());
	}

	/** The texts shown in the layout, in order. */
	static List<String> texts(ViewGroup layout) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			// Texts are gathered depth-first; any child that is not a TextView is treated as a
			// group and searched in turn.
			if (layout.getChildAt(i) instanceof TextView) {
				texts.add(((TextView) layout.getChildAt(i)).getText().toString());
			} else {
				texts.addAll(texts((ViewGroup) layout.getChildAt(i)));
			}
		}
		return texts;
	}
}
