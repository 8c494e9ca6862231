/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend, written from
 * HomeFragment.configureChart: the key under the chart naming each line in its colour.
 */
package com.github.mikephil.charting.components;

public class Legend {
	private boolean enabled = true;

	/** Shows or hides the legend. */
	public void d(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
