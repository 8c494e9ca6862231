/*
 * Sign-in tests that go through LogInActivity and the AppTest server. They cover a saved login,
 * the extras passed to HDhomeActivity, the set-password dialog, the validation toasts and the
 * password hash.
 */
package com.jalvovel.health.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvovel.health.AppTest;
import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.util.AppVersionUtil;
import com.jalvovel.health.util.PreferenceHelper;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
	@Test
	public void signInSavesTheLoginAndOpensHomeWithTheUsersData() {
		HDhomeActivity home = signIn("13800000001", "123456");
		Bundle extras = home.getIntent().getExtras();
		assertEquals("张伟", ((PerSonDataInfo) extras.getSerializable("persondata")).getUserName());
		// Every exam of the account is passed on, while linedatatime begins with the oldest of the
		// seven chart times.
		assertEquals(12, extras.getParcelableArrayList("examlist").size());
		// the last seven exams on the chart, the latest one (118) on the home screen
		assertTrue(extras.getString("linedatatime").startsWith("2024-07-13 14:02:19;"));
		assertEquals("118", extras.getString("maxExamId"));
		// levels of exam 118's readings in the range table: 大脑 red (2), the third vertebra yellow (1)
		assertEquals("2", extras.getStringArrayList("coloritem").get(0));
		// coloritem has one level per entry of the male test-item array; jzcoloritem holds the
		// spine levels.
		assertEquals(home.getResources().getStringArray(R.array.male_testitem).length, extras.getStringArrayList("coloritem").size());
		assertEquals("1", extras.getStringArrayList("jzcoloritem").get(2));
		assertTrue(PreferenceHelper.isLoggedIn(home));
		assertEquals("13800000001", PreferenceHelper.getUsername(home));
		assertEquals("123456", PreferenceHelper.getPassword(home));
	}

	@Test
	public void aSavedLoginSignsInByItself() {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// A stored login state, user name and password make LogInActivity sign in without any
		// input.
		PreferenceHelper.saveLoginState(context, true);
		PreferenceHelper.saveUsername(context, "13800000002");
		PreferenceHelper.savePassword(context, "654321");
		LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
		// The form stays invisible and the welcome image animates while the automatic sign-in
		// runs.
		assertEquals(View.INVISIBLE, login.findViewById(R.id.longinlayout).getVisibility());
		assertNotNull(login.findViewById(R.id.welcomiamge).getAnimation());
		HDhomeActivity home = waitForNext(login, HDhomeActivity.class);
		assertEquals("李娜", ((PerSonDataInfo) home.getIntent().getSerializableExtra("persondata")).getUserName());
	}

	@Test
	public void anEmptyPasswordOnAnAccountWithoutOneAsksToSetIt() {
		LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
		// Only a user name is typed, for an account that has no password, so the set-password
		// dialog appears.
		type(login, R.id.login_usrname_et, "13800000003");
		click(login, R.id.login_btn);
		SetPwdActivity setPwd = confirmSetPasswordDialog(login);
		TextView tel = setPwd.findViewById(R.id.pwd_telnum_tx);
		assertEquals("13800000003", tel.getText().toString());
		// The set-password screen shows the number it received and keeps it read-only.
		assertFalse(tel.isEnabled());
		assertEquals("您将设置下面账户的密码:", ((TextView) setPwd.findViewById(R.id.vercodemesg_tx)).getText().toString());
	}

	@Test
	public void aNumberWithItsCountryCodeSignsIn() {
		// A number with a leading plus and country code is stored and matched as typed.
		register("+8613900000101", "pwd-101");
		HDhomeActivity home = signIn("+8613900000101", "pwd-101");
		assertEquals("+8613900000101", ((PerSonDataInfo) home.getIntent().getSerializableExtra("persondata")).getTel());
	}

	@Test
	public void signInMessages() {
		LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
		click(login, R.id.login_btn);
		assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_usrname_et, "13999999999");
		type(login, R.id.login_pwd_et, "123456");
		ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo connected = network.getActiveNetworkInfo();
		// Clears the active network to produce the offline toast, then restores the saved
		// NetworkInfo so the later attempts reach the server.
		shadowOf(network).setActiveNetworkInfo(null);
		click(login, R.id.login_btn);
		assertEquals("未开启网络,请开启网络", ShadowToast.getTextOfLatestToast());
		shadowOf(network).setActiveNetworkInfo(connected);

		click(login, R.id.login_btn);
		waitForToast("该用户未注册");

		type(login, R.id.login_usrname_et, "13800000001");
		type(login, R.id.login_pwd_et, "12345");
		click(login, R.id.login_btn);
		waitForToast("密码错误");
		// a second wrong password asks to set a new one
		click(login, R.id.login_btn);
		assertEquals("13800000001", ((TextView) confirmSetPasswordDialog(login).findViewById(R.id.pwd_telnum_tx)).getText().toString());
	}

	@Test
	public void passwordHashIsLowerCaseHexMd5OfTheUtf8Text() {
		// The hash is 32 lower-case hex digits; the Chinese text checks that its UTF-8 bytes are
		// what gets hashed.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", AppVersionUtil.md5("123456"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", AppVersionUtil.md5(""));
		assertEquals("a8105204604a0b11e916f3879aae3b0b", AppVersionUtil.md5("密码"));
	}

	/**
	 * Waits for the dialog, checks its message, presses the positive button, runs the main looper
	 * so the click is handled, and returns the set-password activity it starts.
	 */
	private static SetPwdActivity confirmSetPasswordDialog(LogInActivity login) {
		AlertDialog dialog = waitForAlertDialog();
		assertEquals("为了账户安全，请完成密码设置", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return waitForNext(login, SetPwdActivity.class);
	}
}
