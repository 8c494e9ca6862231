/*
 * Uploads a new profile photo for the phone number held by the personal info activity. The worker
 * checks that the user exists, posts the first bitmap as Base64 text with suffix png, then writes
 * the returned path into the user's record through the update call. Each return path of the worker
 * sets the message field, and the result callback shows it in a dialog for success and failure
 * alike.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;

import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.util.AppVersionUtil;
import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.util.JsonParser;
import com.jalvovel.health.uviews.MessageDialog;

import org.json.JSONObject;

class UploadPhotoTask2 extends AsyncTask<Bitmap,Integer,Boolean>{
	
	private ProgressDialog progressDialog;
	private String message = "";
	final SetPersonInfoActivity activity;
	
	UploadPhotoTask2(SetPersonInfoActivity activity){
		this.activity = activity;
	}
	
	protected Boolean uploadPhoto(Bitmap... bmps){
		
		String tel = HttpUtil.encode(activity.tel);
		String json = HttpUtil.httpGet("http://www.healthcenter.example:8080/exam/getUser.action?userIndex=" + tel);
		PerSonDataInfo data = JsonParser.parsePersonInfo(json);
		// An empty phone in the fetched record is reported as a number that is not registered.
		if(TextUtils.isEmpty(data.getTel())){
			message = "改号码未注册，请先注册";
			return false;
		}
		
		byte[] bytes = AppVersionUtil.bitmapToBytes(bmps[0]);
		// NO_WRAP keeps the Base64 text on one line; the imgLegth field carries the length of the
		// text after HttpUtil.encode, not the byte count.
		String imgBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
		imgBase64 = HttpUtil.encode(imgBase64);
		// The name joins a fixed prefix, the current time in milliseconds and the user id, so user
		// id 42 at time 1000 gives imge_1000_42.
		String imgName = "imge_" + System.currentTimeMillis() + "_" + data.getUserId();  
		String pathString = HttpUtil.httpPostForm("http://www.healthcenter.example:8080/exam/saveImg.action","imgName=" + imgName + "&suffix=png&imgLegth=" + imgBase64.length() + "&ImgBase64=" + imgBase64);
		
		// The server replies with the stored image path; an empty reply or "error" means the
		// upload failed.
		if(TextUtils.isEmpty(pathString) || pathString.equalsIgnoreCase("error")){
			message = "图片上传失败";
			return false;
		}
		
		JSONObject personInfoJsonObject = new JSONObject();
		try {
			personInfoJsonObject.put("birthday", data.getBirthday());
			personInfoJsonObject.put("qq", data.getQq());
			personInfoJsonObject.put("delete_time",data.getDelettime());
			personInfoJsonObject.put("create_time", data.getCreattime());
			personInfoJsonObject.put("is_enable", data.getIsEnable());
			personInfoJsonObject.put("open_id", data.getOpenId());
			personInfoJsonObject.put("user_name", HttpUtil.encode(data.getUserName()));
			personInfoJsonObject.put("sex", data.getSex());
			personInfoJsonObject.put("id_card", data.getIdCard());
			personInfoJsonObject.put("weight", data.getWeight());
			personInfoJsonObject.put("medical_history",data.getMedicalHistory());
			// Only photo_path gets a new value; the other fields are copied from the fetched
			// record.
			personInfoJsonObject.put("photo_path",pathString);
			personInfoJsonObject.put("user_id", data.getUserId());
            personInfoJsonObject.put("tel", data.getTel());
            personInfoJsonObject.put("pwd", data.getPwd());
            personInfoJsonObject.put("email", data.getEmail());
            personInfoJsonObject.put("height", data.getHeight());
		} catch (Exception e) {
			// A JSON error stops the task before the update call and is reported as an upload
			// failure.
			message = "图片上传失败";
			return false;
		}
		
		String result = HttpUtil.httpPostForm("http://www.healthcenter.example:8080/exam/updateUser.action","userJson=" + HttpUtil.encode(personInfoJsonObject.toString()));
		if(!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success")){
			message = "个人图片上传成功";
			return true;
		}
		
		message = "图片上传失败";
		return false;
	}
	
	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		MessageDialog dialog = new MessageDialog(activity.context,message);
		dialog.setGravity(Gravity.CENTER, 0, 0);
    	dialog.show();
	}
	
	@Override
	protected Boolean doInBackground(Bitmap... bmps) {
		return uploadPhoto(bmps);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.createProgressDialog(activity.context, "正在上传个人图片", "请稍后......");
		if(!progressDialog.isShowing()){
			progressDialog.show();
		}
	}
 }
