/*
 * Mirrors the agreement checkbox into the registration activity's isAgreed flag, which
 * RegisteClickListener checks before it contacts the server.
 */
package com.jalvovel.health.ui;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RegisteActivity activity;

	AgreementCheckListener(RegisteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.isAgreed = isChecked;
	}
}
