/*
 * Checks scanned QR text in the background, submits it to a scan service, and shows the outcome in
 * a centered MessageDialog. The text must start with a fixed OAuth authorize URL prefix, contain
 * "&state=" and end with "#wechat_redirect". The part between the last "&state=" and that suffix
 * is posted as examId, together with the user code, as JSON. submitScan sets errorMessage or
 * successMessage, and onPostExecute reads it later on the UI thread.
 */
package com.jalvovel.health.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.health.util.HttpUtil;

import org.json.JSONObject;

class ScanCodeTask extends AsyncTask<String, Void, Boolean> {

    final HomeFragment host;

    private String errorMessage;
    private String successMessage;

    ScanCodeTask(HomeFragment host) {
        this.host = host;
    }

    protected Boolean submitScan(String... params) {
        Boolean result;
        // params[0] is the user code and params[1] is the raw scanned text.
        String userCode = params[0];
        String qrString = params[1];

        // An empty user code or empty QR text fails early with the data error message.
        if (TextUtils.isEmpty(userCode) || TextUtils.isEmpty(qrString)) {
            errorMessage = "数据异常";
            result = false;
        }else if (!qrString.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http%3A%2F%2Fwww.scan-service.example%2Fweixin_new%2Flogin_wxUserRegister.do&response_type=code&scope=snsapi_base") ||
                !qrString.contains("&state=") || !qrString.endsWith("#wechat_redirect")) {
            // Any text that lacks the exact prefix, the state marker or the suffix is rejected
            // before any network call.
            errorMessage = "二维码格式不正确";
            result = false;
        }else{
            // For example, text ending in "&state=123#wechat_redirect" gives examId "123".
            int startIndex = qrString.lastIndexOf("&state=");
            String examId = qrString.substring(startIndex + "&state=".length(), qrString.lastIndexOf("#wechat_redirect"));
            JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userCode", userCode);
                jsonParam.put("examId", "" + examId);

                String retStr = HttpUtil.httpPostJson("http://www.scan-service.example:9090/zk/appscancode", jsonParam.toString());
                JSONObject respData = new JSONObject(retStr);
                // optInt returns 0 when resultCode is absent, so a reply without that field counts
                // as success. In both cases resultDesc is shown, or "" if it is missing.
                if (respData.optInt("resultCode") != 0) {
                    errorMessage = respData.optString("resultDesc", "");
                    result = false;
                } else {
                    this.successMessage = respData.optString("resultDesc", "");
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = "数据解析失败";
                result = false;
                Log.d("SaoMaTask", "====exception:" + e.getMessage());
            }
        }

        return result;
    }

    protected void showResult(Boolean result) {
        super.onPostExecute(result);

        String message;
        if (result) {
            message = successMessage;
        }else{
            message = errorMessage;
        }

        MessageDialog msgDialog = new MessageDialog(host.getActivity(), "" + message);
        msgDialog.setGravity(Gravity.CENTER, 0, 0);
        msgDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return submitScan(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Presets the generic error message before the background work runs.
        errorMessage = "数据异常";
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }
}
