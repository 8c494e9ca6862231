package com.jalvovel.health.uviews;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A class that can get the circle drawable.
 */
public class CircleBitmapDrawable extends Drawable {

    /**
     * the bitmap object of the image.
     */
    private Bitmap bitmap;

    /**
     * the painter which paint the image.
     */
    private Paint paint;

    /**
     * the size of the bitmap.
     */
    private int size;

    /**
     * the construct function of the circle bitmap drawable.
     *
     * @param bit the image
     */
    public CircleBitmapDrawable(Bitmap bit) {
        this.bitmap = bit;
        // CLAMP stretches edge pixels past the bitmap, but the circle never reaches past the
        // shorter side.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        // The circle is anchored at the top-left corner and ignores the bounds. Example: a 200x300
        // bitmap gives radius 100 at (100, 100), showing the top square.
        size = Math.min(bit.getWidth(), bit.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getOpacity() {
        // The corners outside the circle are transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorfilter) {
        paint.setColorFilter(colorfilter);
    }
}
