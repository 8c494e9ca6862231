/*
 * Composes the jz image in the background. It waits until HomeFragment has a measured jz size,
 * then draws one drawable per selected body part onto a single bitmap using DARKEN blending. After
 * each layer it publishes the growing bitmap to jzImage on the main thread. The count passed to
 * execute sets how many jzColorItems entries are read.
 */
package com.jalvovel.health.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;

class JzImageLoadTask extends AsyncTask<Integer, Bitmap, Boolean> {

	final HomeFragment fragment;

	JzImageLoadTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return this.composeJzImages(params);
	}

	@Override
	protected void onProgressUpdate(Bitmap... values) {
		this.showBitmap(values);
	}

	protected Boolean composeJzImages(Integer[] params) {
		// Both callers in HomeFragment pass 25.
		int totalImages = params[0];
		// 等待jz图片尺寸测量完成
		while (this.fragment.jzWidth == 0 || this.fragment.jzHeight == 0) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				return false;
			}
		}

		Paint p = new Paint();
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
		p.setAntiAlias(true);

		Bitmap resultImage = Bitmap.createBitmap(
				this.fragment.jzWidth,
				this.fragment.jzHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultImage);
		Rect drawRect = new Rect(0, 0, this.fragment.jzWidth, this.fragment.jzHeight);

		Bitmap bitmap = null;
		for (int i = 1; i <= totalImages; i++) {
			String colorString = this.fragment.jzColorItems.get(i - 1);
			// The stored value is shifted up by one, so only "-1" (becomes 0) and "1" (becomes 2)
			// draw a layer; an empty string gives 1 and is skipped. For example, "1" at index 3
			// loads jz_4_2.
			int colorValue = 1;
			if (!TextUtils.isEmpty(colorString)) {
				colorValue = Integer.valueOf(colorString);
				colorValue++;
			}

			if (colorValue != 0 && colorValue != 2) {
				continue;
			}

			String imgName = "jz_" + i + "_" + colorValue;
			int resId = this.fragment.getDrawableId(imgName);
			if (resId != -1) {
				// Only one decoded layer is kept; the previous one is recycled before the next is
				// decoded.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
				bitmap = BitmapFactory.decodeResource(this.fragment.getResources(), resId);
				// DARKEN keeps the darker of each pair of pixels, so layers accumulate, and the
				// same resultImage is published after every layer.
				canvas.drawBitmap(bitmap, null, drawRect, p);

				// 在主线程中更新界面
				publishProgress(resultImage);
			}
		}

		return true;
	}

	protected void showBitmap(Bitmap[] params) {
		// Runs on the main thread through onProgressUpdate, so setting the view here is allowed.
		super.onProgressUpdate(params);
		Bitmap resultImage = params[0];
		this.fragment.jzImage.setImageBitmap(resultImage);
	}
}
