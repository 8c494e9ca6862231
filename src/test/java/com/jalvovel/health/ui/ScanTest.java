/*
 * Scanning tests that drive the whole path from the home screen's scan button to the bind result.
 * scan() starts ScanActivity from the intent home sent, encodes text as a QR code in a camera
 * preview frame, feeds the frame to the scanner, and hands its result back to home. The tests then
 * wait for the toast that reports how binding went, and one pulls the history list down to see the
 * bound exam.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvovel.health.AppTest;
import com.jalvovel.health.model.ExamInfo;
import com.jalvovel.heathdetect.R;
import com.jalvovel.zxing.scanner.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest extends AppTest {
	/**
	 * Codes must start with this text; tests add a state parameter holding the exam id and a
	 * fragment, and drop parts to build malformed codes.
	 */
	static final String PREFIX = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http%3A%2F%2Fwww.scan-service.example%2Fweixin_new%2Flogin_wxUserRegister.do&response_type=code&scope=snsapi_base";

	/** Taps the scan button, shows the camera a QR code of that text and hands the result back to home. */
	static void scan(HDhomeActivity home, String text) throws Exception {
		// Clearing old toasts makes sure waitForToast sees only this scan's outcome.
		ShadowToast.reset();
		click(home, R.id.testimage);
		IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		// The scan is started for result with request code 100, so the result handed back below
		// must use that code.
		assertEquals(100, started.requestCode);
		ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, started.intent).setup().get();
		// The scanner's camera is read from its field named camera so the frame can match the
		// preview size.
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Encoding the code at the preview's own size lets each matrix cell map to one luminance
		// byte of the frame.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		// For 640 by 480 this is 460800 bytes: 307200 of luminance and 153600 of chroma; filling
		// with 128 leaves the chroma neutral.
		byte[] frame = new byte[size.width * size.height * 3 / 2]; // NV21: luminance, then chroma
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Dark modules get luminance 0 and light ones 255, so the decoder sees maximum
				// contrast.
				frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		// Delivering the frame to the preview callback makes the scanner decode it; the next
		// asserts show it then finishes with RESULT_OK.
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(scanner.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		// Passing the scanner's result intent to home plays the part of onActivityResult.
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
	}

	@Test
	public void scanningAnExamCodeBindsTheExam() throws Exception {
		HDhomeActivity home = signIn("13800000002", "654321");
		scan(home, PREFIX + "&state=202#wechat_redirect");
		waitForToast("绑定成功，体检记录已加入您的账户");
		// Scanning the same code again reaches the already-bound answer instead of a second bind.
		scan(home, PREFIX + "&state=202#wechat_redirect");
		waitForToast("该体检记录已在您的账户中");
		// pulling the history list down resyncs it: the bound exam comes first
		LeftMenuFragment history = (LeftMenuFragment) home.getFragmentManager().findFragmentById(R.id.left_menu);
		// A touch down at y 10, a move to y 400 and a release form a downward pull on the list.
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			history.listView.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], 50, touch[1], 0));
		}
		// The resync is asynchronous, so the test polls until the first list item is exam 202.
		waitUntil(() -> ((ExamInfo) history.adapter.getItem(0)).getExamId() == 202);
	}

	@Test
	public void onlyCodesOfTheExamFormAreSent() throws Exception {
		HDhomeActivity home = signIn("13800000002", "654321");
		// Each code breaks the format in one way: a different prefix, no state parameter, or no
		// fragment.
		for (String code : new String[] { "https://example.com/?state=201#wechat_redirect",
				PREFIX + "#wechat_redirect", PREFIX + "&state=201" }) {
			scan(home, code);
			waitForToast("二维码格式不正确");
		}
		// Exam 101 is already bound to another account, so the server refuses it.
		scan(home, PREFIX + "&state=101#wechat_redirect");
		waitForToast("该体检记录已被其他账户绑定");
	}
}
