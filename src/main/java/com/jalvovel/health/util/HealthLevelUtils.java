/*
 * Turns health readings into display data. Numeric values are matched against RangeInfo lists to
 * get a colour or a BarcfgInfo bar with percent, colour index and title. Named indicators and
 * level strings map to fixed colours, scores and texts, and buildLevelInfo takes its percent from
 * scoreByLevel for three of its four indicators. upgradeHistory and downgradeHistory find the
 * current grade for a score and the grade one step up or down. rangeMap is static state shared by
 * every caller through its getter and setter; no other method here reads it.
 */
package com.jalvovel.health.util;

import android.content.Context;

import com.jalvovel.health.model.BarcfgInfo;
import com.jalvovel.health.model.HistoryCommandInfo;
import com.jalvovel.health.model.RangeInfo;
import com.jalvovel.heathdetect.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HealthLevelUtils {
	/**
	 * This field is null until setRangeMap is called and is public, so it can also be replaced
	 * directly.
	 */
	public static HashMap<String, ArrayList<RangeInfo>> rangeMap;

	/**
	 * Green is the fallback whenever the list is null or empty, no range contains the value, or
	 * the matching range has a colour index outside -2..2.
	 */
	public static int colorForValue(Context context,float value,ArrayList<RangeInfo> rangesList){
//		0：green
//		-1：blue
//		-2：purple
//		1：yellow
//		2：red
		int result = context.getResources().getColor(R.color.green);
		if(rangesList!=null&&rangesList.size()>0){
			for (RangeInfo rangeInfo:rangesList) {
				// The range test uses getLowerBound() and getUpperBound() as the closed interval,
				// and getColourIndex() as the colour code below. Every matching range overwrites
				// the result, so with overlapping ranges the last match wins.
				if(value >= rangeInfo.getLowerBound() && value <= rangeInfo.getUpperBound()){
                                        switch (rangeInfo.getColourIndex()){
                                                case -2:result = context.getResources().getColor(R.color.purple);break;
                                                case -1:result = context.getResources().getColor(R.color.blue);break;
                                                case 0:result = context.getResources().getColor(R.color.green);break;
                                                case 1:result = context.getResources().getColor(R.color.yellow);break;
                                                case 2:result = context.getResources().getColor(R.color.red);break;
                                                default:break;
                                        }
				}
			}
		}
		return result;
	}
	
	/**
	 * Only the first three indicator names are handled; any other name, or a level not listed for
	 * that name, falls through to green at the end.
	 */
	public static int colorByLevel(Context context,String name,String level){
		if(name.equals("精神压力评估")){
			if(level.equals("一级")){
				return context.getResources().getColor(R.color.green);
			} else if (level.equals("二级")) {
				return context.getResources().getColor(R.color.green);
			}else if (level.equals("三级")) {
				return context.getResources().getColor(R.color.yellow);
			}else if (level.equals("四级")) {
				return context.getResources().getColor(R.color.yellow);
			}else if (level.equals("五级")) {
				return context.getResources().getColor(R.color.red);
			}
		}
		if(name.equals("抗氧化能力")){
			if(level.equals("较高")){
				return context.getResources().getColor(R.color.yellow);
			} else if (level.equals("偏高")) {
				return context.getResources().getColor(R.color.yellow);
			}else if (level.equals("正常")) {
				return context.getResources().getColor(R.color.green);
			}else if (level.equals("偏低")) {
				return context.getResources().getColor(R.color.blue);
			}else if (level.equals("较低")) {
				return context.getResources().getColor(R.color.blue);
			}
		}
		if(name.equals("耗氧率")){
			if(level.equals("较低")){
				return context.getResources().getColor(R.color.green);
			} else if (level.equals("偏低")) {
				return context.getResources().getColor(R.color.green);
			}else if (level.equals("正常")) {
				return context.getResources().getColor(R.color.green);
			}else if (level.equals("偏高")) {
				return context.getResources().getColor(R.color.yellow);
			}else if (level.equals("较高")) {
				return context.getResources().getColor(R.color.yellow);
			}
		}
		return context.getResources().getColor(R.color.green);
	}
	
	public static int scoreByLevel(String name,String level){
		// 55 is returned when neither the name nor the level matches, which equals the 耗氧率 正常
		// score; for example, 抗氧化能力 with 偏低 gives 30.
		int result = 55;
		if(name.equals("精神压力评估")){
			if(level.equals("一级")){
				result = 85;
			} else if (level.equals("二级")) {
				result = 65;
			}else if (level.equals("三级")) {
				result = 45;
			}else if (level.equals("四级")) {
				result = 25;
			}else if (level.equals("五级")) {
				result = 5;
			}
		}
		
		if(name.equals("抗氧化能力")){
			if(level.equals("较高")){
				result = 90;
			} else if (level.equals("偏高")) {
				result = 70;
			}else if (level.equals("正常")) {
				result = 50;
			}else if (level.equals("偏低")) {
				result = 30;
			}else if (level.equals("较低")) {
				result = 10;
			}
		}
		if(name.equals("耗氧率")){
			if(level.equals("较低")){
				result = 95;
			} else if (level.equals("偏低")) {
				result = 75;
			}else if (level.equals("正常")) {
				result = 55;
			}else if (level.equals("偏高")) {
				result = 35;
			}else if (level.equals("较高")) {
				result = 15;
			}
		}
		return result;
	}

	/***
	 * 根据取值范围列表构造柱状图信息
	 */
	public static BarcfgInfo buildBarInfo(float value,ArrayList<RangeInfo> rangesList){
		// A null or empty list returns null, so callers must check before reading the bar.
		if(rangesList!=null&&rangesList.size()>0){//选取范围列表存在
			DecimalFormat df = new DecimalFormat("###.0", new DecimalFormatSymbols(Locale.US)); // a decimal point, as Float.valueOf reads
			BarcfgInfo tempInfo = new BarcfgInfo();
			// Unlike colorForValue, the first range that contains the value sets the colour index
			// and title, and later matches are ignored.
			boolean firstR = false;
			// Both limits start at 0, so the span always includes zero; for example, ranges 10..20
			// and 20..40 give minX 0 and maxX 40.
			int minX = 0;
			int maxX = 0;
			for (RangeInfo rangeInfo:rangesList) {
				if (rangeInfo.getLowerBound() < minX) {
					minX = rangeInfo.getLowerBound();
				}
				if (rangeInfo.getUpperBound() > maxX) {
					maxX = rangeInfo.getUpperBound();
				}
				if(value >= rangeInfo.getLowerBound() && value <= rangeInfo.getUpperBound() && firstR == false){
					firstR = true;
                    tempInfo.setColourIndex(rangeInfo.getColourIndex());
                    tempInfo.setResultTx(rangeInfo.getTitle());
				}
			}
			// When every bound is 0 the percent is not set and keeps BarcfgInfo's default.
			if ((maxX - minX) > 0) {
				try {
					// Zero sits at 50: negative values are mapped onto 0..50 against minX, for example
					// -5 on -10..30 gives 25.0, and non-negative values onto 50..100 against maxX, for
					// example 5 with maxX 10 gives 75.0. With no range above 0, all go against minX.
					if ((value < 0 && minX < 0) || maxX == 0) {
						// Formatting with one decimal and parsing back rounds the percent; for
						// example, 33.333 becomes "33.3" and then 33.3f. A value outside
						// minX..maxX lands outside 0..100; for example, 20 with maxX 10 gives
						// 150.0.
						tempInfo.setPercent(Float.valueOf(df.format(50.0f * Math.abs(value - minX) / -minX)));
					} else {
						tempInfo.setPercent(Float.valueOf(df.format(50.0f * value / maxX + 50.0f)));
					}
				} catch (Exception e) {
				}
			}
			return  tempInfo;
		}
		return null;
	}
	
	/***
	 * 构造带 (7.35-7.45) 参考范围的信息
	 */
	public static BarcfgInfo buildPhInfo(int examItemId,String value){
		// Only ids 257, 258 and 259 get a result text, each with the same reference suffix, while
		// every id gets percent 0 and colour index -1.
		BarcfgInfo info = new BarcfgInfo();

		if(examItemId == 257){
			info.setResultTx(value+"(7.35-7.45)");
		}else if(examItemId == 258){
			info.setResultTx(value+"(7.35-7.45)");
		}else if(examItemId == 259){
			info.setResultTx(value+"(7.35-7.45)");
		}
		
		info.setPercent(0);
		info.setColourIndex(-1);
		return info;
	}

	/***
	 * 选取范围HashMap
	 */
	public static HashMap<String, ArrayList<RangeInfo>> getRangeMap() {
		return rangeMap;
	}
	/***
	 * 设置选取范围HashMap
	 */
	public static void setRangeMap(HashMap<String, ArrayList<RangeInfo>> rangeMap) {
		HealthLevelUtils.rangeMap = rangeMap;
	}
	/***
	 * 根据指标名称和等级构造指标信息
	 */
	public static BarcfgInfo buildLevelInfo(String score,String title){
		// A name or title that matches nothing returns a BarcfgInfo with only its defaults, so
		// callers cannot tell it from an empty result by null.
		BarcfgInfo tempInfo2 = new BarcfgInfo();
		int pct = 0;

		if (score.equals("精神压力评估")) {
			if (title.equals("一级")){
				// The percent comes from scoreByLevel, so changing a score there also moves the
				// bar here; for example, 三级 gives 45.
				pct = scoreByLevel(score, title);
				tempInfo2.setFunctionStatus(title);
				tempInfo2.setPercent(pct);
				tempInfo2.setResultTx("无压力");
				tempInfo2.setColourIndex(0);
			} else if (title.equals("二级")) {
				pct = scoreByLevel(score, title);
				tempInfo2.setFunctionStatus(title);
				tempInfo2.setPercent(pct);
				tempInfo2.setResultTx("轻度压力");
				tempInfo2.setColourIndex(0);
			} else if (title.equals("三级")) {
				pct = scoreByLevel(score, title);
				tempInfo2.setFunctionStatus(title);
				tempInfo2.setPercent(pct);
				tempInfo2.setResultTx("压力偏高");
				tempInfo2.setColourIndex(1);
			} else if (title.equals("四级")) {
				pct = scoreByLevel(score, title);
				tempInfo2.setFunctionStatus(title);
				tempInfo2.setPercent(pct);
				tempInfo2.setResultTx("压力较高");
				tempInfo2.setColourIndex(1);
			} else if (title.equals("五级")) {
				pct = scoreByLevel(score, title);
				tempInfo2.setFunctionStatus(title);
				tempInfo2.setPercent(pct);
				tempInfo2.setResultTx("压力过高");
				tempInfo2.setColourIndex(1);
			}
		}
		if (score.equals("抗氧化能力")) {
				if (title.equals("较高")) {
					tempInfo2.setFunctionStatus(title);
					// Passing scoreByLevel straight in gives the same value as the pct route used
					// by the other branches.
					tempInfo2.setPercent(scoreByLevel(score, title));
					tempInfo2.setResultTx("机体抗衰老及调节能力较强");
					tempInfo2.setColourIndex(0);
				} else if (title.equals("偏高")) {
					pct = scoreByLevel(score, title);
					tempInfo2.setFunctionStatus(title);
					tempInfo2.setPercent(pct);
					tempInfo2.setResultTx("机体抗衰老及调节能力较强");
					tempInfo2.setColourIndex(0);
				} else if (title.equals("正常")) {
					pct = scoreByLevel(score, title);
					tempInfo2.setFunctionStatus(title);
					tempInfo2.setPercent(pct);
					tempInfo2.setResultTx("机体抗衰老及调节能力正常");
					tempInfo2.setColourIndex(0);
				} else if (title.equals("偏低")) {
					pct = scoreByLevel(score, title);
					tempInfo2.setFunctionStatus(title);
					tempInfo2.setPercent(pct);
					tempInfo2.setResultTx("机体抗衰老及调节能力较低");
					tempInfo2.setColourIndex(-1);
				} else if (title.equals("较低")) {
					pct = scoreByLevel(score, title);
					tempInfo2.setFunctionStatus(title);
					tempInfo2.setPercent(pct);
					tempInfo2.setResultTx("机体抗衰老及调节能力较低");
					tempInfo2.setColourIndex(-2);
				}
			}
		if (score.equals("耗氧率")) {
				if (title.equals("较低")) {
					pct = scoreByLevel(score, title);
					tempInfo2.setFunctionStatus(title);
					tempInfo2.setPercent(pct);
					tempInfo2.setResultTx("细胞整体功能状态平稳，有利于健康");
					tempInfo2.setColourIndex(0);
				} else if (title.equals("偏低")) {
					pct = scoreByLevel(score, title);
					tempInfo2.setFunctionStatus(title);
					tempInfo2.setPercent(pct);
					tempInfo2.setResultTx("细胞整体功能状态平稳，有利于健康");
					tempInfo2.setColourIndex(0);
				} else if (title.equals("正常")) {
					pct = scoreByLevel(score, title);
					tempInfo2.setFunctionStatus(title);
					tempInfo2.setPercent(pct);
					tempInfo2.setResultTx("细胞整体功能状态平稳，有利于健康");
					tempInfo2.setColourIndex(0);
				} else if (title.equals("偏高")) {
					pct = scoreByLevel(score, title);
					tempInfo2.setFunctionStatus(title);
					tempInfo2.setPercent(pct);
					tempInfo2.setResultTx("细胞功能状态高度紧张，不利于健康");
					tempInfo2.setColourIndex(1);
				} else if (title.equals("较高")) {
					pct = scoreByLevel(score, title);
					tempInfo2.setFunctionStatus(title);
					tempInfo2.setPercent(pct);
					tempInfo2.setResultTx("细胞功能状态高度紧张，不利于健康");
					tempInfo2.setColourIndex(2);
				}

		}
		
		// This indicator has no scoreByLevel entry, so its percents are fixed per title: 99, 79,
		// 50, 39, 9 and 19.
		if (score.equals("自主神经功能")) {//自主神经功能
			if (title.equals("交感神经中度兴奋")) {
				tempInfo2.setPercent(99);
				tempInfo2.setFunctionStatus(title);
				tempInfo2.setResultTx("细胞功能状态高度紧张，不利于健康");
				tempInfo2.setColourIndex(2);
			} else if (title.equals("交感神经轻度兴奋")) {
				tempInfo2.setFunctionStatus(title);
				tempInfo2.setPercent(79f);
				tempInfo2.setResultTx("交感神经轻度兴奋，容易引起腹腔内脏及皮肤末梢血管收缩、心搏加强和加速、瞳孔散大、消化腺分泌减少、疲乏的肌肉工作能力增加等。交感神经的活动主要保证人体紧张状态时的生理需要。");
				tempInfo2.setColourIndex(1);
			} else if (title.equals("自主神经系统兴奋性正常")) {
				tempInfo2.setFunctionStatus(title);
				tempInfo2.setPercent(50f);
				tempInfo2.setResultTx("自主神经兴奋性正常，交感神经和副交感神经处于相对平衡的状态，各器官活动及腺体分泌功能总体较好。");
				tempInfo2.setColourIndex(0);
			} else if (title.equals("失调")) {
				tempInfo2.setFunctionStatus(title);
				tempInfo2.setPercent(39f);
				tempInfo2.setResultTx("副交感神经轻度兴奋，容易引起心搏减慢、消化腺分泌增加、瞳孔缩小、膀胱收缩等反应，主要维持安静时的生理需要");
				tempInfo2.setColourIndex(-2);
			} else if (title.equals("副交感神经轻度兴奋")) {
				tempInfo2.setFunctionStatus(title);
				tempInfo2.setPercent(9f);
				tempInfo2.setResultTx("副交感神经轻度兴奋，容易引起心搏减慢、消化腺分泌增加、瞳孔缩小、膀胱收缩等反应，主要维持安静时的生理需要");
				tempInfo2.setColourIndex(1);
			} else if (title.equals("兴奋")) {
				tempInfo2.setFunctionStatus(title);
				tempInfo2.setPercent(19f);
				tempInfo2.setResultTx("副交感神经中度兴奋，容易引起心搏减慢、消化腺分泌增加、瞳孔缩小、膀胱收缩等反应，主要维持安静时的生理需要");
				tempInfo2.setColourIndex(2);
			}
		}
		return tempInfo2;
	}
	/***
	 * 根据分值查找当前等级及升级后的等级
	 */
	public static HistoryCommandInfo upgradeHistory(float score,ArrayList<RangeInfo> rangesList){
		// The list must not be null, because it is iterated without a check.
		HistoryCommandInfo hInfo = new HistoryCommandInfo();

		for (RangeInfo rangeInfo:rangesList) {
			// Matching uses the half-open interval [lower, upper) and only ranges of level 2. If
			// ranges overlap, the last match wins, and a score with no match leaves both grades
			// unset.
			if(score >= rangeInfo.getLowerBound() && score < rangeInfo.getUpperBound() && rangeInfo.getLevel() == 2){
				hInfo.setCurrentcommnd(rangeInfo.getTitle());
				if(hInfo.getCurrentcommnd().equals("一级")){
					hInfo.setNextcommnd("二级");
				}else if(hInfo.getCurrentcommnd().equals("二级")){
					hInfo.setNextcommnd("三级");
				}else if(hInfo.getCurrentcommnd().equals("三级")){
					hInfo.setNextcommnd("四级");
				}else if(hInfo.getCurrentcommnd().equals("四级")){
					hInfo.setNextcommnd("五级");
				}else if(hInfo.getCurrentcommnd().equals("五级")){
					hInfo.setNextcommnd("六级");
				}else if(hInfo.getCurrentcommnd().equals("六级")){
					hInfo.setNextcommnd("七级");
				}else if(hInfo.getCurrentcommnd().equals("七级")){
					hInfo.setNextcommnd("八级");
				}else if(hInfo.getCurrentcommnd().equals("八级")){
					hInfo.setNextcommnd("九级");
				}else if(hInfo.getCurrentcommnd().equals("九级")){
					hInfo.setNextcommnd("九级");
				}
			}
		}
		// A range whose upper bound is 100 cannot contain 100 under the < test, so an exact 100 is
		// forced to the top grade here, after the loop.
		if(score == 100){
			hInfo.setCurrentcommnd("九级");
			hInfo.setNextcommnd("九级");
		}
		return hInfo;
	}
	
	/***
	 * 根据分值查找当前等级及降级后的等级
	 */
	public static HistoryCommandInfo downgradeHistory(float score,ArrayList<RangeInfo> rangesList){
		HistoryCommandInfo hInfo = new HistoryCommandInfo();

		for (RangeInfo rangeInfo:rangesList) {
			// This uses the same half-open, level-2 match as upgradeHistory, and the last
			// overlapping match wins.
			if(score >= rangeInfo.getLowerBound() && score < rangeInfo.getUpperBound() && rangeInfo.getLevel() == 2){
				hInfo.setCurrentcommnd(rangeInfo.getTitle());
				if(hInfo.getCurrentcommnd().equals("一级")){
					// The lowest grade maps to itself, so downgrading never goes below 一级.
					hInfo.setNextcommnd("一级");
				}else if(hInfo.getCurrentcommnd().equals("二级")){
					hInfo.setNextcommnd("一级");
				}else if(hInfo.getCurrentcommnd().equals("三级")){
					hInfo.setNextcommnd("二级");
				}else if(hInfo.getCurrentcommnd().equals("四级")){
					hInfo.setNextcommnd("三级");
				}else if(hInfo.getCurrentcommnd().equals("五级")){
					hInfo.setNextcommnd("四级");
				}else if(hInfo.getCurrentcommnd().equals("六级")){
					hInfo.setNextcommnd("五级");
				}else if(hInfo.getCurrentcommnd().equals("七级")){
					hInfo.setNextcommnd("六级");
				}else if(hInfo.getCurrentcommnd().equals("八级")){
					hInfo.setNextcommnd("七级");
				}else if(hInfo.getCurrentcommnd().equals("九级")){
					hInfo.setNextcommnd("八级");
				}
			}
		}
		// An exact 100 is set after the loop for the same half-open reason as in upgradeHistory,
		// with 八级 as the grade below.
		if(score == 100){
			hInfo.setCurrentcommnd("九级");
			hInfo.setNextcommnd("八级");
		}
		return hInfo;
	}
}
