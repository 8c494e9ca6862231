package com.jalvovel.health.uviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalvovel.health.util.HealthUtil;
import com.jalvovel.heathdetect.R;

/**
 * A bar showing the percent of healthstatus.
 */
public class WaveProgressBar extends View {

    /**
     * Canvas object.
     */
    private Canvas canvas;

    /**
     * the painter.
     */
    private Paint paint;

    /**
     * Bitmap object.
     */
    private Bitmap bitmap;

    /**
     * The XferMode object.
     */
    private PorterDuffXfermode xfermode;

    /**
     * the space between stripes.
     */
    private final int stripeSpacing = 15;

    /**
     * the stroke width.
     */
    private final int strokeWidth = 5;

    /**
     * the rect border.
     */
    RectF rect;

    /**
     * THE VIEW'S HEIGHT.
     */
    int height = 0;

    /**
     * THE VIEW'S WIDTH.
     */
    int width = 0;

    /**
     * bar percent.
     */
    float barPercent = 1.0f;

    /**
     * the type of the bar colors.
     */
    private int bgColorType = -1;

    /**
     * animator.
     */
    private ValueAnimator animator;

    /**
     * the context which get the context.
     */
    private Context context;

    /**
     * the orientation of the bar.
     */
    int orientation = 0;

    /**
     * animator listener.
     */
    ValueAnimator.AnimatorUpdateListener updateListener = new WaveAnimationListener(this);

    /**
     * Constructor.
     *
     * @param context of the activity
     * @param attrs the attribute of view
     */
    public WaveProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.healthstatusbar);
        // Orientation 1 fills from the left edge; any other value fills from the right.
        orientation = array.getInt(R.styleable.healthstatusbar_barorientation, 0);
        Log.d("WaveProgressBar", "baroritention:" + orientation);
        array.recycle();
        initPaint();
    }

    /**
     * initialize the object of paint.
     */
    private void initPaint() {
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        rect = new RectF(0, 0, 0, 0);
    }

    /**
     * draw the wave line.
     */
    final void drawWave() {
        // Everything here draws onto the offscreen bitmap. onDraw only copies that bitmap to the
        // screen.
        float rectWidth = rect.width();
        float rectHeight = rect.height();
        float left = rect.left;
        float top = rect.top;
        float bottom = rect.bottom;
        float right = rect.right;

        paint.setAntiAlias(true);
        paint.setColor(HealthUtil.getBarColor(context, bgColorType ,true));
        paint.setXfermode(null);
        // The rounded background is drawn with no transfer mode so that it sets the area the
        // stripes may cover.
        canvas.drawRoundRect(rect, 20, 20, paint);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(HealthUtil.getBarColor(context, bgColorType, false));
        // SRC_ATOP keeps each stripe only where the background already has pixels, which clips the
        // stripes to the rounded corners.
        paint.setXfermode(xfermode);
        // Each stripe rises by the rect height over the same width, a 45 degree line. Starting at
        // -rectHeight also covers the first corner. Stripes are 15 px apart.
        for (float i = -rectHeight; i < rectWidth; i += stripeSpacing) {
            if (orientation == 1) {
                if (left + i > right) {
                    break;
                }
                canvas.drawLine(left + i, bottom, left + i + rectHeight, top, paint);
            } else {
                if (right - i < left)
                    break;
                canvas.drawLine(right - i - rectHeight, bottom, right - i, top, paint);
            }
        }
    }

    /**
     * get the percent of the drawing bar.
     *
     * @return barPercent
     */
    public float getBarpecent() {
        return barPercent;
    }

    /**
     * get the line color of the bar.
     *
     * @return the linecolor used
     */
    public int getBgcolurType() {
        return bgColorType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The size is taken from every layout. A bitmap can't be empty, so a view laid out with
        // no width or height (hidden or collapsed) gets a 1 x 1 one.
        this.height = getHeight();
        this.width = getWidth();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        // A running animator is cancelled and restarted, so every layout replays the fill from 1%.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        } else {
            animator = ValueAnimator.ofFloat(0.01f, 1.0f);
        }
        // assign interpolator
        animator.setInterpolator(new LinearInterpolator());
        // duration is depending on the percent.
        long duration = (long) (2000 * barPercent);
        animator.setDuration(duration);
        animator.addUpdateListener(updateListener);
        animator.start();
    }

    /**
     * set the percent of the bar.
     *
     * @param newBarpecent set percent
     */
    public void setBarpecent(float newBarpecent) {
        this.barPercent = newBarpecent;
        // Asks for a new layout because onLayout is what restarts the animation.
        this.requestLayout();
        this.invalidate();
    }

    /**
     * set the bar line's color.
     *
     * @param newBgcolurType set the type of color
     */
    public void setBgcolurType(int newBgcolurType) {
        this.bgColorType = newBgcolurType;
        this.requestLayout();
        this.invalidate();
    }

}
