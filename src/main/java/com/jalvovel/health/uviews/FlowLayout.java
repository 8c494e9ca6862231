/*
 * Lays children out left to right and wraps them into new rows when the next child would pass the
 * container width. onMeasure measures every child and adds up row widths and heights to size the
 * container. onLayout rebuilds the rows from the measured sizes into lines and lineHeights, then
 * places each row below the one before it. Children must carry MarginLayoutParams, and the
 * generateLayoutParams overrides make sure they do.
 */
package com.jalvovel.health.uviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Rows of children for the current layout pass, kept in step index by index with lineHeights.
     */
    private List<List<View>> lines = new ArrayList<List<View>>();
    private List<Integer> lineHeights = new ArrayList<Integer>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get MATCH_PARENT margin params.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared because onLayout runs again on every layout pass.
        lines.clear();
        lineHeights.clear();
        int width = getWidth();
        int lineWidth = 0;

        List<View> lineViews = new ArrayList<View>();
        int lineHeight = 0;
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // A child that would overflow closes the current row. A child wider than the container
            // on an empty row first closes an empty row of height 0, which adds no offset.
            if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            // The row height is the tallest child in the row, including its vertical margins.
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // Saves the last row, which the loop never closes. With no children this leaves one empty
        // row.
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        int left = 0;
        int top = 0;
        int lineNum = lines.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children are not placed and do not move left forward.
                if (child.getVisibility() != View.GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child
                            .getLayoutParams();

                    // For example, with left 0, margins of 8 and a child 100 wide, the child spans
                    // 8 to 108 and left becomes 116.
                    int lc = left + lp.leftMargin;
                    int tc = top + lp.topMargin;
                    int rc = lc + child.getMeasuredWidth();
                    int bc = tc + child.getMeasuredHeight();
                    child.layout(lc, tc, rc, bc);
                    left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
                }
            }
            left = 0;
            // Each row starts at the sum of the heights of the rows above it. Container padding is
            // not added.
            top += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        Log.e("FlowLayout", widthSize + "," + heightSize);
        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // Each child must be measured before its measured size is read on the next lines.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Uses the same wrap rule as onLayout, but against the spec size rather than
            // getWidth().
            if (lineWidth + childWidth > widthSize) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last child closes its row, so the final row's width and height are counted.
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // EXACTLY keeps the given size, and any other mode uses the computed content size, which
        // is 0 by 0 with no children.
        setMeasuredDimension(
                (modeWidth == MeasureSpec.EXACTLY) ? widthSize : width,
                (modeHeight == MeasureSpec.EXACTLY) ? heightSize : height);
    }
}
