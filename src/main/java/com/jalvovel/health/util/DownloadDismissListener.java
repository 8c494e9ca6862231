/*
 * Turns any dismissal of the download progress dialog before 100 percent into a cancellation: it
 * sets the task's cancelled flag and shows a centered message.
 */
package com.jalvovel.health.util;

import android.content.DialogInterface;
import android.view.Gravity;

import com.jalvovel.health.uviews.MessageDialog;

class DownloadDismissListener implements DialogInterface.OnDismissListener
{
	final ApkDownloadTask task;

	DownloadDismissListener(ApkDownloadTask task)
	{
		this.task = task;
	}

	public void onDismiss(DialogInterface dialog)
	{
		// At 100 the dismiss comes from showProgress itself, so nothing is done.
		if (task.progress < 100)
		{
			task.cancelled = true;
			MessageDialog messageDialog = new MessageDialog(task.owner.context, "软件下载被取消");
			messageDialog.setGravity(Gravity.CENTER, 0, 0);
			messageDialog.show();
		}
	}
}
