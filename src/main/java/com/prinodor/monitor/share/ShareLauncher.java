/*
 * Static entry points that wrap title, text, link and image into a ShareContentWebpage. Each one
 * passes it to a freshly built sender with a platform-specific type code.
 */
package com.prinodor.monitor.share;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.share.content.ShareContentWebpage;

public class ShareLauncher {

    /**
     * Replaced on every call, so it refers only to the sender built by the latest share request.
     */
    private static ShareSender sender;

    public static void shareToQzone(Context context, String title, String content, String url, String imageUrl) {
        sender = new QQShareManager(context);
        ShareContentWebpage contentWebpage = new ShareContentWebpage(title, content, url, imageUrl);
        LogUtils.d(contentWebpage.toString());
        sender.share(contentWebpage, 1);
    }

    public static void shareToWechat(Context context, String title, String content, String url, String imageUrl) {
        sender = new WechatShareManager(context);
        ShareContentWebpage contentWebpage = new ShareContentWebpage(title, content, url, imageUrl);
        // Type codes 0 and 1 pick the WeChat target; what each means is decided inside
        // WechatShareManager.
        sender.share(contentWebpage, 0);
    }

    public static void shareToWechatMoments(Context context, String title, String content, String url, String imageUrl) {
        sender = new WechatShareManager(context);
        ShareContentWebpage contentWebpage = new ShareContentWebpage(title, content, url, imageUrl);
        sender.share(contentWebpage, 1);
    }
}
