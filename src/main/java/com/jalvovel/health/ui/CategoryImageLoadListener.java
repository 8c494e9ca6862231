package com.jalvovel.health.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalvovel.health.uviews.BitmapImageDrawable;

class CategoryImageLoadListener extends com.nostra13.universalimageloader.core.d.c{

	final CategoryActivity activity;
	CategoryImageLoadListener(CategoryActivity activity){
		this.activity = activity;
	}
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView =  (ImageView)view;
		BitmapImageDrawable imageDrawable = new BitmapImageDrawable(loadedImage);
		imageView.setImageDrawable(imageDrawable);
	}
}
