/*
 * Hosts the home screen. onCreate hides the title bar, inflates a layout with three containers,
 * and adds a left menu, a right menu and a home fragment to them in three separate transactions.
 * The public fields are slots that this class declares but never writes.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;

import com.jalvovel.health.model.HomeContentItemInfo;
import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;

public class HDhomeActivity extends Activity {
	private long lasttime=0;
	public boolean reloadPending=false;
	public ArrayList<HomeContentItemInfo> homeItems;
	public String lineValues[];
    public ArrayList<String> colorItems;
	
	public String lineTimes;
	public ArrayList<String> jzColorItems;
    private Context context;
	private void initFragment(){
		FragmentManager fragmentmanager = getFragmentManager();
		LeftMenuFragment leftMenuFragment = new LeftMenuFragment();
		RightMenuFragment rightMenuFragment = new RightMenuFragment();
		HomeFragment homeFragment = new HomeFragment();
		
		fragmentmanager.beginTransaction().add(R.id.left_menu, leftMenuFragment).commit();
		fragmentmanager.beginTransaction().add(R.id.right_menu, rightMenuFragment).commit();
		fragmentmanager.beginTransaction().add(R.id.home_content, homeFragment).commit();
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is why it comes first here.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		context=this;
		setContentView(R.layout.hd_home_layout);
		 initFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(event.getAction()==KeyEvent.ACTION_DOWN){
				long currenttime = System.currentTimeMillis();
				// lasttime starts at 0, so the first press always shows the hint. A second press
				// within 2000 ms finishes the activity; a later one shows the hint again and
				// restarts the 2000 ms window.
				if((currenttime-lasttime)>2000){
					MessageDialog messageDialog = new MessageDialog(context, "快速按两次返回键退出");
					messageDialog.setGravity(Gravity.CENTER, 0, 0);
					messageDialog.show();
					lasttime=System.currentTimeMillis();
				}else{
					finish();
				}
				result=true;
			}
		}
		// Only key-down events for back are consumed; everything else goes to the default
		// handling.
		return result?true:super.onKeyDown(keyCode, event);
	}
	
}
