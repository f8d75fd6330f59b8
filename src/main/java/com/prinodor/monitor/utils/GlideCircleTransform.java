/*
 * Glide bitmap transformation that crops an image to a centered square and paints it as an
 * anti-aliased circle. transform ignores the requested output size and passes the source to
 * circleCrop. circleCrop takes its target bitmap from Glide's pool when one of the right size is
 * free. getId gives Glide the class name as this transformation's cache key.
 */
package com.prinodor.monitor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideCircleTransform extends BitmapTransformation {
    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The side is the shorter edge, and the square is centered along the longer one. For
        // example, a 200x100 source gives size 100, x 50 and y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // Reuses a pooled ARGB_8888 bitmap when there is one and allocates only if the pool
        // returns null. ARGB_8888 keeps an alpha channel for the area outside the circle.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The circle lies inside the square, so CLAMP never repeats the image. The shader paints
        // the square's pixels wherever the circle is drawn.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The radius is half the side and the circle is centered at (r, r). Size 100 draws a
        // radius-50 circle at (50, 50) that spans the full width.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Every instance returns the same id, so Glide treats all uses of this transformation
        // alike when caching.
        return getClass().getName();
    }
}
