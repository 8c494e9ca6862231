/*
 * Fetches a user's profile by phone number in the background and parses it into a PerSonDataInfo.
 * On success it opens PersonInfoActivity with the profile under the "persondata" extra; on failure
 * it shows the error in a message dialog. RightMenuFragment starts it with its stored tel.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;

import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.util.JsonParser;
import com.jalvovel.health.uviews.MessageDialog;

class PersonInfoTask extends AsyncTask<String, Void, Boolean> {
	private ProgressDialog progressDialog;
	private String errorMessage;
	private PerSonDataInfo personInfo;
	final RightMenuFragment fragment;

	PersonInfoTask(RightMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String tel = params[0];
		// A null or empty phone number fails before any request is made.
		if (TextUtils.isEmpty(tel)) {
			errorMessage = "数据获取错误";
			return false;
		}
		String url = "http://www.app.example:8080/exam/getUser.action?userIndex="
				+ tel;
		String response = HttpUtil.httpGet(url);
		personInfo = JsonParser.parsePersonInfo(response);
		// A parsed profile without a phone number counts as failure; personInfo must be non-null
		// here for the check to run.
		if (TextUtils.isEmpty(personInfo.getTel())) {
			errorMessage = "数据获取错误";
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Default error text; both failure paths in doInBackground replace it with their own
		// message.
		errorMessage = "查询个人信息失败";
		progressDialog = DialogUtils.createProgressDialog(
				fragment.context, "查询个人信息", "请稍后......");
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (result) {
			Intent intent = new Intent();
			intent.putExtra("persondata", personInfo);
			intent.setClass(fragment.getActivity(), PersonInfoActivity.class);
			fragment.startActivity(intent);
		} else {
			MessageDialog mDialog = new MessageDialog(fragment.context,
					errorMessage);
			mDialog.setGravity(Gravity.CENTER, 0, 0);
			mDialog.show();
		}

	}
}
