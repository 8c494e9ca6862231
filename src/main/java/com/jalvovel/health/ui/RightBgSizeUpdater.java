/*
 * Measures rightBgImage once it has been laid out and stores its width and height on HomeFragment;
 * when both are non-zero, they are also saved to preferences, which onActivityCreated reads to
 * skip this measurement.
 */
package com.jalvovel.health.ui;

import com.jalvovel.health.util.PreferenceHelper;

class RightBgSizeUpdater implements Runnable {

	final HomeFragment fragment;

	RightBgSizeUpdater(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.rightBgWidth = this.fragment.rightBgImage.getWidth();
		this.fragment.rightBgHeight = this.fragment.rightBgImage.getHeight();

		if (this.fragment.rightBgWidth != 0 && this.fragment.rightBgHeight != 0) {
			PreferenceHelper.saveImageXiaWidth(this.fragment.context,
					this.fragment.rightBgWidth);
			PreferenceHelper.saveImageXiaHeight(this.fragment.context,
					this.fragment.rightBgHeight);
		}

	}
}
