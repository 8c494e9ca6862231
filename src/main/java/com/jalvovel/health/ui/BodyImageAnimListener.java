/*
 * Adds images step by step as a value animator runs: each frame's animated integer becomes the new
 * end index, and the images from the activity's previous endIndex up to it are added to jzLayout.
 */
package com.jalvovel.health.ui;

import android.animation.ValueAnimator;

class BodyImageAnimListener implements ValueAnimator.AnimatorUpdateListener {
	final BodyImageActivity activity;

	BodyImageAnimListener(BodyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int startIndex = activity.endIndex;
		int endIndex = (Integer) animation.getAnimatedValue();
		// Frames with an unchanged value are skipped, so no range is added twice; endIndex is
		// stored afterwards so the next frame starts from here.
		if (activity.endIndex != endIndex) {
			activity.addJzImages(activity.jzLayout, startIndex, endIndex);
			activity.endIndex = endIndex;
		}
	}
}
