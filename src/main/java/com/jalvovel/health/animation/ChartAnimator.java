package com.jalvovel.health.animation;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the chart's x animation, its phase going from 0 to 1.
 */
public class ChartAnimator {

    /**
     * the animator of the x phase.
     */
    private ValueAnimator animatorX;

    /**
     * The listener gets an update for every frame of the x phase; it reads the value back through
     * getPhaseX.
     */
    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        animatorX = ValueAnimator.ofFloat(0f, 1f);
        animatorX.setDuration(1000);
        animatorX.addUpdateListener(listener);
        // started from the main looper, so that the first update comes after the chart has this animator
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                animatorX.start();
            }
        });
    }

    /**
     * The current x phase, 0 at the start and 1 once the 1000 ms run has ended.
     */
    public float getPhaseX() {
        return (Float) animatorX.getAnimatedValue();
    }
}
