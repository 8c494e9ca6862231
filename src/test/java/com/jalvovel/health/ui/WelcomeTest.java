/*
 * Checks that the welcome screen's logo is visible and carries an alpha animation that has already
 * played, sampling the animation at its start and end to find its opacity range.
 */
package com.jalvovel.health.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	@Test
	public void theLogoFadesIn() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		View logo = welcome.findViewById(R.id.welcomiamge);
		assertEquals(View.VISIBLE, logo.getVisibility());
		Animation fade = logo.getAnimation();
		assertTrue(fade instanceof AlphaAnimation);
		assertTrue(fade.hasEnded()); // the screen's frames have played it
		Transformation seen = new Transformation();
		// Sampling at the start time shows the fade starts from half opacity, not from invisible.
		fade.getTransformation(fade.getStartTime(), seen);
		assertEquals(0.5f, seen.getAlpha(), 0.01f);
		// Sampling at start plus duration shows the logo ends fully opaque.
		fade.getTransformation(fade.getStartTime() + fade.getDuration(), seen);
		assertEquals(1f, seen.getAlpha(), 0.01f);
	}
}
