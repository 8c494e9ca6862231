/*
 * Finishes the management activity when the back image is clicked. For any other view, its own id
 * is used as an exam item id and passed to a SignalAdQueryTask, which shows that item's advice at
 * the clicked view.
 */
package com.jalvovel.health.ui;

import android.view.View;

import com.jalvovel.heathdetect.R;

class HealthManagementClickListener implements View.OnClickListener{

	final HealthMangementActivity activity;

	HealthManagementClickListener(HealthMangementActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(R.id.backimage == view.getId()) {
			// 返回
			activity.finish();
		} else {
			int id = view.getId(); // 以控件id作为单项体检id查询建议
			new SignalAdQueryTask(activity, view).execute(new Integer[]{id});
		}
	}
}
