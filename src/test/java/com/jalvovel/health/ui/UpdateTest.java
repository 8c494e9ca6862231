/*
 * Tests of the in-app update started from the version line in the home screen's right drawer.
 * confirmUpdate accepts the update dialog and returns the progress dialog. The tests then follow a
 * full download that ends in an install intent, a cancelled download whose file is removed, a
 * download that fails without storage, and an app whose version code already matches the server's.
 */
package com.jalvovel.health.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvovel.health.AppTest;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTest {
	/** Taps the right drawer's version line and confirms the update dialog; returns the progress dialog. */
	static Dialog confirmUpdate(HDhomeActivity home) {
		click(home, R.id.updateversion_layout);
		// The update dialog is found as the latest alert dialog and its title and message are
		// checked before confirming.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件更新", shadowOf(ask).getTitle().toString());
		assertEquals("1.新增历史报告分页加载\n2.修复已知问题", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling after confirming lets the progress dialog appear, so the latest dialog returned
		// is that one.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage in
		HDhomeActivity home = signIn("13800000001", "123456");
		click(home, R.id.personal_btn);
		assertTrue(((DrawerLayout) home.findViewById(R.id.main_drawer_layout)).isDrawerOpen(Gravity.RIGHT));
		assertEquals("有新的版本，请点击此处更新", ((TextView) home.findViewById(R.id.updateversion_tx)).getText().toString());

		Dialog progress = confirmUpdate(home);
		Intent[] install = new Intent[1];
		// The one-slot array lets the lambda keep the intent it polled for; the loop ends when the
		// install intent is started.
		waitUntil(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
		// The progress bar and its text are found by position as the first two children of the
		// dialog's content layout.
		ViewGroup box = (ViewGroup) ((ViewGroup) progress.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(100, ((ProgressBar) box.getChildAt(0)).getProgress());
		assertEquals("已下载100%", ((TextView) box.getChildAt(1)).getText().toString());
		assertFalse(progress.isShowing());
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		assertTrue(apk.getName().endsWith(".apk") && apk.exists());

		// The stand-in answers one request at a time: holding it keeps the download from starting
		// until the progress dialog is dismissed.
		synchronized (server) {
			// Dismissing the progress dialog while the download cannot start cancels it.
			confirmUpdate(home).dismiss();
			waitForToast("软件下载被取消");
		}
		CountDownLatch downloadEnded = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs its tasks one at a time and in order, so the countdown can only run
		// once the download task has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(downloadEnded::countDown); // runs after the download task
		assertTrue(downloadEnded.await(20, TimeUnit.SECONDS));
		// The directory ends up empty: neither the first apk nor a partial second one is left.
		assertEquals(0, apk.getParentFile().listFiles().length);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void aDownloadThatFailsClosesItsDialog() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED); // no storage to write the apk to
		HDhomeActivity home = signIn("13800000001", "123456");
		Dialog progress = confirmUpdate(home);
		waitForToast("软件下载被取消");
		assertFalse(progress.isShowing());
		// A failed download closes its dialog and never starts an install.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void theServersVersionCodeIsComparedWithTheApps() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		// Installing the package info again with this version code makes the check find nothing
		// newer.
		app.versionCode = 2; // as high as the server's
		shadowOf(context.getPackageManager()).installPackage(app);
		HDhomeActivity home = signIn("13800000001", "123456");
		assertEquals("当前版本:1.0", ((TextView) home.findViewById(R.id.updateversion_tx)).getText().toString());
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(home, R.id.updateversion_layout);
		// The same alert dialog is still the latest, so tapping the version line opened no update
		// dialog.
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}
}
