/*
 * Splash screen that shows the welcome layout and fades its image from half to full opacity over
 * three seconds, keeping it opaque afterwards.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.jalvovel.heathdetect.R;

public class WelcomeActivity extends Activity {
	private Context context;

	private void startWelcomeAnimation() {
		ImageView imageView = (ImageView) findViewById(R.id.welcomiamge);
		AlphaAnimation welcomeAnimation = new AlphaAnimation(0.5f, 1.0f);
		// The animation is attached to the image and then started explicitly; setFillAfter keeps
		// the final alpha once it ends.
		imageView.setAnimation(welcomeAnimation);
		welcomeAnimation.setFillAfter(true);
		welcomeAnimation.setDuration(3000);
		welcomeAnimation.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.welcomelayout);
		startWelcomeAnimation();
	}
}
