/*
 * Collects up to seven high-risk items from each of two report queries for one exam, then requests
 * advice for all of them in a single call and passes the results to the activity's layouts.
 * onPreExecute shows the progress dialog and creates the collections that analyzeHealth fills on
 * the worker thread. showAnalysis, reached through onPostExecute, reads those collections on the
 * UI thread. selectedIds gathers the item ids from both passes as one comma-separated list for the
 * advice request.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.jalvovel.health.model.ResultItem;
import com.jalvovel.health.model.ValueComparator;
import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.util.JsonParser;
import com.jalvovel.health.uviews.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 汇总并且查询建议
 */
class HealthAdviceDealTask extends AsyncTask {

	final HealthMangementActivity activity;

	private ProgressDialog progressDialog;
	/**
	 * Filled by the first pass and capped at seven entries.
	 */
	private ArrayList<ResultItem> highRiskRecords; // 记录所有高风险信息
	/**
	 * Filled by the second pass and also capped at seven entries.
	 */
	private ArrayList<ResultItem> highRiskSubItems; // 过程记录 高风险信息
	/**
	 * Set only on the failure paths and shown by showAnalysis when the task returns false.
	 */
	private String errorMessage;
	/**
	 * Stays null when no ids were selected and is passed to addAdviceViews as it is.
	 */
	private ArrayList<String> adviceList; // 建议

	/**
	 * Each id is followed by a comma, for example "12,45,", and the trailing comma is removed
	 * before the request.
	 */
	private StringBuffer selectedIds; // 从体检报告中 筛选处 高风险体检id

	HealthAdviceDealTask(HealthMangementActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = DialogUtils.createProgressDialog(activity.context, "正在查询", "请稍后");
		if(!progressDialog.isShowing()){

			progressDialog.show();
		}

		highRiskRecords = new ArrayList<>();
		highRiskSubItems = new ArrayList<>();
		selectedIds = new StringBuffer();
	}

	/**
	 * 分析健康数据
	 */
	protected Boolean analyzeHealth(Integer... ints) {

		// Expects the exam id at index 0. The method returns false only when a report parse gives
		// null or no items; otherwise it returns true even if no advice was fetched.
		int examId = ints[0];
		String urlS = "http://www.healthexam.example:8080/exam/queryRado.action?examId=" + examId;
		String result = HttpUtil.httpGet(urlS);

		ArrayList<ResultItem> items = JsonParser.parseExamItems(result, null, false);
		if(items == null || items.size() == 0) {
			errorMessage =  "解析数据失败";
			return false;
		} else {

			// 对数据进行排序 按照排序 选出七个 同时收集 对应的item_id
			ValueComparator comparator = new ValueComparator();
			// Sorting first means the seven-item cap keeps the earliest qualifying items in
			// comparator order.
			Collections.sort(items, comparator);

			for (ResultItem item : items) {

				// 同时收集 对应的exem_item_id
				String value = item.getValue(); // 功能值
				float functionL = 0.0f;
				try {
					functionL = Float.valueOf(value);
					Log.d("DealHealthAdviceTask", "==== functionL:" + functionL);
				} catch (Exception e) {
					// Items whose value does not parse as a float are skipped instead of failing
					// the task.
					continue;
				}


				// The absolute value is compared, so both -75 and 75 count as high risk, while
				// exactly 60 does not.
				if(Math.abs(functionL) > 60) {

					// 高风险项目
					highRiskRecords.add(item);
					// 收集id
					selectedIds.append(item.getExamItemId() + "");
					selectedIds.append(",");
				}

				// Checked after each item, so the loop stops as soon as the seventh record is
				// added.
				if(highRiskRecords.size() >= 7) {
					break;
				}
			}

			// sys_id = 14
			String jzUrl = "http://www.healthexam.example:8080/exam/queryExamreportlistByExamId.action?examId="
					+ examId + "&sysId=14";
			// The second query always uses system 14 for the same exam.
			String jzResult = HttpUtil.httpGet(jzUrl);
			ArrayList<ResultItem> jzItem = JsonParser.parseExamItems(jzResult, null, false);
			if(jzItem == null || jzItem.size() == 0) {
				errorMessage =  "解析数据失败";
				return false;
			} else {
				// 对数据进行排序 按照排序 选出七个 同时收集 对应的item_id
				Collections.sort(jzItem, comparator);

				for (ResultItem item : jzItem) {

					int examItemId = item.getExamItemId();

					// Only item ids from 1 to 30 are considered in this pass.
					if(examItemId <= 0) {
						continue;
					}

					if(examItemId >= 31) {
						continue;
					}
					// 同时收集 对应的exem_item_id
					String value = item.getValue(); // 功能值

					float functionL = 0.0f;
					try {
						functionL = Float.valueOf(value);

						if(Math.abs(functionL) > 60) {
							// 高风险项目
							highRiskSubItems.add(item);

							// 收集id
							selectedIds.append(examItemId + "");
							selectedIds.append(",");
						}

						// Stops the loop once seven sub-items are collected and keeps going while
						// there are fewer.
						if(highRiskSubItems.size() < 7) {
							continue;
						} else {
							break;
						}
					} catch (Exception e) {
						continue;
					}

				}

				// 根据这里的选出的数据
				String selectIdS = selectedIds.toString();
				// Every append adds a comma, so this holds exactly when at least one id was
				// collected in either pass.
				if(!TextUtils.isEmpty(selectIdS) && selectIdS.contains(",")) {
					// 请求接口 获取建议信息
					String adviceUrl = "http://www.healthexam.example:8080/exam/queryAdviseByItemsArray.action?examId=";
					// Drops the trailing comma, so "12,45," is sent as "12,45".
					urlS = adviceUrl + examId + "&itemIdArray=" + selectIdS.substring(0, selectIdS.length() - 1);

					String result1 = HttpUtil.httpGet(urlS);
					adviceList = JsonParser.parseAdvice(result1);
				}
			}

			// The advice request's outcome does not affect the result, so the risk lists are still
			// shown without advice.
			return true;
		}
	}

	/**
	 * 展示结果
	 * @param pass
	 */
	protected void showAnalysis(Boolean pass) {
		super.onPostExecute(pass);

		if(progressDialog.isShowing()){

			progressDialog.dismiss();
		}

		if(!pass) {

			MessageDialog messageDialog = new MessageDialog(activity.context, errorMessage);
			messageDialog.setGravity(Gravity.CENTER, 0, 0);
			messageDialog.show();
		} else {

			activity.addFlowItems(activity.qiguanLayout, highRiskRecords);
			activity.addFlowItems(activity.jizhuLayout, highRiskSubItems);
			activity.addAdviceViews(activity.adviceLayout, adviceList);
		}

	}

	@Override
	protected Object doInBackground(Object... objects) {
		// The cast holds when the caller passes an Integer[] to execute.
		return analyzeHealth((Integer[])objects);
	}

	@Override
	protected void onPostExecute(Object o) {
		showAnalysis((Boolean) o);
	}
}
