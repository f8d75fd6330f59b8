/*
 * Pluggable download contract: download takes update info and a listener and returns a task id,
 * and cancel stops it.
 */
package com.prinodor.monitor.update;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 如果您想要使用自定义的下载程序，
 * 需要实现 Downloader 接口
 */
public interface Downloader {
    long download(Context context,@NonNull UpdateInfo info, DownloadListener listener);

    /**
     * 取消下载
     */
    void cancel();
}
