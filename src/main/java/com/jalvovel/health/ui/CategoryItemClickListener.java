/*
 * Opens a detail screen when a category list row is tapped: the row's info object comes from the
 * adapter by position and is passed as the "catageinfo" extra to one of two activities.
 */
package com.jalvovel.health.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvovel.health.adapter.CatageItemAdapter;
import com.jalvovel.health.model.CatageitemViewInfo;

class CategoryItemClickListener implements AdapterView.OnItemClickListener{

	final CategoryActivity activity;
	
	CategoryItemClickListener(CategoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		CatageItemAdapter adapter = (CatageItemAdapter)adapterView.getAdapter();
        CatageitemViewInfo info = adapter.getInfo(position);
        // If the adapter returns null for the position, no screen is opened.
        if(null != info){
	        // The match is exact: only the row whose label equals this health management plan text
	        // goes to the management screen, and every other label goes to the detail screen.
	        if(info.getItemtx().equals("健康管理方案")){
			    Intent intent = new Intent();
			    intent.putExtra("catageinfo", info);
			    intent.setClass(activity.context, HealthMangementActivity.class);
	            activity.startActivity(intent);
	        }else{
		        Intent intent = new Intent();
	            intent.putExtra("catageinfo", info);
	            intent.setClass(activity.context, HealthDetailActivity.class);
		        activity.startActivity(intent); 
		              // 打开新的Activity
	        }
        }
	}


}
