/*
 * Starts CropImageActivity after checking for storage, and keeps the maximum count and result
 * callback in static fields. ImageChooseActivity reads these back through getCallback and
 * getMaxCount when it delivers the chosen photos. Because the state is static, only one picking
 * flow can be pending at a time, and each start replaces the previous callback. It also exposes
 * the image cache directory and a time-based file name for new photos.
 */
package com.prinodor.monitor.ui.mine.company.photo;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.prinodor.monitor.R;
import com.prinodor.monitor.config.ConfigManager;
import com.prinodor.monitor.utils.DateUtil;
import com.prinodor.monitor.utils.KeyboardUtils;

import java.util.Date;
import java.util.List;

public class PhotoPicker {
    private static int maxCount;

    /**
     * Storage dir plus "/img", the same path FileUploader builds with File.separator.
     */
    public static final String cacheDir = ConfigManager.getInstance().getStorageDir() + "/img";

    /**
     * Named "IMG" followed by the current time in the pattern yyyyMMddHHmmss and ".jpg", so two
     * calls within the same second return the same name.
     */
    public static String generateFileName() {
        Date date = new Date();
        return "IMG" + DateUtil.format(date, "yyyyMMddHHmmss") + ".jpg";
    }

    public interface PhotoCallback {
        void onPhotosChosen(int maxNumber, List<PhotoInfo> photoList);
    }

    private static PhotoCallback callback;

    /**
     * Without an SD card it only shows a toast, and the stored count and callback stay unchanged.
     */
    public static void startCrop(Context context, boolean clip_photo_action, int maxPhoto, PhotoCallback photoCallback) {
        if (!KeyboardUtils.isSdCardAvailable()) {
            Toast.makeText(context, R.string.empty_sdcard, Toast.LENGTH_SHORT).show();
        } else {
            maxCount = maxPhoto;
            callback = photoCallback;
            Intent startIntent = new Intent(context, CropImageActivity.class);
            startIntent.putExtra("clip_photo_action", clip_photo_action);
            startIntent.putExtra("take_photo_action", true);
            context.startActivity(startIntent);
        }
    }

    /**
     * The caller's intent is retargeted to CropImageActivity, given an empty PhotoInfo under
     * "clip_image", and started with startActivity. It must not be null.
     */
    public static void startCropWithIntent(Context context, int requestCode, boolean enableClick, int maxCount, PhotoCallback callback, Intent extras) {
        if (!KeyboardUtils.isSdCardAvailable()) {
            Toast.makeText(context, R.string.empty_sdcard, Toast.LENGTH_SHORT).show();
        } else {
            PhotoPicker.maxCount = maxCount;
            PhotoPicker.callback = callback;

            final PhotoInfo photoInfo = new PhotoInfo();

            extras.setClass(context, CropImageActivity.class);
            extras.putExtra("clip_image", photoInfo);
            context.startActivity(extras);
        }
    }

    public static PhotoCallback getCallback() {
        return callback;
    }

    public static int getMaxCount() {
        return maxCount;
    }

    public static String getCacheDir() {
        return cacheDir;
    }
}
