/*
 * Shows a person's body diagram built from stacked image layers. onCreate inflates the layout and
 * calls initViews, which reads a person record and two lists of colour codes from the launching
 * intent, picks male or female background pictures, and starts two int animators: 1 to 46 or 48
 * over 4 s, and 1 to 25 over 3 s, whose update listeners are separate classes. addBodyImages and
 * addJzImages turn a range of part indexes plus their colour codes into drawable names and add one
 * full-size ImageView per part, creating the views with context, which onCreate sets first.
 */
package com.jalvovel.health.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;

public class BodyImageActivity extends Activity {
	private Context context;
	RelativeLayout rentisLayout,rentixLayout,jzLayout;
	private ArrayList<String> colorItems,jzColorItems;
	private ImageView rtImageBgs,rtImageBgx;
    private PerSonDataInfo personData;
	int startIndex=0,endIndex=0;
	boolean isMale=true;
	/**
	 * Stays -1 when the intent carries no colour list, so addBodyImages then treats every index as
	 * past the end of the list and uses colour 0.
	 */
	private int colorCount=-1;
	ValueAnimator.AnimatorUpdateListener frontAnimListener=new BodyImageAnimatorListener(this);
	ValueAnimator.AnimatorUpdateListener jzAnimListener = new BodyImageAnimListener(this);
	View.OnClickListener backClickListener=new BodyImageClickListener(this);
	/**
	 * 初始化视图控件
	 */
	private void initViews(){
		ImageView backimage = (ImageView) findViewById(R.id.backimage);
		ImageView titleimage = (ImageView) findViewById(R.id.title_image);
		TextView topttitle = (TextView) findViewById(R.id.top_title_tx);
		rentisLayout = (RelativeLayout) findViewById(R.id.rentis_layout);
		rentixLayout = (RelativeLayout) findViewById(R.id.rentix_layout);
		jzLayout = (RelativeLayout) findViewById(R.id.jzlayout);
		rtImageBgs = (ImageView) findViewById(R.id.rtimagebgs);
		rtImageBgx = (ImageView) findViewById(R.id.rtimagebgx);
		
		titleimage.setVisibility(View.GONE);
		backimage.setOnClickListener(backClickListener);
		Intent intent = getIntent();
		if(intent!=null){
			Bundle bundle = intent.getExtras();
			if(bundle!=null){
				personData = (PerSonDataInfo) bundle.getSerializable("persondata");
				colorItems = bundle.getStringArrayList("coloritem");
				if(colorItems!=null){
					colorCount=colorItems.size();
				}
				jzColorItems=bundle.getStringArrayList("jzcoloritem");
			}
		}
		
		// Without person data, the title, both background pictures and both animators are skipped.
		if(personData!=null){
			topttitle.setText(""+personData.getUserName());
			int sex = personData.getSex();
			ValueAnimator anim=new ValueAnimator();
			// Sex code 1 selects the male set; every other value falls to the female set, whose
			// front animation counts to 48 instead of 46.
			if(sex==1){//男
				isMale=true;
				rtImageBgs.setImageResource(R.drawable.mb1);
				rtImageBgx.setImageResource(R.drawable.mb2);
				anim.setIntValues(1, 46);
			}else{//女
				isMale=false;
				rtImageBgs.setImageResource(R.drawable.fmb1);
				rtImageBgx.setImageResource(R.drawable.fmb2);
				anim.setIntValues(1, 48);
			}
			anim.addUpdateListener(frontAnimListener);
			anim.setDuration(4000);
			anim.start();
			
			ValueAnimator anim2=new ValueAnimator();
			anim2.addUpdateListener(jzAnimListener);
			anim2.setDuration(3000);
			anim2.setIntValues(1,25);
			
			anim2.start();
		}
	}
	final void addJzImages(ViewGroup viewGroup,int startIndex,int endIndex){
		// Walks the half-open range (startIndex, endIndex], so index is 1-based and entry index-1
		// of jzColorItems holds its code; the list must hold at least endIndex entries.
		for(int index=startIndex+1;index<=endIndex;index++){
			int value=-1;
			String colorvalue = jzColorItems.get(index-1);
			if(!TextUtils.isEmpty(colorvalue)){
				// Code plus one gives value; a non-numeric code is not caught here and throws
				// NumberFormatException out of this method.
				value=Integer.valueOf(colorvalue)+1;
			}else{
				value=1;
			}
			// Only codes 1 and -1 (value 2 or 0) get a layer; an empty code becomes value 1 and,
			// like code 0, adds nothing. Example: code "1" at index 5 adds drawable jz_5_2.
			if(value==2||value==0){
				ImageView image = new ImageView(context);
				image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
				image.setImageResource(getDrawableResId("jz_"+index+"_"+value));
				viewGroup.addView(image);
			}
		}
	}
	final void addBodyImages(boolean isMale,ViewGroup leftLayout,ViewGroup rightLayout,int startIndex,int endIndex){
		// Uses the same 1-based half-open range as addJzImages; parts 23 and 24 go into
		// rightLayout, all others into leftLayout.
		for(int index=startIndex+1;index<=endIndex;index++){
			ViewGroup viewgroup=null;
			if(index==23||index==24){
				viewgroup=rightLayout;
			}else{
				viewgroup=leftLayout;
			}
			ImageView bodyimage = new ImageView(context);
			bodyimage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			int value=0;
			
			// Indexes past the list keep value 0, and a code that fails to parse also leaves 0, so
			// every index in range still gets a layer. Example: code "2" at index 7 for a male
			// gives m_7_3.
			if(index<=colorCount){
				String colorvalue = colorItems.get(index-1);
				try{
					value =Integer.valueOf(colorvalue)+1;
				}catch(Exception ex){
					
				}
			}
			// The prefix comes from the isMale parameter, not from the field of the same name.
			if(isMale){
				bodyimage.setImageResource(getDrawableResId("m_"+index+"_"+value));
			}else{
				bodyimage.setImageResource(getDrawableResId("fm_"+index+"_"+value));
			}
			viewgroup.addView(bodyimage);
		}
	}
    public int getDrawableResId(String drawableName) {
        // Resources.getIdentifier returns 0 when no drawable has that name.
        return getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bodyimagelayout);
		// context must be set before initViews so that later image building and getDrawableResId
		// can use it.
		context=this;
		initViews();
	}

}
