/*
 * Test settings for ConfigManager, chosen by the "test" environment: its own host, port 6666, a
 * plain-HTTP upload URL and test mode on.
 */
package com.prinodor.monitor.config;

import android.content.Context;
import android.os.Environment;

import com.prinodor.monitor.application.App;

import java.io.File;

/**
 * 测试环境配置
 */

class TestConfig implements ServerConfig {
    TestConfig() {

    }

    @Override
    public String getHost() {
        return "203.0.113.10";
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

        // Mounted external storage is used first; otherwise the app's internal files directory.
        if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString()
                    + File.separator + getFolderName();


        } else {
            Context context = App.getAppContext();
            path = context.getFilesDir().getAbsolutePath() + File.separator
                    + getFolderName();

        }

        File file = new File(path);

        // mkdirs also creates missing parents; the path is returned even if it already existed.
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public String getFolderName() {

        // The storage logic is the same as in ProductionConfig, but this folder name keeps test
        // files apart from production ones.
        return "monitor_test";
    }

    @Override
    public String getUploadUrl() {
        return "http://203.0.113.10:8081/small/file/upload";
    }

    @Override
    public boolean isTestMode() {
        return true;
    }

}
