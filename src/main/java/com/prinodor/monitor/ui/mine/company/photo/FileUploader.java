/*
 * Uploads files to a configured upload URL one at a time, and first shrinks large images. upload()
 * adds a path to a concurrent pending queue and calls uploadNext(). uploadNext() takes one path
 * under a busy flag, wraps it in an UploadTask and runs it on a cached thread pool. The task posts
 * the file and reports through an UploadListener. That listener records the path actually sent by
 * id, deletes that file if it sits in the cache directory, passes the result to the caller's
 * UploadCallback, clears busy and calls uploadNext() again. When the queue is drained,
 * onQueueEmpty fires and reset() clears all state and drops the callback.
 */
package com.prinodor.monitor.ui.mine.company.photo;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.config.ConfigManager;
import com.prinodor.monitor.ui.mine.company.photo.bean.SmallFileUploadResp;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.FileUtils;
import com.prinodor.monitor.utils.Md5Hash;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;

public final class FileUploader {
    /**
     * Shared by every instance. The first task that runs reads it from ConfigManager, and later
     * tasks reuse it.
     */
    private static String uploadUrl = null;
    /**
     * Package-visible and static. The first constructor sets it, ImageCompressor writes its
     * compressed copies here, and deleteQuietly only removes files whose parent is exactly this
     * path.
     */
    static String cacheDir = null;

    /**
     * Maps each task id given in onStart to the path of the file actually sent, which may be a
     * compressed copy, so the success and failure handlers know which file to delete.
     */
    private SparseArray<String> pathById;
    private Queue<String> pendingQueue;
    private UploadCallback callback;

    private Executor executor;
    private List<UploadTask> runningTasks;

    /**
     * True while a task is in flight. uploadNext() returns at once while it is set, so at most one
     * upload runs at a time.
     */
    private boolean busy = false;
    private boolean finished = false;

    private FileUploader() {
        executor = Executors.newCachedThreadPool();
        if (cacheDir == null) {
            cacheDir = ConfigManager.getInstance().getStorageDir() + File.separator + "img";
        }
        runningTasks = new LinkedList<>();
    }

    public static FileUploader newInstance() {
        return new FileUploader();
    }

    /**
     * Replaces the callback for every file still queued. A null or empty path queues nothing and
     * starts nothing, so onQueueEmpty does not fire either. If a task is running, the path waits
     * in the queue until that task's listener calls uploadNext().
     */
    public void upload(String filePath, UploadCallback callback) {
        this.callback = callback;

        initPathMap();
        initQueue();
        finished = false;

        if (!TextUtils.isEmpty(filePath)) {
            pendingQueue.add(filePath);
            uploadNext();
        }
    }

    private void initPathMap() {
        if (pathById == null) {
            pathById = new SparseArray<>();
        }
    }

    private void initQueue() {
        if (pendingQueue == null) {
            pendingQueue = new ConcurrentLinkedQueue<>();
        }
    }

    /**
     * Cancels running tasks so that their late results are dropped by the cancelled flag. It also
     * nulls the callback, so nothing is reported until upload() is called again.
     */
    private void reset() {
        if (pathById != null) {
            pathById.clear();
        }
        if (CollectionUtils.isNotEmpty(pendingQueue)) {
            pendingQueue.clear();
        }
        if (CollectionUtils.isNotEmpty(runningTasks)) {
            for (UploadTask task : runningTasks) {
                task.cancel();
            }
            runningTasks.clear();
        }
        callback = null;
    }

    private boolean isQueueEmpty() {
        return !CollectionUtils.isNotEmpty(pendingQueue);
    }

    /**
     * The MD5 string is reduced to a 32-bit hashCode, so distinct inputs can share an id. The
     * caller appends the current time to the path so that repeated uploads of one path differ.
     */
    private static int idFor(String path) {
        return new Md5Hash(path).getMd5().hashCode();
    }

    /**
     * 460800 bytes is 450 × 1024, so files of 450 KiB or more count as large. A null or missing
     * file is never large.
     */
    private static boolean isLargeImage(File file) {
        return file != null && file.exists() && file.length() >= 460800L;
    }

    /**
     * Runs off the calling thread. Because the parent must equal cacheDir, only copies written by
     * ImageCompressor are removed, and files kept elsewhere are left alone.
     */
    private static void deleteQuietly(final File file) {
        App.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (file != null && file.exists()) {
                    if (file.getParent().equals(cacheDir)) {
                        file.delete();
                    }
                }
            }
        });
    }

    /**
     * Synchronized, so concurrent calls cannot both see busy as false and start two tasks.
     */
    private synchronized void uploadNext() {
        if (busy) {
            return;
        }
        // Returns null once the queue is empty, which leads to the drained branch below.
        final String path = pendingQueue.poll();
        if (path != null) {
            busy = true;

            Log.d("FileApi", "startNext-1-" + path);
            File file = new File(path);

            final UploadTask task = new UploadTask(file, new UploadTask.UploadListener() {
                @Override
                public void onStart(UploadTask task, int id, String sentPath) {
                    pathById.put(id, sentPath);
                }

                @Override
                public void onFailure(UploadTask task, String error, int id) {
                    String sentPath = pathById.get(id);
                    pathById.remove(id);
                    if (!TextUtils.isEmpty(sentPath)) {
                        File file = new File(sentPath);
                        deleteQuietly(file);
                    }

                    if (callback != null) {
                        callback.onError(error);
                    }
                    // Busy must be cleared before the recursive call, or uploadNext() would return
                    // at its busy check and the queue would stall.
                    busy = false;
                    runningTasks.remove(task);
                    uploadNext();
                }

                @Override
                public void onSuccess(UploadTask task, String url, int id) {
                    String sentPath = pathById.get(id);
                    pathById.remove(id);

                    // The URL is only reported when onStart recorded this id, that is, when a
                    // request was actually sent.
                    if (!TextUtils.isEmpty(sentPath)) {
                        if (callback != null) {
                            callback.onResponse(url);
                        }
                    }

                    if (!TextUtils.isEmpty(sentPath)) {
                        File file = new File(sentPath);
                        deleteQuietly(file);
                    }

                    busy = false;
                    runningTasks.remove(task);
                    uploadNext();
                }
            });
            runningTasks.add(task);
            executor.execute(task);
        } else {
            // Runs once the queue is drained: it notifies the caller, then reset() drops the
            // callback so later empty polls stay silent.
            if (!finished && isQueueEmpty()) {
                if (callback != null) {
                    callback.onQueueEmpty();
                }
                reset();
            }
        }
    }

    private static final class UploadTask implements Runnable {
        interface UploadListener {
            void onStart(UploadTask task, int id, String sentPath);

            void onFailure(UploadTask task, String error, int id);

            void onSuccess(UploadTask task, String url, int id);
        }

        private File file;
        private UploadListener listener;
        /**
         * Set only by cancel(). It is checked before the request starts and in every result path,
         * so a cancelled task reports nothing.
         */
        private boolean cancelled = false;

        UploadTask(File file, UploadListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run() {
            upload();
        }

        private void upload() {
            if (file == null || !file.exists()) {
                // Reported as a failure on the main thread, as the request's callbacks are, so the
                // queue moves on.
                OkHttpUtils.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled && listener != null) {
                            listener.onFailure(UploadTask.this, "no such file", 0);
                        }
                    }
                });
                return;
            }

            if (uploadUrl == null) {
                uploadUrl = ConfigManager.getInstance().getUploadUrl();
            }
            com.apkfuns.logutils.LogUtils.d("FileApi Before Compress : " + file.length() / 1024 + " k");

            // Captured before compression may replace file. It is sent as the request tag, while
            // the upload itself carries the possibly compressed file.
            final String originPath = file.getAbsolutePath();

            // ### 先对过大的图片进行压缩处理
            if (FileUtils.isImageFile(file) && isLargeImage(file)) {
                try {
                    // If compression throws, file keeps the original and the upload goes ahead
                    // uncompressed.
                    file = ImageCompressor.compress(file);
                    com.apkfuns.logutils.LogUtils.d("FileApi After Compress : " + file.length() / 1024 + " k");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (!cancelled) {
                String extName = FileUtils.getFileExtension(file);
                long size = file.length();
                // Hashing path plus time gives each attempt its own id, which the request hands
                // back to its callbacks.
                int taskId = idFor(file.getAbsolutePath() + System.currentTimeMillis());

                if (listener != null) {
                    listener.onStart(this, taskId, file.getAbsolutePath());
                }
                // For example, uploadUrl "u", extension "jpg" and a 2048-byte file give
                // "u?extName=jpg&size=2048". The size is that of the file actually sent, after any
                // compression.
                String url = String.format(Locale.getDefault(), "%s?extName=%s&size=%d", uploadUrl, extName, size);
                Log.d("FileApi", "startNext-2-" + url);

                OkHttpUtils.postFile()
                        .file(file)
                        .url(url)
                        .id(taskId)
                        .tag(originPath)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                com.apkfuns.logutils.LogUtils.d("FileApi onError() called with: " + "call = [" + call + "], e = [" + e + "], id = [" + id + "]");
                                // The exception message is passed on as the error text, and it may
                                // be null.
                                if (!cancelled) {
                                    if (listener != null) {
                                        listener.onFailure(UploadTask.this, e.getMessage(), id);
                                    }
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                handleResponse(response, id);
                            }

                            // Parses the body as SmallFileUploadResp. Nothing is reported when the
                            // task is already cancelled.
                            public void handleResponse(String response, int id) {
                                com.apkfuns.logutils.LogUtils.d("FileApi onResponse() called with: " + "response = [" + response + "], id = [" + id + "]");
                                if (!cancelled) {
                                    Gson gson = new Gson();
                                    SmallFileUploadResp model = null;
                                    try {
                                        model = gson.fromJson(response, SmallFileUploadResp.class);
                                    } catch (JsonParseException e) {
                                        // Left null: an unparsable body fails as an empty one does.
                                    }
                                    if (model != null) {
                                        if (listener != null) {
                                            // Only result 0 counts as success. Any other or missing
                                            // result fails with an empty message, and so does an
                                            // unparsable or empty body.
                                            if (Integer.valueOf(0).equals(model.getResult())) {
                                                listener.onSuccess(UploadTask.this, model.getUrl(), id);
                                            } else {
                                                listener.onFailure(UploadTask.this, "", id);
                                            }
                                        }
                                    } else if (listener != null) {
                                        listener.onFailure(UploadTask.this, "", id);
                                    }
                                }
                            }
                        });
            }
        }

        /**
         * Only marks the flag. The request in flight is not aborted; its result is just ignored.
         */
        public void cancel() {
            this.cancelled = true;
        }
    }

    /**
     * onResponse and onError are called once per file, and onQueueEmpty once when the queue runs
     * dry, after which the uploader forgets this callback.
     */
    public interface UploadCallback {
        void onResponse(String url);

        void onError(String message);

        void onQueueEmpty();
    }
}
