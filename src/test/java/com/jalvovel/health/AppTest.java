package com.jalvovel.health;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.ui.HDhomeActivity;
import com.jalvovel.health.ui.LogInActivity;
import com.jalvovel.health.util.AppVersionUtil;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.util.JsonParser;
import com.jalvovel.heathdetect.R;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import stubserver.HealthServer;

/** What the app's tests share: the stand-in server, waiting for tasks, and moving between screens. */
public abstract class AppTest {
	protected static HealthServer server;

	@BeforeClass
	public static void startServer() {
		// Started once and kept for every test class in the JVM; the port it got is read back
		// below.
		if (server == null) {
			server = HealthServer.start(0);
		}
		// Plain java.net http requests go through the server as a proxy, so the hosts in the app's
		// URLs need not resolve.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** Runs the main looper until the condition holds, as the app's background tasks finish. */
	protected static void waitUntil(BooleanSupplier condition) {
		// Polls for up to 20 s. Each pass runs the main-thread work that background threads have
		// posted, then sleeps 20 ms.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** Waits until a notice with this text is shown. */
	protected static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until a dialog other than a task's progress dialog shows, and gives it. */
	protected static AlertDialog waitForAlertDialog() {
		// A ProgressDialog is an AlertDialog too, so it has to be excluded explicitly.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits until the activity starts another one, then opens it as Android would. */
	protected static <T extends Activity> T waitForNext(Activity from, Class<T> type) {
		// A one-slot array, because the lambda can't assign to a local variable.
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		// An intent with no component can't be built into an activity here.
		assertNotNull(next[0].getComponent());
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}

	/** Signs in from the launcher screen as a person does and opens the home screen it starts. */
	protected static HDhomeActivity signIn(String phone, String pwd) {
		LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
		type(login, R.id.login_usrname_et, phone);
		type(login, R.id.login_pwd_et, pwd);
		click(login, R.id.login_btn);
		return waitForNext(login, HDhomeActivity.class);
	}

	/** Sends one touch event at (x, y) of the view, as a finger gives it. */
	protected static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap on a child of a list or grid, and the time for the tap to be taken as a click. */
	protected static void tap(View parent, View child) {
		// Child bounds are relative to the parent, so this is the child's centre in the
		// coordinates the parent receives.
		float x = child.getLeft() + child.getWidth() / 2f;
		float y = child.getTop() + child.getHeight() / 2f;
		touch(parent, MotionEvent.ACTION_DOWN, x, y);
		touch(parent, MotionEvent.ACTION_UP, x, y);
		// The 500 ms let the click that is posted after the up event run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/**
	 * Sets the text without key events, so only text watchers react.
	 */
	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	/** Gives the server a new account, as registering would (for tests that start from an account). */
	protected static void register(String tel, String password) {
		// The code is asked for first so that the server has one for this number, which codeFor
		// then reads.
		HttpUtil.httpGet("http://www.app.example:8080/exam/sendVerificationCodeWX.action?tel=" + encode(tel));
		// The password is sent as its MD5 hex.
		HttpUtil.httpPostForm("http://www.app.example:8080/exam/register.action", "vc=" + server.codeFor(tel)
				+ "&userJson=" + encode("{\"tel\":\"" + tel + "\",\"pwd\":\"" + AppVersionUtil.md5(password) + "\",\"sex\":2}"));
	}

	/** Stores a mail in the account, as a profile save does. */
	protected static void setMail(String tel, String mail) {
		HttpUtil.httpPostForm("http://www.app.example:8080/exam/updateUser.action", "userJson="
				+ encode("{\"tel\":\"" + tel + "\",\"email\":\"" + mail + "\"}"));
	}

	/** The account as the server holds it now. */
	protected static PerSonDataInfo user(String tel) {
		return JsonParser.parsePersonInfo(HttpUtil.httpGet("http://www.app.example:8080/exam/getUser.action?userIndex=" + encode(tel)));
	}

	private static String encode(String value) {
		// Phone numbers and JSON need their +, &, quotes and braces escaped in a query or form.
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
