/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineDataSet, written from
 * HomeFragment (showLineData, showAllLines, highlightLine): one labelled line and how it is drawn.
 * The obfuscated member names are the ones HomeFragment calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
	private final List<Entry> entries;
	private String label;
	private boolean visible = true;
	private float lineWidth = 1f;
	private boolean cubic;
	private boolean drawCircles = true;
	private boolean drawValues = true;
	private boolean drawFilled;
	private final int color = Color.rgb(140, 234, 255);

	public LineDataSet(ArrayList<Entry> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	/** Shows or hides the line (highlightLine hides all lines but one). */
	public void a(boolean visible) {
		this.visible = visible;
	}

	/** Whether the line is shown. */
	public boolean r() {
		return visible;
	}

	/** The line's label, the title highlightLine matches. */
	public String q() {
		return label;
	}

	/** Sets the line's label. */
	public void a(String label) {
		this.label = label;
	}

	/** Line width in dp. */
	public void a(float width) {
		lineWidth = width;
	}

	/** Draws the line as smooth curves instead of straight pieces. */
	public void d(boolean cubic) {
		this.cubic = cubic;
	}

	/** Draws a dot at each value. */
	public void e(boolean drawCircles) {
		this.drawCircles = drawCircles;
	}

	/** Writes each value above its point. */
	public void f(boolean drawValues) {
		this.drawValues = drawValues;
	}

	/** Fills the area under the line. */
	public void c(boolean drawFilled) {
		this.drawFilled = drawFilled;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public int getColor() {
		return color;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public boolean isCubic() {
		return cubic;
	}

	public boolean isDrawCircles() {
		return drawCircles;
	}

	public boolean isDrawValues() {
		return drawValues;
	}

	public boolean isDrawFilled() {
		return drawFilled;
	}
}
