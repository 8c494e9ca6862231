/*
 * Offers an app update in a two-button dialog, with the download address going to the confirm
 * listener. It also builds a progress dialog and starts the package installer on the downloaded
 * file. The listeners get this manager, so they can call its package-private methods and reach its
 * fields.
 */
package com.jalvovel.health.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

public class UpdateManager
{
	/**
	 * Shared with the listeners, which use it to build the dialogs and to start the installer.
	 */
	Context context;
	ProgressBar progressBar;
	TextView progressText;

	public UpdateManager(Context context)
	{
		this.context = context;
	}

	public void showUpdate(String title, String description, String url)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(description);
		builder.setPositiveButton("确定", new UpdateConfirmListener(this, url));
		builder.setNegativeButton("取消", new UpdateCancelListener(this));
		builder.create().show();
	}

	/**
	 * Stores the new bar and text in the fields, so this must run before anything writes progress
	 * into them; until then they are null.
	 */
	Dialog createProgressDialog(Context context)
	{
		Dialog dialog = new Dialog(context);
		dialog.setTitle("正在下载");
		LinearLayout layout = new LinearLayout(dialog.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// This style attribute gives a horizontal bar that shows a fraction, not the spinning
		// default.
		progressBar = new ProgressBar(dialog.getContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressText = new TextView(dialog.getContext());
		layout.addView(progressBar);
		layout.addView(progressText);
		dialog.setContentView(layout);
		return dialog;
	}

	void onDownloadFinished(File apkFile)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Needed when the stored context is not an activity, because starting an activity outside
		// an activity requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
