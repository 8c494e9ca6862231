/*
 * Confirm-button handler for showSetPwdDialog. It starts SetPwdActivity with extras "tel" and
 * "setpwdtype" 3, then finishes the calling activity, and it ignores the dialog and button
 * arguments.
 */
package com.jalvovel.health.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalvovel.health.ui.SetPwdActivity;

class SetPwdClickListener implements DialogInterface.OnClickListener {


	private final Activity activity;
	private final String tel;

	SetPwdClickListener(Activity activity, String tel) {
		this.activity = activity;
		this.tel = tel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity,SetPwdActivity.class);
		intent.putExtra("tel", tel);
		intent.putExtra("setpwdtype", 3);
		activity.startActivity(intent);
		activity.finish();
	}

}
