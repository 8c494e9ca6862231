/*
 * Builds a layered figure image in the background, one drawable layer at a time, and shows each
 * step as it is drawn. drawFrames first waits until the host reports nonzero sizes for both
 * background images. For each layer index it picks the left or right bitmap, works out a color
 * variant from the host's colorItems, and looks up a drawable whose name is built from a gender
 * prefix, the index and the color. It then decodes that drawable and draws it onto the chosen
 * bitmap, which keeps growing as layers are added, and publishes that bitmap so the UI thread can
 * set it on the matching ImageView. onPreExecute must build the DARKEN paint before doInBackground
 * draws with it, and the imageView field is written on the worker thread and read in
 * onProgressUpdate.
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
import android.widget.ImageView;

class FrameAnimTask extends AsyncTask<Integer, Bitmap, Boolean> {

    final HomeFragment host;

    private Bitmap targetBitmap;
    private Paint paint;
    private Bitmap currentBitmap;
    private Canvas targetCanvas;
    private Rect dstRect;
    private ImageView imageView;

    FrameAnimTask(HomeFragment host) {
        this.host = host;
    }

    /**
     * params[0] is the number of layers to try. The method returns false only when the wait for
     * sizes is interrupted.
     */
    protected Boolean drawFrames(Integer... params){
        int drawResCount = params[0];
        // Polls every 100 ms until layout has measured both images, because Bitmap.createBitmap
        // throws on a zero width or height.
        while (host.leftBgWidth == 0 || host.leftBgHeight == 0 || host.rightBgWidth == 0 || host.rightBgHeight == 0) {
            try {
                Thread.sleep(100);
            }catch (Exception e) {
                return false;
            }
        }

        Bitmap leftBitmap = Bitmap.createBitmap(host.leftBgWidth, host.leftBgHeight, Bitmap.Config.ARGB_8888);
        Bitmap rightBitmap = Bitmap.createBitmap(host.rightBgWidth, host.rightBgHeight, Bitmap.Config.ARGB_8888);
        Canvas leftCanvas = new Canvas(leftBitmap);
        Canvas rightCanvas = new Canvas(rightBitmap);
        Rect leftRect = new Rect(0, 0, host.leftBgWidth, host.leftBgHeight);
        Rect rightRect = new Rect(0, 0, host.rightBgWidth, host.rightBgHeight);
        int colorValue, resId;
        for (int index = 1; index <=  drawResCount; index++) {
            // Layers 23 and 24 go onto the right image and every other index goes onto the left
            // one.
            if (index == 23 || index == 24) {
                imageView = host.rightBgImage;
                targetCanvas = rightCanvas;
                targetBitmap = rightBitmap;
                dstRect = rightRect;
            } else {
                imageView = host.leftBgImage;
                targetCanvas = leftCanvas;
                targetBitmap = leftBitmap;
                dstRect = leftRect;
            }

            // colorValue stays 0 when the index is past colorCount or the stored entry is not a
            // number. Otherwise it is the stored number plus one, so entry "2" at index 5 gives
            // the name "m_5_3" for male.
            colorValue = 0;
            if (index <= host.colorCount) {
                String colorNo = host.colorItems.get(index - 1);
                try {
                    colorValue = Integer.valueOf(colorNo) + 1;
                }catch (Exception e){}
            }

            if (host.male) {
                resId = host.getDrawableId("m_" + index + "_" + colorValue);
            }else{
                resId = host.getDrawableId("fm_" + index + "_" + colorValue);
            }

            // An id of -1 means no such drawable exists, so the layer is skipped with no pause.
            if (resId != -1) {
                // The previous layer has already been drawn into the target bitmap, so its own
                // bitmap can be freed before the next one is decoded.
                if (currentBitmap != null && !currentBitmap.isRecycled()) {
                    currentBitmap.recycle();
                    currentBitmap = null;
                }

                currentBitmap = BitmapFactory.decodeResource(host.getResources(), resId);
                targetCanvas.drawBitmap(currentBitmap, null, dstRect, paint);
                // The same target bitmap is published every time, so the view shows all layers
                // drawn so far.
                publishProgress(targetBitmap);

                try {
                    // A 20 ms pause between drawn layers paces the animation.
                    Thread.sleep(20);
                }catch (Exception e){}
            }
        }

        return true;
    }

    /**
     * Runs on the UI thread and uses the imageView chosen in the background for the layer just
     * drawn.
     */
    protected void showFrame(Bitmap... bitmaps) {
        super.onProgressUpdate(bitmaps);
        Bitmap bitmap = bitmaps[0];
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return drawFrames(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        paint  = new Paint();
        // DARKEN keeps the darker value of each pixel pair, so a new layer can only darken what is
        // already on the bitmap.
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
        paint.setXfermode(mode);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onProgressUpdate(Bitmap... mBitmap) {
        showFrame(mBitmap);
    }
}
