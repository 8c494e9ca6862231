/*
 * Draws a line chart on a 0 to maxValue scale, with Y labels 0, 50 and 100, up to seven two-line
 * date labels along the bottom, and one path per data line. Nothing is drawn until setLinedatas
 * has supplied both the lines and the labels. onDraw measures the drawing rect in drawAxisLabels
 * first, and drawLines then uses the same bounds. Each line string has the form "name:v1:v2:...".
 * The line matching a fixed name is drawn thicker with a vertical green-yellow-red gradient, and
 * the others are white with rising alpha. For animated lines, animFraction scales how many points
 * are drawn.
 */
package com.jalvovel.health.uviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jalvovel.health.animation.ChartAnimator;
import com.jalvovel.health.model.RangeInfo;
import com.jalvovel.health.util.DateUtil;
import com.jalvovel.health.util.DensityUtil;
import com.jalvovel.health.util.HealthLevelUtils;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;

public class HeathchartView extends View {

    /**
     * Each entry holds a name followed by colon-separated values.
     */
    private String[] lineData;
    /**
     * Semicolon-separated date-time strings, one for each x slot.
     */
    private String xLabels;
    private int maxValue = 100;
    /**
     * Multiplied by the value count of an animated line. At 0.0, a line with two or more values
     * gets no points.
     */
    float animFraction = 0.0f;
    private int leftPadding = 0;
    private int rightPadding = 0;
    private int bottomPadding = 0;
    private int maxLabelHeight, midLabelHeight, zeroLabelWidth, maxLabelWidth, midLabelWidth, sampleWidth;
    private Paint labelPaint, linePaint;
    private Rect bounds;
    private Context context;

    protected ChartAnimator animator;
    private String clickLineContent = "";

    private final int fixedValue = 2;
    private LinearGradient gradient;

    public HeathchartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    private void initView() {
        // Ensures onDraw is called for this view.
        setWillNotDraw(false);
        animator = new ChartAnimator(new ChartUpdateListener(this));

        bounds = new Rect(0, 0,0,0);
        linePaint = createLinePaint();
        labelPaint = createLabelPaint();
        Rect textBounds = new Rect();
        // Measures only the first three characters, "100". These label widths are used to
        // right-align the Y labels left of the plot.
        labelPaint.getTextBounds("1000", 0, 3, textBounds);
        maxLabelHeight = textBounds.height();
        maxLabelWidth = textBounds.width();
        labelPaint.getTextBounds("500", 0, 2, textBounds);
        midLabelHeight = textBounds.height();
        midLabelWidth = textBounds.width();
        labelPaint.getTextBounds("00", 0, 1, textBounds);
        zeroLabelWidth = textBounds.width();
        // Measures five characters. Half of that width is used to centre each date label on its x
        // slot.
        labelPaint.getTextBounds("022210", 0, 5, textBounds);
        sampleWidth = textBounds.width();
        leftPadding = DensityUtil.dip2px(context, 15);
        rightPadding = DensityUtil.dip2px(context, 15);
        bottomPadding = DensityUtil.dip2px(context, 20);
    }

    public String getClickLineContent() {
        return clickLineContent;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineData == null || xLabels == null) {
            return;
        }

        drawAxisLabels(canvas);
        drawLines(canvas);
    }

    private void drawAxisLabels(Canvas canvas) {
        this.getDrawingRect(bounds);

        // Each Y label ends 2 px left of where the plot starts.
        canvas.drawText("0", bounds.left + leftPadding - zeroLabelWidth - 2, bounds.bottom - bottomPadding, labelPaint);
        // "50" sits halfway up the plot area, moved down by half its own height.
        canvas.drawText("50", bounds.left + leftPadding - midLabelWidth - 2, bounds.bottom - bottomPadding - ((bounds.height() - bottomPadding)) / 2 + midLabelHeight/2, labelPaint);
        canvas.drawText("100", bounds.left + leftPadding - maxLabelWidth - 2, bounds.top + maxLabelHeight, labelPaint);

        int startX = bounds.left + leftPadding - sampleWidth/2;
        int topY = bounds.bottom - bottomPadding + maxLabelHeight;

        // Six gaps give seven label slots, matching the seven-point cap in createPoints.
        int xLabelGap = (bounds.width() - leftPadding - rightPadding) / 6;
        String[] labels = xLabels.split(";");
        int labelCount = labels.length;
        // Only the first seven labels are drawn.
        if (labelCount > 7) {
            labelCount = 7;
        }

        for (int index= 0; index <  labelCount; index++){
            long date = DateUtil.parseDateTime(labels[index]);
            // Each label is drawn as month-day, with hour:minute on a second row below it.
            canvas.drawText(DateUtil.formatDateWithPattern(date, "MM-dd"), index * xLabelGap + startX, topY, labelPaint);
            canvas.drawText(DateUtil.formatDateWithPattern(date, "HH:mm"), index * xLabelGap + startX, topY + maxLabelHeight + 4, labelPaint);
        }
    }

    /**
     * Adds one quadratic segment per neighbouring pair of points, with the control point one third
     * of the way from the first point to the second. A single point adds nothing.
     */
    private void drawSmoothCurve(Path path, PointF[] points) {
        if (points == null || points.length <= 0) {
            return;
        }

        int pointCount = points.length;
        if (pointCount >= 2) {
            for (int i = 0; i < pointCount - 1; i++) {
                path.moveTo(points[i].x, points[i].y);
                path.quadTo(points[i].x + (points[i + 1].x - points[i].x)
                                / 3,
                        points[i].y + (points[i + 1].y - points[i].y) / 3, points[i + 1].x,
                        points[i + 1].y);
            }
        }
    }

    /**
     * values[0] is the line name. For example, "A:10:20:30" has 3 values, and when animated with
     * animFraction 0.5 Math.round(1.5) shows 2 points.
     */
    private PointF[] createPoints(int width, int height, String line, boolean animate) {
        PointF[] points = null;
        int start = bounds.left + leftPadding;
        String[] values = line.split(":");
        int arrayCount = values.length - 1;
        // A line with a name but no values returns null and is not drawn.
        if (arrayCount <= 0) {
            return null;
        }

        if (arrayCount > 1) {
            if (animate) {
                arrayCount = Math.round(arrayCount * this.animFraction);
            }
            if (arrayCount > 7) {
                arrayCount = 7;
            }
            points = new PointF[arrayCount];

            for (int i = 0; i < arrayCount; i++) {
                PointF point = new PointF();
                // Integer division spreads the points over six gaps. With width 600 and start 30,
                // point 1 lands at x = 570/6 + 30 = 125.
                point.x = ((width - start) * i / 6 + start);
                float y = 0;
                try {
                    // A value that does not parse is plotted as 0, at the bottom.
                    y = Float.valueOf(values[(i + 1)]);
                } catch (Exception e) {}
                // Inverts the value for screen coordinates. With height 300, a value of 20 gives y
                // = 240.
                point.y = (height * (maxValue - y) / maxValue);
                points[i] = point;
            }
        }
        else {
            // A single value gives one point at the plot start, which drawSmoothCurve does not
            // draw.
            points = new PointF[1];
            PointF point = new PointF();
            point.x = (start);

            float y = 0;
            try {
                y = Float.valueOf(values[1]);
            } catch (Exception e){}
            point.y = (height * (this.maxValue - y) / this.maxValue);
            points[0] = point;
        }

        return points;
    }

    private Paint createLinePaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setAntiAlias(true);

        return paint;
    }

    private void drawLines(Canvas canvas) {
        // The plot area excludes the bottom padding for labels and the left padding for the Y
        // labels.
        int height = bounds.bottom - bottomPadding - bounds.top;
        int width = bounds.right - bounds.left - leftPadding;
        String[] lines = lineData;
        String strClick = getClickLineContent();
        boolean clickSelected = !TextUtils.isEmpty(strClick);
        for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {

            String str = lines[lineIndex];
            String[] parts = str.split(":");
            // The matching line is drawn 8 px wide, with the gradient running from green at the
            // bottom, value 0, to red at the top.
            if (parts[0].equalsIgnoreCase("健康风险")) {
                linePaint.setStrokeWidth(8.0f);
                Path path = new Path();
                PointF[] currentPointf;
                // When a clicked name is set, only the line with that name animates, and every
                // other line is drawn with all its points.
                if (!clickSelected) {
                    currentPointf = createPoints(width, height, str, true);
                } else {
                    if (parts[0].equalsIgnoreCase(strClick)) {
                        currentPointf = createPoints(width, height, str, true);
                    } else {
                        currentPointf = createPoints(width, height, str, false);
                    }
                }
                drawSmoothCurve(path, currentPointf);
                ArrayList<RangeInfo> rangeItems = HealthLevelUtils.getRangeMap().get("1_1");
                int beginY = bounds.bottom - bottomPadding;
                int endY = bounds.top;

                int colors[] = new int[]{Color.GREEN, Color.YELLOW, Color.RED};
                float posArray[] = new float[]{0.0f, 0.5f, 1.0f};
                gradient = new LinearGradient(bounds.left + leftPadding, beginY,bounds.left + leftPadding, endY, colors, posArray, Shader.TileMode.MIRROR);
                linePaint.setShader(gradient);
                canvas.drawPath(path, linePaint);
            } else {
                linePaint.setAlpha(45 + lineIndex * 28);
                PointF[] currentPointf;
                Path path = new Path();
                if (!clickSelected) {
                    currentPointf = createPoints(width, height, str, true);
                } else {
                    if (parts[0].equalsIgnoreCase(strClick)) {
                        currentPointf = createPoints(width, height, str, true);
                    } else {
                        currentPointf = createPoints(width, height, str, false);
                    }
                }

                drawSmoothCurve(path, currentPointf);
                // Clears any gradient left by the thick line and restores the normal stroke width,
                // since the paint is shared by all lines.
                linePaint.setShader(null);
                linePaint.setStrokeWidth(4.0f);
                canvas.drawPath(path, linePaint);
            }
        }
    }

    private Paint createLabelPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setTextSize(18f);
        paint.setAntiAlias(true);

        return paint;
    }

    public void setClickLineContent(String content) {
        this.clickLineContent = content;
    }

    /**
     * Only stores the references. The chart changes on the next redraw.
     */
    public void setLinedatas(String[] lineData, String strLabels) {
        this.lineData = lineData;
        this.xLabels = strLabels;
    }
}
