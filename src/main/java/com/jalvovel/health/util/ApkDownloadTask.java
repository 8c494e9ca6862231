/*
 * Downloads an APK over HTTP on a background thread into a per-package folder on external storage,
 * while a progress dialog from the owner shows the percent done. onPreExecute shows the dialog and
 * hooks a dismiss listener. doInBackground hands off to downloadApk, which publishes progress
 * capped at 99. onPostExecute pushes 100 on success, which closes the dialog and passes the file
 * to owner.onDownloadFinished. The cancelled flag is shared with DownloadDismissListener: closing
 * the dialog early sets it, and the read loop then stops and deletes the partial file.
 */
package com.jalvovel.health.util;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask extends AsyncTask<String, Integer, Boolean>
{
	/**
	 * Supplies the context, progress bar, progress text, dialog factory and finish callback.
	 */
	final UpdateManager owner;
	private Dialog progressDialog;
	/**
	 * Last percent shown on screen; DownloadDismissListener reads it to tell a cancel from a
	 * normal finish.
	 */
	int progress;
	private File apkFile;
	/**
	 * Set on the UI thread by the dismiss listener and polled by the read loop in downloadApk.
	 */
	boolean cancelled = false;

	ApkDownloadTask(UpdateManager owner)
	{
		progress = 0;
		this.owner = owner;
	}

	/**
	 * Returns true only after a 200 response is fully written without cancellation; an empty URL,
	 * unmounted storage, another status, any exception or a cancel all give false.
	 */
	protected Boolean downloadApk(String... params)
	{
		String url = params[0];
		Log.d("UpdateVersionTask", "url:" + url);
		if (url == null || url.equals(""))
		{
			return false;
		}

		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			return false;
		}

		HttpURLConnection conn = null;
		FileOutputStream out = null;
		try
		{
			URL apkUrl = new URL(url);
			conn = (HttpURLConnection) apkUrl.openConnection();
			conn.setRequestMethod("GET");
			// Both connect and each read give up after 10 seconds, and the resulting exception
			// ends in false.
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setDoInput(true);
			conn.connect();

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				int fileLength = conn.getContentLength(); // 获取文件的总长，
															// 以用来判断下载的完成度
				InputStream in = conn.getInputStream();

				StringBuilder path = new StringBuilder(Environment
				        .getExternalStorageDirectory().getAbsolutePath());
				// Gives a folder such as <external storage>/<package name>/Jalvovel/.
				path.append(File.separator).append(owner.context.getPackageName()).append(File.separator).append("Jalvovel").append(File.separator);

				// The name comes from the current time to the second plus .apk, so each run writes
				// a new name.
				String fileName = DateUtil.formatDateWithPattern(System
				        .currentTimeMillis(), "yyyy-MM-dd_HH_mm_ss")
				        + ".apk";

				File file = new File(path.toString());
				if (!file.exists() || !file.isDirectory())
				{
					file.mkdirs();
				}
				// 清除之前的缓存数据
				File[] listFiles = file.listFiles();
				// Every file already in the folder is deleted first, so only the newest download
				// remains there.
				for (File oldFile : listFiles)
				{
					oldFile.delete();
				}
				file = new File(file, fileName);

				// Kept so showProgress can pass the file on and the cancel path can delete it.
				apkFile = file;

				out = new FileOutputStream(file);
				byte[] bytes = new byte[1024];
				int totalLength = 0;
				int length = -1;
				while ((length = in.read(bytes)) != -1)
				{
					totalLength += length;

					// Example: 51200 of 102400 bytes read gives 50; the cap of 99 leaves 100 to
					// onPostExecute alone.
					int p = (int) (((float) totalLength / fileLength) * 100);

					publishProgress(Math.min(p, 99)); // 100 once the file is written and closed

					out.write(bytes, 0, length);
					// The flag is checked after each chunk of up to 1024 bytes, so a cancel stops
					// the loop at that point.
					if (cancelled)
						break;
				}
				if (cancelled)
				{
					out.close();
					in.close();
					conn.disconnect();
					// 删除文件
					apkFile.delete();
					return false;
				}
				out.flush();
				out.close();
				in.close();
				return true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				if (out != null)
					out.close();
			} catch (IOException e)
			{
			}
			// The finally block runs on every path, so the connection is also disconnected after a
			// successful return.
			if (conn != null)
				conn.disconnect();
		}
		return false;
	}

	/**
	 * Runs on the UI thread. progress is assigned before the dialog is dismissed, so at 100 the
	 * dismiss listener sees a finished download rather than a cancel.
	 */
	protected void showProgress(Integer... values)
	{
		super.onProgressUpdate(values);
		progress = values[0];
		owner.progressBar.setProgress(progress);
		owner.progressText.setText("已下载" + progress + "%");

		if (progress == 100)
		{
			progressDialog.dismiss();
			owner.onDownloadFinished(apkFile);
		}
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		return downloadApk(params);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		cancelled = false;

		progressDialog = owner.createProgressDialog(owner.context);
		// Any dismissal of this dialog goes through the listener, which is how the user cancels.
		progressDialog.setOnDismissListener(new DownloadDismissListener(this));
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		showProgress(values);
	}

	@Override
	protected void onPostExecute(Boolean done)
	{
		// On failure the dialog is dismissed while progress is still below 100, so the listener
		// also marks the task cancelled and shows its message.
		if (done && !cancelled)
			showProgress(100);
		else if (progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
