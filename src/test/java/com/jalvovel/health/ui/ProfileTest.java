/*
 * Robolectric tests of the profile screen and of reading a user record. Each test gets a user
 * through helpers from AppTest: it registers, signs in, or launches PersonInfoActivity directly
 * with a "persondata" extra. It then types into fields, saves, and reads the values back either
 * from a newly started profile screen or from the stored record through user(). The last test
 * feeds a server answer and an empty answer to JsonParser.
 */
package com.jalvovel.health.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalvovel.health.AppTest;
import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.util.JsonParser;
import com.jalvovel.health.util.PreferenceHelper;
import com.jalvovel.health.uviews.CustomDrawerLayout;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {
	@Test
	public void profileFromTheRightDrawerIsEditedAndReadBack() {
		// Registering first creates the account that signIn then uses; the next asserts show that
		// a new account opens with its number filled in and the female gender label.
		register("13900000091", "pwd-91");
		HDhomeActivity home = signIn("13900000091", "pwd-91");
		openRightDrawer(home);
		PersonInfoActivity info = openProfile(home);
		assertEquals("13900000091", text(info, R.id.phonenum_tx));
		assertEquals("女", text(info, R.id.gender_tx));
		type(info, R.id.username_tx, "赵磊");
		type(info, R.id.gender_tx, "男");
		type(info, R.id.email_tx, "zhaolei@mail.example");
		type(info, R.id.height_tx, "181");
		type(info, R.id.weight_tx, "80");
		type(info, R.id.qq_num, "10001");
		click(info, R.id.person_birthday_layout);
		// The birthday row shows a DatePickerDialog, which is taken from the shadow as the latest
		// dialog shown.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month index 10 is read back as month 11 in the
		// birthday check at the end.
		picker.updateDate(1988, 10, 3);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the picker's click handling finish before save is pressed,
		// so the chosen date is part of what gets saved.
		shadowOf(Looper.getMainLooper()).idle();
		click(info, R.id.save_btn);
		// waitForToast blocks until the save reports success; opening the profile again before
		// that could read the old record.
		waitForToast("成功提交");

		// back on the home screen, whose right drawer is still open
		PersonInfoActivity again = openProfile(home);
		// These views belong to a newly started PersonInfoActivity, so they show what was saved,
		// not the edited views of the first screen.
		assertEquals("赵磊", text(again, R.id.username_tx));
		assertEquals("男", text(again, R.id.gender_tx));
		assertEquals("zhaolei@mail.example", text(again, R.id.email_tx));
		assertEquals("181", text(again, R.id.height_tx));
		assertEquals("80", text(again, R.id.weight_tx));
		assertEquals("10001", text(again, R.id.qq_num));
		assertEquals("1988-11-03", text(again, R.id.person_birthday_tx));
	}

	@Test
	public void signOutClearsTheSavedLoginAndShowsTheLoginScreen() {
		HDhomeActivity home = signIn("13800000002", "654321");
		openRightDrawer(home);
		assertEquals("李娜", text(home, R.id.username_tx));
		assertEquals("女", text(home, R.id.gender));
		click(home, R.id.quit_layout);
		assertFalse(PreferenceHelper.isLoggedIn(home));
		assertEquals("", PreferenceHelper.getUsername(home));
		assertEquals("", PreferenceHelper.getPassword(home));
		assertTrue(home.isFinishing());
		LogInActivity login = waitForNext(home, LogInActivity.class);
		assertEquals(View.VISIBLE, login.findViewById(R.id.longinlayout).getVisibility());
	}

	@Test
	public void aMailWithAPlusIsSavedAsTyped() {
		register("13900000092", "pwd-92");
		// Passing the user's record as the "persondata" extra opens the profile without sign-in or
		// the drawer.
		PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class,
				new Intent().putExtra("persondata", user("13900000092"))).setup().get();
		type(info, R.id.email_tx, "zhao+lei@mail.example");
		click(info, R.id.save_btn);
		waitForToast("成功提交");
		// The email is checked in the stored record, so a plus sign lost while sending the form
		// fails here and not just on screen.
		assertEquals("zhao+lei@mail.example", user("13900000092").getEmail());
	}

	@Test
	public void genderOtherThanMaleOrFemaleIsRefused() {
		PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class,
				new Intent().putExtra("persondata", user("13800000002"))).setup().get();
		assertEquals("女", text(info, R.id.gender_tx));
		type(info, R.id.gender_tx, "男");
		assertEquals("男", text(info, R.id.gender_tx));
		// Any value other than the two accepted ones shows a toast and empties the field, as the
		// next two asserts check.
		type(info, R.id.gender_tx, "M");
		assertEquals("请正确输入性别", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(info, R.id.gender_tx));
	}

	@Test
	public void personInfoIsParsedFromTheServersRecord() {
		String record = HttpUtil.httpGet("http://www.app.example:8080/exam/getUser.action?userIndex=13800000001");
		PerSonDataInfo person = JsonParser.parsePersonInfo(record);
		assertEquals("1", person.getUserId());
		assertEquals("13800000001", person.getTel());
		assertEquals("张伟", person.getUserName());
		assertEquals(1, person.getSex());
		assertEquals(175, person.getHeight());
		assertEquals(78, person.getWeight());
		assertEquals("1978-04-16 00:00:00", person.getBirthday());
		assertEquals("e10adc3949ba59abbe56e057f20f883e", person.getPwd());
		// the server's empty answer for an unknown number: no number, so the tasks say 数据获取错误
		PerSonDataInfo unknown = JsonParser.parsePersonInfo("");
		// An empty answer parses to an object rather than throwing, with an empty tel and sex 0.
		assertTrue(TextUtils.isEmpty(unknown.getTel()));
		assertEquals(0, unknown.getSex());
	}

	/**
	 * Taps the personal button and idles the looper so the drawer has finished opening before its
	 * state is asserted.
	 */
	private static void openRightDrawer(HDhomeActivity home) {
		click(home, R.id.personal_btn);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((CustomDrawerLayout) home.findViewById(R.id.main_drawer_layout)).isDrawerOpen(Gravity.RIGHT));
	}

	/**
	 * Package-private so RegisterTest can reuse it; it taps the profile row and waits for
	 * PersonInfoActivity to start from home.
	 */
	static PersonInfoActivity openProfile(HDhomeActivity home) {
		click(home, R.id.personinfo_layout);
		return waitForNext(home, PersonInfoActivity.class);
	}

	/**
	 * Reads a TextView's text by id; a view that is missing or is not a TextView makes this throw.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
