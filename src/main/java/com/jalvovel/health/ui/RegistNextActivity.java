/*
 * Second registration step. initView shows the phone number from the "tel" extra and sends back,
 * resend and complete-registration clicks to one RegistClickListener. Gender changes go to
 * GenderCheckListener. initView then starts a resend countdown of 90000 ms with 1000 ms ticks,
 * which is 90 ticks. onDestroy cancels that timer before the activity goes away.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvovel.heathdetect.R;

/**
 * 完成注册
 * 
 */
public class RegistNextActivity extends Activity {
	View.OnClickListener clickListener = new RegistClickListener(this);
	TextView telText, sexText,resendText;
	EditText pwdEdit,codeEdit;
	Context context;
	CodeCountDownTimer resendTimer;
	
	private void initView() {
		Intent intent = getIntent();
		ImageView backImageView = (ImageView) findViewById(R.id.backimage);
		backImageView.setOnClickListener(clickListener);
		telText = (TextView) findViewById(R.id.telnum_tx);
		resendText=(TextView)findViewById(R.id.sendagin_tx);
		resendText.setOnClickListener(clickListener);
		Button btn = (Button) findViewById(R.id.complte_regest);
		btn.setOnClickListener(clickListener);
		codeEdit=(EditText)findViewById(R.id.verfycode_tx);
		pwdEdit=(EditText)findViewById(R.id.setpwd_et);
		sexText = (TextView) findViewById(R.id.sex_chose);
		
		RadioGroup radioGroup=(RadioGroup)findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(checkedListener);

		if (intent != null) {
			String tel = intent.getStringExtra("tel");
			// A missing "tel" extra shows as the text "null".
			telText.setText(""+tel);
		}
		
		// Started on entry, not on a tap, so the countdown begins as soon as the screen opens.
		resendTimer=new CodeCountDownTimer(this,90000, 1000);
        resendTimer.start();
	}

	RadioGroup.OnCheckedChangeListener checkedListener=new GenderCheckListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.regestpwdlayout);
		initView();
	}

	@Override
	protected void onDestroy() {
		// resendTimer is set in initView, which onCreate always calls, so it is non-null here.
		resendTimer.cancel();
		super.onDestroy();
	}

}
