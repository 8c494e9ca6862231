/*
 * Shapes exam and home-screen data for display: a bar color from a level difference, shared
 * image-loading options, and conversions over comma-separated id strings and ExamInfo lists. The
 * id-string methods split on commas and match each piece against getExamId. splitHomeContent
 * groups item values by title into five labelled strings. All methods are static and keep no
 * state.
 */
package com.jalvovel.health.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jalvovel.health.model.ExamInfo;
import com.jalvovel.health.model.HomeContentItemInfo;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HealthUtil {
	/**
	 * -1 or -2 picks the blue pair, 1 or 2 the yellow pair, and 0 or any other value the green
	 * pair, with dark choosing the darker shade; a failed lookup is swallowed and returns 0.
	 */
	public static int getBarColor(Context c, int diff, boolean dark) {
		int color = 0;
		try {
			switch (diff) {
			case -1:
			case -2:
				color = dark ? c.getResources().getColor(
						R.color.bluebardark) : c
						.getResources().getColor(R.color.bluebarlight);
				break;
			case 0:
				color = dark ? c.getResources().getColor(
						R.color.greenbardark) : c
						.getResources().getColor(R.color.greenbarlight);
				break;
			case 1:
			case 2:
				color = dark ? c.getResources().getColor(
						R.color.yellowbardark) : c
						.getResources().getColor(R.color.yellowbarlight);
				break;
			default:
				color = dark ? c.getResources().getColor(
						R.color.greenbardark) : c
						.getResources().getColor(R.color.greenbarlight);
				break;
			}
		} catch (Exception e) {
		}
		return color;
	}

	public static DisplayImageOptions buildDisplayOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.personnalphoto);
		builder.showImageForEmptyUri(R.drawable.personnalphoto);
		builder.resetViewBeforeLoading(true);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.NONE);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.considerExifParams(true);
		builder.displayer(new FadeInBitmapDisplayer(300));
		return builder.build();
	}

	/**
	 * Each piece must parse as an int or Integer.valueOf throws; maxId starts at 0, so "3,12,7"
	 * gives "12" and only-negative ids give "0".
	 */
	public static String maxExamId(String examIds) {
		String[] ids = examIds.split(",");
		int maxId = 0;
		for (String s : ids) {
			int id = Integer.valueOf(s);
			if (id > maxId)
				maxId = id;
		}
		return "" + maxId;
	}

	public static String joinExamTimes(String examIds, ArrayList<ExamInfo> exams) {
		String[] ids = examIds.split(",");
		StringBuffer sb = new StringBuffer();
		// Output follows the order of examIds, one createTime plus ';' per id with a matching
		// exam; unmatched ids add nothing, so "2,9" with only exam 2 gives that exam's time and
		// one ';'.
		for (String cid : ids) {
			for (ExamInfo examinfo : exams) {
				if (("" + examinfo.getExamId()).equalsIgnoreCase(cid)) {
					sb.append(examinfo.getCreateTime() + ";");
					break;
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns null when exams is null, empty or has no exam with this id; otherwise it returns the
	 * first match's createTime.
	 */
	public static String findExamTime(ArrayList<ExamInfo> exams,int examId){
		if(exams!=null&&exams.size()>0){
			for (ExamInfo ei : exams) {
				if(ei.getExamId()==examId){
					return ei.getCreateTime();
				}
			}
		}
		return null;
	}

	// joins at most the last seven values, comma separated
	public static String lastSevenJoined(int[] values) {
		if (values == null || values.length == 0)
			return null;
		StringBuffer sb = new StringBuffer();
		int length = values.length;
		// Keeps only the tail: for ten values, vs gets indices 3 to 9.
		if (length > 7) {
			int[] vs = new int[7];
			for (int i = 0; i < 7; i++) {
				vs[i] = values[length - 7 + i];
			}
			values = vs;
		}

		for (int v : values)
			sb.append(v + ",");
		// Removes the trailing comma; values is non-empty here, so sb is never empty.
		sb.replace(sb.length() - 1, sb.length(), "");
		return sb.toString();
	}

	/**
	 * A null or empty list comes back as the same object; otherwise a new reversed list is
	 * returned and the passed list is left unchanged.
	 */
	public static ArrayList<ExamInfo> reverseList(ArrayList<ExamInfo> cis) {
		if (cis == null || cis.size() == 0)
			return cis;
		ArrayList<ExamInfo> ncis = new ArrayList<ExamInfo>();
		int size = cis.size();
		for (int i = 0; i < size; i++) {
			ncis.add(cis.get(size - 1 - i));
		}
		cis = ncis;
		return cis;
	}

	public static String[] splitHomeContent(String categoryIds,
			HashMap<String, ArrayList<HomeContentItemInfo>> contentMap) {
		String[] ret = new String[5];
		String[] ids = categoryIds.split(",");
		StringBuffer sb1 = new StringBuffer("健康风险");
		StringBuffer sb2 = new StringBuffer("体质指数");
		StringBuffer sb3 = new StringBuffer("精神压力评估");
		StringBuffer sb4 = new StringBuffer("抗氧化能力");
		StringBuffer sb5 = new StringBuffer("耗氧率");

		// contentMap needs a list for every id in categoryIds, since the inner loop uses it
		// without a null check.
		for (String cid : ids) {
			ArrayList<HomeContentItemInfo> cis = contentMap.get(cid);
			for (HomeContentItemInfo ci : cis) {
				String txt = ci.getTitle();
				// A title that matches again appends again, so two 健康风险 items with values a and b
				// give "健康风险:a:b".
				if (txt.equalsIgnoreCase("健康风险")) {
					sb1.append(":" + ci.getValue());
				} else if (txt.equalsIgnoreCase("体质指数")) {
					sb2.append(":" + ci.getValue());
				} else if (txt.equalsIgnoreCase("精神压力评估")) {
					// These last three titles store HealthLevelUtils.scoreByLevel of the value,
					// not the value itself.
					String score = String.valueOf(HealthLevelUtils.scoreByLevel(ci.getTitle(),ci.getValue()));
					sb3.append(":"+score);
				}else if (txt.equalsIgnoreCase("抗氧化能力")) {
					String score = String.valueOf(HealthLevelUtils.scoreByLevel(ci.getTitle(),ci.getValue()));
					sb4.append(":"+score);
				}else if (txt.equalsIgnoreCase("耗氧率")) {
					String score = String.valueOf(HealthLevelUtils.scoreByLevel(ci.getTitle(),ci.getValue()));
					sb5.append(":"+score);
				}
			}
		}

		ret[0] = sb1.toString();
		ret[1] = sb2.toString();
		ret[2] = sb3.toString();
		ret[3] = sb4.toString();
		ret[4] = sb5.toString();
		return ret;
	}
}
