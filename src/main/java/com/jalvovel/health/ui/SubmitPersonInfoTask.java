/*
 * Saves the form on the personal info screen. The worker fetches the user's stored record by
 * phone, overlays the form's name, birthday, height, weight, email and ID card, and posts the
 * whole record back. On success the updated record goes to the home screen as the "persondata"
 * extra and this activity is finished; on failure a dialog shows the stored error. onPreExecute
 * resets that error to a generic text and shows a progress dialog, which the result callback
 * dismisses.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.util.JsonParser;
import com.jalvovel.health.uviews.MessageDialog;

import org.json.JSONObject;

class SubmitPersonInfoTask extends AsyncTask<String,Integer,Boolean>{
		
	final SetPersonInfoActivity activity;
	private ProgressDialog progressDialog;
	private PerSonDataInfo personInfo;
	private String errorMessage;
	
	SubmitPersonInfoTask(SetPersonInfoActivity activity){
		this.activity = activity;
	}
	
	/**
	 * params[0] is the phone number used to look up the user.
	 */
	protected Boolean submitPersonInfo(String... params){
		
		String tel = HttpUtil.encode(params[0]);
		String json = HttpUtil.httpGet("http://www.healthcenter.example:8080/exam/getUser.action?userIndex=" + tel);
		
		personInfo = JsonParser.parsePersonInfo(json);
		
		if(TextUtils.isEmpty(personInfo.getTel())){
			errorMessage = "数据获取错误";
			return false;
		}
		
		// Blank form fields are not skipped: they overwrite the stored values with an empty string
		// or zero.
		String userName = "";
		String birthday = "";
		String email = "";
		String idcard = "";
		int weight = 0;
		int height = 0;
		
		if(!TextUtils.isEmpty(activity.usernameEdit.getText())){
			userName = activity.usernameEdit.getText().toString();
		}
		
		if(!TextUtils.isEmpty(activity.birthdayText.getText())){
			// A fixed time of day is appended, so a picked text T is sent as "T 12:31:12".
			birthday = activity.birthdayText.getText().toString() + " 12:31:12";
		}
		
		if(!TextUtils.isEmpty(activity.heightEdit.getText())){
			// Integer.valueOf parses this, so the field must hold a plain decimal integer; the
			// same holds for weight.
			height = Integer.valueOf(activity.heightEdit.getText().toString());
		}
		
		if(!TextUtils.isEmpty(activity.weightEdit.getText())){
			weight = Integer.valueOf(activity.weightEdit.getText().toString());
		}
		
		if(!TextUtils.isEmpty(activity.emailEdit.getText())){
			email = activity.emailEdit.getText().toString();
		}
		
		if(!TextUtils.isEmpty(activity.idCardEdit.getText())){
			idcard = activity.idCardEdit.getText().toString();
		}
		
		// The record kept for the home screen holds the raw name, while the JSON gets a copy
		// passed through HttpUtil.encode, and the whole JSON body is encoded again when posted.
		personInfo.setUserName(userName);
		userName  = HttpUtil.encode(userName);
		
		personInfo.setBirthday(birthday);
		personInfo.setIdCard(idcard);
		personInfo.setWeight(weight);
		personInfo.setHeight(height);
		personInfo.setEmail(email);
		
		JSONObject personInfoJsonObject = new JSONObject();
		try {
			personInfoJsonObject.put("birthday", birthday);
			personInfoJsonObject.put("qq", personInfo.getQq());
			personInfoJsonObject.put("delete_time",personInfo.getDelettime());
			personInfoJsonObject.put("create_time", personInfo.getCreattime());
			personInfoJsonObject.put("is_enable", personInfo.getIsEnable());
			personInfoJsonObject.put("open_id", personInfo.getOpenId());
			personInfoJsonObject.put("user_name", userName);
			personInfoJsonObject.put("sex", personInfo.getSex());
			personInfoJsonObject.put("id_card", idcard);
			personInfoJsonObject.put("weight", weight);
			personInfoJsonObject.put("medical_history",personInfo.getMedicalHistory());
			personInfoJsonObject.put("photo_path",personInfo.getPhotoPath());
			personInfoJsonObject.put("user_id", personInfo.getUserId());
            personInfoJsonObject.put("tel", personInfo.getTel());
            // The stored password value is copied back unchanged, so saving the profile keeps the
            // current password.
            personInfoJsonObject.put("pwd", personInfo.getPwd());
            personInfoJsonObject.put("email", email);
            personInfoJsonObject.put("height", height);
		} catch (Exception e) {
			
		}
		
		String result = HttpUtil.httpPostForm("http://www.healthcenter.example:8080/exam/updateUser.action","userJson=" + HttpUtil.encode(personInfoJsonObject.toString()));
		// Only a "success" reply, in any letter case, counts as saved; any other outcome shows the
		// generic message set in onPreExecute.
		if(!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success")){
			return true;
		}
		return false;
	}
	
	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		if(result){
			Intent intent = new Intent(activity.context, HDhomeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("persondata", personInfo);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
		} else{
			MessageDialog dialog = new MessageDialog(activity.context,errorMessage);
			dialog.setGravity(Gravity.CENTER, 0, 0);
	    	dialog.show();
		}
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return submitPersonInfo(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		errorMessage = "提交个人信息失败";
		progressDialog = DialogUtils.createProgressDialog(activity.context, "正在提交个人信息", "请稍后......");
		if(!progressDialog.isShowing()){
			progressDialog.show();
		}
	}
 }
