/*
 * Formats a date picked on the personal-info screen as year-MM-DD and shows it in the birthday
 * field in black.
 */
package com.jalvovel.health.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jalvovel.heathdetect.R;

class BirthdayDateSetListener2 implements DatePickerDialog.OnDateSetListener {
	final SetPersonInfoActivity activity;

	BirthdayDateSetListener2(SetPersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months are zero-based, so one is added; for example March arrives as 2 and
		// becomes "03" after padding.
		String monthMsg = String.valueOf(monthOfYear + 1);
		if (monthMsg.length() < 2) {
			monthMsg = "0" + monthMsg;
		}
		String dayMsg = String.valueOf(dayOfMonth);
		if (dayMsg.length() < 2) {
			dayMsg = "0" + dayMsg;
		}
		activity.birthdayText.setTextColor(activity.context.getResources()
				.getColor(R.color.black));
		// Only month and day are padded; for example year 1990, month 0, day 5 gives 1990-01-05.
		activity.birthdayText.setText(year + "-" + monthMsg + "-" + dayMsg);
	}
}
