package com.jalvovel.health.uviews;

import android.animation.ValueAnimator;

/**
 * An implementation of ValueAnimator.AnimatorUpdateListener
 * which can do the heathchart animator update.
 */
class ChartUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * the heathchart obejct received.
     */
    final HeathchartView chart;

    /**.
     * constructs the method
     * @param mChart the heath chart
     */
    ChartUpdateListener(HeathchartView mChart) {
        chart = mChart;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The phase is read from the chart's own animator, not from the value passed in.
        float animatedValue = chart.animator.getPhaseX();
        // When the phase is exactly 1.0, the fraction is not set and no redraw is posted.
        if (animatedValue != 1.0f) {
            chart.animFraction = animatedValue;
            chart.postInvalidate();
        }

    }

}
