/*
 * Routes clicks on PersonInfoActivity's views by id. Back finishes the activity, and the photo
 * opens the photo popup at the bottom of the root layout. The birthday row opens the date picker
 * with dateSetListener, and save starts an UpdatePersonTask with personData.
 */
package com.jalvovel.health.ui;

import android.view.Gravity;
import android.view.View;

import com.jalvovel.heathdetect.R;

class PersonInfoClickListener implements View.OnClickListener {
	final PersonInfoActivity activity;
	
	PersonInfoClickListener(PersonInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backimage:	
			activity.finish();
			break;
		case R.id.person_phpto:	
			
			activity.photoHelper
					.setAnimationStyle(R.style.popwin_anim_style);
			activity.photoHelper.showAtLocation(
					activity.rootLayout, Gravity.BOTTOM, 0, 0);
			break;

		case R.id.person_birthday_layout:
			activity.showDatePicker(
					activity.context,
					R.style.DatePickerDialog,
					activity.dateSetListener);
			
			break;
		case R.id.save_btn:
			new UpdatePersonTask(activity).execute(activity.personData);
			break;
		}
		
	}

}
