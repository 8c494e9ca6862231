/*
 * Text watcher for the set-password screen that only writes each edit stage (before, during and
 * after) to the debug log under one tag; it never changes the text or the activity.
 */
package com.jalvovel.health.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class LogTextWatcher implements TextWatcher{
	
	final SetPwdActivity activity;
	
	LogTextWatcher(SetPwdActivity activity){
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		Log.d("textwather", "afterTextChanged chars:"  + editable);
	}

	@Override
	public void beforeTextChanged(CharSequence chars, int start, int count,
			int after) {
		Log.d("textwather", "beforeTextChanged chars:"  + chars);
	}

	@Override
	public void onTextChanged(CharSequence chars, int start, int before, int count) {
		Log.d("textwather", "onTextChanged chars:"  + chars);
	}
}
