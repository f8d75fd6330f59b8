/*
 * Sends a web page card to WeChat through its open SDK and passes the reply on as a ShareResult on
 * the default EventBus. The constructor creates the API with the configured app id and registers
 * it, and share builds and sends the request on a background thread. onHandleIntent must be given
 * the intent WeChat returns, or the handler below never sees the reply.
 */
package com.prinodor.monitor.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.prinodor.monitor.R;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.share.content.ShareContent;
import com.prinodor.monitor.share.util.BitmapUtil;
import com.prinodor.monitor.share.util.ShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail:分享到微信好友，朋友圈
 */
public class WechatShareManager implements ShareSender {

    private Context context;
    /**
     * Read when the object is built, before the constructor body runs, so ShareConfig must already
     * hold the WeChat app id at that point.
     */
    private String appId = ShareConfig.getInstance().getWechatAppId();
    private IWXAPI wxApi;

    /**
     * Gets WeChat's reply through onHandleIntent. Posts a ShareResult with code 0 for success, 1
     * for cancel and 2 for error, as QQShareManager does.
     */
    private final IWXAPIEventHandler handler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The message text comes from the context given to the constructor, so that
                // context must still be usable when the reply arrives.
                EventBus.getDefault().post(new ShareResult(0, context.getString(R.string.share_success)));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                EventBus.getDefault().post(new ShareResult(1, context.getString(R.string.share_cancel)));
            } else {
                EventBus.getDefault().post(new ShareResult(2, context.getString(R.string.share_failure)));
            }
        }
    };

    public WechatShareManager(Context context) {
        this.context = context;
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
    }

    // 0: 分享到微信好友, 1: 分享到朋友圈
    @Override
    public void share(final ShareContent shareContent, final int type) {
        // The thumbnail may be loaded from the network, so the message is built off the main
        // thread.
        App.runInBackground(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareContent.getUrl();
                WXMediaMessage message = new WXMediaMessage(webpage);
                message.title = shareContent.getTitle();
                message.description = shareContent.getContent();
                // When loadBitmap gives null, the message is sent without a thumbnail.
                Bitmap bitmap = BitmapUtil.loadBitmap(shareContent.getImageUrl());
                if (bitmap != null) {
                    // The image is cut to a 120 by 120 centre square and attached as PNG bytes.
                    message.thumbData = ShareUtil.toPngBytes(BitmapUtil.cropCenter(bitmap, 120, 120));
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ShareUtil.appendTimestamp("webpage");
                req.message = message;
                // Only type 1 posts to the timeline; 0 and any other value go to a chat session.
                req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }
        });
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Hands the intent to the SDK, which reports the reply to handler.
        wxApi.handleIntent(intent, handler);
    }
}
