/*
 * Handles clicks on the category screen: a click on the back image closes the activity, and any
 * other view ID is ignored.
 */
package com.jalvovel.health.ui;

import android.view.View;

import com.jalvovel.heathdetect.R;

class CategoryClickListener implements View.OnClickListener{

	final CategoryActivity activity;
	
	CategoryClickListener(CategoryActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.backimage:
			activity.finish();
			break;
		
		}
	}

}
