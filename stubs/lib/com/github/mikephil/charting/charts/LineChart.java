/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart, written from what
 * HomeFragment (configureChart, showLineData, showAllLines, highlightLine) and homecontent_layout use
 * of it. It draws each shown data set as a line over the x labels, scaled to the left y axis's
 * range; a hidden set is not drawn. The obfuscated member names are the ones HomeFragment calls.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.f.o;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {
	private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("#.#");

	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final XAxis xAxis = new XAxis();
	private final Legend legend = new Legend();
	private final o rendererXAxis = new o();
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private LineData data;
	private float dataMin;
	private float dataMax;
	private boolean drawGridBackground = true;
	private int gridBackgroundColor = Color.rgb(240, 240, 240);
	private boolean drawBorders;
	private boolean touchEnabled = true;
	/**
	 * Empty by default in this stub, so nothing is written; MPAndroidChart's charts show a default
	 * description text until one is set.
	 */
	private String description = "";
	/** Share of each line drawn so far (the animation runs it from 0 to 1). */
	private float phaseX = 1f;
	private ValueAnimator animator;

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public Legend getLegend() {
		return legend;
	}

	public o getRendererXAxis() {
		return rendererXAxis;
	}

	public LineData getLineData() {
		return data;
	}

	public void setData(LineData data) {
		this.data = data;
		h();
		invalidate();
	}

	public void setDrawGridBackground(boolean draw) {
		drawGridBackground = draw;
	}

	public void setGridBackgroundColor(int color) {
		gridBackgroundColor = color;
	}

	public void setDrawBorders(boolean draw) {
		drawBorders = draw;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	/** Text written in the chart's bottom right corner (empty: none). */
	public void setDescription(String description) {
		this.description = description;
	}

	/** Refreshes after the data sets changed: recomputes the range of the shown values. */
	public void h() {
		dataMin = Float.MAX_VALUE;
		dataMax = -Float.MAX_VALUE;
		if (data != null) {
			for (LineDataSet set : data.m()) {
				if (set.r()) {
					for (Entry entry : set.getEntries()) {
						dataMin = Math.min(dataMin, entry.getVal());
						dataMax = Math.max(dataMax, entry.getVal());
					}
				}
			}
		}
		if (dataMin > dataMax) {
			dataMin = 0;
			dataMax = 0;
		}
	}

	/** Draws the lines in from left to right over the given milliseconds (HomeFragment: 2000). */
	public void a(int durationMillis) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phaseX = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	/** A touch-enabled chart keeps the gesture; a disabled one lets it pass to the views behind. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With touch enabled, this stub only takes the gesture and does nothing with it, while
		// MPAndroidChart's LineChart drags, zooms and highlights on touch.
		return touchEnabled || super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without data this stub draws nothing at all, unlike MPAndroidChart, which draws a
		// no-data message.
		if (data == null) {
			return;
		}
		List<String> xVals = data.getXVals();
		float gap = 4 * density;
		RectF content = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		content.left += labelWidth(axisLeft, gap);
		content.right -= labelWidth(axisRight, gap);
		float halfLine = Math.max(halfLine(axisLeft), halfLine(axisRight));
		content.top += halfLine;
		content.bottom -= halfLine;
		if (legend.isEnabled()) {
			textPaint.setTextSize(10 * density);
			content.bottom -= textPaint.getFontSpacing() + gap;
		}
		float band = 0;
		boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
		if (xAxis.showsLabels()) {
			xAxis.applyText(textPaint, density);
			band = rendererXAxis.bandHeight(xVals, textPaint) + gap;
			if (bottom) {
				content.bottom -= band;
			} else {
				content.top += band;
			}
		}
		if (drawGridBackground) {
			linePaint.setStyle(Paint.Style.FILL);
			linePaint.setColor(gridBackgroundColor);
			canvas.drawRect(content, linePaint);
		}

		// each x label owns an equal slot, its point in the slot's middle
		float slot = content.width() / Math.max(xVals.size(), 1);
		float[] xs = new float[xVals.size()];
		for (int i = 0; i < xs.length; i++) {
			xs[i] = content.left + (i + 0.5f) * slot;
		}
		drawYAxis(canvas, axisLeft, content, true, gap);
		drawYAxis(canvas, axisRight, content, false, gap);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(density);
		if (xAxis.showsGridLines()) {
			linePaint.setColor(Color.LTGRAY);
			for (int i = 0; i < xs.length; i += xAxis.getLabelsToSkip() + 1) {
				canvas.drawLine(xs[i], content.top, xs[i], content.bottom, linePaint);
			}
		}
		if (xAxis.showsAxisLine()) {
			xAxis.applyAxisLine(linePaint);
			float y = bottom ? content.bottom : content.top;
			canvas.drawLine(content.left, y, content.right, y, linePaint);
		}
		if (xAxis.showsLabels()) {
			xAxis.applyText(textPaint, density);
			float top = bottom ? content.bottom + gap : content.top - band;
			rendererXAxis.drawLabels(canvas, xVals, xs, top, xAxis.getLabelsToSkip(), textPaint);
		}

		float min = axisLeft.getAxisMinimum(dataMin);
		float max = axisLeft.getAxisMaximum(dataMin, dataMax);
		canvas.save();
		canvas.clipRect(content);
		for (LineDataSet set : data.m()) {
			if (set.r()) {
				drawSet(canvas, set, content, slot, min, max);
			}
		}
		canvas.restore();

		if (drawBorders) {
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setStrokeWidth(density);
			linePaint.setColor(Color.BLACK);
			canvas.drawRect(content, linePaint);
		}
		if (legend.isEnabled()) {
			drawLegend(canvas);
		}
		if (description != null && description.length() > 0) {
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(9 * density);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - getPaddingRight() - gap,
					getHeight() - getPaddingBottom() - gap, textPaint);
		}
	}

	private void drawSet(Canvas canvas, LineDataSet set, RectF content, float slot, float min, float max) {
		List<Entry> entries = set.getEntries();
		int shown = (int) Math.ceil(entries.size() * phaseX);
		if (shown == 0) {
			return;
		}
		float range = max > min ? max - min : 1f;
		float[] px = new float[shown];
		float[] py = new float[shown];
		Path path = new Path();
		for (int i = 0; i < shown; i++) {
			Entry entry = entries.get(i);
			px[i] = content.left + (entry.getXIndex() + 0.5f) * slot;
			py[i] = content.bottom - (entry.getVal() - min) / range * content.height();
			if (i == 0) {
				path.moveTo(px[i], py[i]);
			} else if (set.isCubic()) {
				float middle = (px[i - 1] + px[i]) / 2;
				path.cubicTo(middle, py[i - 1], middle, py[i], px[i], py[i]);
			} else {
				path.lineTo(px[i], py[i]);
			}
		}
		linePaint.setColor(set.getColor());
		if (set.isDrawFilled()) {
			Path fill = new Path(path);
			fill.lineTo(px[shown - 1], content.bottom);
			fill.lineTo(px[0], content.bottom);
			fill.close();
			linePaint.setStyle(Paint.Style.FILL);
			linePaint.setAlpha(85);
			canvas.drawPath(fill, linePaint);
			linePaint.setAlpha(255);
		}
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(set.getLineWidth() * density);
		canvas.drawPath(path, linePaint);
		linePaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(set.getColor());
		textPaint.setTextSize(9 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < shown; i++) {
			if (set.isDrawCircles()) {
				canvas.drawCircle(px[i], py[i], (set.getLineWidth() + 2) * density, linePaint);
			}
			if (set.isDrawValues()) {
				canvas.drawText(VALUE_FORMAT.format(entries.get(i).getVal()), px[i], py[i] - 5 * density, textPaint);
			}
		}
	}

	private void drawYAxis(Canvas canvas, YAxis axis, RectF content, boolean left, float gap) {
		float min = axis.getAxisMinimum(dataMin);
		float max = axis.getAxisMaximum(dataMin, dataMax);
		float range = max > min ? max - min : 1f;
		boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
		axis.applyText(textPaint, density);
		textPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
		float labelX = left ? (outside ? content.left - gap : content.left + gap)
				: (outside ? content.right + gap : content.right - gap);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(density);
		for (float value : axis.labelValues(min, max)) {
			float y = content.bottom - (value - min) / range * content.height();
			if (axis.showsGridLines()) {
				linePaint.setColor(Color.LTGRAY);
				canvas.drawLine(content.left, y, content.right, y, linePaint);
			}
			if (axis.showsLabels()) {
				canvas.drawText(VALUE_FORMAT.format(value), labelX, y - (metrics.ascent + metrics.descent) / 2, textPaint);
			}
		}
		if (axis.showsAxisLine()) {
			axis.applyAxisLine(linePaint);
			float x = left ? content.left : content.right;
			canvas.drawLine(x, content.top, x, content.bottom, linePaint);
		}
	}

	/** Width the axis's labels take beside the chart area. */
	private float labelWidth(YAxis axis, float gap) {
		if (!axis.showsLabels() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
			return 0;
		}
		axis.applyText(textPaint, density);
		float min = axis.getAxisMinimum(dataMin);
		float width = 0;
		for (float value : axis.labelValues(min, axis.getAxisMaximum(dataMin, dataMax))) {
			width = Math.max(width, textPaint.measureText(VALUE_FORMAT.format(value)));
		}
		return width + 2 * gap;
	}

	/** Half a label line, the room the axis's top and bottom labels need past the chart area. */
	private float halfLine(YAxis axis) {
		if (!axis.showsLabels()) {
			return 0;
		}
		axis.applyText(textPaint, density);
		return textPaint.getFontSpacing() / 2;
	}

	/** Names each line in its colour along the bottom of the view. */
	private void drawLegend(Canvas canvas) {
		textPaint.setTextSize(10 * density);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setColor(Color.BLACK);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		float baseline = getHeight() - getPaddingBottom() - metrics.descent;
		float box = textPaint.getTextSize();
		float x = getPaddingLeft();
		linePaint.setStyle(Paint.Style.FILL);
		for (LineDataSet set : data.m()) {
			linePaint.setColor(set.getColor());
			canvas.drawRect(x, baseline - box * 0.8f, x + box * 0.8f, baseline, linePaint);
			x += box;
			canvas.drawText(set.q(), x, baseline, textPaint);
			x += textPaint.measureText(set.q()) + box;
		}
	}
}
