/*
 * Fetches the advice text for one item of the activity's current exam and shows the first advice
 * entry in a popup centred on the clicked view, or a failure message if none is found.
 * queryAdviceText runs on the worker thread and stores adviceText. showAdPopup, reached through
 * onPostExecute, reads adviceText only when the returned flag is true.
 */
package com.jalvovel.health.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.util.JsonParser;
import com.jalvovel.health.uviews.MessageDialog;

import java.util.ArrayList;

/**
 * 根据单项体检id 获取 建议信息
 */
class SignalAdQueryTask extends AsyncTask {

	final HealthMangementActivity activity;
	/**
	 * Set only when at least one advice entry comes back and read only in that case.
	 */
	private String adviceText;
	private View anchorView;

	public SignalAdQueryTask(HealthMangementActivity activity, View anchorView) {
		super();
		this.activity = activity;
		this.anchorView = anchorView;
	}

	protected Boolean queryAdviceText(Integer... itemIds) {

		int itemId = itemIds[0]; // 根据单项体检id 获取 建议信息
		boolean hasAdvice = false;
		// The exam id is read from the activity when the task runs, and the item id from the first
		// argument.
		String query = "http://www.healthexam.example:8080/exam/queryAdviseByItemsArray.action?examId=" +
				activity.examId + "&itemIdArray=" + itemId;

		String result = HttpUtil.httpGet(query); // 请求结果

		// 解析
		ArrayList<String> adviceList = JsonParser.parseAdvice(result);

		// A null response or an empty advice list leaves hasAdvice false; otherwise only the first
		// entry is kept.
		if(result == null || adviceList.size() <= 0) {
		} else {
			adviceText = adviceList.get(0);
			hasAdvice = true;
		}

		return hasAdvice;
	}

	protected void showAdPopup(Boolean hasAdvice) {
		super.onPostExecute(hasAdvice);

		if(hasAdvice) {

			Log.d("QuerySignalAdTask", "====== onPostExecute show popwindow");
			// The popup is built with the application context, while the failure dialog below uses
			// activity.context.
			PopupWindow mPop = DialogUtils.createAdvicePopup(activity.getApplicationContext(), adviceText);
			mPop.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			mPop.update();
		} else {

			// 提示信息
			MessageDialog messageDialog = new MessageDialog(activity.context, "获取数据失败");
			messageDialog.setGravity(Gravity.CENTER, 0, 0);
			messageDialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object... objects) {
		// The cast holds because HealthManagementClickListener passes an Integer[] to execute.
		return queryAdviceText((Integer[]) objects);
	}

	@Override
	protected void onPostExecute(Object result) {
		showAdPopup((Boolean)result);
	}

}
