/*
 * Asks the server to send a verification code to a phone number, showing a progress dialog while
 * the request runs and an error dialog if it fails. The phone is the first argument passed to
 * execute. The worker sets the error text, and the UI-thread result callback reads it.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;

import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.uviews.MessageDialog;

class SendVerificationCodeTask extends AsyncTask<String,Integer,Boolean>{

    private ProgressDialog progressDialog;
    private String phone;
    final SetPwdActivity activity;
    private String errorMessage;
    
    SendVerificationCodeTask(SetPwdActivity activity){
    	this.activity = activity;
    }
	
	protected Boolean sendCode(String... params){
		
		phone = params[0];
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("http://www.healthcenter.example:8080/exam/sendVerificationCodeWX.action?tel=").append(phone);
		String result = HttpUtil.httpGet(urlBuilder.toString());
		
		// An empty reply is reported as a network timeout, and the reply "Fail" (any letter case)
		// as a failed send; any other reply counts as sent.
		if( TextUtils.isEmpty(result) || result.equalsIgnoreCase("Fail")){
			if(TextUtils.isEmpty(result)){
				errorMessage =  "网络超时，请检查网络";
			} else {
				errorMessage =  "发送验证码失败，请重新获取验证码";
			}
			return false;
		}
		return true;
	}
	
	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		
		// On success the dialog is only dismissed; the countdown started by the click handler is
		// the user's only feedback.
		if(result){
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		} else{
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			MessageDialog dialog = new MessageDialog(activity.context,errorMessage);
			dialog.setGravity(Gravity.CENTER, 0, 0);
	    	dialog.show();
		}
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return sendCode(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.createProgressDialog(activity.context, "正在请求验证码", "请稍后......");
		if(!progressDialog.isShowing()){
			progressDialog.show();
		}
	}
 }
