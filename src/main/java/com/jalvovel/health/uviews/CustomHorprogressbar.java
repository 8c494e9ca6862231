/*
 * Draws a horizontal bar whose left part, a fraction of the width set by progress, is filled with
 * the bar color. The rest is filled with the background color at half alpha. The starting values
 * come from XML attributes, and the setters call postInvalidate, so they can be called off the UI
 * thread.
 */
package com.jalvovel.health.uviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalvovel.heathdetect.R;

public class CustomHorprogressbar extends View {

    private Paint paint;
    /**
     * Stored as a fraction from 0 to 1, even though setProgress takes a percentage.
     */
    private float progress;
    private int backgroundColor;
    private int barColor;

    public CustomHorprogressbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomHorizProgressbar);

        // Reads a fraction with base 1, defaulting to 0.5, so the bar is half filled when the
        // attribute is absent.
        progress = typedArray.getFraction(R.styleable.CustomHorizProgressbar_horprogress, 1, 1, 0.5f);
        backgroundColor = typedArray.getInteger(R.styleable.CustomHorizProgressbar_horbackgroundcolor, getResources().getColor(R.color.transparent));
        barColor = typedArray.getInteger(R.styleable.CustomHorizProgressbar_horbarcolor, getResources().getColor(R.color.green));
        typedArray.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1f);
        paint.setColor(getResources().getColor(R.color.transparent));
        paint.setAntiAlias(true);
    }

    public float getProgress() {
        return progress;
    }

    public int getProgressbackgroundclour() {
        return backgroundColor;
    }

    public int getProgressbarclour() {
        return barColor;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a width of 200 and progress 0.35 give a filled part 70 px wide.
        int progressWidth = (int) (getWidth() * progress);
        RectF leftRectF = new RectF(0.0f, 0.0f, progressWidth, getHeight());

        // reset clears the anti-alias flag and style set in initPaint, so both rectangles are
        // drawn with a default fill paint.
        paint.reset();
        paint.setColor(barColor);
        canvas.drawRect(leftRectF, paint);

        paint.setColor(backgroundColor);
        // setAlpha after setColor replaces the color's own alpha with 128.
        paint.setAlpha(128);
        Rect rightRect = new Rect(progressWidth, 0, getWidth(), getHeight());
        canvas.drawRect(rightRect, paint);
    }

    public void setProgress(float percent) {
        // Takes a percentage, so setProgress(40) makes getProgress() return 0.4.
        this.progress = (percent / 100.0f);
        postInvalidate();
    }

    public void setProgressbackgroundclour(int color) {
        this.backgroundColor = color;
        postInvalidate();
    }

    public void setProgressbarclour(int color) {
        this.barColor = color;
        postInvalidate();
    }
}
