/*
 * Shows one of two fixed web pages in a WebView with JavaScript enabled, choosing the page by a
 * title string from the launching intent, and maps the back key onto the page history. onCreate
 * sets context before initViews because initViews reads string resources through it.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovel.heathdetect.R;

public class BroseActivity extends Activity {
	private Context context;
	WebView webView;
	WebChromeClient chromeClient=new BroseChromeClient(this);
	View.OnClickListener backClickListener=new BroseClickListener(this);
	private void initViews(){
		ImageView backimage = (ImageView) findViewById(R.id.backimage);
		ImageView titleimage = (ImageView) findViewById(R.id.title_image);
		TextView topttitle = (TextView) findViewById(R.id.top_title_tx);
		webView = (WebView) findViewById(R.id.broseweb);
		
		backimage.setOnClickListener(backClickListener);
		titleimage.setVisibility(View.GONE);
		// This default title is kept when the intent title matches neither resource string.
		topttitle.setText("公司简介");
		webView.setWebViewClient(new BroseWebViewClient(this));
		webView.setWebChromeClient(chromeClient);
		WebSettings ws =  webView.getSettings();
		ws.setJavaScriptEnabled(true);
		if(getIntent()!=null){
			String titlevalue = getIntent().getStringExtra("brosetitle");
			String aboutcomp=context.getResources().getString(R.string.aboutcomp);
			String agreemt = context.getResources().getString(R.string.agreement);
			// The title is compared case-insensitively with the aboutcomp and agreement strings;
			// an empty or unmatched title loads no page at all.
			if(!TextUtils.isEmpty(titlevalue)){
				if(titlevalue.equalsIgnoreCase(aboutcomp)){
					topttitle.setText(aboutcomp);
					webView.loadUrl("http://www.vendor.example/portal/include/intro.jsp");
				}else if(titlevalue.equalsIgnoreCase(agreemt)){
					topttitle.setText(agreemt);
					webView.loadUrl("http://www.vendor.example/portal/include/terms.jsp");
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.broselayout);
		initViews();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		   // Back steps through the WebView history first and closes the activity only when no
		   // earlier page exists; returning true stops the default back handling.
		   if (keyCode == KeyEvent.KEYCODE_BACK) {  
	            if (webView.canGoBack()) {  
	                webView.goBack(); //goBack()表示返回WebView的上一页面  
	  
	            } else {  
	                finish();   
	            }  
	            return true;
	        }  
		return super.onKeyDown(keyCode, event);
	}

}
