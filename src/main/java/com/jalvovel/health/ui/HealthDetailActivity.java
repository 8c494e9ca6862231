/*
 * Shows the detail list for one category. initViews reads the CatageitemViewInfo passed as
 * catageinfo, sets the title text and icon from it, and chooses a header image by its header type.
 * It then starts HealthDetailLoadTask with the exam id, maxterm id and sys id, plus the item's
 * catageitemindex. Without that extra, no task is started.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovel.health.model.CatageitemViewInfo;
import com.jalvovel.heathdetect.R;

public class HealthDetailActivity extends Activity {
	ListView detailList;
	Context context;
	/**
	 * Holds -1 until an item arrives; after that, the item's catageitemindex, which is handed to
	 * the load task.
	 */
	int selectedIndex=-1;
	private AdapterView.OnItemClickListener itemClickListener=new HealthDetailItemClickListener(this);
	View.OnClickListener backClickListener=new HealthDetailBackClickListener(this);
	
	private void initViews(){
		ImageView imgimage = (ImageView) findViewById(R.id.detailtop_img);
		ImageView titleimage = (ImageView) findViewById(R.id.title_image);
		ImageView  backimage = (ImageView) findViewById(R.id.backimage);
		backimage.setOnClickListener(backClickListener);
		TextView topttitle = (TextView) findViewById(R.id.top_title_tx);
		detailList = (ListView) findViewById(R.id.healthdetail_list);
		detailList.setOnItemClickListener(itemClickListener);
		Intent intent = getIntent();
		if(intent!=null){
		   CatageitemViewInfo catageitem = (CatageitemViewInfo) intent.getSerializableExtra("catageinfo"); 
		   if(catageitem!=null){
		     topttitle.setText(""+catageitem.getItemtx());
		     titleimage.setImageResource(catageitem.getImageindex());
		     selectedIndex=catageitem.getCatageitemindex();
		     int maxterm=catageitem.getMaxtermId();
		     int sysid = catageitem.getSysId();
		     int exmid = catageitem.getExamId();
		     // Header types come from CategoryActivity's grouping; any value outside 1–5 leaves
		     // the header image as the layout set it.
		     switch(catageitem.getTitlebartype()){
		     case 1:
		    	 imgimage.setImageResource(R.drawable.sigbar_zj_di);
		    	 break;
		     case 2:
		    	 imgimage.setImageResource(R.drawable.twobartitle);
		    	 break;
		     case 3:
		    	 imgimage.setImageResource(R.drawable.healthsumt);
		    	 break;
		     case 4:
		    	 imgimage.setImageResource(R.drawable.sigbar_zj_jt);
		    	 break;
		     case 5:
		    	 imgimage.setImageResource(R.drawable.sigbar_lj_zc);
		    	 break;
		    	 default:
		        break;
		     }
		     new HealthDetailLoadTask(this, selectedIndex).execute(
		        		//检查id，maxterm，sysid
		        		new Integer[]{exmid,maxterm,sysid}
		    		 );
		   }
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthdetaillayout);
		context=this;
		initViews();
	}

}
