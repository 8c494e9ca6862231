/*
 * Closes the detail activity when the back image is clicked and ignores clicks from any other
 * view.
 */
package com.jalvovel.health.ui;

import android.view.View;

import com.jalvovel.heathdetect.R;

/**
 * 体检报告详情返回按钮监听
 */
class HealthDetailBackClickListener implements View.OnClickListener {

	final HealthDetailActivity activity;

	HealthDetailBackClickListener(HealthDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Views with other ids fall through to the default case and do nothing.
		switch (view.getId()) {
			case R.id.backimage: // 返回
				activity.finish();
				break;
			default:
				break;
		}
	}
}
