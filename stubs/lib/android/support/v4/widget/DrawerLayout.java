/*
 * Stand-in for the support library's android.support.v4.widget.DrawerLayout, written from what
 * CustomDrawerLayout, HomeFragment, HomeClickListener, HomeDrawerListener, LeftMenuFragment and
 * RightMenuFragment use of it. The first child is the content; a child whose layout_gravity is
 * left or right (start or end) is that side's drawer, drawn over the content while open and
 * hidden while closed. Opening and closing are immediate (no slide animation).
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	/** Hears each drawer open and close. */
	public interface DrawerListener {
		void onDrawerSlide(View drawerView, float slideOffset);

		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);

		void onDrawerStateChanged(int newState);
	}

	private DrawerListener listener;
	private final int touchSlop;
	private final int edgeSize;
	private float downX;
	private float downY;

	public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// a swipe that starts within 20dp of a side opens that side's drawer
		edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	public void openDrawer(int gravity) {
		View drawer = requireDrawer(gravity);
		if (drawer.getVisibility() == View.VISIBLE) {
			return;
		}
		// No scrim dims the content here, unlike the library, which darkens it while a drawer is
		// open.
		drawer.setVisibility(View.VISIBLE);
		drawer.bringToFront();
		if (listener != null) {
			listener.onDrawerSlide(drawer, 1f);
			listener.onDrawerOpened(drawer);
			listener.onDrawerStateChanged(0); // idle again at once
		}
	}

	public void closeDrawer(int gravity) {
		View drawer = requireDrawer(gravity);
		if (drawer.getVisibility() != View.VISIBLE) {
			return;
		}
		drawer.setVisibility(View.INVISIBLE);
		if (listener != null) {
			listener.onDrawerSlide(drawer, 0f);
			listener.onDrawerClosed(drawer);
			listener.onDrawerStateChanged(0);
		}
	}

	public boolean isDrawerOpen(int gravity) {
		View drawer = findDrawer(gravity);
		return drawer != null && drawer.getVisibility() == View.VISIBLE;
	}

	/** A tap outside an open drawer goes to this layout (which closes the drawer), not the content. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			View open = shownDrawer();
			return open != null && !hits(open, ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * On release: a tap outside the open drawer or a swipe towards its side closes it; with no
	 * drawer open, a swipe that starts at a side's edge opens that side's drawer.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Unlike the library, where an edge drag moves the drawer with the finger, this stub acts
		// only on release and opens or closes in one step.
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (action == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			boolean tap = Math.abs(dx) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop;
			View open = shownDrawer();
			if (open != null) {
				int side = sideOf(open);
				if ((tap && !hits(open, ev)) || (side == Gravity.LEFT && dx < -touchSlop)
						|| (side == Gravity.RIGHT && dx > touchSlop)) {
					closeDrawer(side);
				}
			} else if (dx > touchSlop && downX < edgeSize && findDrawer(Gravity.LEFT) != null) {
				openDrawer(Gravity.LEFT);
			} else if (dx < -touchSlop && downX > getWidth() - edgeSize && findDrawer(Gravity.RIGHT) != null) {
				openDrawer(Gravity.RIGHT);
			}
		}
		return true;
	}

	/** A drawer starts closed. */
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (sideOf(child) != 0) {
			child.setVisibility(View.INVISIBLE);
		}
	}

	private View requireDrawer(int gravity) {
		View drawer = findDrawer(gravity);
		if (drawer == null) {
			throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
		}
		return drawer;
	}

	private View findDrawer(int gravity) {
		int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (sideOf(child) == side) {
				return child;
			}
		}
		return null;
	}

	private View shownDrawer() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (sideOf(child) != 0 && child.getVisibility() == View.VISIBLE) {
				return child;
			}
		}
		return null;
	}

	/** Gravity.LEFT or Gravity.RIGHT for a drawer, 0 for the content. */
	private int sideOf(View child) {
		int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
		if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
			return 0;
		}
		int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
	}

	private static boolean hits(View view, MotionEvent ev) {
		Rect bounds = new Rect();
		view.getHitRect(bounds);
		return bounds.contains((int) ev.getX(), (int) ev.getY());
	}
}
