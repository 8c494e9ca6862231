package com.jalvovel.health.uviews;

import android.animation.ValueAnimator;

/**
 * A animation listener class which addresses the bar percent updating.
 */
class WaveAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * wave object need  api of this class.
     */
    final WaveProgressBar waveBar;

    /**.
     * construt function
     * @param mWaveProgressBar which need an api it has
     */
    WaveAnimationListener(WaveProgressBar mWaveProgressBar) {
        waveBar = mWaveProgressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        // Orientation 1 grows the rect right from 0. The other grows left from width - 5. Example:
        // width 205, barPercent 0.5 and value 1 give an edge at 105, or a left edge at 100.
        if (waveBar.orientation == 1) {
            waveBar.rect.set(0, 0, animatedValue * (waveBar.barPercent * (waveBar.width - 5)) + 5,
                    waveBar.height);
        } else {
            float left = waveBar.width - 5 - animatedValue * waveBar.barPercent * (waveBar.width - 5);
            waveBar.rect.set(left, 0, waveBar.width - 5,
                    waveBar.height);
        }
        // Each frame repaints the bitmap, then posts a redraw to show it.
        waveBar.drawWave();
        waveBar.postInvalidate();
    }

}
