/*
 * Handles clicks on the registration screen. Back closes it, next validates the input and starts
 * CheckUserTask, and the agreement link opens BroseActivity titled with the agreement string.
 */
package com.jalvovel.health.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.heathdetect.R;

class RegisteClickListener implements View.OnClickListener {
	final RegisteActivity activity;

	RegisteClickListener(RegisteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backimage:
			activity.finish();
			break;

		case R.id.next_btn:
			// Checks run in order: an empty phone number is reported first, then an unticked
			// agreement (isAgreed, set by AgreementCheckListener). The server is asked only when
			// both checks pass.
			if (TextUtils.isEmpty(activity.phoneEdit.getText())) {
				MessageDialog mDialog = new MessageDialog(activity.context,
						"电话号码不能为空");
				mDialog.setGravity(Gravity.CENTER, 0, 0);
				mDialog.show();
			} else {
				if (!activity.isAgreed) {
					MessageDialog mDialog = new MessageDialog(activity.context,
							"请接收注册条约");
					mDialog.setGravity(Gravity.CENTER, 0, 0);
					mDialog.show();
				} else {
					new CheckUserTask(activity).execute(activity.phoneEdit
							.getText().toString());
				}
			}
			break;

		case R.id.readagreement_tx:
			// Plays the activity's scale animation on the link as click feedback, then navigates.
			v.startAnimation(activity.scaleAnim);
			// 跳转到阅读条约页面
			Intent intent = new Intent();
			intent.setClass(activity.context, BroseActivity.class);
			intent.putExtra("brosetitle", activity.context.getResources()
					.getString(R.string.agreement));
			activity.startActivity(intent);
			break;
		}
	}
}
