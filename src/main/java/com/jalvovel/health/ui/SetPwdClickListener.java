/*
 * Routes clicks on the set-password screen: back closes it, the resend text asks for a new code,
 * and the complete button checks the form and starts the password change. Each failed check shows
 * a centred message dialog and stops there.
 */
package com.jalvovel.health.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.heathdetect.R;

class SetPwdClickListener implements View.OnClickListener{
	
	final SetPwdActivity activity;
	
	SetPwdClickListener(SetPwdActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		switch(view.getId()){
		case R.id.backimage:
			activity.finish();
			break;
		case R.id.pwd_sendagin_tx:
			if(TextUtils.isEmpty(activity.telEdit.getText())){
				MessageDialog dialog = new MessageDialog(activity.context,"手机号码未填写");
        		dialog.setGravity(Gravity.CENTER, 0, 0);
                dialog.show();
			} else {
				// Without a timer nothing happens. With one, the timer starts, the old code is
				// cleared, and the resend text is greyed and disabled until the timer's onFinish
				// turns it back on.
				if(null != activity.resendTimer){
					activity.resendTimer.start();
					activity.codeEdit.setText("");
					activity.resendText.setClickable(false);
					activity.resendText.setTextColor(activity.context.getResources().getColor(R.color.gray));
					new SendVerificationCodeTask(activity).execute(new String[]{"" + activity.telEdit.getText()});
				}
			}
			break;
		case R.id.pwd_complte_regest:
			if(TextUtils.isEmpty(activity.codeEdit.getText())){
				MessageDialog dialog = new MessageDialog(activity.context,"请填写验证码");
        		dialog.setGravity(Gravity.CENTER, 0, 0);
                dialog.show();
			} else if(TextUtils.isEmpty(activity.pwdEdit.getText())){
				MessageDialog dialog = new MessageDialog(activity.context,"请填写密码");
        		dialog.setGravity(Gravity.CENTER, 0, 0);
                dialog.show();
			} else if(!activity.pwdEdit.getText().toString().equals(((EditText)activity.findViewById(R.id.pwd_confirm_et)).getText().toString())){
				MessageDialog dialog = new MessageDialog(activity.context,"两次输入的密码不一致");
        		dialog.setGravity(Gravity.CENTER, 0, 0);
                dialog.show();
			} else {
				if(null != activity.resendTimer){
					// cancel does not trigger onFinish, so the resend text stays disabled while
					// the change runs.
					activity.resendTimer.cancel();
				}
				// The argument order phone, password, code must match what ModifyPwdTask reads.
				new ModifyPwdTask(activity).execute(new String[]{activity.telEdit.getText().toString(),activity.pwdEdit.getText().toString(),activity.codeEdit.getText().toString()});
			}
			break;
		default:
			break;
		}
	}
}
