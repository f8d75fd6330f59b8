/*
 * Downloads the update APK through Android's DownloadManager and reports to a DownloadListener by
 * polling. download builds the request, writes the target path into UpdateManager.downloadPath,
 * enqueues the task and schedules the first poll. The Handler then calls queryProgress, which
 * reads the task's row and either reschedules itself one second later or ends. The id, manager and
 * listener that download stores are shared by every poll and by cancel. If the APK already exists,
 * nothing is enqueued and onFinish is called at once.
 */
package com.prinodor.monitor.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import java.io.File;

/**
 * 系统下载程序
 */
public class SystemDownloader implements Downloader {

    /**
     * Id returned by enqueue, used by each poll and by cancel; when download finds the file
     * already present, it keeps its previous value (0 on a new object).
     */
    private long downloadId;
    /**
     * Null until download runs; cancel checks for that.
     */
    private DownloadManager downloadManager;
    private DownloadListener listener;
    /**
     * Byte count at the last poll that showed progress, starting at 0. A poll whose count equals
     * it counts as stalled, so a task still at 0 bytes on its first poll is reported stalled.
     */
    private int lastBytes;
    private Context context;

    @Override
    public long download(Context context, @NonNull UpdateInfo info, DownloadListener listener) {

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.listener = listener;
        this.context = context;
        // 创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getDownloadUrl()));
        request.setTitle(info.getTitle());
        request.setDescription(info.getDescription());
        //设置类型
        request.setMimeType("application/vnd.android.package-archive");

        // Package name plus version, e.g. package com.example.app and version 42 give
        // com.example.app_42.apk.
        String appName = String.format("%s_%s.apk", context.getPackageName(), info.getNewVersion());

        //设置下载后文件存放的位置
        UpdateManager.downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + appName;
        // The existence check uses the public Downloads path just built, so an APK left by an
        // earlier run with the same version skips the download.
        File file = new File(UpdateManager.downloadPath);

        if(!file.exists()) {
            // Both destination setters write the same request field, so the later public-directory
            // call decides where the file lands.
            request.setDestinationInExternalFilesDir(context.getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, UpdateManager.downloadPath);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName);

            // enqueue returns at once; the transfer runs in the system service while this object
            // only polls.
            downloadId = downloadManager.enqueue(request);
            listener.onStart();
            // Polls once a second; each poll reschedules itself until total equals downloaded or the
            // system fails the task.
            handler.sendEmptyMessageDelayed(0, 1000);
        }else{

            // Status 0 is not -1, so UpdateManager treats the existing file as downloaded and goes
            // to its signature check.
            listener.onFinish(UpdateManager.downloadPath, 0);
        }

        return downloadId;
    }

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * built this object; every message, whatever its what value, triggers one poll of the current
     * downloadId.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            queryProgress(downloadId);
        }
    };

    private void queryProgress(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // With no row (the task no longer exists), nothing reschedules, so polling stops.
        if (cursor != null && cursor.moveToFirst()) {
            int fileNameId = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
            int fileUriId = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
            String fileName = cursor.getString(fileNameId);
            String fileUri = cursor.getString(fileUriId);

            int total_id = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int downloaded_id = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

            // Sizes are read as int although the listener takes long; the total column holds -1
            // while the size is unknown.
            int total = cursor.getInt(total_id);
            int downloaded = cursor.getInt(downloaded_id);
            if (listener != null) {
                listener.onProgress(total, downloaded);
            }
            com.apkfuns.logutils.LogUtils.d("total2:" + total + " downed:" + downloaded);
            // A task the system gave up on ends polling and goes out as onFinish's failure status -1.
            // No new bytes since the last poll: polling continues and a failure is reported.
            // UpdateManager acts on that only when offline.
            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                handler.removeMessages(0);
                listener.onFinish(fileName, -1);
            } else if (lastBytes == downloaded) {
                handler.sendEmptyMessageDelayed(0, 1000);
                listener.onDownloadFailed(fileName);
            } else {
                // Progress was made, so the new count becomes the stall baseline; e.g. polls
                // seeing 0 and then 4096 bytes set lastBytes to 4096.
                lastBytes = downloaded;
                if (total == downloaded) {
                    handler.removeMessages(0);
                    if (listener != null) {
                        if (total != -1) {
                            // The status passed is the byte total, e.g. a 5242880-byte file ends
                            // with onFinish(name, 5242880).
                            listener.onFinish(fileName, total);
                        } else {
                            listener.onDownloadFailed(fileName);
                        }
                    }
                } else {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
        // 释放资源
        if (cursor != null) {
            // Reached on every path, with or without a row.
            cursor.close();
        }

    }

    @Override
    public void cancel() {
        // Stops further polls; if download never ran, this is the only step taken.
        handler.removeMessages(0);
        if (downloadManager != null) {
            // DownloadManager.remove cancels the task and deletes any partial or complete file.
            downloadManager.remove(downloadId);
        }
    }
}
