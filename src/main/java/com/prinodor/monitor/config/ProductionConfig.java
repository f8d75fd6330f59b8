/*
 * Production settings for ConfigManager: a fixed host, port 6666, an HTTPS upload URL and test
 * mode off.
 */
package com.prinodor.monitor.config;

import android.content.Context;
import android.os.Environment;

import com.prinodor.monitor.application.App;

import java.io.File;

/**
 * 服务器配置
 */

class ProductionConfig implements ServerConfig {
    ProductionConfig() {

    }

    @Override
    public String getHost() {
        return "api.example";
    }

    @Override
    public int getPort() {
        return 6666;
    }

    @Override
    public String getStorageDir() {

        String path;

        // SD card state
        String sdCardState = Environment.getExternalStorageState();

        // With external storage mounted, the folder sits at its root; otherwise it goes under the
        // app's internal files directory, which needs no storage permission.
        if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString()
                    + File.separator + getFolderName();


        } else {
            Context context = App.getAppContext();
            path = context.getFilesDir().getAbsolutePath() + File.separator
                    + getFolderName();

        }

        File file = new File(path);

        // Missing directories, parents included, are created on the call; the path is returned
        // either way.
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public String getFolderName() {
        return "monitor";
    }

    @Override
    public String getUploadUrl() {
        return "https://files.example:8081/small/file/upload";
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

}
