/*
 * Stand-in for the x axis label renderer of MPAndroidChart that LineChart.getRendererXAxis() gives,
 * under the obfuscated name com.github.mikephil.charting.f.o that HomeFragment.configureChart uses.
 * HomeFragment's x labels hold a date and a time joined by ";"; this draws them as two lines.
 */
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.List;

public class o {
	private boolean multiLine;
	private PointF[] anchors = new PointF[0];

	/** Splits each x label at ";" into lines. */
	public void a(boolean multiLine) {
		this.multiLine = multiLine;
	}

	/**
	 * Where each line of a label sits: its anchor (x, y), as fractions of the line's own width and
	 * height, is put on the label's point; (0.5, 1) stands centred above it, (0.5, 0) centred below.
	 */
	public void a(PointF[] anchors) {
		this.anchors = anchors;
	}

	/** Height of the band the labels take. */
	public float bandHeight(List<String> labels, Paint paint) {
		float[] extent = extent(labels, paint);
		return extent[0] + extent[1];
	}

	/** Draws every (skip + 1)-th label centred on its x, in the band that starts at top. */
	public void drawLabels(Canvas canvas, List<String> labels, float[] xs, float top, int skip, Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float lineHeight = metrics.descent - metrics.ascent;
		float pointY = top + extent(labels, paint)[0];
		paint.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < labels.size() && i < xs.length; i += skip + 1) {
			String[] lines = lines(labels.get(i));
			for (int k = 0; k < lines.length; k++) {
				PointF anchor = anchor(k);
				float left = xs[i] - anchor.x * paint.measureText(lines[k]);
				float lineTop = pointY - anchor.y * lineHeight;
				canvas.drawText(lines[k], left, lineTop - metrics.ascent, paint);
			}
		}
	}

	/** How far the labels reach above and below their point. */
	private float[] extent(List<String> labels, Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float lineHeight = metrics.descent - metrics.ascent;
		float above = 0;
		float below = 0;
		for (String label : labels) {
			for (int k = 0; k < lines(label).length; k++) {
				above = Math.max(above, anchor(k).y * lineHeight);
				below = Math.max(below, (1 - anchor(k).y) * lineHeight);
			}
		}
		return new float[] {above, below};
	}

	private String[] lines(String label) {
		return multiLine ? label.split(";") : new String[] {label};
	}

	/** Lines with no anchor given stand centred one under another below the point. */
	private PointF anchor(int line) {
		return line < anchors.length ? anchors[line] : new PointF(0.5f, -line);
	}
}
