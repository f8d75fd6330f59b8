/*
 * Supplies device facts to the SDK, chiefly a persistent random identifier that DownloadService
 * sends with its update request. getDeviceUuid picks a yaya folder on shared external storage or
 * in app-private storage, reads the first line of its uuid file, and creates and saves a new value
 * when none is found. Later calls then return the same value. The folder depends on
 * canWriteExternalLegacy, so a change in the permission or the OS version moves the lookup to the
 * other folder and can produce a different identifier.
 */
package com.pg.im.sdk.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class DeviceUtil {

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 读写SD卡
     */
    public static boolean canWriteExternalLegacy(Context mContext) {
        // Asks PackageManager whether the permission is granted. Returns true only when it is
        // granted and the device runs below API 25 (N_MR1), so newer devices always use internal
        // storage.
        boolean permissionGranted = mContext.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        return permissionGranted && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1;
    }

    /**
     * 获取设备ID：从yaya目录下的uuid文件读取，不存在时随机生成并保存
     */
    public static String getDeviceUuid(Context mContext) {
        String path = null;

        String uuid;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (canWriteExternalLegacy(mContext)) {
                path = Environment.getExternalStorageDirectory().toString() + File.separator + "yaya";
            } else {
                path = mContext.getFilesDir().getAbsolutePath() + File.separator + "yaya";
            }
        } else {
            path = mContext.getFilesDir().getAbsolutePath() + File.separator + "yaya";
        }

        uuid = readTextFile(path, "uuid");

        // readTextFile gives an empty string for a missing file and null for an empty one, and
        // both cases lead here.
        if(null == uuid || uuid.length() == 0)
        {
            uuid = java.util.UUID.randomUUID().toString();
            // randomUUID gives 36 characters including four hyphens; removing them leaves a
            // 32-character hex string.
            uuid = uuid.replaceAll("-", "");
            uuid = uuid.trim();
            // Write errors are only printed, so the new id is still returned, but a later call may
            // generate another one.
            writeTextFile(path, uuid, "uuid");
        }

        return uuid;
    }

    private static void writeTextFile(String path, String text, String name) {
        BufferedWriter bufferedWriter = null;
        try {
            File readFile = new File(path);
            if(!readFile.exists()) {
                readFile.mkdirs();
            }
            // FileWriter truncates any existing file, so the uuid file holds only this text.
            bufferedWriter = new BufferedWriter(new FileWriter(path + File.separator + name));
            bufferedWriter.write(text);
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(null != bufferedWriter) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String readTextFile(String path, String name) {
        String text = "";
        BufferedReader bufferedReader = null;
        try {
            File readFile = new File(path + File.separator + name);
            if(!readFile.exists()) {
                return text;
            }
            bufferedReader = new BufferedReader(new FileReader(readFile));
            // Only the first line is read; for an empty file readLine returns null, and that null
            // is what the caller receives.
            text = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;

    }
}
