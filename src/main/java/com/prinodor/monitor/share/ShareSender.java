/*
 * Contract for platform share managers: share content under an implementation-defined type code,
 * and handle an intent.
 */
package com.prinodor.monitor.share;

import android.content.Intent;

import com.prinodor.monitor.share.content.ShareContent;

public interface ShareSender {

    void share(ShareContent shareContent, int type);
    void onHandleIntent(Intent intent);

}
