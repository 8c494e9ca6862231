/*
 * Background refresh for the exam list and for the host HDhomeActivity's home data. doInBackground
 * fetches the user's exams, stores them reversed in the fragment and keeps their first page. It
 * then fetches report content, chart values and times for a joined exam id string, plus two score
 * lists for the exam id picked from it, turning each score into a colour level through the range
 * table. onPreExecute must run first to create the colour lists. onPostExecute ends the pull
 * refresh and either shows an error dialog or puts the first page into the adapter.
 */
package com.jalvovel.health.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.jalvovel.health.model.BodyImageInfo;
import com.jalvovel.health.model.ExamInfo;
import com.jalvovel.health.model.HomeContentItemInfo;
import com.jalvovel.health.model.RangeInfo;
import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.health.util.HealthLevelUtils;
import com.jalvovel.health.util.HealthUtil;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.util.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

class SyncExamsTask extends AsyncTask {
	final LeftMenuFragment fragment;
	/**
	 * One colour level string per item name of the person's sex, filled in index order.
	 */
	private ArrayList<String> colorItems;
	/**
	 * First page of the refetched exams, applied to the fragment in onPostExecute.
	 */
	private ArrayList<ExamInfo> exams;
	/**
	 * Twenty-five level slots for the second score query, created in onPreExecute.
	 */
	private ArrayList<String> jzColorItems;

	SyncExamsTask(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The raw AsyncTask entry point forwards to the typed overload below.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return doInBackground((Void[]) params);
	}

	protected Boolean doInBackground(Void... params) {
		HDhomeActivity hdhomeactivity = (HDhomeActivity) fragment
				.getActivity();
		// Relies on fragment.personData being set; the JSON response is parsed into ExamInfo
		// objects.
		String examJson = HttpUtil.httpGet("http://server.example:8080/exam/queryExamListByUserId.action?userId="
				+ fragment.personData.getUserId());
		ArrayList<ExamInfo> exams = JsonParser
				.parseExamList(examJson);
		ArrayList<ExamInfo> original = HealthUtil
				.reverseList(exams);
		// Only fragment.exams changes in the background; loadedExams and the adapter change in
		// onPostExecute.
		fragment.exams = original;
		if (fragment.exams != null && fragment.exams.size() > 0) {
			this.exams = fragment.loadExamPage(true, null,
					fragment.exams);
		}
		// Uses the local parsed list, which shadows the field of the same name.
		String maxExams = HealthUtil.lastSevenJoined(JsonParser
				.toIdArray(exams));
		// An empty id string means there is nothing to report, and the task returns false.
		if (!TextUtils.isEmpty(maxExams)) {
			String reportJson = HttpUtil.httpGet("http://server.example:8080/exam/queryReportByCondition.action?examIdArray="
					+ maxExams + "&maxterminfoIdArray=1,2,7");
			HashMap<String, ArrayList<HomeContentItemInfo>> contentItemInfos = JsonParser.parseHomeContent(reportJson, maxExams);
			hdhomeactivity.lineValues = HealthUtil
					.splitHomeContent(maxExams, contentItemInfos);
			hdhomeactivity.lineTimes = HealthUtil.joinExamTimes(maxExams,
					original);
			// An id of "0" skips the score queries and returns false, though homeItems has already
			// been set.
			String maxExamId = HealthUtil.maxExamId(maxExams);
			hdhomeactivity.homeItems = contentItemInfos
					.get(maxExamId);
			if (!maxExamId.equalsIgnoreCase("0")) {
				String bodyImageJson = HttpUtil
						.httpPost("http://server.example:8080/exam/queryRado.action?examId="
								+ maxExamId);
				ArrayList<BodyImageInfo> bodyImages = JsonParser
						.parseBodyImages(bodyImageJson);
				for (BodyImageInfo image : bodyImages) {
					String maxtermInfoId = "" + image.getMaxtermInfoId();
					String sysId = "" + image.getSysId();
					String value = image.getValue();
					String name = image.getName();
					// A blank value falls back to the transition field before parsing.
					if (TextUtils.isEmpty(value)) {
						value = image.getTransition();
					}
					// The range table is keyed as "maxtermInfoId_sysId", for example "3_7".
					String rangeInfoKey = maxtermInfoId + "_" + sysId;
					ArrayList<RangeInfo> rangeItems = HealthLevelUtils
							.getRangeMap().get(rangeInfoKey);
					// A value that is empty or not numeric leaves this image without a level.
					float score = 0;
					try {
						score = Float.valueOf(value);
					} catch (Exception e) {
						continue;
					}
					int levelValue = fragment.findScoreLevel(score,
							rangeItems);
					// Sex 1 selects the male item names; any other value selects the female ones.
					String[] items = fragment.personData.getSex() == 1 ? fragment.maleItems
							: fragment.femaleItems;
					// Blanks are added only up to items.length, so colorItems holds one entry per item.
					for(int i = colorItems.size(); i<items.length; i++){
						colorItems.add("");
					}
					// Matching is case-insensitive and the first match takes the level; unmatched
					// names are dropped. Example: with items {A, B, C}, name B and level 2,
					// colorItems becomes ["", "2", ""].
					for(int i =0; i< items.length;i++){
						if(items[i].equalsIgnoreCase(name)){
							colorItems.set(i, "" + levelValue);
							break;
						}
					}
				}
				String jzUrl = "http://server.example:8080/exam/queryExamreportlistByExamId.action?examId="
						+ maxExamId + "&sysId=14";
				Log.d("jzUrl", "===== jzUrl:" + jzUrl);
				String jzResult = HttpUtil.httpPost(jzUrl);
				ArrayList<BodyImageInfo> jzScores = JsonParser
						.parseBodyImages(jzResult);
				for (BodyImageInfo image : jzScores) {
					int examItemId = image.getExamItemId();
					// Only exam item ids 1 to 24 and 30 are kept. They map to slots 0 to 23, and 30
					// maps to slot 24.
					if (examItemId > 0 && examItemId < 25 || examItemId == 30) {
						String maxtermInfoId = "" + image.getMaxtermInfoId();
						String sysId = "" + image.getSysId();
						String value = image.getValue();
						if (TextUtils.isEmpty(value)) {
							value = image.getTransition();
						}
						String rangeInfoKey = maxtermInfoId + "_" + sysId;
						ArrayList<RangeInfo> rangeItems = HealthLevelUtils
								.getRangeMap().get(rangeInfoKey);
						float score = 0;
						try {
							score = Float.valueOf(value);
						} catch (Exception e) {
							continue;
						}
						int levelValue = fragment.findScoreLevel(
								score, rangeItems);
						// index 30 goes into the last of the 25 slots
						if(examItemId == 30){
							jzColorItems.set(24, "" + levelValue);
						} else {
							// Example: examItemId 5 writes slot 4.
							jzColorItems.set(examItemId - 1, "" + levelValue);
						}
					}
				}
				hdhomeactivity.jzColorItems = jzColorItems;
				hdhomeactivity.colorItems = colorItems;
				// The level lists are handed to the activity, and reloadPending is set last.
				hdhomeactivity.reloadPending = true;
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	protected void showSyncResult(Boolean result) {
		super.onPostExecute(result);
		// The refresh completes on both outcomes, so the list always leaves its refreshing state.
		fragment.listView.onRefreshComplete();
		if (!result.booleanValue()) {
			MessageDialog messagedialog = new MessageDialog(
					fragment.getActivity(), "未获取到同步数据，请检查网络设置是否正常");
			messagedialog.setGravity(Gravity.CENTER, 0, 0);
			messagedialog.show();
			return;
		} else {
			// On success the shown list drops back to the first page; later pages load again
			// through LoadMoreTask.
			fragment.loadedExams = exams;
			fragment.adapter.setItems(exams);
			fragment.adapter.notifyDataSetChanged();
			return;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		showSyncResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The lists are created on the UI thread before doInBackground. jzColorItems is pre-filled with
		// 25 blanks so that set(index) never goes out of range.
		colorItems = new ArrayList<String>();
		jzColorItems = new ArrayList<String>();
		for(int i = 0; i< 25; i++){
			jzColorItems.add("");
		}
	}
}
