/*
 * Receives the date picked in PersonInfoActivity's date dialog and writes it into the birthday
 * text view as year-month-day with zero padding, turning the text black.
 */
package com.jalvovel.health.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jalvovel.heathdetect.R;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

	final PersonInfoActivity activity;
	BirthdayDateSetListener(PersonInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		String month;
		String day;
		// DatePicker months start at zero, so add one: March arrives as 2 and becomes "3", then
		// "03".
		month = String.valueOf(monthOfYear+1);
	     if (month.length() < 2)
	    	 month= "0" + month;
	     day = String.valueOf(dayOfMonth);
	     if (day.length() < 2)
	    	 day = "0" + day;
	     
	     activity.birthdayText.setTextColor(activity.context.getResources().getColor(R.color.black));
	     activity.birthdayText.setText(year + "-" + month + "-" + day);
		
	}


}
