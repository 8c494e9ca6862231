/*
 * A DrawerLayout that decides for itself whether to take a move gesture once the finger has
 * travelled past the touch slop. Moves that are mostly horizontal, with the horizontal distance
 * more than four times the vertical, are intercepted for the drawer. Other moves are left to the
 * child views, and all remaining events go to DrawerLayout's own logic. An
 * IllegalArgumentException thrown by the superclass in either touch method is caught and treated
 * as not handled.
 */
package com.jalvovel.health.uviews;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomDrawerLayout extends DrawerLayout {
    private float downX;
    private float downY;
    private int touchSlop;

    public CustomDrawerLayout(Context context) {
        this(context, null);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The touch slop is in pixels and scaled for the device density.
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 自己处理矫正位置逻辑
        try {
            boolean ret = true;
            float x = ev.getX();
            float y = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:// 按下
                    // Remembers where the press started, so later moves can be measured from that
                    // point.
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_MOVE:// 滑动
                    int dx = (int) Math.abs(x - downX);
                    int dy = (int) Math.abs(y - downY);
                    // Comparing squared distances avoids a square root. For example, with a slop
                    // of 16 a move of dx 40, dy 8 gives 1664, which is more than 256.
                    if ((dx * dx + dy * dy) > (touchSlop * touchSlop)) {// 当滑动一定距离
                        // dy << 2 is dy times 4, so dx 40, dy 8 is intercepted (40 > 32) while dx
                        // 40, dy 12 is not (40 < 48).
                        if (dx > (dy << 2)) {// ,当水平距离大于垂直距离的4倍
                            ret = true;
                        } else {// 当水平距离小于垂直距离的4倍
                            ret = false;
                        }
                        return ret;
                    }
                    break;
                default:
                    break;
            }
            // Down events and short moves still reach DrawerLayout, so its own drag tracking sees
            // the whole gesture.
            ret = super.onInterceptTouchEvent(ev);
            return ret;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
