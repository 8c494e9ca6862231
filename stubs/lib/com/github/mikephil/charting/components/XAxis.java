/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis, written from
 * HomeFragment.configureChart: the x axis whose labels are the chart's x values.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

	public enum XAxisPosition {
		BOTTOM
	}

	private XAxisPosition position = XAxisPosition.BOTTOM;
	private int labelsToSkip;

	/** Side of the chart the labels are drawn on. */
	public void a(XAxisPosition position) {
		this.position = position;
	}

	/** Number of labels left out between two drawn ones (0: every label is drawn). */
	public void d(int labelsToSkip) {
		this.labelsToSkip = labelsToSkip;
	}

	public XAxisPosition getPosition() {
		return position;
	}

	public int getLabelsToSkip() {
		return labelsToSkip;
	}
}
