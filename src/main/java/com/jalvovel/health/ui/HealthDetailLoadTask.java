/*
 * Loads the items of one report category and turns each into a HealthDetailItemInfo row with a bar
 * colour, percent and text, then sets a new HealthDetailAdapter on the activity's detail list. The
 * constructor's categoryIndex chooses the request: 19 uses the function-report query, 20 a fixed
 * system id, and the others the passed system and term info ids. Only category 19 grades each item
 * against its own range key, while the others grade all items against one shared range list.
 * loadDetails fills itemList or errorMessage on the worker thread, and showDetails reads them
 * afterwards.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.jalvovel.health.adapter.HealthDetailAdapter;
import com.jalvovel.health.model.BarcfgInfo;
import com.jalvovel.health.model.HealthDetailItemInfo;
import com.jalvovel.health.model.RangeInfo;
import com.jalvovel.health.model.ResultItem;
import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HealthLevelUtils;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.util.JsonParser;
import com.jalvovel.health.uviews.MessageDialog;

import java.util.ArrayList;

/**
 * 体检报告详情加载
 */
class HealthDetailLoadTask extends AsyncTask {

	final HealthDetailActivity activity;

	/**
	 * Set to true only in loadDetails for category 19, before the response is parsed.
	 */
	private boolean isFunctionReport = false; // 是否是功能状态
	private ProgressDialog progressDialog;
	/**
	 * Created in loadDetails only after a successful parse; it stays null on the failure paths,
	 * where showDetails does not read it.
	 */
	private ArrayList<HealthDetailItemInfo> itemList; // 体检报告每一项组成的
	private int categoryIndex;

	private String errorMessage;

	public HealthDetailLoadTask(HealthDetailActivity activity, int categoryIndex) {
		super();
		this.activity = activity;
		this.categoryIndex = categoryIndex;
	}

	/**
	 * Expects three arguments in the order exam id, term info id, system id. All three are read
	 * even for categories 19 and 20, which ignore the last two.
	 */
	protected Boolean loadDetails(Integer... ints) {

		int exem_id = ints[0];
		int term_info_id = ints[1];
		int sys_id = ints[2];

		String urlS = ""; // 请求路径
		if(categoryIndex == 19 || categoryIndex == 20) {

			if(categoryIndex == 19) {
				isFunctionReport = true;
				urlS = "http://www.healthexam.example:8080/exam/queryReportByCondition.action?examIdArray=" +
						exem_id + "&maxterminfoIdArray=1,2";
			} else {

				// 固定 sys_id=29
				urlS = "http://www.healthexam.example:8080/exam/queryExamreportlistByExamId.action?examId=" +
						exem_id + "&sysId=29";
			}
		} else {
			urlS = "http://www.healthexam.example:8080/exam/queryExamreportlistByExamId.action?examId=" +
					exem_id + "&sysId=" + sys_id + "&maxterminfoId=" + term_info_id;
		}

		Log.d("detailurl", "======= " + urlS + " catageitemindex:" + categoryIndex);

		String result = HttpUtil.httpGet(urlS);
		// 解析数据
		if(TextUtils.isEmpty(result)) {
			errorMessage = "查询数据失败";
			return false;
		}

		if(isFunctionReport) {
			// 解析
			ArrayList<ResultItem> items = JsonParser.parseExamItems(result, exem_id + "", true);
			if(items == null || items.size() == 0) {
				errorMessage = "解析数据失败1";
				return false;
			} else {
				// 创建info
				itemList = new ArrayList<>();
				for (ResultItem item : items) {
					HealthDetailItemInfo info = new HealthDetailItemInfo();
					info.setItemtitleTx("" + item.getName().replace(" ", ""));
					info.setExamItemId(item.getExamItemId());
					info.setExamId(item.getExamId());
					info.setCatageIndex(categoryIndex);

					// 解析数据
					int examitem_id = item.getExamItemId(); // 体检项目编号
					int itemTermInfoId = item.getMaxtermInfoId();
					int itemSysId = item.getSysId();
					String value = item.getValue(); // 当前值
					// 获取范围
					ArrayList<RangeInfo> rangeInfos = HealthLevelUtils.getRangeMap().get(itemTermInfoId + "_" + itemSysId);


					// Items 294 and 295 are graded numerically, and a value that does not parse
					// aborts the whole load.
					if(examitem_id > 293 && examitem_id < 296) {

						//功能状态
						float srightbarpecent = 0f;
						try {

							Log.d("function_status", "function status:" + value);
							srightbarpecent = Float.parseFloat(value);
						} catch (Exception e) {
							errorMessage =  "解析数据失败";
							return false;
						}

						BarcfgInfo rightbarcfgInfo = HealthLevelUtils.buildBarInfo(srightbarpecent, rangeInfos);

						// Items with no bar info are left out, so the list can hold fewer rows
						// than were parsed.
						if(rightbarcfgInfo != null) {
							info.setSrightbarpecent(value); // 当前值
							info.setRightbarClourType(rightbarcfgInfo.getColourIndex());// 颜色码
							info.setRightbarPercent(rightbarcfgInfo.getPercent()); // 百分比
							info.setRightbarTx(rightbarcfgInfo.getResultTx()); // 结果信息
							info.setBarStyle(3); // 只显示一条进度条
							itemList.add(info);
						}

					} else {

						// 其他情况下
						BarcfgInfo rightbarcfgInfo = HealthLevelUtils.buildLevelInfo(item.getName(), value);
						if(rightbarcfgInfo != null) {

							info.setSrightbarpecent(rightbarcfgInfo.getFunctionStatus()); // 功能状态
							info.setRightbarClourType(rightbarcfgInfo.getColourIndex());// 颜色码
							info.setRightbarPercent(rightbarcfgInfo.getPercent()); // 百分比
							info.setRightbarTx(value); // 当前值
							info.setBarStyle(4); // 只显示一个图标和颜色码

							itemList.add(info);
						}
					}


				}
				// Returns true even when every item was dropped, which installs an empty list.
				return true;
			}
		} else {

			// 其他情况下调用接口解析数据
			ArrayList<ResultItem> items = JsonParser.parseExamItems(result, null, false);
			if(items == null || items.size() == 0) {
				errorMessage = "解析数据失败";
				return false;
			} else {


				// 创建info
				ArrayList<RangeInfo> rangeInfos = HealthLevelUtils.getRangeMap().get(term_info_id + "_" + sys_id);

				itemList = new ArrayList<>();
				for (ResultItem item : items) {
					HealthDetailItemInfo info = new HealthDetailItemInfo();
					info.setItemtitleTx("" + item.getName().replace(" ", ""));
					info.setExamItemId(item.getExamItemId());
					info.setExamId(item.getExamId());
					info.setCatageIndex(categoryIndex);

					// 解析数据
					String value = item.getValue(); // 当前值

					float srightbarpecent = 0f;
					try {

						// A single value that does not parse aborts the load and discards the rows
						// built so far.
						srightbarpecent = Float.parseFloat(value);
					} catch (Exception e) {

						errorMessage =  "解析数据失败";
						return false;
					}

					// Items with term info 3 carry a second value in transition, which is graded
					// against the same ranges to fill the left bar.
					if(item.getMaxtermInfoId() == 3) {
						// 2 个水平滚动条

						info.setBarStyle(1);  // 两条进度条同时显示
						String leftValueText = item.getTransition();
						float leftValue = 0;
						try {

							leftValue = Float.parseFloat(leftValueText);
						} catch (Exception e) {

							errorMessage =  "解析数据失败";
							return false;
						}

						BarcfgInfo leftBarInfo = HealthLevelUtils.buildBarInfo(leftValue, rangeInfos);
						// 当前值
						BarcfgInfo rightBarInfo = HealthLevelUtils.buildBarInfo(srightbarpecent, rangeInfos);

						// 构造一级页面的item 数据
						info.setLeftbarClourType(leftBarInfo.getColourIndex()); // 颜色
						info.setSleftbarpecent(leftValueText);// 建议值
						info.setLeftbarPercent(leftBarInfo.getPercent()); // 进度条百分比
						info.setLeftbarTx(leftBarInfo.getResultTx()); // 结果信息

						info.setRightbarClourType(rightBarInfo.getColourIndex());// 颜色码
						info.setSrightbarpecent(value); // 当前值
						info.setRightbarPercent(rightBarInfo.getPercent()); // 百分比
						info.setRightbarTx(rightBarInfo.getResultTx()); // 结果信息
					} else {
						// 解析其他的信息
						info.setBarStyle(2); // 只显示一条进度条

						int examitem_id = item.getExamItemId();
						BarcfgInfo rightBar = null;
						// Items 257 to 259 are graded by buildPhInfo from the raw string instead
						// of by the range list.
						if(examitem_id > 256 && examitem_id < 260) {
							rightBar = HealthLevelUtils.buildPhInfo(examitem_id, value);
						} else {
							rightBar = HealthLevelUtils.buildBarInfo(srightbarpecent, rangeInfos);
						}

						info.setSrightbarpecent(value); // 当前值
						info.setRightbarClourType(rightBar.getColourIndex());// 颜色码
						info.setRightbarPercent(rightBar.getPercent()); // 百分比
						info.setRightbarTx(rightBar.getResultTx()); // 结果信息
					}


					// In this branch every parsed item becomes a row, unlike the function branch,
					// which can skip items.
					itemList.add(info);
				}
				return true;
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = DialogUtils.createProgressDialog(activity.context, "正在查询", "请稍后......");
		if(!progressDialog.isShowing()){

			progressDialog.show();
		}

	}

	/**
	 * 查询结果展示
	 * @param pass
	 */
	protected void showDetails(Boolean pass) {
		super.onPostExecute(pass);

		if(progressDialog.isShowing()){

			progressDialog.dismiss();
		}

		if(pass) {
			// A new adapter is set on each load, so it replaces any earlier rows.
			HealthDetailAdapter adapter = new HealthDetailAdapter(activity.context, itemList);
			activity.detailList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {

			MessageDialog messageDialog = new MessageDialog(activity.context, errorMessage);
			messageDialog.setGravity(Gravity.CENTER, 0, 0);
			messageDialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object... objects) {
		// The cast holds when the caller passes an Integer[] to execute.
		return loadDetails((Integer[]) objects);
	}

	@Override
	protected void onPostExecute(Object o) {
		showDetails((Boolean) o);
	}
}
