/*
 * Registers a new account. In the background it builds a JSON user record from phone, password and
 * gender and posts it as a form together with the verification code. On a "success" reply it
 * validates the same credentials with the server. On success it opens SetPersonInfoActivity with
 * the number from telText and closes this screen; otherwise it shows the error in a message
 * dialog.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;

import com.jalvovel.health.util.DateUtil;
import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.uviews.MessageDialog;

import org.json.JSONObject;

class RegisterTask extends AsyncTask<String, Void, Boolean> {
	private ProgressDialog progressDialog;
	private String errorMessage;
	final RegistNextActivity activity;

	RegisterTask(RegistNextActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Expects four params in this order: phone, password, verification code and gender label;
		// fewer throws ArrayIndexOutOfBoundsException.
		String tel = params[0];
		String password = params[1];
		String vc = params[2];
		int sex = 2;// 1男2女
		// The gender label is compared case-insensitively with the male label; any other value
		// maps to 2.
		if (params[3].equalsIgnoreCase("男")) {
			sex = 1;
		} else {
			sex = 2;
		}
		JSONObject userJson = new JSONObject();
		try {
			userJson.put("tel", tel);
			userJson.put("pwd", password);
			userJson.put("sex", sex);
			// create_time is the device's current time, formatted by DateUtil.
			userJson.put("create_time", DateUtil
					.formatDateTime(System.currentTimeMillis()));
		} catch (Exception e) {
		}

		StringBuilder paramsBuilder = new StringBuilder();
		// The encoded number is used only in the validation URL; the JSON record holds the raw
		// number.
		tel = HttpUtil.encode(tel);
		paramsBuilder.append("vc=");
		paramsBuilder.append(HttpUtil.encode(vc));
		paramsBuilder.append("&userJson=");
		paramsBuilder.append(HttpUtil.encode(userJson.toString()));
		String response = HttpUtil.httpPostForm(
				"http://www.app.example:8080/exam/register.action",
				paramsBuilder.toString());
		if (!TextUtils.isEmpty(response)) {
			// A "success" reply alone is not enough: validation must also answer "success", or the
			// default failure text set in onPreExecute is shown.
			if (response.equalsIgnoreCase("success")) {// 注册成功，去验证用户名密码是否有效
				String url = "http://www.app.example:8080/exam/validateUser.action?userIndex="
						+ tel + "&pwd=" + password;
				String verifyResponse = HttpUtil.httpGet(url);
				if (!TextUtils.isEmpty(verifyResponse)
						&& verifyResponse.equalsIgnoreCase("success")) {
					return true;
				}
			} else {
				// Any other non-empty reply is shown to the user as the error, word for word; an
				// empty reply keeps the default text.
				errorMessage = response;
			}
		}
		return false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		errorMessage = "注册失败";
		progressDialog = DialogUtils.createProgressDialog(
				activity.context, "正在注册", "请稍后......");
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
			Intent intent = new Intent(activity.context,
					SetPersonInfoActivity.class);
			intent.putExtra("tel", activity.telText.getText().toString());
			activity.startActivity(intent);
			activity.finish();
		} else {
			MessageDialog mDialog = new MessageDialog(activity.context,
					errorMessage);
			mDialog.setGravity(Gravity.CENTER, 0, 0);
			mDialog.show();
		}

	}
}
