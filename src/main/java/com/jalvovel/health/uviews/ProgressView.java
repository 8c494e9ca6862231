package com.jalvovel.health.uviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.jalvovel.heathdetect.R;

/**
 * A custom progress bar.
 */
public class ProgressView extends View {

    /**
     * size of the bar.
     */
    private int size;

    /**
     * the painter.
     */
    private Paint paint;

    /**
     * color of background.
     */
    private int ringBackgroundColor;

    /**
     * color of ring.
     */
    private int ringColor;


    /**
     * the brush size.
     */
    private float strokeWidth;

    /**
     * the rect circle.
     */
    private RectF rect;

    /**
     * the size of the circle.
     */
    private float ringSize;

    /**
     * the max value of progress.
     */
    private float maxProgress = 100;

    /**
     * the progress offset.
     */
    private float progressOffset = 0;

    /**
     * value of progress.
     */
    float progress = 0;

    /**
     * if is animating or not.
     */
    private boolean animating = false;

    /**
     * the animator of value.
     */
    private ValueAnimator animator;

    /**
     * the gradient of sweep path.
     */
    private SweepGradient gradient;

    /**
     * when a animator can excute.
     */
    private boolean shouldAnimate;

    /**
     * A float value between 0 and 1, indicating the % that the center point is from the
     * top or left of this Drawable.
     */
    private float fraction;

    /**
     * the update listener of the animator.
     */
    ValueAnimator.AnimatorUpdateListener updateListener = new ProgressAnimationListener(this);

    /**
     * Construct.
     *
     * @param context the context
     */
    public ProgressView(Context context) {
        this(context, null);
    }

    /**
     * Construct.
     *
     * @param context the context
     * @param attrs the attributes of the XML tag that is inflating the view.
     */
    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Construct.
     *
     * @param context the context
     * @param attrs the attributes are set
     * @param defStyle An attribute in the current theme that contains a
     *        reference to a style resource that supplies default values for
     *        the view. Can be 0 to not look for defaults.
     */
    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Dimension defaults are raw pixels: 15 and 40.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GradaintProgressBar);
        ringBackgroundColor = array.getColor(
                R.styleable.GradaintProgressBar_ringbackgroundcolor, getResources().getColor(R.color.ringbackgroundclour));
        ringColor = array.getColor(R.styleable.GradaintProgressBar_ringcolor, Color.GREEN);
        strokeWidth = array.getDimension(R.styleable.GradaintProgressBar_ringstrokewidth, 15);
        ringSize = array.getDimension(R.styleable.GradaintProgressBar_ringsize, 40);
        maxProgress = array.getInteger(R.styleable.GradaintProgressBar_ringmax, 100);
        shouldAnimate = array.getBoolean(R.styleable.GradaintProgressBar_ringanimate, true);
        // With no attribute set, the fraction defaults to 0.5.
        fraction = array.getFraction(R.styleable.GradaintProgressBar_ringfraction, 1, 1, 1 / 2f);
        array.recycle();
    }


    /**
     * initialize the paint.
     */
    private void initPaint() {
        // A new Paint is built on every draw. Without this, the shader set for the progress arc
        // would still be on the paint and tint the background ring.
        paint = new Paint();
        paint.setAntiAlias(true); // set as anti alias shape.
        // ringSize, not strokeWidth, sets the ring thickness. The rect in onLayout is inset by
        // half of it so the stroke stays inside the view.
        paint.setStrokeWidth(ringSize);
        paint.setStyle(Paint.Style.STROKE); // rect wont fill the area.
        paint.setStrokeCap(Paint.Cap.ROUND); // set as shape of round.
        paint.setColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();
        paint.setColor(ringBackgroundColor);
        canvas.drawArc(rect, 0, 360, false, paint);
        //draw the progress percent of all
        canvas.save();
        // then modify the canvas's rotate
        canvas.rotate(-90, size / 2, size / 2);
        paint.setAlpha(255);
        // use gradient palette
        paint.setShader(gradient);
        // progress is a percent. At 50 the arc starts at 10 degrees and sweeps 50 * 3.6 + 10 = 190
        // degrees. At 100 it sweeps 370 degrees, a full ring.
        canvas.drawArc(rect, 10, progress * 3.6f + 10, false, paint);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            int width = getWidth();
            int height = getHeight();
            size = Math.min(width, height);
            // The colour is blue up to 55% of the sweep and green from 65%, with a blend between.
            gradient = new SweepGradient(size / 2, height / 2, new int[] {
                    Color.BLUE, Color.BLUE, Color.GREEN, Color.GREEN
            },
                    new float[] {
                            0, 0.55f, 0.65f, 1f
                    });
            // Example: size 200 and ringSize 40 give a rect from 20 to 180.
            rect = new RectF(ringSize / 2, ringSize / 2, size - ringSize / 2, height - ringSize / 2);
        }
    }

    /**
     * when animation is running set the current progress value.
     *
     * @param progressValue progress percent
     */
    public void setProgress(float progressValue) {
        // The animator is reused, and each call restarts it from 0 up to the new value over 3
        // seconds.
        if (animator == null) {
            animator = new ValueAnimator();
        }
        animator.setDuration(3000);
        animator.setFloatValues(0, progressValue);
        animator.addUpdateListener(updateListener);
        animator.start();
    }

}
