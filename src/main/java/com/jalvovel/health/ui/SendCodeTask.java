/*
 * Requests a new verification code for a phone number in the background, for RegistNextActivity. A
 * progress dialog shows while it waits. Any non-empty reply other than "Fail" counts as sent and
 * only closes the dialog. An empty reply shows a network-timeout message, and "Fail" shows a
 * send-failed message.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;

import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.uviews.MessageDialog;

class SendCodeTask extends AsyncTask<String, Void, Boolean> {
	private ProgressDialog progressDialog;
	private String errorMessage;
	final RegistNextActivity activity;
	private String phone;

	SendCodeTask(RegistNextActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		phone = params[0];
		String url = "http://www.app.example:8080/exam/sendVerificationCodeWX.action?tel="
				+ phone;
		String response = HttpUtil.httpGet(url);
		// The reply is compared case-insensitively, so "fail" in any case also counts as failure.
		if (!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("Fail")) {
			return true;
		} else {
			if (TextUtils.isEmpty(response)) {
				errorMessage = "网络超时，请检查网络";
			} else {
				errorMessage = "发送验证码失败，请重新获取验证码";
			}
			return false;
		} // end else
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

		// Both branches close the progress dialog first; only a failure then shows a message
		// dialog.
		if (result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} else {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			MessageDialog mDialog = new MessageDialog(activity.context,
					errorMessage);
			mDialog.setGravity(Gravity.CENTER, 0, 0);
			mDialog.show();
		}
	}
}
