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
        chart.animFraction = animatedValue;
        chart.postInvalidate();

    }

}
