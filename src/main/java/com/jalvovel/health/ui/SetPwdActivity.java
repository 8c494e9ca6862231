/*
 * Password-setting screen for an account identified by phone number. initView sends back,
 * resend-code and complete clicks to one SetPwdClickListener and makes the resend text clickable.
 * The "setpwdtype" extra then picks the mode: 3 shows the "tel" extra in a locked field, and 2
 * leaves the field empty and editable. A VerifyCodeCountDownTimer of 90000 ms with 1000 ms ticks
 * is created but not started here.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovel.heathdetect.R;

/**
 * 设置密码
 * 
 */
public class SetPwdActivity extends Activity {
    TextWatcher textWatcher=new LogTextWatcher(this);
	View.OnClickListener clickListener = new SetPwdClickListener(this);
	EditText telEdit, pwdEdit,codeEdit;
	private EditText confirmEdit;
	TextView resendText;
	Context context;
	VerifyCodeCountDownTimer resendTimer;
	
	private void initView() {
		ImageView backImageView = (ImageView)findViewById(R.id.backimage);
		backImageView.setOnClickListener(clickListener);
		TextView topTitleTx=(TextView)findViewById(R.id.top_title_tx);
		topTitleTx.setText("设置密码");
		telEdit = (EditText) findViewById(R.id.pwd_telnum_tx);
		resendText=(TextView)findViewById(R.id.pwd_sendagin_tx);
		resendText.setOnClickListener(clickListener);
		Button btn = (Button) findViewById(R.id.pwd_complte_regest);
		btn.setOnClickListener(clickListener);
		codeEdit=(EditText)findViewById(R.id.pwd_verfycode_tx);
		pwdEdit=(EditText)findViewById(R.id.pwd_setpwd_et);
		confirmEdit=(EditText)findViewById(R.id.pwd_confirm_et);
		TextView messageTextView=(TextView)findViewById(R.id.vercodemesg_tx);
		
		resendText.setText("请点击获取验证码");
		resendText.setClickable(true);
		// context is read here, so onCreate must set it before calling initView.
		resendText.setTextColor(context.getResources().getColor(R.color.whitesmoke));

		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra reads as 0. Any type other than 2 or 3 leaves the message and the
			// phone field as the layout defines them.
			int type=intent.getIntExtra("setpwdtype", 0);
			if(type==3){
				messageTextView.setText("您将设置下面账户的密码:");
				String tel = intent.getStringExtra("tel");
				// Appending to "" shows a missing "tel" as the text "null".
				telEdit.setText(""+tel);
				telEdit.setEnabled(false);
			}else if(type==2){
				messageTextView.setText("请填写您的注册手机号:");
				telEdit.setText("");
				telEdit.setEnabled(true);
			}
		}
		
        resendTimer=new VerifyCodeCountDownTimer(this, 90000, 1000);	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.setpwdlayout);
		initView();
	}

}
