/*
 * Tests of DateUtil: describeLastCheck turns a time of the last check into text counted in whole
 * minutes, hours or days, adds advice past 180 days, and answers with an error text for future or
 * unreadable times. A second test checks that afternoon times survive formatting and parsing.
 */
package com.jalvovel.health.util;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class DateUtilTest {
	static String ago(long millis) {
		// The time is written without milliseconds, so the string can be up to a second earlier
		// than now minus millis.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
	}

	@Test
	public void lastCheckIsToldInTheLargestWholeUnit() {
		long minute = 60 * 1000L;
		long day = 24 * 60 * minute;
		assertEquals("你刚做的检查", DateUtil.describeLastCheck(ago(0)));
		assertEquals("最后一次检查在1分钟前", DateUtil.describeLastCheck(ago(minute)));
		// The 2000 ms margin keeps the time under the 60-minute mark even after the milliseconds
		// are dropped and the test runs.
		assertEquals("最后一次检查在59分钟前", DateUtil.describeLastCheck(ago(60 * minute - 2000)));
		assertEquals("最后一次检查在1小时前", DateUtil.describeLastCheck(ago(60 * minute)));
		assertEquals("最后一次检查在23小时前", DateUtil.describeLastCheck(ago(day - 2000)));
		assertEquals("最后一次检查在1天前", DateUtil.describeLastCheck(ago(day)));
		// past 180 days a new check is suggested
		assertEquals("最后一次检查在180天前", DateUtil.describeLastCheck(ago(180 * day + minute)));
		assertEquals("最后一次检查在181天前,建议马上体检!", DateUtil.describeLastCheck(ago(181 * day + minute)));
		// a time still to come, or one that can't be read
		assertEquals("获取时间错误", DateUtil.describeLastCheck(ago(-day)));
		assertEquals("获取时间错误", DateUtil.describeLastCheck("2025-04-12"));
		try {
			// A null time throws NullPointerException instead of giving the error text.
			DateUtil.describeLastCheck(null);
			fail();
		} catch (NullPointerException expectedForNoTime) {
		}
	}

	@Test
	public void afternoonTimesAreWrittenAndReadBackIn24Hours() {
		long threePm = DateUtil.parseDateTime("2025-04-12 15:00:00");
		// 15:00 must come back as 15, not 03, both when formatted and when parsed again.
		assertEquals("2025-04-12 15:00:00", DateUtil.formatDateTime(threePm));
		assertEquals(threePm, DateUtil.parseDateTime(DateUtil.formatDateTime(threePm)));
	}
}
