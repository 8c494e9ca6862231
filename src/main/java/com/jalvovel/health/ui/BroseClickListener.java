/*
 * Click handler for the browse screen: the back image steps back through the web view's history
 * and closes the activity only when no earlier page remains.
 */
package com.jalvovel.health.ui;

import android.view.View;

import com.jalvovel.heathdetect.R;

class BroseClickListener implements View.OnClickListener{

	final BroseActivity activity;
	
	BroseClickListener(BroseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backimage:
			if(activity.webView.canGoBack()){
				activity.webView.goBack();
			} else {
				activity.finish();
			}
			break;

		default:
			break;
		}
	}
}
