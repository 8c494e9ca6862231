/*
 * Robolectric tests of the two-step registration and the profile step after it. RegisteActivity
 * checks the number and the terms box, then opens RegistNextActivity with that number.
 * RegistNextActivity checks the code, password and gender, creates the account and opens
 * SetPersonInfoActivity, which saves the profile and opens HDhomeActivity. Verification codes are
 * read from the server through server.codeFor, and the results are checked against the stored
 * record from user().
 */
package com.jalvovel.health.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalvovel.health.AppTest;
import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.util.AppVersionUtil;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {
	@Test
	public void registerStepOneSendsACodeAndOpensStepTwo() {
		LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
		click(login, R.id.user_regest);
		RegisteActivity registe = waitForNext(login, RegisteActivity.class);
		// The number typed here must reach step two's telnum_tx and be the key the server files
		// the code under.
		type(registe, R.id.verfyphonenum_tx, "13900000051");
		click(registe, R.id.next_btn);
		RegistNextActivity next = waitForNext(registe, RegistNextActivity.class);
		assertEquals("13900000051", ((TextView) next.findViewById(R.id.telnum_tx)).getText().toString());
		// A code exists for the number only because pressing next in step one asked the server to
		// send one.
		assertNotNull(server.codeFor("13900000051"));
	}

	@Test
	public void registerStepOneChecks() {
		RegisteActivity registe = Robolectric.buildActivity(RegisteActivity.class).setup().get();
		click(registe, R.id.next_btn);
		// The checks run in a fixed order: an empty number first, then the terms box, then whether
		// the number is already registered.
		assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());
		type(registe, R.id.verfyphonenum_tx, "13800000002");
		// One tap makes the terms check fail and a second tap passes it, so the checkbox starts
		// out ticked and each click toggles it.
		click(registe, R.id.re_checkbox);
		click(registe, R.id.next_btn);
		assertEquals("请接收注册条约", ShadowToast.getTextOfLatestToast());
		click(registe, R.id.re_checkbox);
		click(registe, R.id.next_btn);
		AlertDialog dialog = waitForAlertDialog();
		// An already registered number gets a dialog instead of step two; confirming it opens
		// LogInActivity with the number filled in.
		assertEquals("该号码已经注册，请前往登录", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LogInActivity login = waitForNext(registe, LogInActivity.class);
		assertEquals("13800000002", ((TextView) login.findViewById(R.id.login_usrname_et)).getText().toString());
	}

	@Test
	public void registerStepTwoCreatesTheAccount() {
		RegistNextActivity next = Robolectric.buildActivity(RegistNextActivity.class,
				new Intent().putExtra("tel", "13900000061")).setup().get();
		TextView resend = next.findViewById(R.id.sendagin_tx);
		// After 5 seconds of simulated time the label shows a count of 84 to 86 seconds, so the
		// countdown starts near 90; the label cannot be clicked while it runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(resend.getText().toString().matches("8[4-6]秒"));
		assertFalse(resend.isClickable());
		// Another 90 seconds carries the countdown past zero, which restores the resend text and
		// lets the label be tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
		assertEquals("重新获取验证码", resend.getText().toString());
		click(next, R.id.sendagin_tx);
		// Resending asks for a code asynchronously, so the test polls until the server holds one
		// before typing it.
		waitUntil(() -> server.codeFor("13900000061") != null);
		click(next, R.id.female_rd);
		type(next, R.id.verfycode_tx, server.codeFor("13900000061"));
		type(next, R.id.setpwd_et, "pwd-61");
		click(next, R.id.complte_regest);
		SetPersonInfoActivity info = waitForNext(next, SetPersonInfoActivity.class);
		assertEquals("13900000061", info.tel);
		PerSonDataInfo user = user("13900000061");
		// Choosing the female button stores sex 2, the code that shows as female elsewhere.
		assertEquals(2, user.getSex());
		// The record holds the MD5 of the typed password, not the password itself.
		assertEquals(AppVersionUtil.md5("pwd-61"), user.getPwd());
	}

	@Test
	public void aNumberWithItsCountryCodeRegistersWithAPlusInTheMail() {
		RegisteActivity registe = Robolectric.buildActivity(RegisteActivity.class).setup().get();
		// A number with a plus and country code is accepted as typed, and the server files its
		// code under the same string.
		type(registe, R.id.verfyphonenum_tx, "+8613900000053");
		click(registe, R.id.next_btn);
		RegistNextActivity next = waitForNext(registe, RegistNextActivity.class);
		click(next, R.id.female_rd);
		type(next, R.id.verfycode_tx, server.codeFor("+8613900000053"));
		type(next, R.id.setpwd_et, "pwd-53");
		click(next, R.id.complte_regest);
		SetPersonInfoActivity info = waitForNext(next, SetPersonInfoActivity.class);
		type(info, R.id.email_tx, "fang+53@mail.example");
		click(info, R.id.update_btn);
		waitForNext(info, HDhomeActivity.class);
		// The record is looked up by the plus-prefixed number and must keep the plus inside the
		// email.
		assertEquals("fang+53@mail.example", user("+8613900000053").getEmail());
	}

	@Test
	public void registerStepTwoChecks() {
		RegistNextActivity next = Robolectric.buildActivity(RegistNextActivity.class,
				new Intent().putExtra("tel", "13900000062")).setup().get();
		type(next, R.id.setpwd_et, "pwd-62");
		click(next, R.id.complte_regest);
		assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
		// Clearing the password while filling the code makes the password check the first one to
		// fail.
		type(next, R.id.setpwd_et, "");
		type(next, R.id.verfycode_tx, "000000");
		click(next, R.id.complte_regest);
		assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
		type(next, R.id.setpwd_et, "pwd-62");
		click(next, R.id.complte_regest);
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
		click(next, R.id.male_rd);
		// With every field filled, only the server's code check is left; 000000 is not the code it
		// sent, so an error toast follows.
		click(next, R.id.complte_regest);
		waitForToast("验证码错误");
	}

	@Test
	public void profileIsStoredAndHomeOpens() {
		register("13900000071", "pwd-71");
		// SetPersonInfoActivity needs only the tel extra of a registered account.
		SetPersonInfoActivity info = Robolectric.buildActivity(SetPersonInfoActivity.class,
				new Intent().putExtra("tel", "13900000071")).setup().get();
		type(info, R.id.username_tx, "王芳");
		type(info, R.id.email_tx, "wangfang@mail.example");
		type(info, R.id.height_tx, "165");
		type(info, R.id.weight_tx, "55");
		type(info, R.id.id_card_num, "310101199206080022");
		click(info, R.id.birthday_layout);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month index 5 is shown as 06, since picker months count from zero.
		picker.updateDate(1992, 5, 8);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1992-06-08", ((TextView) info.findViewById(R.id.birthday_tx)).getText().toString());
		click(info, R.id.update_btn);
		HDhomeActivity home = waitForNext(info, HDhomeActivity.class);
		assertEquals("王芳", HomeTest.text(home, R.id.username_tx));
		assertEquals("女", HomeTest.text(home, R.id.gender));
		// Helpers from HomeTest and ProfileTest read the home drawer and the reopened profile.
		assertEquals("王芳", HomeTest.text(ProfileTest.openProfile(home), R.id.username_tx));
		PerSonDataInfo user = user("13900000071");
		assertEquals("王芳", user.getUserName());
		assertEquals("wangfang@mail.example", user.getEmail());
		assertEquals(165, user.getHeight());
		assertEquals(55, user.getWeight());
		assertEquals("310101199206080022", user.getIdCard());
		// The stored birthday has a time part after the picked date, and the test expects exactly
		// this string.
		assertEquals("1992-06-08 12:31:12", user.getBirthday());
		assertEquals(AppVersionUtil.md5("pwd-71"), user.getPwd());
	}
}
