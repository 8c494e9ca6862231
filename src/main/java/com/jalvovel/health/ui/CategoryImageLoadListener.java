/*
 * Image loader callback for the category screen: when Universal Image Loader finishes loading a
 * bitmap, the bitmap is wrapped in a CircleBitmapDrawable and set on the target view.
 */
package com.jalvovel.health.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.jalvovel.health.uviews.CircleBitmapDrawable;

class CategoryImageLoadListener extends SimpleImageLoadingListener{

	final CategoryActivity activity;
	CategoryImageLoadListener(CategoryActivity activity){
		this.activity = activity;
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The cast assumes the loader was given an ImageView as its target.
		ImageView imageView =  (ImageView)view;
		imageView.setImageDrawable(new CircleBitmapDrawable(loadedImage));
	}
}
