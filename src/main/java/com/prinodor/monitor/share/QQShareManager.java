/*
 * Shares web-page content to QQ friends or QZone through the Tencent SDK and reports the outcome
 * as a ShareResult on EventBus. share() routes by type to a method that fills a Bundle with title,
 * target link, summary and image. That method then posts the actual SDK call to the main handler.
 * The SDK objects exist only when a non-empty QQ app id is configured; without them each share
 * request is quietly dropped. The context passed in must be an Activity, since it is cast to one
 * when sharing.
 */
package com.prinodor.monitor.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.prinodor.monitor.R;
import com.prinodor.monitor.share.content.ShareContent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail:分享到QQ，QZone
 */
public class QQShareManager implements ShareSender {

    private Context context;
    /**
     * Read once per instance from the ShareConfig singleton, before the constructor body runs.
     */
    private String appId = ShareConfig.getInstance().getQqAppId();
    private Tencent tencent;
    private QQShare qqShare;
    private QzoneShare qzoneShare;

    /**
     * Shared by both share targets; maps cancel, success and error to result codes 1, 0 and 2,
     * each with a localized message read through the stored context.
     */
    private final IUiListener listener = new IUiListener() {
        @Override
        public void onCancel() {
            EventBus.getDefault().post(new ShareResult(1, context.getString(R.string.share_cancel)));
        }

        @Override
        public void onComplete(Object o) {
            EventBus.getDefault().post(new ShareResult(0, context.getString(R.string.share_success)));

        }

        @Override
        public void onError(UiError uiError) {
            EventBus.getDefault().post(new ShareResult(2, context.getString(R.string.share_failure)));
        }
    };

    public QQShareManager(Context context) {

        this.context = context;

        // With an empty id the Tencent instance and both share objects stay null.
        if (!TextUtils.isEmpty(appId)) {
            tencent = Tencent.createInstance(appId, context);
            qqShare = new QQShare(context,tencent.getQQToken());
            qzoneShare = new QzoneShare(context,tencent.getQQToken());
        }
    }

    // 0: 分享到QZone, 1: 分享到QQ好友
    private void shareByType(int type, ShareContent shareContent) {
        Bundle parameters = new Bundle();
        // Type 0 fills QZone parameters and type 1 fills QQ friend parameters; any other type does
        // nothing and posts no result.
        switch (type) {
            case 0:
                fillQzoneParams((Activity) context, shareContent, parameters);
                break;
            case 1:
                fillQQParams((Activity) context, shareContent, parameters);
                break;
            default:
                break;
        }
    }


    /**
     * QQ分享带有html的跳转链接
     * @param parameters
     */
    private void fillQzoneParams(final Activity activity, ShareContent content, Bundle parameters){

        parameters.putString(QzoneShare.SHARE_TO_QQ_TITLE, content.getTitle());
        parameters.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, content.getUrl());
        parameters.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, content.getContent());
        parameters.putInt(QzoneShare.SHARE_TO_QQ_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        // QZone takes images as a list, here holding just the one image address, so a null image
        // still gives a one-element list.
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add(content.getImageUrl());
        parameters.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgList);

        shareToQzone(activity, parameters);
    }

    private void fillQQParams(final Activity activity, ShareContent content, Bundle parameters){
        parameters.putString(QQShare.SHARE_TO_QQ_TITLE, content.getTitle());
        parameters.putString(QQShare.SHARE_TO_QQ_TARGET_URL, content.getUrl());
        parameters.putString(QQShare.SHARE_TO_QQ_SUMMARY, content.getContent());
        parameters.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        // QQ friend sharing takes a single image string rather than a list.
        parameters.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,content.getImageUrl());
        shareToQQ(activity, parameters);
    }


    // 在主线程中发起分享
    private void shareToQQ(final Activity activity, final Bundle parameters) {

        // The SDK call is posted to the main thread; the null check covers the case where no app
        // id was set.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (qqShare != null) {
                    qqShare.shareToQQ(activity, parameters, listener);
                }
            }
        });

    }

    private void shareToQzone(final Activity activity, final Bundle parameters) {

        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (qzoneShare != null) {
                    qzoneShare.shareToQzone(activity, parameters, listener);
                }
            }
        });
    }



    @Override
    public void share(ShareContent shareContent, int type) {
        this.shareByType(type, shareContent);
    }



    /**
     * Nothing to handle here; results arrive only through the listener.
     */
    @Override
    public void onHandleIntent(Intent intent) {

    }
}
