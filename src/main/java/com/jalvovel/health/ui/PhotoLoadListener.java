/*
 * Image-loader callback for PersonInfoActivity that shows each loaded bitmap in its target view,
 * wrapped in a CircleBitmapDrawable rather than as the raw bitmap.
 */
package com.jalvovel.health.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalvovel.health.uviews.CircleBitmapDrawable;

class PhotoLoadListener extends SimpleImageLoadingListener {
	final PersonInfoActivity activity;
	
	PhotoLoadListener(PersonInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Log.d("loadImageListener", "loadImageListener:" + loadedImage);
		// The cast needs the loader's target view to be an ImageView.
		ImageView imageView = (ImageView) view;
		imageView.setImageDrawable(new CircleBitmapDrawable(
				loadedImage));
	}

}
