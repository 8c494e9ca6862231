package com.jalvovel.health.uviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout surrounded by a square.
 */
public class SquareLayout extends RelativeLayout {

    /**
     * Constructor.
     *
     * @param context context of the activity
     * @param attrs the attribute of RelativeLayout
     */
    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A mode of UNSPECIFIED gives a size of 0 here.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // The width spec is passed for both dimensions, so the children are measured as a square
        // of the measured width.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
