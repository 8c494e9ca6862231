/*
 * Confirm-button handler for showLogInDialog. It starts LogInActivity with the tel string as the
 * "tel" extra and then finishes the activity that showed the dialog.
 */
package com.jalvovel.health.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalvovel.health.ui.LogInActivity;

class LogInClickListener implements DialogInterface.OnClickListener {


	private final Activity activity;
	private final String tel;

	LogInClickListener(Activity activity, String tel) {
		this.activity = activity;
		this.tel = tel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity,LogInActivity.class);
		intent.putExtra("tel", tel);
		activity.startActivity(intent);
		activity.finish();
	}

}
