package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

/**
 * Stand-in for the QQ open SDK (com.tencent.*), which no registry serves. It shares nothing: with
 * no SDK present, every share ends at once in the listener's onError.
 */
public class QzoneShare {

    public static final String SHARE_TO_QQ_TITLE = QQShare.SHARE_TO_QQ_TITLE;
    public static final String SHARE_TO_QQ_TARGET_URL = QQShare.SHARE_TO_QQ_TARGET_URL;
    public static final String SHARE_TO_QQ_SUMMARY = QQShare.SHARE_TO_QQ_SUMMARY;
    public static final String SHARE_TO_QQ_KEY_TYPE = QQShare.SHARE_TO_QQ_KEY_TYPE;
    public static final String SHARE_TO_QQ_IMAGE_URL = QQShare.SHARE_TO_QQ_IMAGE_URL;
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;

    public QzoneShare(Context context, QQToken token) {
    }

    /**
     * Shares nothing and reports NOT_PRESENT to onError at once, unlike the QQ SDK, which opens QQ
     * to share.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(QQShare.NOT_PRESENT);
        }
    }
}
