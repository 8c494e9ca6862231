/*
 * Web view client that keeps link navigation inside the browse screen's web view by loading each
 * requested URL itself and returning true to mark the load as handled.
 */
package com.jalvovel.health.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BroseWebViewClient extends WebViewClient{
	
	final BroseActivity activity;
	
	BroseWebViewClient(BroseActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}
}
