/*
 * First step of registration. For a phone number it asks the server whether the user exists and
 * requests a verification code only when the reply is "notExist". A progress dialog covers the
 * work. On success it opens RegistNextActivity with the number and closes the registration screen.
 * On failure it shows a go-to-login dialog for an existing user, or a message dialog with the
 * error.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;

import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.uviews.MessageDialog;

class CheckUserTask extends AsyncTask<String, Void, Boolean> {
	private ProgressDialog progressDialog;
	private String errorMessage;
	final RegisteActivity activity;
	private String phone;

	CheckUserTask(RegisteActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Kept in a field so onPostExecute can pass the number to the login dialog.
		phone = params[0];
		String tel = HttpUtil.encode(phone);
		String url = "http://www.app.example:8080/exam/validateUser.action?userIndex="
				+ tel + "&pwd=";
		String response = HttpUtil.httpGet(url);
		// Any non-empty reply other than "notExist", compared case-insensitively, means the number
		// is taken; an empty reply is treated as a network error.
		if (!TextUtils.isEmpty(response)
				&& !response.equalsIgnoreCase("notExist")) {
			errorMessage = "该用户已经存在";
			return false;
		} else if (TextUtils.isEmpty(response)) {
			errorMessage = "获取数据错误，请检查网络是否连接";
			return false;
		} else {
			String urlGetVercode = "http://www.app.example:8080/exam/sendVerificationCodeWX.action?tel="
					+ tel;
			String verCodeResponse = HttpUtil.httpGet(urlGetVercode);
			// The code counts as sent on any non-empty reply other than "Fail"; an empty reply
			// means a timeout, and "Fail" means the send was refused.
			if (!TextUtils.isEmpty(verCodeResponse)
					&& !verCodeResponse.equalsIgnoreCase("Fail")) {
				return true;
			} else {
				if (TextUtils.isEmpty(verCodeResponse)) {
					errorMessage = "网络超时，请检查网络";
				} else {
					errorMessage = "发送验证码失败，请重新获取验证码";
				}
				return false;
			} // end else
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.createProgressDialog(
				activity.context, "正在请求验证码", "请稍后......");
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
					RegistNextActivity.class);
			// The number passed on is read from the edit text when the task finishes.
			intent.putExtra("tel", activity.phoneEdit.getText().toString());
			activity.startActivity(intent);
			activity.finish();
		} else {
			// The error text also acts as the result code: matching the "user already exists"
			// message selects the login dialog instead of a plain message.
			if (errorMessage.equalsIgnoreCase("该用户已经存在")) {
				DialogUtils.showLogInDialog(activity,
						"该号码已经注册，请前往登录", phone);
			} else {
				MessageDialog mDialog = new MessageDialog(activity.context,
						errorMessage);
				mDialog.setGravity(Gravity.CENTER, 0, 0);
				mDialog.show();
			}
		}
	}
}
