/*
 * Image-loader callback that, once a bitmap has loaded, replaces the target view's drawable with a
 * CircleBitmapDrawable wrapping that bitmap; RightMenuFragment passes it when showing the user's
 * avatar.
 */
package com.jalvovel.health.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalvovel.health.uviews.CircleBitmapDrawable;

class AvatarLoadListener extends SimpleImageLoadingListener {
	final RightMenuFragment fragment;

	AvatarLoadListener(RightMenuFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Relies on the loader handing back the ImageView it was given; any other view type fails the
	 * cast.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		((ImageView) view).setImageDrawable(new CircleBitmapDrawable(
				loadedImage));
	}
}
