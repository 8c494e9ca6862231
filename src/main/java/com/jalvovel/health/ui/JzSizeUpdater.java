/*
 * Runs after layout to copy jzImage's size into HomeFragment's jzWidth and jzHeight, which
 * JzImageLoadTask polls, and saves the size to preferences only when both values are non-zero.
 */
package com.jalvovel.health.ui;

import com.jalvovel.health.util.PreferenceHelper;

class JzSizeUpdater implements Runnable {
	final HomeFragment fragment;

	JzSizeUpdater(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.jzWidth = this.fragment.jzImage.getWidth();
		this.fragment.jzHeight = this.fragment.jzImage.getHeight();

		if (this.fragment.jzWidth != 0 && this.fragment.jzHeight != 0) {
			PreferenceHelper.saveImageJzWidth(this.fragment.context,
					this.fragment.jzWidth);
			PreferenceHelper.saveImageJzHeight(this.fragment.context,
					this.fragment.jzHeight);
		}

	}
}
