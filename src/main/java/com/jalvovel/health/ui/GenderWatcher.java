/*
 * Checks PersonInfoActivity's gender field as the user types, and only onTextChanged does any
 * work. Non-empty text that is neither the male nor the female character brings up a centred
 * message dialog and empties the field.
 */
package com.jalvovel.health.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;

import com.jalvovel.health.uviews.MessageDialog;

class GenderWatcher implements TextWatcher{

	final PersonInfoActivity activity;
	GenderWatcher(PersonInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		 Log.d("onTextChanged", "s" + s.toString());
		 if(!TextUtils.isEmpty(s) && !(s.toString().equalsIgnoreCase("男") || s.toString().equalsIgnoreCase("女") )){
		     MessageDialog messageDialog = new MessageDialog(activity.context,"请正确输入性别");
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				// Emptying the field calls onTextChanged again with empty text, and the isEmpty
				// check lets that pass without a second dialog.
				activity.genderEdit.setText("");
		 }
	}

}
