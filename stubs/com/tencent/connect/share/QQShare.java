package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ open SDK (com.tencent.*), which no registry serves. It shares nothing: with
 * no SDK present, every share ends at once in the listener's onError.
 */
public class QQShare {

    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;

    static final UiError NOT_PRESENT = new UiError(-1, "QQ open SDK not present", null);

    public QQShare(Context context, QQToken token) {
    }

    /**
     * Shares nothing and reports NOT_PRESENT to onError at once, unlike the QQ SDK, which opens QQ
     * to share.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(NOT_PRESENT);
        }
    }
}
