package com.prinodor.monitor.utils;

import com.prinodor.monitor.config.ConfigManager;

public class ImagePathUtils {
    public static String getImageDir() {
        return ConfigManager.getInstance().getStorageDir() + "/MonitorImage";
    }

    public static String getAdvImagePath() {
        return getImageDir() + "/adv.jpg";
    }

    /**
     * Only builds paths and creates no folder. A companyId of 42 gives "<image dir>/42.jpg", and null
     * maps to the shared "logo.jpg".
     */
    public static String getImagePath(Long companyId) {
        if (companyId != null) {
            return getImageDir() + "/" + companyId.toString() + ".jpg";
        } else {
            return getImageDir() + "/logo.jpg";
        }
    }
}
