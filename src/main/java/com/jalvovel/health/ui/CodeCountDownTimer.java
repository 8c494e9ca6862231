/*
 * Countdown for the resend-code label on RegistNextActivity. Each tick disables the label and
 * shows the remaining whole seconds in gray. On finish the label becomes clickable again, with
 * resend text in whitesmoke.
 */
package com.jalvovel.health.ui;

import android.os.CountDownTimer;

import com.jalvovel.heathdetect.R;

class CodeCountDownTimer extends CountDownTimer {
	final RegistNextActivity activity;

	public CodeCountDownTimer(RegistNextActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.resendText.setText("重新获取验证码");
		activity.resendText.setClickable(true);
		activity.resendText.setTextColor(activity.context.getResources()
				.getColor(R.color.whitesmoke));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.resendText.setClickable(false);
		// Integer division drops the fraction; for example 59,400 ms left shows 59 seconds.
		activity.resendText.setText(millisUntilFinished / 1000 + "秒");
		activity.resendText.setTextColor(activity.context.getResources()
				.getColor(R.color.gray));
	}

}
