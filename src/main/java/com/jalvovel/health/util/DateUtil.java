/*
 * Converts between epoch-millisecond timestamps and text in several fixed patterns, and turns a
 * stored check time into a relative description. Each method builds its own SimpleDateFormat,
 * which uses the default time zone. describeLastCheck relies on parseDateTime returning 0 for
 * unreadable input.
 */
package com.jalvovel.health.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/**
	 * Index 0 is 星期日, so a Calendar.DAY_OF_WEEK value minus one selects the matching name.
	 */
	public static String[] weekdays = { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };

	/**
	 * Reads "yyyy-MM-dd HH:mm:ss" text as local time and returns epoch milliseconds; a
	 * ParseException is printed and yields 0.
	 */
	public static long parseDateTime(String sdt) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = sdf.parse(sdt);
			return date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String formatDate(long timeStamp) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd");
		Date date = new Date(timeStamp);
		return formatter.format(date);
	}
	
	public static String formatDateWithPattern(long timeStamp,String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				pattern);
		Date date = new Date(timeStamp);
		return formatter.format(date);
	}
	
	public static int yearsSince(String thenTime){
		int diff = 0;
		try {
			Calendar now = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dataStr = formatter.format(now.getTime());
			// Formatting now and parsing it back drops the milliseconds; only the year is used
			// below.
			Date nowDate = formatter.parse(dataStr);
			Date thenDate = new SimpleDateFormat("yyyy-MM-dd").parse(thenTime); // the time part, if any, is not needed
			// Compares calendar years only, so December of one year to January of the next counts
			// as 1; any exception leaves diff at 0.
			diff = nowDate.getYear()-thenDate.getYear();
		} catch (Exception e) {}
		return diff;
	}

	public static String formatChineseDateTime(long timeStamp) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日  HH:mm");
		Date date = new Date(timeStamp);
		return formatter.format(date);
	}

	public static String formatDateTime(long timeStamp) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date(timeStamp);
		return formatter.format(date);
	}
	
	public static String describeLastCheck(String bt){
		long now = System.currentTimeMillis();
		long then = parseDateTime(bt);
		long sub=now-then;
		if(sub<0||then==0)return "获取时间错误"; // then is 0 when bt can't be read
		else if(sub<60*1000) return "你刚做的检查";
		else if(sub<60*60*1000){
			long min = sub/(60*1000);
			return "最后一次检查在"+min+"分钟前";
		}
		else if(sub<24*60*60*1000){
			long hour = sub/(60*60*1000);
			return "最后一次检查在"+hour+"小时前";
		}else{
			// Whole days are truncated, and the advice is added only from day 181 on, so exactly
			// 180 days gets the plain message.
			long day = sub/(24*60*60*1000);
			String str = day+"天前";
			// older than about half a year: suggest a new check
			if(day>180) 
				return "最后一次检查在"+str+",建议马上体检!";
			else 
				return "最后一次检查在"+str;
		}
	}

	public static String formatYear(long timeStamp) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年");
		Date date = new Date(timeStamp);
		return formatter.format(date);
	}

	public static String formatHourMinute(long timeStamp) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"HH:mm");
		Date date = new Date(timeStamp);
		return formatter.format(date);
	}

	public static String formatMonthDay(long timeStamp) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"MM月dd日");
		Date date = new Date(timeStamp);
		return formatter.format(date);
	}

}
