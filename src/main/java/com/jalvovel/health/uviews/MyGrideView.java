/*
 * A GridView that measures itself to the full height of its content, so all rows appear when it
 * sits inside a scrolling parent. Move events are reported as handled without being passed on, so
 * the grid never scrolls by dragging, while down and up events still reach its items.
 */
package com.jalvovel.health.uviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGrideView extends GridView {

    public MyGrideView(Context context) {
        super(context);
    }

    public MyGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGrideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Returning true without calling super keeps move events away from the grid's scrolling
        // and its children.
        if(ev.getAction() == MotionEvent.ACTION_MOVE){
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits. With AT_MOST, the grid
        // measures every row instead of only what fits on screen.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
