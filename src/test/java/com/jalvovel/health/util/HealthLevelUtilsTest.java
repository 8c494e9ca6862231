/*
 * Robolectric tests of HealthLevelUtils, which turns measured values and level names into colours,
 * scores, bar sizes and history levels. Two range tables built by ranges() stand for the server's
 * rows: ORGAN has five ranges of type 1 across -100 to 100, and LEVEL has nine of type 2 across 0
 * to 100. Colours are compared as resolved resource colours through color(), and line() turns a
 * result into one string so each check is a single assert.
 */
package com.jalvovel.health.util;

import android.content.Context;

import com.jalvovel.health.model.BarcfgInfo;
import com.jalvovel.health.model.HistoryCommandInfo;
import com.jalvovel.health.model.RangeInfo;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HealthLevelUtilsTest {
	/**
	 * Resource colours are resolved through the Robolectric application context.
	 */
	final Context context = RuntimeEnvironment.getApplication();

	/** Range rows as the server sends them: name, start, end, colour, and type (2 for the level table). */
	static ArrayList<RangeInfo> ranges(int type, Object... rows) {
		ArrayList<RangeInfo> list = new ArrayList<>();
		// Rows are read four values at a time, so a count that is not a multiple of four, or a
		// value of the wrong type, throws.
		for (int i = 0; i < rows.length; i += 4) {
			RangeInfo r = new RangeInfo();
			r.setTitle((String) rows[i]);
			r.setLowerBound((Integer) rows[i + 1]);
			r.setUpperBound((Integer) rows[i + 2]);
			r.setColourIndex((Integer) rows[i + 3]);
			r.setLevel(type);
			list.add(r);
		}
		return list;
	}

	/**
	 * Colour codes run from -2 to 2 across five ranges that share their ends.
	 */
	static final ArrayList<RangeInfo> ORGAN = ranges(1, "明显减退", -100, -60, -2, "减退", -60, -30, -1, "正常", -30, 30, 0,
			"轻度异常", 30, 60, 1, "明显异常", 60, 100, 2);
	/**
	 * The first range spans 20 and the rest 10 each; only these type-2 rows count for the history
	 * levels.
	 */
	static final ArrayList<RangeInfo> LEVEL = ranges(2, "一级", 0, 20, 2, "二级", 20, 30, 2, "三级", 30, 40, 2, "四级", 40, 50, 1,
			"五级", 50, 60, 1, "六级", 60, 70, 0, "七级", 70, 80, 0, "八级", 80, 90, 0, "九级", 90, 100, 0);

	int color(int id) {
		return context.getResources().getColor(id);
	}

	@Test
	public void valuesAreColouredByTheRangeTheyFallIn() {
		// Colour codes -2 to 2 give purple, blue, green, yellow and red; for example -80 falls in
		// the first range, code -2, so it is purple.
		int[] expected = {R.color.purple, R.color.blue, R.color.green, R.color.yellow, R.color.red};
		float[] values = {-80, -45, 0, 45, 80};
		for (int i = 0; i < values.length; i++) {
			assertEquals(color(expected[i]), HealthLevelUtils.colorForValue(context, values[i], ORGAN));
		}
		// both ends belong to a range, and on a shared end the later range wins
		assertEquals(color(R.color.purple), HealthLevelUtils.colorForValue(context, -100, ORGAN));
		// -30 ends the code -1 range and starts the code 0 range; the later one wins, so it is
		// green.
		assertEquals(color(R.color.green), HealthLevelUtils.colorForValue(context, -30, ORGAN));
		// outside every range, no ranges, or an unknown colour code: green
		assertEquals(color(R.color.green), HealthLevelUtils.colorForValue(context, 150, ORGAN));
		assertEquals(color(R.color.green), HealthLevelUtils.colorForValue(context, 5, null));
		assertEquals(color(R.color.green), HealthLevelUtils.colorForValue(context, 5, new ArrayList<>()));
		// Code 7 has no colour, so the default green is used.
		assertEquals(color(R.color.green), HealthLevelUtils.colorForValue(context, 5, ranges(1, "x", 0, 10, 7)));
	}

	@Test
	public void levelsAreColouredByTheirName() {
		// Each item has its own table from level name to colour, and the same name can get
		// different colours in different items.
		assertEquals(color(R.color.green), HealthLevelUtils.colorByLevel(context, "精神压力评估", "二级"));
		assertEquals(color(R.color.yellow), HealthLevelUtils.colorByLevel(context, "精神压力评估", "三级"));
		assertEquals(color(R.color.red), HealthLevelUtils.colorByLevel(context, "精神压力评估", "五级"));
		assertEquals(color(R.color.yellow), HealthLevelUtils.colorByLevel(context, "抗氧化能力", "较高"));
		assertEquals(color(R.color.green), HealthLevelUtils.colorByLevel(context, "抗氧化能力", "正常"));
		assertEquals(color(R.color.blue), HealthLevelUtils.colorByLevel(context, "抗氧化能力", "较低"));
		assertEquals(color(R.color.green), HealthLevelUtils.colorByLevel(context, "耗氧率", "较低"));
		assertEquals(color(R.color.yellow), HealthLevelUtils.colorByLevel(context, "耗氧率", "较高"));
		// a level of another item, an unknown level or name: green
		assertEquals(color(R.color.green), HealthLevelUtils.colorByLevel(context, "耗氧率", "五级"));
		assertEquals(color(R.color.green), HealthLevelUtils.colorByLevel(context, "体质指数", "偏高"));
		try {
			HealthLevelUtils.colorByLevel(context, null, "一级");
			fail();
		} catch (NullPointerException expectedForNoName) {
		}
	}

	@Test
	public void levelsScoreTwentyApart() {
		String[] stress = {"一级", "二级", "三级", "四级", "五级"};
		String[] high = {"较高", "偏高", "正常", "偏低", "较低"};
		for (int i = 0; i < 5; i++) {
			// For i of 2 this gives 45 for the third stress level, 50 for the middle antioxidant
			// level and 55 for the middle oxygen-rate level.
			assertEquals(85 - 20 * i, HealthLevelUtils.scoreByLevel("精神压力评估", stress[i]));
			assertEquals(90 - 20 * i, HealthLevelUtils.scoreByLevel("抗氧化能力", high[i]));
			assertEquals(15 + 20 * i, HealthLevelUtils.scoreByLevel("耗氧率", high[i]));
		}
		assertEquals(55, HealthLevelUtils.scoreByLevel("精神压力评估", "六级"));
		// An unknown level or item scores 55.
		assertEquals(55, HealthLevelUtils.scoreByLevel("体质指数", "一级"));
	}

	@Test
	public void barsTakeColourAndTextFromTheFirstRangeAndSizeFromTheSpan() {
		BarcfgInfo bar = HealthLevelUtils.buildBarInfo(-39, ORGAN);
		// -39 falls only in the -60 to -30 range, so its colour code -1 and text are used.
		assertEquals(-1, bar.getColourIndex());
		assertEquals("减退", bar.getResultTx());
		// below 0 across the whole span: (-39 + 100) / 200; from 0 up onto the upper half: 50 + 50 * v / max
		assertEquals(30.5f, bar.getPercent(), 0);
		assertEquals(75f, HealthLevelUtils.buildBarInfo(50, ORGAN).getPercent(), 0);
		assertEquals(50f, HealthLevelUtils.buildBarInfo(0, ORGAN).getPercent(), 0);
		// one decimal: 50 + 50 * 82.5 / 100 = 91.25
		assertEquals(91.2f, HealthLevelUtils.buildBarInfo(82.5f, LEVEL).getPercent(), 0.001f);
		// a shared end: the first range
		assertEquals("减退", HealthLevelUtils.buildBarInfo(-30, ORGAN).getResultTx());
		// outside every range: sized, but no colour or text
		bar = HealthLevelUtils.buildBarInfo(120, ORGAN);
		assertEquals(0, bar.getColourIndex());
		assertNull(bar.getResultTx());
		// 120 gives 50 + 50 × 120 / 100 = 110, so a bar can go past 100.
		assertEquals(110f, bar.getPercent(), 0);
		// ranges all below 0 leave no upper half: all values go against the lower one, 50 * (5 + 20) / 20
		assertEquals(62.5f, HealthLevelUtils.buildBarInfo(5, ranges(1, "低", -20, -10, -1)).getPercent(), 0);
		// With no ranges there is no bar, and null is returned.
		assertNull(HealthLevelUtils.buildBarInfo(5, null));
		assertNull(HealthLevelUtils.buildBarInfo(5, new ArrayList<>()));

		// pH items 257 to 259 show their reference range, in blue with an empty bar
		bar = HealthLevelUtils.buildPhInfo(258, "7.37");
		assertEquals("7.37(7.35-7.45)", bar.getResultTx());
		assertEquals(-1, bar.getColourIndex());
		assertEquals(0f, bar.getPercent(), 0);
		// Item 260 is outside 257 to 259, so it gets no text.
		assertNull(HealthLevelUtils.buildPhInfo(260, "7.37").getResultTx());
	}

	@Test
	public void barsAreSizedWhereTheDecimalMarkIsAComma() {
		Locale before = Locale.getDefault();
		// With the German locale the decimal mark is a comma, yet the bar must still come out at
		// 30.5.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(30.5f, HealthLevelUtils.buildBarInfo(-39, ORGAN).getPercent(), 0);
		} finally {
			// The old locale is put back in finally so later tests are not run under the German
			// one.
			Locale.setDefault(before);
		}
	}

	@Test
	public void levelReportsGiveStatusScoreTextAndColour() {
		BarcfgInfo info = HealthLevelUtils.buildLevelInfo("精神压力评估", "三级");
		// Each line holds status, score, text and colour code; the 45 matches scoreByLevel's value
		// for the third stress level.
		assertEquals("三级 45.0 压力偏高 1", line(info));
		assertEquals("较低 10.0 机体抗衰老及调节能力较低 -2", line(HealthLevelUtils.buildLevelInfo("抗氧化能力", "较低")));
		assertEquals("较高 90.0 机体抗衰老及调节能力较强 0", line(HealthLevelUtils.buildLevelInfo("抗氧化能力", "较高")));
		assertEquals("较高 15.0 细胞功能状态高度紧张，不利于健康 2", line(HealthLevelUtils.buildLevelInfo("耗氧率", "较高")));
		assertEquals("交感神经中度兴奋 99.0 细胞功能状态高度紧张，不利于健康 2",
				line(HealthLevelUtils.buildLevelInfo("自主神经功能", "交感神经中度兴奋")));
		// A level or item without a table gives null status and text, a score of 0 and colour code
		// 0.
		assertEquals("null 0.0 null 0", line(HealthLevelUtils.buildLevelInfo("精神压力评估", "六级")));
		assertEquals("null 0.0 null 0", line(HealthLevelUtils.buildLevelInfo("体质指数", "89")));
	}

	static String line(BarcfgInfo info) {
		// Joins the four fields with spaces; string concatenation writes null fields as "null".
		return info.getFunctionStatus() + " " + info.getPercent() + " " + info.getResultTx() + " " + info.getColourIndex();
	}

	@Test
	public void historyLevelsAndTheirTargets() {
		// 82.5 lies in the 80 to 90 range, so upgrading targets the next range and downgrading the
		// one before.
		assertEquals("八级 九级", line(HealthLevelUtils.upgradeHistory(82.5f, LEVEL)));
		assertEquals("八级 七级", line(HealthLevelUtils.downgradeHistory(82.5f, LEVEL)));
		// a range holds its start but not its end
		assertEquals("八级 九级", line(HealthLevelUtils.upgradeHistory(80, LEVEL)));
		assertEquals("一级 二级", line(HealthLevelUtils.upgradeHistory(0, LEVEL)));
		// The lowest range has none below it, so downgrading stays put.
		assertEquals("一级 一级", line(HealthLevelUtils.downgradeHistory(0, LEVEL)));
		// the top: 九级 stays, and 100 (past the last range) is 九级 too
		assertEquals("九级 九级", line(HealthLevelUtils.upgradeHistory(99, LEVEL)));
		assertEquals("九级 九级", line(HealthLevelUtils.upgradeHistory(100, LEVEL)));
		// 100 counts as the top range, and its next step down is the range before it.
		assertEquals("九级 八级", line(HealthLevelUtils.downgradeHistory(100, LEVEL)));
		// no level below 0, and only type-2 rows count
		assertEquals("null null", line(HealthLevelUtils.upgradeHistory(-5, LEVEL)));
		// A value below 0, or a table with no type-2 rows, gives null levels.
		assertEquals("null null", line(HealthLevelUtils.upgradeHistory(85, ranges(1, "八级", 80, 90, 0))));
	}

	static String line(HistoryCommandInfo info) {
		// Joins the current and next level names with a space.
		return info.getCurrentcommnd() + " " + info.getNextcommnd();
	}
}
