/*
 * Resets a user's password in the background through three server calls in order: check the
 * verification code for the phone, fetch the user's full record, then post the record back with
 * the new password hash. onPreExecute sets a generic error text and shows a progress dialog. The
 * worker runs the chain and stores a more specific error when the code check or the record fetch
 * fails. onPostExecute dismisses the dialog, then either shows success and closes the activity or
 * shows the stored error. The dialog and error text are fields shared by the UI-thread callbacks
 * and the worker.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.util.AppVersionUtil;
import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.util.JsonParser;
import com.jalvovel.health.uviews.MessageDialog;

import org.json.JSONObject;

class ModifyPwdTask extends AsyncTask<Object,Integer,Boolean> {
	private ProgressDialog progressDialog;
	private String phone;
	private String password;
	private String errorMessage;
	final SetPwdActivity activity;
	
	ModifyPwdTask(SetPwdActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Expects three strings in the order phone, new password, verification code, as built by
	 * SetPwdClickListener.
	 */
	protected Boolean modifyPassword(String... params){
		
		phone = params[0];
		password = params[1];
		String verificationCode = params[2];
		verificationCode = HttpUtil.encode(verificationCode);
		String tel = HttpUtil.encode(phone);
		
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("http://www.healthcenter.example:8080/exam/checkVerificationCodeWX.action?vc=").append(verificationCode).append("&tel=").append(tel);
		String result = HttpUtil.httpGet(urlBuilder.toString());
	
		// Only the reply "success", in any letter case, passes the check; an empty reply and any
		// other text both end the task with the same error.
		if(!TextUtils.isEmpty(result)){
			if(!result.equalsIgnoreCase("success")){
				errorMessage =  "验证验证码失败";
				return false;
			}
		} else {
			errorMessage =  "验证验证码失败";
			return false;
		}
		
		// The whole record is fetched because the update call takes the full record, so every
		// field except the password is sent back unchanged.
		result = HttpUtil.httpGet("http://www.healthcenter.example:8080/exam/getUser.action?userIndex=" + tel);
		PerSonDataInfo info = JsonParser.parsePersonInfo(result);
		
		// An empty phone number in the parsed record is treated as a failed fetch.
		if(TextUtils.isEmpty(info.getTel())){
			errorMessage =  "数据获取错误";
			return false;
		}
		
		// Only the hash from AppVersionUtil.md5 goes into the request; the plain password is not
		// sent.
		String pwdMd5 = AppVersionUtil.md5(password);
		Log.d("ModifyPwdTask", "pwdMd5 computed");		
		JSONObject personInfoJsonObject = new JSONObject();
		try {
			personInfoJsonObject.put("birthday", info.getBirthday());
			personInfoJsonObject.put("qq", info.getQq());
			personInfoJsonObject.put("delete_time",info.getDelettime());
			personInfoJsonObject.put("create_time", info.getCreattime());
			personInfoJsonObject.put("is_enable", info.getIsEnable());
			personInfoJsonObject.put("open_id", info.getOpenId());
			personInfoJsonObject.put("user_name", info.getUserName());
			personInfoJsonObject.put("sex", info.getSex());
			personInfoJsonObject.put("id_card", info.getIdCard());
			personInfoJsonObject.put("weight", info.getWeight());
			personInfoJsonObject.put("medical_history",info.getMedicalHistory());
			personInfoJsonObject.put("photo_path",info.getPhotoPath());
			personInfoJsonObject.put("user_id", info.getUserId());
            personInfoJsonObject.put("tel", info.getTel());
            personInfoJsonObject.put("pwd", pwdMd5);
            personInfoJsonObject.put("email", info.getEmail());
            personInfoJsonObject.put("height", info.getHeight());
		} catch (Exception e) {
			
		}
		
		// The JSON is passed through HttpUtil.encode and sent as the single form field userJson;
		// only a "success" reply, in any letter case, counts as done.
		result = HttpUtil.httpPostForm("http://www.healthcenter.example:8080/exam/updateUser.action","userJson=" + HttpUtil.encode(personInfoJsonObject.toString()));
		if( !TextUtils.isEmpty(result) && result.equalsIgnoreCase("success")){
			return true;
		}
		
		return false;
	}
	
	protected void showResult(Boolean result){
		super.onPostExecute(result);
		
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		if(result){
			MessageDialog dialog = new MessageDialog(activity.context, "修改密码成功");
			dialog.setGravity(Gravity.CENTER, 0, 0);
			dialog.show();
			activity.finish();
		} else {
			MessageDialog dialog = new MessageDialog(activity.context, errorMessage);
			dialog.setGravity(Gravity.CENTER, 0, 0);
			dialog.show();
		}
	}
	
	@Override
	protected Boolean doInBackground(Object... params) {
		return modifyPassword((String[])params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// This is reset on every run because a failed final update sets no message of its own, so
		// that case shows this generic text.
		errorMessage = "修改密码失败";
		progressDialog = DialogUtils.createProgressDialog(activity.context, "修改密码", "请稍后......");
		if(!progressDialog.isShowing()){
			progressDialog.show();
		}
	}
 }
