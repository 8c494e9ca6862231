/*
 * Saves the profile fields edited in PersonInfoActivity to the server. onPreExecute sets a default
 * failure message and shows a progress dialog. doInBackground copies the form values into the
 * passed PerSonDataInfo and posts them as JSON in a userJson form field, and onPostExecute shows a
 * success or failure dialog. The PerSonDataInfo is changed before the request, so it holds the new
 * values even if the server refuses them.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HttpUtil;

import org.json.JSONObject;

class UpdatePersonTask extends AsyncTask<PerSonDataInfo, Void, Boolean> {

	final PersonInfoActivity activity;
	private String errorMessage;
	private ProgressDialog progressDialog;
	
	UpdatePersonTask(PersonInfoActivity activity){
		this.activity = activity;
	}
	
	protected Boolean saveInfo(PerSonDataInfo... params) {

		Boolean result;
		PerSonDataInfo personData = params[0];

		// A record without a phone number is not sent, and the dialog shows the data-retrieval
		// error instead of the default text.
		if (TextUtils.isEmpty(personData.getTel())) {
			errorMessage = "数据获取错误";
			result = false;
		} else {
			int sex = 0;
			String userName = "";
			// Sex becomes 1 for the male character, 2 for the female one, and 0 for empty or any
			// other text.
			if (!TextUtils.isEmpty(activity.genderEdit.getText())) {

				if (activity.genderEdit.getText().toString()
						.equalsIgnoreCase("男")) {
					sex = 1;
				} else if (activity.genderEdit.getText().toString()
						.equalsIgnoreCase("女")) {

					sex = 2;
				}
			}
			if (!TextUtils.isEmpty(activity.usernameEdit.getText())) {
				userName = activity.usernameEdit.getText()
						.toString();
			}
			String birthday = "";
			if (!TextUtils.isEmpty(activity.birthdayText.getText())) {
				// A fixed time is appended to the picked date, so "1990-03-07" becomes "1990-03-07
				// 12:31:12".
				birthday = activity.birthdayText.getText()
						.toString() +" 12:31:12";
			}
			int height = 0;
			if(!TextUtils.isEmpty(activity.heightEdit.getText())){
				 // Height and weight stay 0 when blank; non-numeric text, such as "170.5", makes
				 // Integer.valueOf throw NumberFormatException.
				 height = Integer.valueOf(activity.heightEdit
							.getText().toString());
			}
			int weight = 0;
			if(!TextUtils.isEmpty(activity.weightEdit.getText())){
				 weight = Integer.valueOf(activity.weightEdit
							.getText().toString());
			}
			String email = "";
			if(!TextUtils.isEmpty(activity.emailEdit.getText())){
				email = activity.emailEdit.getText().toString();
			}
			String idCard = "";
			if (!TextUtils.isEmpty(activity.idCardEdit.getText())) {
				idCard = activity.idCardEdit.getText().toString();
			}
			
			personData.setUserName(userName);
			// The object keeps the plain name, while the JSON gets the HttpUtil.encode result, and
			// the whole JSON goes through HttpUtil.encode again when the body is built.
			userName = HttpUtil.encode(userName);
			personData.setBirthday(birthday);
			personData.setIdCard(idCard);
			personData.setWeight(weight);
			personData.setHeight(height);
			personData.setEmail(email);
			personData.setSex(sex);
			personData.setQq(activity.qqEdit.getText().toString());
			JSONObject json = new JSONObject();
			
			// An exception here is swallowed, so a partly filled JSON object is still sent.
			try {
				json.put("birthday", birthday);
				json.put("qq", activity.qqEdit.getText().toString());
				json.put("delete_time", personData.getDelettime());
				json.put("create_time", personData.getCreattime());
				json.put("is_enable", personData.getIsEnable());
				json.put("open_id", personData.getOpenId());
				json.put("user_name", userName);
				json.put("sex", sex);
				json.put("id_card", idCard);
				json.put("weight", weight);
				json.put("medical_history", personData.getMedicalHistory());
				json.put("photo_path", personData.getPhotoPath());
				json.put("user_id", personData.getUserId());
				json.put("tel", personData.getTel());
				json.put("pwd", personData
						.getPwd());
				json.put("email", email);
				json.put("height", height);
			} catch (Exception e) {

			}
			
			String content = "userJson=" + HttpUtil.encode(json.toString());
			String updateResponse = HttpUtil
					.httpPostForm(
							"http://www.service.example:8080/exam/updateUser.action",
							content);
			
			Log.d("UpdatePersonDataTask", "updatereult:"+updateResponse);
			// Only a "success" reply, in any letter case, counts as saved; any other reply shows
			// the default message set in onPreExecute.
			if (TextUtils.isEmpty(updateResponse)|| !updateResponse.equalsIgnoreCase("success")) {

				result = false;
			} else {
				result = true;

			}
		}
		return result;
	}

	protected void onSaveFinished(Boolean result) {

		super.onPostExecute(result);
		if (progressDialog.isShowing())
			progressDialog.dismiss();

		if (!result) {
			MessageDialog messageDialog = new MessageDialog(activity.context,
					errorMessage);
			messageDialog.setGravity(Gravity.CENTER, 0, 0);
			messageDialog.show();
		} else {
			MessageDialog messageDialog = new MessageDialog(
					activity.context, "成功提交");
			messageDialog.setGravity(Gravity.CENTER, 0, 0);
			messageDialog.show();

		}
	}

	@Override
	protected Boolean doInBackground(PerSonDataInfo... params) {
		return saveInfo(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSaveFinished(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Reset on every run so that failures without their own text still show a generic message.
		errorMessage = "提交个人信息失败";
		progressDialog = DialogUtils.createProgressDialog(
				activity.context, "正在提交个人信息", "请稍后......");
		if (!progressDialog.isShowing())
			progressDialog.show();
	}

}
