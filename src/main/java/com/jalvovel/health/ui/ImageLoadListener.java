/*
 * Image loader callback that, once a bitmap has loaded, sets it on the target view wrapped in a
 * CircleBitmapDrawable; LeftMenuFragment passes it when showing the person's photo.
 */
package com.jalvovel.health.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalvovel.health.uviews.CircleBitmapDrawable;

class ImageLoadListener extends SimpleImageLoadingListener {
    final LeftMenuFragment fragment;

    ImageLoadListener(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The view is cast to ImageView, so this listener fits image targets only.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        ((ImageView)view).setImageDrawable(new CircleBitmapDrawable(bitmap));
    }
}
