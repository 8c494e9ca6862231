/*
 * Tests of SetPwdActivity against the AppTest server: a full password reset by verification code
 * followed by a sign-in with the new password, and the order in which the screen's validation
 * toasts appear.
 */
package com.jalvovel.health.ui;

import android.widget.TextView;

import com.jalvovel.health.AppTest;
import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AppTest {
	@Test
	public void forgotPasswordStoresTheNewOneAfterTheCode() {
		register("13900000041", "old-pwd");
		// A mail address is set before the reset so the test can check that the reset leaves it
		// unchanged.
		setMail("13900000041", "li+41@mail.example");
		LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
		click(login, R.id.forget_pwd);
		SetPwdActivity setPwd = waitForNext(login, SetPwdActivity.class);
		assertEquals("请填写您的注册手机号:", ((TextView) setPwd.findViewById(R.id.vercodemesg_tx)).getText().toString());
		type(setPwd, R.id.pwd_telnum_tx, "13900000041");
		click(setPwd, R.id.pwd_sendagin_tx);
		// Waits until the server has issued a code for this number, then types that same code.
		waitUntil(() -> server.codeFor("13900000041") != null);
		type(setPwd, R.id.pwd_verfycode_tx, server.codeFor("13900000041"));
		type(setPwd, R.id.pwd_setpwd_et, "new-pwd");
		type(setPwd, R.id.pwd_confirm_et, "new-pwd");
		click(setPwd, R.id.pwd_complte_regest);
		waitForToast("修改密码成功");
		assertTrue(setPwd.isFinishing());

		// Signing in with the new password proves the server stored it.
		HDhomeActivity home = signIn("13900000041", "new-pwd");
		assertEquals("13900000041", ((PerSonDataInfo) home.getIntent().getSerializableExtra("persondata")).getTel());
		assertEquals("li+41@mail.example", user("13900000041").getEmail());
	}

	@Test
	public void setPasswordMessages() {
		// The checks fire one at a time in a fixed order: a number before sending a code, then a
		// code, then a password, then matching passwords, and finally the server's verification.
		SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
		click(setPwd, R.id.pwd_sendagin_tx);
		assertEquals("手机号码未填写", ShadowToast.getTextOfLatestToast());
		type(setPwd, R.id.pwd_setpwd_et, "new-pwd");
		click(setPwd, R.id.pwd_complte_regest);
		assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
		type(setPwd, R.id.pwd_setpwd_et, "");
		type(setPwd, R.id.pwd_verfycode_tx, "123456");
		click(setPwd, R.id.pwd_complte_regest);
		assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
		type(setPwd, R.id.pwd_telnum_tx, "13800000002");
		type(setPwd, R.id.pwd_setpwd_et, "new-pwd");
		type(setPwd, R.id.pwd_confirm_et, "new-pwb");
		click(setPwd, R.id.pwd_complte_regest);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// a code that the server did not send
		type(setPwd, R.id.pwd_confirm_et, "new-pwd");
		click(setPwd, R.id.pwd_complte_regest);
		waitForToast("验证验证码失败");
	}
}
