/*
 * Builds and checks local file paths and writes images to disk. Album paths come from the
 * configured storage directory plus a dated subfolder. Directory helpers either throw or return
 * false. saveRemoteImage loads an image through Glide on a background task and hands the bitmap to
 * saveBitmap, which creates the parent folder and writes a JPEG.
 */
package com.prinodor.monitor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prinodor.monitor.application.App;
import com.prinodor.monitor.config.ConfigManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

public class FileUtils {
    public static String getFileName(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // Keeps everything after the last slash, so "a/b/c.png" gives "c.png". A path with no
            // slash comes back whole, because lastIndexOf gives -1 and the start becomes 0. Null
            // or empty input gives null.
            return filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        }
        return null;
    }

    public static String buildAlbumFilePath(boolean isImage, String extra, String code) {
        String albumDir = ConfigManager.getInstance().getStorageDir() + "/album/";
        // Creates the dated folder if needed without checking whether mkdirs succeeded. The file
        // is then named code-extra-millis, ending in .jpg for images and .mp4 otherwise.
        String albumPath = albumDir + DateUtil.formatWithTrace(new Date(), "yyyy.MM.dd") + "/";
        File albumDirFile = new File(albumPath);
        if (!albumDirFile.exists()) {
            albumDirFile.mkdirs();
        }
        return albumPath + code + "-" + extra + "-" + System.currentTimeMillis() + (isImage ? ".jpg" : ".mp4");
    }

    public static String getTimestampedVideoPath(String videoFilePath) {
        // Keeps the text before the first ".mp4" and appends a dash, the current millis and
        // ".mp4", so "clip.mp4" becomes "clip-<millis>.mp4".
        return videoFilePath.split("\\.mp4")[0] + "-" + System.currentTimeMillis() + ".mp4";
    }

    public static void mkdirsOrThrow(File file) throws IOException {
        if (file.exists()) {
            if (!file.isDirectory()) {
                throw new IOException("File " + file + " exists and is not a directory. Unable to create directory.");
            }
        } else if (!file.mkdirs() && !file.isDirectory()) {
            throw new IOException("Unable to create directory " + file);
        }
    }

    public static boolean mkdirsQuietly(File file) {
        try {
            mkdirsOrThrow(file);
            return true;
        } catch (IOException ignore) {
        }
        return false;
    }

    public static String getFileExtension(File file) {
        String fileExtension = "";
        String fileName = file.getName();
        int lastDotIndex = fileName.lastIndexOf(".");
        // A name with no dot, or with its only dot at index 0 as in ".nomedia", gives an empty
        // extension.
        if (lastDotIndex > 0) {
            fileExtension = fileName.substring(lastDotIndex + 1, fileName.length());
        }
        return fileExtension;
    }

    public static boolean isImageFile(File file) {
        String fileExtension = getFileExtension(file);
        if (!TextUtils.isEmpty(fileExtension)) {
            // The match is case-sensitive, so "JPG" or "PNG" extensions do not count as images.
            Pattern pattern = Pattern.compile("^(jpg|jpeg|png)$");
            return pattern.matcher(fileExtension).matches();
        }
        return false;
    }

    public static void saveRemoteImage(final Context context, final String savePath, final String imageUrl) {
        App.runInBackground(new Runnable() {
            @Override
            public void run() {
                // get() blocks this background thread until Glide has loaded the image; a failed
                // load surfaces as ExecutionException, which is only printed.
                try {
                    // load the image at its original size and write it to savePath
                    Bitmap bitmap = com.bumptech.glide.Glide.with(context)
                            .load(imageUrl)
                            .asBitmap()
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    FileUtils.saveBitmap(savePath, bitmap, 100);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void saveBitmap(String path, Bitmap bm, int quality) throws IOException {
        if (bm != null) {
            // The parent folder is the text before the last separator, so path must contain one or
            // substring throws. A null bitmap writes nothing.
            File file = new File(path.substring(0, path.lastIndexOf(File.separator)));
            if (!file.exists()) {
                file.mkdirs();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
            bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
        }
    }
}
