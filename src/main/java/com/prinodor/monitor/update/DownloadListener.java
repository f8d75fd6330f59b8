/*
 * Callbacks a Downloader reports to: start, byte progress, finish with status, failure.
 */
package com.prinodor.monitor.update;

public interface DownloadListener {

    void onStart();

    void onProgress(long total, long downloaded);

    void onFinish(String path, int status);

    void onDownloadFailed(String path);
}
