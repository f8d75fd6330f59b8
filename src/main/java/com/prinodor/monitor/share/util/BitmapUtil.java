/*
 * Static bitmap helpers used for sharing. loadBitmap decodes an image from an http(s) address or a
 * local file path. cropCenter scales an image to fill a target size and cuts off the overflow
 * equally on both sides. The two methods are independent, and the cropped output is built in
 * RGB_565.
 */
package com.prinodor.monitor.share.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * <p/>位图工具类，也提供从网络加载图片的方法
 */
public class BitmapUtil {

    /**
     * RGB_565 uses 2 bytes per pixel and has no alpha channel, so cropped results are always
     * opaque.
     */
    private final static Bitmap.Config defaultConfig = Bitmap.Config.RGB_565;

    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        try {
            // Any path starting with "http", including https, is read as a URL stream. Every other
            // path, including an empty one, goes to decodeFile.
            if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                URL url = new URL(path);
                InputStream in = url.openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Throwable e) {
        }
        // The result is null when the path cannot be opened or decoded, because every Throwable
        // above is swallowed.
        return bitmap;
    }

    /**
     * <p>按指定大小居中裁剪图片，图片先等比缩放至铺满目标大小</p>
     *
     * @param original 原图，不能为空
     * @param height   目标高度
     * @param width    目标宽度
     * @return Bitmap
     */
    public static Bitmap cropCenter(Bitmap original, int height, int width) {

        int originalWidth = original.getWidth();
        int originalHeigth = original.getHeight();

        // The larger scale factor makes the image cover the target in both directions. Example: a
        // 200x100 source into 100x100 gives max(0.5, 1) = 1, resized 200x100, left = -50, so 50px
        // is cut from each side.
        float ratio = Math.max((float) width / (float) originalWidth,
                (float) height / (float) originalHeigth);

        float resizedWidth = ratio * originalWidth;
        float resizedHeight = ratio * originalHeigth;
        float left = (width - resizedWidth) / 2;
        float top = (height - resizedHeight) / 2;

        RectF rectF = new RectF(left, top, left + resizedWidth, top + resizedHeight);

        // The parameters are ordered height then width, while createBitmap takes width first.
        Bitmap result = Bitmap.createBitmap(width, height, defaultConfig);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // A null source rect draws the whole original scaled into rectF. Anything outside the
        // canvas is clipped.
        canvas.drawBitmap(original, null, rectF, paint);

        return result;
    }

}
