/*
 * Login screen. onCreate loads the female and male test-item string arrays and calls initView.
 * initView sends the login, forgot-password and register clicks to one LoginClickListener and
 * pre-fills the username from a "tel" extra. When PreferenceHelper reports a saved login, the form
 * is hidden, the welcome image fades in and LoginTask starts with the stored username and
 * password.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovel.health.model.RangeInfo;
import com.jalvovel.health.util.PreferenceHelper;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;

public class LogInActivity extends Activity {
	View.OnClickListener clickListener = new LoginClickListener(this);
    EditText usernameEdit,pwdEdit;
    int retryCount=0;
    String [] femaleTestItems,maleTestItems;
	Context context;
	
    /**
     * Returns the colour index of the first range that contains value, bounds included. Ranges are
     * tried in list order, so with [0,5] and [5,10] a value of 5 gets the first range's index. A
     * value outside every range, or an empty list, gives 0.
     */
    final int  matchRange(float value,ArrayList<RangeInfo> rangeInfos){
    	for(RangeInfo rangeInfo:rangeInfos){
    		if(value>=rangeInfo.getLowerBound()&&value<=rangeInfo.getUpperBound()){
    			return rangeInfo.getColourIndex();
    		}
    	}
   
		return 0;
    }
	private void initView() {
		usernameEdit=(EditText)findViewById(R.id.login_usrname_et);
		pwdEdit=(EditText)findViewById(R.id.login_pwd_et);
		LinearLayout loginLayout=(LinearLayout)findViewById(R.id.longinlayout);
		ImageView welImageview=(ImageView)findViewById(R.id.welcomiamge);
		
		Button loginBtn=(Button)findViewById(R.id.login_btn);
		TextView forgetTx=(TextView)findViewById(R.id.forget_pwd);
		TextView regestTx=(TextView)findViewById(R.id.user_regest);
		
		loginBtn.setOnClickListener(clickListener);
		forgetTx.setOnClickListener(clickListener);
		regestTx.setOnClickListener(clickListener);
		
		Intent intent=getIntent();
		if(intent!=null){
		String tel=intent.getStringExtra("tel");
		if(!TextUtils.isEmpty(tel)){
		usernameEdit.setText(tel);
		}
		}
		if(PreferenceHelper.isLoggedIn(context)){	
		// INVISIBLE rather than GONE keeps the form's space in the layout while the automatic
		// login runs.
		loginLayout.setVisibility(View.INVISIBLE);
		// The image fades from half to full opacity over 3000 ms and, with fill-after, stays
		// opaque when the fade ends.
		AlphaAnimation alphaAnimation=new AlphaAnimation(0.5f, 1.0f);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(3000);
		alphaAnimation.setRepeatCount(0);
		welImageview.setAnimation(alphaAnimation);
		alphaAnimation.start();
		String username=PreferenceHelper.getUsername(context);
		String pwd=PreferenceHelper.getPassword(context);
		LoginTask loginTask=new LoginTask(this);
		loginTask.execute(username,pwd);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.loginlayout);
		// The test item arrays are loaded before initView, whose saved login starts LoginTask,
		// which reads them.
		femaleTestItems=getResources().getStringArray(R.array.female_testitem);
		maleTestItems=getResources().getStringArray(R.array.male_testitem);
		initView();
	}

}
