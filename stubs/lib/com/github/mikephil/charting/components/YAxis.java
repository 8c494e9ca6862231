/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis, written from
 * HomeFragment.configureChart: a value axis with its range and its labels.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

	public enum YAxisLabelPosition {
		OUTSIDE_CHART
	}

	private float axisMaximum = Float.NaN;
	private float axisMinimum = Float.NaN;
	private boolean startAtZero;
	private float spaceTop;
	private int labelCount = 6;
	private boolean forceLabels;
	private YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;

	/** Fixes the top of the axis range (HomeFragment: 100). */
	public void c(float max) {
		axisMaximum = max;
	}

	/** Fixes the bottom of the axis range (HomeFragment: 0). */
	public void b(float min) {
		axisMinimum = min;
	}

	/** Starts a range taken from the data at zero. */
	public void e(boolean startAtZero) {
		this.startAtZero = startAtZero;
	}

	/** Space above the highest value of a range taken from the data, in percent of the range. */
	public void d(float percent) {
		spaceTop = percent;
	}

	/** Number of labels; forced: exactly that many, evenly from bottom to top, else round steps. */
	public void a(int count, boolean force) {
		labelCount = count;
		forceLabels = force;
	}

	/** Where the labels stand: outside the chart area, beside it. */
	public void a(YAxisLabelPosition position) {
		labelPosition = position;
	}

	public YAxisLabelPosition getLabelPosition() {
		return labelPosition;
	}

	/** Bottom of the range: the fixed one, else the data's. */
	public float getAxisMinimum(float dataMin) {
		if (!Float.isNaN(axisMinimum)) {
			return axisMinimum;
		}
		return startAtZero ? Math.min(0f, dataMin) : dataMin;
	}

	/** Top of the range: the fixed one, else the data's with the space on top. */
	public float getAxisMaximum(float dataMin, float dataMax) {
		if (!Float.isNaN(axisMaximum)) {
			return axisMaximum;
		}
		return dataMax + (dataMax - getAxisMinimum(dataMin)) * spaceTop / 100f;
	}

	/** The values the labels show for the range min to max. */
	public float[] labelValues(float min, float max) {
		int count = Math.max(labelCount, 2);
		float[] values;
		if (forceLabels || max <= min) {
			values = new float[count];
			for (int i = 0; i < count; i++) {
				values[i] = min + i * (max - min) / (count - 1);
			}
			return values;
		}
		double rough = (max - min) / (count - 1);
		double power = Math.pow(10, Math.floor(Math.log10(rough)));
		double unit = rough / power;
		double step = (unit <= 1 ? 1 : unit <= 2 ? 2 : unit <= 5 ? 5 : 10) * power;
		double first = Math.ceil(min / step) * step;
		int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
		values = new float[n];
		for (int i = 0; i < n; i++) {
			values[i] = (float) (first + i * step);
		}
		return values;
	}
}
