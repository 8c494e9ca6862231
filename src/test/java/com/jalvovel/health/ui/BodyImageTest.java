package com.jalvovel.health.ui;

import com.jalvovel.health.AppTest;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BodyImageTest extends AppTest {
	@Test
	public void bodyPictureAddsThePartsInTheirLevelColours() {
		// The exam data for this account comes from the server.
		HDhomeActivity home = signIn("13800000001", "123456");
		// a frame each time the clock passes the next one (by default Robolectric runs an animation to its
		// end at once)
		ShadowChoreographer.setPaused(true);
		click(home, R.id.rentilayout);
		BodyImageActivity body = waitForNext(home, BodyImageActivity.class);
		assertEquals("张伟", HomeTest.text(body, R.id.top_title_tx));

		// the 46 parts of a man come in over 4 s, the spine's 25 places over 3 s
		for (int ms = 0; ms < 2000; ms += 16) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		// Each of the two layouts holds one child besides the parts, hence the -2; halfway
		// through, some but not all of the 46 parts are in.
		int half = body.rentisLayout.getChildCount() + body.rentixLayout.getChildCount() - 2;
		assertTrue(half > 10 && half < 46);
		// By 2 s the spine can't have all 11 of its readings in.
		assertTrue(body.jzLayout.getChildCount() < 11);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		// 44 parts here and 2 in rentixLayout add up to the 46, each layout with its one extra
		// child.
		assertEquals(1 + 44, body.rentisLayout.getChildCount());
		assertEquals(1 + 2, body.rentixLayout.getChildCount());
		// exam 118's spine: 11 of the 25 readings lie outside -30..30 (blue below, yellow above)
		assertEquals(11, body.jzLayout.getChildCount());

		// 大脑 63 red, 心脏 -39 blue, 髋关节 13 green, 颈椎3 70 yellow, 颈椎7 -36 blue
		assertEquals(HomeTest.color(R.color.red), HomeTest.layerPixel(body.rentisLayout, "m_1_0"));
		assertEquals(HomeTest.color(R.color.blue), HomeTest.layerPixel(body.rentisLayout, "m_18_0"));
		assertEquals(HomeTest.color(R.color.green), HomeTest.layerPixel(body.rentixLayout, "m_23_0"));
		assertEquals(HomeTest.color(R.color.yellow), HomeTest.layerPixel(body.jzLayout, "jz_3_0"));
		assertEquals(HomeTest.color(R.color.blue), HomeTest.layerPixel(body.jzLayout, "jz_7_0"));
	}
}
