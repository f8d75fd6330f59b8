/*
 * Shrinks an image so its longer side is at most 1080 px, re-encodes it at quality 80 under the
 * same file name in FileUploader's cache directory, and returns that new file.
 */
package com.prinodor.monitor.ui.mine.company.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.IOException;

final class ImageCompressor {

    /**
     * The longer side picks the ratio; a square image takes the height branch. For example,
     * 4000×3000 gives a ratio of 1080/4000 = 0.27 and a 1080×810 result. An image whose longer
     * side is 1080 or less is decoded at full size and still re-encoded.
     */
    static File compress(File file) throws IOException {
        Bitmap scaleResult = null;
        Bitmap sourceBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        int w = options.outWidth;
        int h = options.outHeight;
        if (h >= w) {
            if (h > 1080) {
                // scale
                options.inJustDecodeBounds = false;
                sourceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                float ratio = 1080f / h;
                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);

                scaleResult = Bitmap.createBitmap(sourceBitmap, 0, 0, w, h, matrix, false);
            }
        } else {
            if (w > 1080) {
                options.inJustDecodeBounds = false;
                sourceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                float ratio = 1080f / w;
                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);

                scaleResult = Bitmap.createBitmap(sourceBitmap, 0, 0, w, h, matrix, false);
            }
        }

        if (scaleResult == null) {
            options.inJustDecodeBounds = false;
            scaleResult = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }

        String name = file.getName();
        // Only the name is kept, so an existing file of that name in the cache directory,
        // including the source itself, is overwritten.
        String filePath = FileUploader.cacheDir + File.separator + name;

        CropImageActivity.saveBitmap(filePath, scaleResult, 80);

        // When no scaling happened, sourceBitmap is null and only the decoded result is freed.
        recycleBitmap(sourceBitmap);
        recycleBitmap(scaleResult);
        return new File(filePath);
    }

    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
