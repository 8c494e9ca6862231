/*
 * Logs the user in and loads the first screen's data in the background for LogInActivity, then
 * opens the home screen, asks for a password to be set, or shows an error. onPreExecute creates
 * the progress dialog and the two colour-level lists, and doInBackground runs login. On success,
 * login fetches version, user, thresholds, exam list, report items and scores over HTTP and stores
 * them in the task's fields. onPostExecute passes the result to onLoginFinished, which packs those
 * fields into a Bundle. login writes the fields before onLoginFinished reads them, and it relies
 * on the lists that onPreExecute built.
 */
package com.jalvovel.health.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.jalvovel.health.model.BodyImageInfo;
import com.jalvovel.health.model.ExamInfo;
import com.jalvovel.health.model.HealthVersionInfo;
import com.jalvovel.health.model.HomeContentItemInfo;
import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.model.RangeInfo;
import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.health.util.AppVersionUtil;
import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HealthLevelUtils;
import com.jalvovel.health.util.HealthUtil;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.util.JsonParser;
import com.jalvovel.health.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class LoginTask extends AsyncTask<String, Void, Boolean> {
	final LogInActivity activity;
	private PerSonDataInfo personData;
	private ArrayList<ExamInfo> examList;
	private ArrayList<HomeContentItemInfo> homeItems;
	private String registName;
	private String password;
	private String lineDatas[];
	private String lineDataTime;
	private String maxExamId;
	private HealthVersionInfo versionInfo;
	private ProgressDialog progressDialog;
	private ArrayList<String> colorItems;
	private ArrayList<String> jzColorItems;
	private float[] shaderPoints;
	/**
	 * Set for an empty password or after repeated wrong passwords; with it, a true result leads to
	 * the set-password dialog instead of the home screen.
	 */
	private boolean pwdSetupRequired = false;
	/**
	 * Text for the failure dialog; each branch of login that returns false assigns it first.
	 */
	private String errorMessage = "";

	LoginTask(LogInActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns true for a full login or a password-setup case, otherwise false with errorMessage
	 * set; logins[0] is the user index and logins[1] the plain password, sent through
	 * AppVersionUtil.md5.
	 */
	protected Boolean login(String... logins) {
		String userIndex = logins[0];
		registName = userIndex;
		String pwd = logins[1];
		password = pwd;
		Boolean result = false;
		if (TextUtils.isEmpty(userIndex)) {
			errorMessage = "用户名未填写";

			result = false;
		} else {
			String url = null;
			userIndex = HttpUtil.encode(userIndex);
			// A blank password still queries the server with an empty pwd; a "success" reply then
			// only opens the set-password dialog.
			if (TextUtils.isEmpty(pwd)) {
				pwdSetupRequired = true;
				url = "http://www.service.example:8080/exam/validateUser.action?userIndex="
						+ userIndex + "&pwd=";
			} else {
				url = "http://www.service.example:8080/exam/validateUser.action?userIndex="
						+ userIndex + "&pwd=" + AppVersionUtil.md5(pwd);

			}
			String loginResponse = HttpUtil.httpGet(url);
			if (TextUtils.isEmpty(loginResponse)) {
				errorMessage = "未查询到相关数据";
				result = false;
			} else {
				// This case is tested first, so a blank-password success skips every data request
				// below.
				if (pwdSetupRequired && loginResponse.equalsIgnoreCase("success")) {
					result = true;
				} else if (loginResponse.equalsIgnoreCase("success")) {
					String version = HttpUtil.httpGet(
							"http://www.service.example:8080/exam/queryVersion.action");
					versionInfo = JsonParser.parseVersionInfo(version);
					String userinfo = HttpUtil.httpGet(
							"http://www.service.example:8080/exam/getUser.action?userIndex=" + userIndex);
					personData = JsonParser.parsePersonInfo(userinfo);
					// A user record without an id stops loading, since the exam list request is
					// keyed by it.
					if (TextUtils.isEmpty(personData.getUserId())) {
						errorMessage = "数据获取错误";
						result = false;
					} else {
						String healthrange = HttpUtil.httpGet(
								"http://www.service.example:8080/exam/queryCfgMaxtermInfoAndChild.action");
						if (!TextUtils.isEmpty(healthrange)) {
							// Thresholds are kept in HealthLevelUtils and looked up below by keys
							// built as maxtermInfoId + "_" + sysId, for example "3_14".
							HealthLevelUtils
									.setRangeMap(JsonParser.parseColorThresholds(healthrange));
							String examlist = HttpUtil
									.httpGet("http://www.service.example:8080/exam/queryExamListByUserId.action?userId=" //查询测量信息列表
											+ personData.getUserId());
							ArrayList<ExamInfo> exams = JsonParser
									.parseExamList(examlist);
							examList = HealthUtil
									.reverseList(exams);
							int[] examIds = JsonParser
									.toIdArray(exams);

							// An empty id string ends login as a success without reports, leaving
							// lineDatas, lineDataTime, homeItems and maxExamId null.
							String maxarray = HealthUtil.lastSevenJoined(examIds);
							if (TextUtils.isEmpty(maxarray)) {
								result = true;
							} else {
								// Fetches report rows for the chosen exams, limited to maxterminfo
								// ids 1, 2 and 7, then splits them per exam for the line data and
								// its time labels.
								String items = HttpUtil
										.httpGet("http://www.service.example:8080/exam/queryReportByCondition.action?examIdArray="
												+ maxarray
												+ "&maxterminfoIdArray=1,2,7");
								HashMap<String, ArrayList<HomeContentItemInfo>> map = JsonParser
										.parseHomeContent(items, maxarray);
								lineDatas = HealthUtil.splitHomeContent(
										maxarray, map);
								lineDataTime = HealthUtil.joinExamTimes(
										maxarray, examList);
								maxExamId = HealthUtil.maxExamId(maxarray);
								homeItems = map.get(maxExamId);
								// An id of "0" skips both score requests, so colorItems stays
								// empty and jzColorItems keeps its 25 blanks.
								if (!maxExamId.equalsIgnoreCase("0")) {
									String scoreItems = HttpUtil
											.httpPost("http://www.service.example:8080/exam/queryRado.action?examId="
													+ maxExamId);
									List<BodyImageInfo> testResults = JsonParser
											.parseBodyImages(scoreItems);

									// Each score is turned into a level through its threshold list
									// and stored in colorItems at the index of the same-named item
									// in the sex-specific list.
									for (BodyImageInfo bodyImage : testResults) 
									{
										String maxtermInfoId = "" + bodyImage.getMaxtermInfoId();
										String sysId = "" + bodyImage.getSysId();
										String score = bodyImage.getValue();
										 if(TextUtils.isEmpty(score)){
											 score = bodyImage.getTransition();
										 }
										 String itemName = bodyImage.getName();
										ArrayList<RangeInfo> rangeList = HealthLevelUtils
												.getRangeMap().get(maxtermInfoId + "_" + sysId);
										float mscore = Float.valueOf(score);	
										int level = activity.matchRange(mscore,rangeList);
										 String[] testItems = null;
										 // Sex 1 chooses the male item list; any other value uses
										 // the female list.
										 if(personData.getSex()==1){
											 testItems = activity.maleTestItems;
										 }else{
											 testItems = activity.femaleTestItems;
										 }
										 // Pads colorItems with blanks to the item-list length so
										 // set() has a slot for every index; later passes add
										 // nothing.
										 for(int counter = colorItems.size();counter<testItems.length;counter++){
											 colorItems.add("");
										 }
										for(int counter = 0;counter<testItems.length;counter++){
											if(testItems[counter].equalsIgnoreCase(itemName)){
												colorItems.set(counter, "" + level);
												break;
											}
										}
									}

									String jzUrl = "http://www.service.example:8080/exam/queryExamreportlistByExamId.action?examId="
											+ maxExamId + "&sysId=14";
									Log.d("jzUrl", "===== jzUrl:" + jzUrl);
									String jzScoreItems = HttpUtil
											.httpPost(jzUrl);
									List<BodyImageInfo> jzTestResults = JsonParser
											.parseBodyImages(jzScoreItems);

									for (BodyImageInfo bodyImage : jzTestResults) 
									{
										// Ids 1 to 24 go to indexes 0 to 23, so id 5 lands at
										// index 4; every other id except 30 is ignored.
										int code = bodyImage.getExamItemId();
										if((code>0 && code<25) || code==30)
										{
											String maxtermInfoId = "" + bodyImage.getMaxtermInfoId();
											String sysId = "" + bodyImage.getSysId();
											String score = bodyImage.getValue();
											 if(TextUtils.isEmpty(score)){
												 score = bodyImage.getTransition();
											 }
											ArrayList<RangeInfo> rangeList = HealthLevelUtils
													.getRangeMap().get(maxtermInfoId + "_" + sysId);
											float mscore = Float.valueOf(score);	
											int level = activity.matchRange(mscore,rangeList);
											// item 30 takes the last of the 25 slots
											if(code==30){
												jzColorItems.set(24, "" + level);
											}else{
												jzColorItems.set(code-1, "" + level);
											}
											
										}
									}
								}
								result = true;
							}
						} else {
							errorMessage = "数据获取错误";
							result = false;
						}
					}
				} else {
					errorMessage = "登陆失败，请重新登录";
					// A "notExist" reply replaces the generic failure text with the
					// unregistered-user message.
					if(loginResponse.equalsIgnoreCase("notExist"))
					{
						errorMessage = "该用户未注册";
					}
					if(loginResponse.equalsIgnoreCase("pwdError"))
					{
						// retryCount belongs to the activity, so it carries over between tasks:
						// the first "pwdError" makes it 1 and shows the error, and the second
						// makes it 2 and returns true for password setup.
						activity.retryCount++;
						if(activity.retryCount>=2){
							pwdSetupRequired = true;
							result = true;
							return result;
						}else{
							errorMessage = "密码错误";
						}
					}
					result = false;
				}
			}
		}
		
		return result;
	}

	protected void onLoginFinished(Boolean pwdsuccess) {
		super.onPostExecute(pwdsuccess);
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		if (pwdsuccess) {
			if(!pwdSetupRequired){
				
				Intent intent = new Intent(activity.context,
						HDhomeActivity.class);

				// Credentials are saved only when no login state is stored yet, so a remembered
				// user keeps the saved name and password.
				if (!PreferenceHelper
						.isLoggedIn(activity.context)) {
					PreferenceHelper.saveLoginState(activity.context,
							true);
					PreferenceHelper.saveUsername(activity.context,
							registName);
					PreferenceHelper.savePassword(activity.context,
							password);
				}
				// Passes everything login gathered to HDhomeActivity under these keys; several can
				// be null when loading ended early.
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("examlist", examList);
				bundle.putParcelableArrayList("homeItemList", homeItems);
				bundle.putSerializable("persondata", personData);
				bundle.putStringArray("linedatas", lineDatas);
				bundle.putString("linedatatime", lineDataTime);
				bundle.putString("maxExamId", maxExamId);
				bundle.putSerializable("versioninfo", versionInfo);
				bundle.putStringArrayList("coloritem", colorItems);
				bundle.putStringArrayList("jzcoloritem", jzColorItems);
				bundle.putString("regestname", registName);
				bundle.putFloatArray("shaderPoints", shaderPoints);
				intent.putExtras(bundle);
				activity.startActivity(intent);

				activity.finish();
			} else{
				DialogUtils.showSetPwdDialog(activity,
						"为了账户安全，请完成密码设置",registName);
			}
		} else {
			MessageDialog messageDialog = new MessageDialog(activity.context,
					errorMessage);
			messageDialog.setGravity(Gravity.CENTER, 0, 0);
			messageDialog.show();
		}

	}

	@Override
	protected Boolean doInBackground(String... params) {
		return login(params);
	}

	@Override
	protected void onPostExecute(Boolean pwdsuccess) {
		onLoginFinished(pwdsuccess);
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.createProgressDialog(activity.context,
				"正在登录", "请稍后......");

		// The progress dialog appears only when no login state is saved, so a login with stored
		// credentials runs without it; onLoginFinished still dismisses it if it is showing.
		if (!PreferenceHelper
				.isLoggedIn(activity.context)) {
			if (!progressDialog.isShowing())
				progressDialog.show();
		}
				
		// colorItems starts empty and is sized inside login, while jzColorItems gets 25 blank
		// slots now because login writes them by index.
		colorItems = new ArrayList<String>();
		 jzColorItems = new ArrayList<String>();
		 for(int counter = 0;counter<25;counter++){
			 jzColorItems.add("");
		 }
	}

	
	
}
