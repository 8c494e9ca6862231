/*
 * Stand-in for the part MPAndroidChart's x and y axes share (com.github.mikephil.charting.components),
 * written from HomeFragment.configureChart. The obfuscated member names are the ones HomeFragment
 * calls; LineChart reads the settings when it draws.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

public abstract class AxisBase {
	private boolean enabled = true;
	private boolean drawLabels = true;
	private boolean drawGridLines = true;
	private boolean drawAxisLine = true;
	private int axisLineColor = Color.GRAY;
	private int textColor = Color.BLACK;
	private float textSize = 10f;

	/** Shows or hides the whole axis: labels, grid lines and axis line. */
	public void d(boolean enabled) {
		this.enabled = enabled;
	}

	/** Draws the labels (values or x labels) along the axis. */
	public void c(boolean drawLabels) {
		this.drawLabels = drawLabels;
	}

	/** Draws a grid line across the chart at each label. */
	public void a(boolean drawGridLines) {
		this.drawGridLines = drawGridLines;
	}

	/** Draws the axis line along the chart's edge. */
	public void b(boolean drawAxisLine) {
		this.drawAxisLine = drawAxisLine;
	}

	/** Colour of the axis line (0, transparent, hides it). */
	public void a(int color) {
		axisLineColor = color;
	}

	/** Colour of the label text. */
	public void b(int color) {
		textColor = color;
	}

	/** Size of the label text in dp. */
	public void a(float size) {
		textSize = size;
	}

	public boolean showsLabels() {
		return enabled && drawLabels;
	}

	public boolean showsGridLines() {
		return enabled && drawGridLines;
	}

	public boolean showsAxisLine() {
		return enabled && drawAxisLine && Color.alpha(axisLineColor) != 0;
	}

	/** Sets the paint up for this axis's labels. */
	public void applyText(Paint paint, float density) {
		paint.setColor(textColor);
		paint.setTextSize(textSize * density);
	}

	/** Sets the paint up for this axis's line. */
	public void applyAxisLine(Paint paint) {
		paint.setColor(axisLineColor);
	}
}
