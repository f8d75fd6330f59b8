package com.prinodor.monitor.utils;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoadUtils {
    /**
     * The url goes through toLocalUri so absolute local paths load as file URIs.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defaultResId) {
        com.bumptech.glide.Glide.with(context)
                .load(toLocalUri(url))
                .placeholder(defaultResId)
                .error(defaultResId)
                .skipMemoryCache(true)
                .into(imageView);
    }

    public static String toLocalUri(String localUri) {
        try {
            if (!StringUtils.isEmpty(localUri)) {
                if (localUri.length() < 4 || !"http".equals(localUri.substring(0, 4))) {
                    if (localUri.startsWith("/")) {
                        localUri = "file://" + localUri;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localUri;
    }
}
