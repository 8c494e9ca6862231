/*
 * Handles clicks on RegistNextActivity. Back closes the screen, and the resend text restarts the
 * countdown and requests a new code. The complete button checks code, password and sex before
 * starting a RegisterTask, and missing input shows a centred MessageDialog without sending
 * anything.
 */
package com.jalvovel.health.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.health.util.AppVersionUtil;
import com.jalvovel.heathdetect.R;

class RegistClickListener implements View.OnClickListener {
	final RegistNextActivity activity;
	
	RegistClickListener(RegistNextActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backimage:
			activity.finish();
			break;
		case R.id.sendagin_tx:
			// Without a timer the click does nothing; otherwise the old code is cleared and the
			// resend text is disabled and greyed before a code is requested for the shown phone
			// number.
			if (activity.resendTimer != null) {
				activity.resendTimer.start();
				activity.codeEdit.setText("");
				activity.resendText.setClickable(false);
				activity.resendText.setTextColor(activity.context.getResources()
						.getColor(R.color.gray));
				new SendCodeTask(activity).execute(activity.telText
						.getText() + "");
			}
			
			break;

		case R.id.complte_regest:
			// Checks run in the order code, password, sex, so only the first missing item is
			// reported.
			if (TextUtils.isEmpty(activity.codeEdit.getText())) {
				MessageDialog messageDialog = new MessageDialog(activity.context,
						"请填写验证码");
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				
			}else if(TextUtils.isEmpty(activity.pwdEdit.getText())){
				MessageDialog messageDialog = new MessageDialog(activity.context,
						"请填写密码");
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
			}else{
				String sex = activity.sexText.getText().toString();
				if(sex.equalsIgnoreCase("男") || sex.equalsIgnoreCase("女")){
				// The countdown is stopped before registering; arguments go as phone,
				// AppVersionUtil.md5 of the password, code and sex, in that order.
				if(activity.resendTimer!=null){
					activity.resendTimer.cancel();
					}
				new RegisterTask(activity).execute(
							activity.telText.getText().toString(),
							AppVersionUtil.md5(activity.pwdEdit.getText().toString()),
							activity.codeEdit.getText().toString(),
							sex);
				}else
				{
					MessageDialog messageDialog = new MessageDialog(activity.context,
							"请选择性别");
					messageDialog.setGravity(Gravity.CENTER, 0, 0);
					messageDialog.show();
				}
				
			}

			break;
		}
		
	}

}
