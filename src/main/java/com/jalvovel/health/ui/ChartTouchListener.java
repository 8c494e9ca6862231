/*
 * Restores every chart line when the finger lifts after a grid long press, then clears the
 * pressedPosition that HomeFragment.onItemLongClick set; it returns false, so the grid still
 * receives each touch event.
 */
package com.jalvovel.health.ui;

import android.view.MotionEvent;
import android.view.View;

class ChartTouchListener implements View.OnTouchListener {

	final HomeFragment fragment;

	ChartTouchListener(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_UP:
				// Only pressed positions 0, 1, 2 and 4 trigger the restore; any other value,
				// including -1 and 3, leaves the chart and pressedPosition unchanged.
				if (this.fragment.pressedPosition == 0
						|| this.fragment.pressedPosition == 1
						|| this.fragment.pressedPosition == 2
						|| this.fragment.pressedPosition == 4) {
					this.fragment.showAllLines(this.fragment.lineChart);
					this.fragment.pressedPosition = -1;
				}
				break;

			default:
				break;
		}
		return false;
	}

}
