/*
 * Copies the radio-group choice into RegistNextActivity's sex text view as the male or female
 * character; any other checked id leaves the text as it was.
 */
package com.jalvovel.health.ui;

import android.widget.RadioGroup;

import com.jalvovel.heathdetect.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener{

	final RegistNextActivity activity;
	GenderCheckListener(RegistNextActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId ==R.id.male_rd ){
    		activity.sexText.setText("男");
    	}else if(checkedId ==R.id.female_rd ){
    		activity.sexText.setText("女");
    	}
	}

}
