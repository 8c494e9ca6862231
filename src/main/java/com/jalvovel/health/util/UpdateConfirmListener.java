/*
 * Click handler for confirming the update: it closes the prompt and starts a download of the
 * stored URL, which shows its own progress dialog.
 */
package com.jalvovel.health.util;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener
{
	final UpdateManager owner;

	private final String apkUrl;

	UpdateConfirmListener(UpdateManager owner, String url)
	{
		this.owner = owner;
		apkUrl = url;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();

		// A new task is created on each click because an AsyncTask instance can execute only once.
		ApkDownloadTask task = new ApkDownloadTask(owner);
		task.execute(apkUrl);
	}
}
