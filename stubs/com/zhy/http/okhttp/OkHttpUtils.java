package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFileBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: only the members the
 * app calls. The requests go out through okhttp3, and the callbacks run on the main thread.
 */
public class OkHttpUtils {

    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /** A POST whose body is one file, sent as application/octet-stream. */
    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
