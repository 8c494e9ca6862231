/*
 * Forwards each animation frame's integer value to the owning BodyImageActivity, which adds body
 * images for the span from its last index to the new value and then advances that index.
 */
package com.jalvovel.health.ui;

import android.animation.ValueAnimator;

class BodyImageAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final BodyImageActivity activity;

    BodyImageAnimatorListener(BodyImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        // Frames that repeat the current index are skipped, so each step of the range is drawn
        // once.
        if (activity.startIndex != value.intValue()) {
            activity.addBodyImages(activity.isMale, activity.rentisLayout, activity.rentixLayout, activity.startIndex, value.intValue());
            activity.startIndex = value.intValue();
        }
    }
}
