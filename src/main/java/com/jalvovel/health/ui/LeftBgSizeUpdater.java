/*
 * Measures leftBgImage once it has been laid out and stores its width and height on HomeFragment;
 * when both are non-zero, they are also saved to preferences, which onActivityCreated reads to
 * skip this measurement.
 */
package com.jalvovel.health.ui;

import com.jalvovel.health.util.PreferenceHelper;

class LeftBgSizeUpdater implements Runnable {

	final HomeFragment fragment;

	LeftBgSizeUpdater(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.leftBgWidth = this.fragment.leftBgImage.getWidth();
		this.fragment.leftBgHeight = this.fragment.leftBgImage.getHeight();

		// 确保宽高都有值后才记录
		if (this.fragment.leftBgWidth != 0 && this.fragment.leftBgHeight != 0) {
			PreferenceHelper.saveImageShWidth(this.fragment.context, this.fragment.leftBgWidth);
			PreferenceHelper.saveImageShHeight(this.fragment.context, this.fragment.leftBgHeight);
		}

	}
}
