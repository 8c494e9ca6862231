/*
 * Checks HealthUtil under Robolectric: keeping and joining the newest exam ids, taking the
 * greatest id, matching exam times to ids, turning per-exam home content into five chart lines,
 * and choosing bar colours from a colour code. The helpers exam and item fill only the fields
 * these checks read. The colour check needs Robolectric's application context to resolve the
 * colour resources.
 */
package com.jalvovel.health.util;

import android.content.Context;

import com.jalvovel.health.model.ExamInfo;
import com.jalvovel.health.model.HomeContentItemInfo;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HealthUtilTest {
	static ExamInfo exam(int id, String time) {
		ExamInfo exam = new ExamInfo();
		exam.setExamId(id);
		exam.setCreateTime(time);
		return exam;
	}

	static HomeContentItemInfo item(String title, String value) {
		HomeContentItemInfo item = new HomeContentItemInfo();
		item.setTitle(title);
		item.setValue(value);
		return item;
	}

	@Test
	public void examIdsAndTimesAreJoined() {
		// the newest seven ids, oldest first
		assertEquals("3,4,5,6,7,8,9", HealthUtil.lastSevenJoined(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9}));
		// With fewer than seven ids, every id is kept in its order.
		assertEquals("101,102", HealthUtil.lastSevenJoined(new int[] {101, 102}));
		// An empty or null array gives null, not an empty string.
		assertNull(HealthUtil.lastSevenJoined(new int[0]));
		assertNull(HealthUtil.lastSevenJoined(null));
		// the greatest id is the newest exam; none above 0 gives "0"
		assertEquals("118", HealthUtil.maxExamId("107,118,110"));
		// Both ids are below 0, so neither beats the starting value and "0" comes back.
		assertEquals("0", HealthUtil.maxExamId("-3,-5"));
		// An empty list still reaches number parsing, which throws for the empty id.
		try {
			HealthUtil.maxExamId("");
			fail();
		} catch (NumberFormatException expectedForNoIds) {
		}

		// The list holds the newest exam first: 118, then 117.
		ArrayList<ExamInfo> exams = new ArrayList<>(Arrays.asList(exam(118, "2025-04-12 09:41:53"),
				exam(117, "2025-02-22 11:36:25")));
		// the times in the ids' order, each closed by ";"; ids without an exam are left out
		assertEquals("2025-02-22 11:36:25;2025-04-12 09:41:53;", HealthUtil.joinExamTimes("117,999,118", exams));
		// When no id matches, the result is an empty string, not null.
		assertEquals("", HealthUtil.joinExamTimes("999", exams));
		assertEquals("2025-04-12 09:41:53", HealthUtil.findExamTime(exams, 118));
		assertNull(HealthUtil.findExamTime(exams, 999));
		// A null list gives null instead of throwing.
		assertNull(HealthUtil.findExamTime(null, 118));
		// The list held 118 then 117, so after reversing, 117 comes first.
		assertEquals(117, HealthUtil.reverseList(exams).get(0).getExamId());
	}

	@Test
	public void homeContentIsSplitIntoTheFiveLines() {
		HashMap<String, ArrayList<HomeContentItemInfo>> content = new HashMap<>();
		content.put("117", new ArrayList<>(Arrays.asList(item("健康风险", "79.5"), item("体质指数", "70"),
				item("精神压力评估", "二级"), item("抗氧化能力", "偏高"), item("耗氧率", "偏低"), item("饮食建议", "少盐"))));
		content.put("118", new ArrayList<>(Arrays.asList(item("耗氧率", "较高"), item("健康风险", "82.5"),
				item("精神压力评估", "六级"))));
		// The lines follow a fixed title order, not each exam's item order, and each line's values
		// follow the ids' order. Exam 117's sixth item is not one of the five titles, so it is
		// dropped. Traced: for the fourth title, 117 gives 75 and 118 gives 15.
		String[] lines = HealthUtil.splitHomeContent("117,118", content);
		// numbers as read, levels as their scores (an unknown level scores 55), a missing item leaves a gap
		assertEquals("[健康风险:79.5:82.5, 体质指数:70, 精神压力评估:65:55, 抗氧化能力:70, 耗氧率:75:15]",
				Arrays.toString(lines));
		try {
			// Exam 119 has no entry in the map, and reading it throws NullPointerException.
			HealthUtil.splitHomeContent("117,119", content);
			fail();
		} catch (NullPointerException expectedForAnExamWithoutContent) {
		}
	}

	@Test
	public void barColoursFollowTheColourCode() {
		Context c = RuntimeEnvironment.getApplication();
		// Codes -2 and -1 give blue, 1 and 2 give yellow, and 0 and 7 give green, so a code
		// outside -2..2 also gives green.
		int[] codes = {-2, -1, 0, 1, 2, 7};
		int[] dark = {R.color.bluebardark, R.color.bluebardark, R.color.greenbardark, R.color.yellowbardark,
				R.color.yellowbardark, R.color.greenbardark};
		for (int i = 0; i < codes.length; i++) {
			assertEquals(c.getResources().getColor(dark[i]), HealthUtil.getBarColor(c, codes[i], true));
		}
		// With false for the last argument, the light shade of the same colour comes back.
		assertEquals(c.getResources().getColor(R.color.bluebarlight), HealthUtil.getBarColor(c, -1, false));
		assertEquals(c.getResources().getColor(R.color.yellowbarlight), HealthUtil.getBarColor(c, 2, false));
	}
}
