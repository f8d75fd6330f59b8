/*
 * Shows icons in an ImageView through Glide and keeps a local copy of remote icons in the storage
 * directory's icon folder. loadIcon takes one of four paths: the default resource when there is no
 * context or URL, a direct GIF load, the cached file when it exists, or a remote load. The remote
 * load also starts a background save via FileUtils.saveRemoteImage, so later calls find the file.
 * saveBitmapToFile writes a bitmap as JPEG after creating its parent folder.
 */
package com.prinodor.monitor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.prinodor.monitor.config.ConfigManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IconCacheUtils {
    private static boolean enabled = false;


    /**
     * 保存file到sd卡
     */
    public static void saveBitmapToFile(Context context, String path, Bitmap bm, int ratio) throws IOException {
        if (bm != null) {
            File file = new File(path.substring(0, path.lastIndexOf(File.separator)));
            if (!file.exists()) {
                file.mkdirs();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
            bm.compress(Bitmap.CompressFormat.JPEG, ratio, bos);
            bos.flush();
            bos.close();
        }
    }

    public static void loadIcon(Context context, String iconUrl, ImageView imageView, int defaultResId) {
        // imageView must be non-null here, because its own context replaces the missing one.
        if (context == null || iconUrl == null) {
            com.bumptech.glide.Glide.with(imageView.getContext())
                    .load(Integer.valueOf(defaultResId))
                    .asBitmap()
                    .centerCrop()
                    .error(defaultResId)
                    .into(imageView);
            return;
        }
        // The cache file is keyed only by the URL's last path segment, so two URLs ending in the
        // same name share one cached file.
        String baseName = FileUtils.getFileName(iconUrl);
        if (TextUtils.isEmpty(baseName)) {
            return;
        }
        String outDir = ConfigManager.getInstance().getStorageDir() + File.separator + "icon";
        File out = new File(outDir);
        if (!out.exists()) {
            out.mkdirs();
        }
        String filePath = outDir + File.separator + baseName;
        // GIFs are loaded from the URL on every call and are never written to the icon folder.
        if (baseName.endsWith(".gif")) {
            com.bumptech.glide.Glide.with(context)
                    .load(iconUrl)
                    .asGif()
                    .placeholder(defaultResId)
                    .error(defaultResId)
                    .centerCrop()
                    .into(imageView);
        } else if (new File(filePath).exists()) {
            com.bumptech.glide.Glide.with(context)
                    .load(filePath)
                    .centerCrop()
                    .error(defaultResId)
                    .into(imageView);
        } else {
            com.bumptech.glide.Glide.with(context)
                    .load(iconUrl)
                    .asBitmap()
                    .centerCrop()
                    .error(defaultResId)
                    .into(imageView);
            // cache the remote icon locally for the next load
            FileUtils.saveRemoteImage(context, filePath, iconUrl);
        }
    }

}
