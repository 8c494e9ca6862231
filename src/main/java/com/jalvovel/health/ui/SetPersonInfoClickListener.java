/*
 * Click handler for the personal-info setup screen. Back closes it, and the photo view opens the
 * activity's photo popup at the bottom of the root layout. The birthday row opens a date picker
 * tied to the activity's dateSetListener, and update submits the info through
 * SubmitPersonInfoTask.
 */
package com.jalvovel.health.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.jalvovel.heathdetect.R;

class SetPersonInfoClickListener implements View.OnClickListener {
	final SetPersonInfoActivity activity;

	SetPersonInfoClickListener(SetPersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backimage:
			activity.finish();
			break;

		case R.id.setperson_phpto:
			// The animation style is set before the popup is shown so that it applies to this
			// showing.
			activity.photoHelper.setAnimationStyle(R.style.popwin_anim_style);
			activity.photoHelper.showAtLocation(activity.rootLayout,
					Gravity.BOTTOM, 0, 0);
			break;

		case R.id.birthday_layout:
			activity.showDatePicker(activity.context,
					R.style.DatePickerDialog, activity.dateSetListener);
			break;

		case R.id.update_btn:
			// Submitting needs the user's phone number; with an empty tel the click does nothing.
			if (!TextUtils.isEmpty(activity.tel)) {
				new SubmitPersonInfoTask(activity).execute(activity.tel);
			}
			break;
		}
	}
}
