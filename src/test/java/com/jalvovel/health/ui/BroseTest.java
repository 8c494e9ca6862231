/*
 * Checks the page-browsing screen. The about page must load its address, follow links inside the
 * same view, and go back through its history before a back press closes it. The agreement page
 * opened from registration must load its own address and close from its back image.
 */
package com.jalvovel.health.ui;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvovel.health.AppTest;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BroseTest extends AppTest {
	/**
	 * Checks the title bar text and gives the shadow of the web view, for reading what it loaded.
	 */
	static ShadowWebView page(BroseActivity brose, String title) {
		assertEquals(title, ((TextView) brose.findViewById(R.id.top_title_tx)).getText().toString());
		return shadowOf((WebView) brose.findViewById(R.id.broseweb));
	}

	@Test
	public void aboutAndAgreementPagesOpenAndGoBack() {
		HDhomeActivity home = signIn("13800000001", "123456");
		click(home, R.id.aboutcomp_layout);
		BroseActivity about = waitForNext(home, BroseActivity.class);
		ShadowWebView web = page(about, "公司简介");
		String intro = "http://www.vendor.example/portal/include/intro.jsp", news = "http://www.vendor.example/portal/include/news.jsp";
		assertEquals(intro, web.getLastLoadedUrl());
		// The test's web view loads nothing by itself, so history entries are pushed by hand to
		// mirror real navigation.
		web.pushEntryToHistory(intro); // the page has loaded, then a link on it is followed
		// The page's client must load the link in this same view, which makes it the last loaded
		// address.
		web.getWebViewClient().shouldOverrideUrlLoading(about.webView, news);
		assertEquals(news, web.getLastLoadedUrl());
		web.pushEntryToHistory(news);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With two entries in history, back returns to the intro page and keeps the screen open.
		about.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(intro, about.webView.getOriginalUrl());
		assertFalse(about.isFinishing());
		// With no history left behind the intro page, back closes the screen.
		about.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(about.isFinishing());

		// The agreement page is reached from registration, which is opened from the login screen
		// rather than from home.
		LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
		click(login, R.id.user_regest);
		RegisteActivity register = waitForNext(login, RegisteActivity.class);
		click(register, R.id.readagreement_tx);
		BroseActivity agreement = waitForNext(register, BroseActivity.class);
		assertEquals("http://www.vendor.example/portal/include/terms.jsp", page(agreement, "用户协议").getLastLoadedUrl());
		click(agreement, R.id.backimage);
		assertTrue(agreement.isFinishing());
	}
}
