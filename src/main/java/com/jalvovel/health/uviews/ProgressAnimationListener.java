package com.jalvovel.health.uviews;

import android.animation.ValueAnimator;

/**
 * AnimationListener used to set the progress value.
 */
class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * ProgressView object, which need progress view value.
     */
    final ProgressView progressView;

    /**
     * construct.
     * @param mProgressView is the progress view
     */
    ProgressAnimationListener(ProgressView mProgressView) {
        progressView = mProgressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because setProgress uses setFloatValues.
        float animatedValue = (float) animation.getAnimatedValue();
        // This is a percent of 0 to 100, read by onDraw.
        progressView.progress = animatedValue;
        progressView.invalidate();
    }

}
