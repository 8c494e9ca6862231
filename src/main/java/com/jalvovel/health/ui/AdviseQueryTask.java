/*
 * Fetches the advice for one exam item off the UI thread and shows it in a popup placed at the
 * tapped view. doInBackground casts its arguments to Integer[] and passes them to queryAdvise,
 * which takes the exam id at index 0 and the item id at index 1, records the item id and stores
 * the parsed advice. onPostExecute hands the Boolean result to showAdvise, which dismisses the
 * progress dialog opened in onPreExecute and builds the popup. isFunctionItem, fixed in the
 * constructor, chooses between the function-status layout and the plain one.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvovel.health.model.HealthDetailItemInfo;
import com.jalvovel.health.model.HistoryCommandInfo;
import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HealthLevelUtils;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.util.JsonParser;
import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;

/**
 * 查询体检报告单项建议
 */
class AdviseQueryTask extends AsyncTask {

	/**
	 * Supplies the context and resources used for every dialog and popup this task creates.
	 */
	final HealthDetailActivity activity;
	private ProgressDialog progressDialog;
	private HealthDetailItemInfo itemInfo;
	private View anchorView;
	private ArrayList<String> adviceList; // 建议

	/**
	 * Read only in showAdvise to pick the function-status layout over the plain title and value
	 * layout.
	 */
	private boolean isFunctionItem = false; // 是否是功能状态
	/**
	 * Stays 0 until queryAdvise assigns it from its second argument, and showAdvise reads it
	 * afterwards to choose the text and slots.
	 */
	private int itemId = 0; // item id


	public AdviseQueryTask(HealthDetailActivity activity, HealthDetailItemInfo itemInfo, View anchorView, boolean isFunction) {
		super();
		this.activity = activity;
		this.itemInfo = itemInfo;
		this.anchorView = anchorView;
		this.isFunctionItem = isFunction;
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
	 * Returns true only when the parsed list has at least one entry, so showAdvise reaches
	 * adviceList.get(0) only on a non-empty list.
	 */
	protected Boolean queryAdvise(Integer... ints) {
		// 请求接口 获取建议信息
		String adviseUrl = "http://www.healthexam.example:8080/exam/queryAdviseByItemsArray.action?examId=";
		// The assignment inside the concatenation keeps the item id for showAdvise; for example,
		// arguments {12, 318} query exam 12 with item 318 and leave itemId at 318.
		String urlS = adviseUrl + ints[0] + "&itemIdArray=" + (itemId = ints[1]); // 单项体检号 itemId
		String result = HttpUtil.httpGet(urlS);

		adviceList = JsonParser.parseAdvice(result);

		if(adviceList != null && adviceList.size() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * 弹出单项体检建议
	 * @param pass
	 */
	protected void showAdvise(Boolean pass) {
		super.onPostExecute(pass);

		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		if(pass) {

			// 功能状态 创建一个对话框 设置
			if(isFunctionItem) {

				String functionS; // 第一行显示

				// Item 294 and items 315 through 322 get a risk line built from a graded value,
				// and other function items show just the title and value.
				if(itemId == 294 || (itemId > 314 && itemId < 323)) {

					float srightbarpecent = 0;
					try {
						// A value that does not parse leaves 0 through the empty catch, so grading
						// still runs and the popup still shows.
						srightbarpecent = Float.valueOf(itemInfo.getSrightbarpecent());
					} catch (Exception e) {
					}
					// Grades the value against the range list stored under key "1_1" to get the
					// current and next command texts.
					HistoryCommandInfo historyCommandInfo = HealthLevelUtils.downgradeHistory(srightbarpecent,
							HealthLevelUtils.getRangeMap().get("1_1"));

					functionS = "健康风险: " + itemInfo.getSrightbarpecent() + " " + historyCommandInfo.getCurrentcommnd() +
							"\n近期风险调控目标: " + historyCommandInfo.getNextcommnd();
				} else {
					functionS = itemInfo.getItemtitleTx() + ": " + itemInfo.getSrightbarpecent();
				}
				PopupWindow mPop = DialogUtils.createHealthItemPopup(activity.context, functionS, "");
				View contentView = mPop.getContentView();

				((TextView) contentView.findViewById(R.id.xf_tx)).setVisibility(View.GONE);

				// For items 315 to 322 the first slot gets a fixed string resource and the advice
				// moves to the second slot; other items put the advice first and hide the second
				// slot.
				if(itemId > 314 && itemId < 323) {
					((TextView) contentView.findViewById(R.id.func_sm_tx)).setText(activity.getResources().getString(R.string.slzongping));
					((TextView) contentView.findViewById(R.id.xiufu_sm_tx)).setText("" + adviceList.get(0));
				} else {

					((TextView) contentView.findViewById(R.id.func_sm_tx)).setText("" + adviceList.get(0));
					((TextView) contentView.findViewById(R.id.xiufu_sm_tx)).setVisibility(View.GONE);
				}

				((TextView) contentView.findViewById(R.id.inslute1_tx)).setVisibility(View.GONE);
				((TextView) contentView.findViewById(R.id.inslute2_tx)).setVisibility(View.GONE);

				// Centres the popup in the anchor view's window, offset 50 pixels down.
				mPop.showAtLocation(anchorView, Gravity.CENTER, 0, 50);
				mPop.update();

				Log.d("GetAddvieceTask", "functionS:" + functionS + " exam_itemid:" + itemId);
			} else {

				// Non-function items always use the title and value line, with the first advice
				// entry in the first slot.
				String functionS = itemInfo.getItemtitleTx() + ": " + itemInfo.getSrightbarpecent();

				PopupWindow mPop = DialogUtils.createHealthItemPopup(activity.context, functionS, "");
				View contentView = mPop.getContentView();

				((TextView) contentView.findViewById(R.id.xf_tx)).setVisibility(View.GONE);
				((TextView) contentView.findViewById(R.id.func_sm_tx)).setText("" + adviceList.get(0));
				((TextView) contentView.findViewById(R.id.xiufu_sm_tx)).setVisibility(View.GONE);

				((TextView) contentView.findViewById(R.id.inslute1_tx)).setVisibility(View.GONE);
				((TextView) contentView.findViewById(R.id.inslute2_tx)).setVisibility(View.GONE);

				mPop.showAtLocation(anchorView, Gravity.CENTER, 0, 50);
				mPop.update();
			}
		} else {
			// 弹出提示对话框
			MessageDialog messageDialog = new MessageDialog(activity.context, "未查询到建议信息");
			// Reached when queryAdvise found no advice, including a null parse result.
			messageDialog.setGravity(Gravity.CENTER, 0, 0);
			messageDialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object... objects) {
		// The cast holds because callers pass an Integer[] to execute, and Java uses that array as
		// the varargs array.
		return queryAdvise((Integer[]) objects);
	}

	@Override
	protected void onPostExecute(Object o) {
		showAdvise((Boolean) o);
	}
}
