/*
 * Uploads a new profile bitmap for PersonInfoActivity, then records the returned server path in
 * the user's profile. doInBackground turns the bitmap into bytes, Base64-encodes them without line
 * breaks and posts them to the image endpoint. If a path comes back, it posts the activity's
 * personData as JSON with that photo_path. onPostExecute dismisses the progress dialog and shows a
 * success or failure message.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;

import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.health.util.AppVersionUtil;
import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HttpUtil;

import org.json.JSONObject;

class UploadPhotoTask extends AsyncTask<Bitmap, Void, Boolean> {
	
	final PersonInfoActivity activity;
	private ProgressDialog progressDialog;
	UploadPhotoTask(PersonInfoActivity activity){
		this.activity = activity;
	}
	@Override
	protected Boolean doInBackground(Bitmap... params) {
		
		Boolean result;
		String code;
		byte[] img = AppVersionUtil.bitmapToBytes(params[0]);
		// NO_WRAP keeps the Base64 text on one line; after HttpUtil.encode, imgLegth sends the
		// length of the encoded string, not of the raw Base64.
		code = Base64.encodeToString(img, Base64.NO_WRAP);
		String ImgBase64 = HttpUtil.encode(code);
		Log.e("UploadLogimageTask", "ImgBase64:" + ImgBase64);
		// The image name is built as imge_<current millis>_<userId>, so repeated uploads by the
		// same user get different names.
		String photoPath = HttpUtil.httpPostForm(
				"http://www.service.example:8080/exam/saveImg.action",
				"imgName=imge_" + System.currentTimeMillis()
						+ "_" + activity.userId + "&suffix=png&imgLegth="
						+ ImgBase64.length() + "&ImgBase64=" + ImgBase64);
		// An empty reply or "error" counts as a failed upload and skips the profile update.
		if (TextUtils.isEmpty(photoPath)
				|| photoPath.equalsIgnoreCase("error")) {
			result = false;
		} else {
			JSONObject json = new JSONObject();
			try{
				// Every field other than photo_path is taken from the activity's current
				// personData, so only the photo path differs from the in-memory profile.
				json.put("birthday", activity.personData
						.getBirthday());
				json.put("qq", activity.personData.getQq());
				json.put("delete_time", activity.personData
						.getDelettime());
				json.put("create_time", activity.personData
						.getCreattime());
				json.put("is_enable", activity.personData
						.getIsEnable());
				json.put("open_id", activity.personData
						.getOpenId());
				
				json.put("user_name", activity.personData
						.getUserName());
				
				json.put("sex", activity.personData.getSex());
				json.put("id_card", activity.personData
						.getIdCard());
				json.put("weight", activity.personData
						.getWeight());
				json.put("medical_history", activity.personData
						.getMedicalHistory());
				json.put("photo_path", photoPath);
				json.put("user_id", activity.personData
						.getUserId());
				json.put("tel", activity.personData.getTel());
				json.put("pwd", activity.personData
						.getPwd());
				json.put("email", activity.personData
						.getEmail());
				json.put("height", activity.personData
						.getHeight());
			}catch (Exception e) {
				Log.e("UploadLogimageTask", "jsonerror");
				// A JSON failure returns false at once, so no profile update is sent.
				return false;
			}
			
			String content = "userJson=" + HttpUtil.encode(json.toString());
			String updateResponse = HttpUtil
					.httpPostForm(
							"http://www.service.example:8080/exam/updateUser.action",
									content);
			
			
			
			if (TextUtils.isEmpty(updateResponse)|| !updateResponse.equalsIgnoreCase("success")) {
				
				result = false;
			} else {
				// The in-memory photo path changes only after the server accepts the update, so a
				// refused update leaves personData as it was.
				activity.personData.setPhotoPath(photoPath);
				result = true;
			}
		}
		return result;
	}

	protected void onUploadFinished(Boolean result) {

		super.onPostExecute(result);
		if (progressDialog.isShowing())
			progressDialog.dismiss();

		String tips = "个人图片上传成功";
		if (!result){
			tips = "图片上传失败";
		}
		
		MessageDialog messageDialog = new MessageDialog(activity.context,
				tips);
		messageDialog.setGravity(Gravity.CENTER, 0, 0);
		messageDialog.show();

	}

	@Override
	protected void onPostExecute(Boolean result) {
		onUploadFinished(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.createProgressDialog(
				activity.context, "正在上传个人图片", "请稍后......");

		if (!progressDialog.isShowing())
			progressDialog.show();
	}

}
