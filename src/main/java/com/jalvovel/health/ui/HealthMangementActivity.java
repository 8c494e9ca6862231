/*
 * Shows one examination category. onCreate sets the layout, stores the activity as context and
 * calls initView, which reads the serialized category info from the launching intent, titles the
 * screen with it and starts HealthAdviceDealTask with the category's exam id. addFlowItems fills a
 * FlowLayout with one rounded, clickable TextView per result item, and addAdviceViews adds one
 * inflated title and content row per advice message. Both builders read the context field, so
 * onCreate must set it before anything calls them. The back image and every item view share one
 * HealthManagementClickListener.
 */
package com.jalvovel.health.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovel.health.model.CatageitemViewInfo;
import com.jalvovel.health.model.ResultItem;
import com.jalvovel.health.uviews.FlowLayout;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;

/**
 * 健康管理
 * 
 */
public class HealthMangementActivity extends Activity {
	/**
	 * One listener instance is shared by the back image and by every item view that addFlowItems
	 * creates.
	 */
	View.OnClickListener clickListener = new HealthManagementClickListener(this);
	FlowLayout qiguanLayout;
	FlowLayout jizhuLayout;
	LinearLayout adviceLayout;
	/**
	 * The exam id from the intent's category info, passed to the task as its only parameter.
	 */
	int  examId;
	Context context;
	
	private void initView() {
		TextView catigeTx=(TextView)findViewById(R.id.top_title_tx);
		ImageView backImageView=(ImageView)findViewById(R.id.backimage);
        backImageView.setOnClickListener(clickListener);
        ImageView userImageView=(ImageView)findViewById(R.id.title_image);
        userImageView.setVisibility(View.GONE);
        qiguanLayout=(FlowLayout)this.findViewById(R.id.flowlayout_qiguan);
        jizhuLayout=(FlowLayout)this.findViewById(R.id.flowlayout_jizhu);
        adviceLayout=(LinearLayout)this.findViewById(R.id.advicemsg_layout);
        
        Intent intent=getIntent();
        if(intent!=null){
        // Requires the "catageinfo" extra; without it info is null and the next line throws.
        CatageitemViewInfo info =(CatageitemViewInfo)intent.getSerializableExtra("catageinfo");
        // Appending "" turns any value into text, so a null item text shows as "null".
        catigeTx.setText(info.getItemtx()+"");
        examId=info.getExamId();
        
        HealthAdviceDealTask task=new HealthAdviceDealTask(this);
        // Passes the exam id as the task's single Integer argument.
        task.execute(new Integer[]{examId});
        }
	}
	protected void addFlowItems(FlowLayout layout,
			ArrayList<ResultItem> resultItems) {
        // A null or empty list returns early, so the layout keeps the views it already had; only a
        // non-empty list clears and replaces them.
        if(resultItems==null||resultItems.size()==0){
        	return;
        }
        
        layout.removeAllViews();
        for(ResultItem item:resultItems){
        	TextView tx=new TextView(context);
        	ActionBar.LayoutParams params=new ActionBar.LayoutParams(
        		 ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        	 // setMargins takes left, top, right and bottom in pixels: 0, 20, 10 and 10 here.
        	 params.setMargins(0, 20, 10, 10);
        	 tx.setLayoutParams(params);
        	 tx.setGravity(Gravity.CENTER);
        	 // setTextSize with a plain number is in scaled pixels (sp).
        	 tx.setTextSize(15);
        	 tx.setTextColor(Color.BLACK);
        	 tx.setText(item.getName());
        	 tx.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_edittext));
        	 // The view id is set to the item's exam item id, so the click listener reads it back
        	 // from getId; two items with the same exam item id share an id.
        	 tx.setId(item.getExamItemId());
        	 tx.setOnClickListener(clickListener);
        	 layout.addView(tx);
        }
		
	}
	
    protected void addAdviceViews(LinearLayout adviceLayout,
			ArrayList<String> messageitems) {
    	// A null target or a null or empty list adds nothing. Unlike addFlowItems this never
    	// removes existing rows, so calling it twice appends the messages twice.
    	if(adviceLayout==null||messageitems==null||messageitems.size()==0){
    		return;
    	}
    	LayoutInflater layoutInflater=LayoutInflater.from(context);
    	for(String messageitme:messageitems){
    		Log.d("messageitme", "===messageitme:"+messageitme);
    		// Splits on the full-width colon, not the ASCII one: "A：B" gives title A and content
    		// B. A message without that colon has one part and is skipped, and text after a second
    		// full-width colon is dropped because only the first two parts are shown.
    		String [] params=messageitme.split("：");
    		if(params==null||params.length<2){
    			continue;
    		}
    		// With a null parent, the layout attributes on the row's XML root are not applied;
    		// addView then gives the row the LinearLayout's default params.
    		View parentView=layoutInflater.inflate(R.layout.advicemessagelayout, null);
    		TextView titleTx=(TextView)parentView.findViewById(R.id.advicemsg_title);		
    		TextView contentTx=(TextView)parentView.findViewById(R.id.advicemsg_content);	
    		titleTx.setText(params[0]);
    		contentTx.setText(params[1]);
    		adviceLayout.addView(parentView);
    	}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthmangementlayout);
		// context must be set before initView, because addFlowItems and addAdviceViews build their
		// views from it.
		context=this;
		initView();
	}

}
