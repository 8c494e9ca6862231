/*
 * Chrome client for the browse screen's web view; it keeps the activity, but progress updates are
 * received and not acted on.
 */
package com.jalvovel.health.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BroseChromeClient extends WebChromeClient{
	
	final BroseActivity activity;
	
	BroseChromeClient(BroseActivity activity){
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView webView, int process) {
	}
	
}
