/*
 * First registration step: the phone-number entry screen. initView swaps the title image for a
 * phone icon and sends back, next and read-agreement clicks to one RegisteClickListener. Changes
 * to the agreement checkbox go to AgreementCheckListener. It also prepares a short shrink
 * animation, kept in scaleAnim for later use.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovel.heathdetect.R;

/**
 * 注册界面第一步验证手机号
 * 
 */
public class RegisteActivity extends Activity {
	View.OnClickListener clickListener = new RegisteClickListener(this);
	CompoundButton.OnCheckedChangeListener checkedListener=new AgreementCheckListener(this);
	EditText phoneEdit;
	ScaleAnimation scaleAnim;
	Context context;
	/**
	 * Starts true; nothing in this class sets it afterwards.
	 */
	boolean isAgreed=true;
	private CheckBox  agreeCheckBox;

	private void initView() {
		Intent intent = getIntent();
		ImageView backImageView = (ImageView) findViewById(R.id.backimage);
		backImageView.setOnClickListener(clickListener);
		ImageView userImageView = (ImageView) findViewById(R.id.title_image);
		userImageView.setImageResource(R.drawable.top_phone);
		phoneEdit = (EditText) findViewById(R.id.verfyphonenum_tx);
		Button nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(clickListener);
		TextView readAgreement=(TextView) findViewById(R.id.readagreement_tx);
		readAgreement.setOnClickListener(clickListener);
		agreeCheckBox=(CheckBox) findViewById(R.id.re_checkbox);
		agreeCheckBox.setOnCheckedChangeListener(checkedListener);
		RelativeLayout readAgreementLayout=(RelativeLayout)findViewById(R.id.readagreement_layout);
		TextView nextStepText=(TextView)findViewById(R.id.nextstep_tx);
		
		//动画
		scaleAnim=new ScaleAnimation(1.0F,0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(300);
		// Runs for 300 ms. With fill-after false, the view returns to full size when the animation
		// ends.
		scaleAnim.setFillAfter(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.verfyphnumlayout);
		initView();
	}

}
