/*
 * Receives download start and byte progress, and can begin a download.
 */
package com.prinodor.monitor.update;

import android.content.Context;

public interface ProgressListener {

    void onStart();

    void onProgress(long total, long downloaded);

    void startDownload(Context context);
}
