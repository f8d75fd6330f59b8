/*
 * Connects EventBus to the network connection for the monitor service. Outgoing TLV signals go to
 * the ConnectionThread, and timeout-check events expire pending requests. A network event with
 * code 1 triggers a re-login with the last saved account, and login and user-info responses save
 * the account and cache the company icon. The presenter gets no events until start() is called and
 * stops getting them after stop(). The credentials captured in onNetEvent are kept in fields so
 * that onLoginResp can attach them to the response before saving; a login response with no prior
 * onNetEvent saves whatever those fields hold, null at first.
 */
package com.prinodor.monitor.service;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.dao.SimpleUserInfo;
import com.prinodor.monitor.event.LoginSuccessEvent;
import com.prinodor.monitor.net.connection.ConnectionThread;
import com.prinodor.monitor.net.event.NetEvent;
import com.prinodor.monitor.net.event.NetEventBase;
import com.prinodor.monitor.net.event.NetPacket;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.net.userinfo.QueryUserSimpleInfoResp;
import com.prinodor.monitor.net.timeout.TimeoutManager;
import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.request.AccountRequests;
import com.prinodor.monitor.request.NameRequestSender;
import com.prinodor.monitor.utils.IconCacheUtils;
import com.prinodor.monitor.utils.ImagePathUtils;
import com.prinodor.monitor.utils.PermissionHelper;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccessPresenter implements Releasable {
    private static final String TAG = AccessPresenter.class.getSimpleName();

    /**
     * Set once by the constructor; the presenter only sends through it, and the owning service
     * closes it.
     */
    private ConnectionThread sender;  //发送网络请求

    /**
     * Credentials of the last re-login attempt, written by onNetEvent on a background thread and
     * read by onLoginResp on the main thread.
     */
    private Long companyId;
    private String userName;
    private String password;

    /**
     * Package-private, so only code in the service package, such as MonitorService, can create it.
     */
    AccessPresenter(ConnectionThread sender) {
        this.sender = sender;
    }


    @Override
    public void start() {
        // The guard stops repeated start() calls, which happen on every onStartCommand, from
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 开始发送数据给协议层
     * @param signal
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onReq(DefaultTlvSignal signal) {
        // Runs on an EventBus background thread, so the send never blocks the thread that posted
        // the signal.
        Log.d(TAG, "AccessPresenter-onReq:" + signal.toString());
        this.sender.send(signal);
    }


    /**
     * 收到超时检查通知时，检查请求是否超时.
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onCheckReqTimeoutEvent(NetEventBase event) {
        // Each entry maps a request id to its packet; a null or empty set goes straight to
        // resetting the check.
        Set<Map.Entry<Byte, NetPacket>> pendingRequests = TimeoutManager.getPendingRequests();
        if (pendingRequests != null && pendingRequests.size() > 0) {
            // Sampled once, so every packet in this pass is judged against the same instant.
            long now = System.currentTimeMillis();
            for (Map.Entry<Byte, NetPacket> entry : pendingRequests) {

                // An expired packet is removed by its request id and its payload is posted back on
                // EventBus, so whoever subscribes to that payload type gets it as the failed
                // reply.
                NetPacket pkg = entry.getValue();
                // The deadline is compared in milliseconds: with deadline 5000, the
                // packet expires once now is 5000 or more.
                if (now >= pkg.getDeadline()) {
                    //过期移除
                    TimeoutManager.removePendingRequest(pkg.getRequestId());
                    //发送错误包
                    EventBus.getDefault().post(pkg.getPayload());
                }
            }
        }
        // Called after every pass, including one that found nothing pending.
        TimeoutManager.resetTimeoutCheck();  //清除定时
    }

    /**
     * 网络状态变化.如果是修改为可用，重新登入，
     * @param netEvent
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNetEvent(NetEvent netEvent) {
        LogUtils.d(TAG + " onNetEvent() called with: event = [" + netEvent + "]");
        // Only event code 1 leads to a re-login; any other code is just logged.
        if (netEvent.getEvent() == 1) {

            //登入
            final SimpleUserInfo userInfo = AccountManager.getInstance().getLastUserInfo();
            // Re-login needs both a saved user and a logged-in state; otherwise nothing is sent
            // and the credential fields keep their old values.
            if (userInfo != null && AccountManager.getInstance().isLoggedIn()) {

                this.companyId = userInfo.getCompanyId();
                this.userName = userInfo.getUserName();
                this.password = userInfo.getPwd();

                NameRequestSender.login(userInfo.getCompanyId(), userInfo.getUserName(), userInfo.getPwd());
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResp(LoginResp resp) {
        LogUtils.d(TAG + " onLoginResp() called with: resp = [" + resp + "]");
        // A result code of -1 ends handling with no change to the account.
        if (-1 == resp.getResultCode()) {
            return;
        }

        //如果登录成功，保存用户信息
        if (resp.getResult() == 0) {
            // On result 0 the response is given the credentials stored by onNetEvent before
            // saving. Then the session is marked active and the user-info query is sent, and its
            // reply reaches onQueryUserSimpleInfoResp.
            resp.setCompanyId(companyId);
            resp.setUserName(userName);
            resp.setPwd(password);
            AccountManager.getInstance().saveUserInfo(resp);
            AccountManager.getInstance().setSessionActive( true);

            //上报App运行情况
            AccountRequests.queryUserSimpleInfo();
        }
    }

    //当登录成功，做一些上报工作.
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLoginSuccessEvent(LoginSuccessEvent resp) {
        // Sends the same user-info query as a successful onLoginResp; the reply is handled by
        // onQueryUserSimpleInfoResp.
        LogUtils.d(TAG + " onLoginSuccessEvent() called with: resp = [" + resp + "]");

        //上报App运行情况
        AccountRequests.queryUserSimpleInfo();
    }


    //请求更新用户icon
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryUserSimpleInfoResp(final QueryUserSimpleInfoResp resp) {

        Log.d(TAG," QueryUserSimpleInfoResp= [" + resp + "]");

        // Runs on the main thread, where Glide requests are started; the icon is fetched only when
        // the result is 0 and an icon source is present.
        if (resp.getResult() == 0 && resp != null && resp.getCompanyIcon() != null) {

            // Bypasses Glide's memory cache; once the bitmap is ready it is written to disk under
            // the company id taken from the response.
            Glide.with(App.getAppContext())
                    .load(resp.getCompanyIcon())
                    .asBitmap().skipMemoryCache(true)
                    .into(new SimpleTarget<Bitmap>() {
                        @RequiresApi(Build.VERSION_CODES.M)
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            saveAvatar(resource, resp.getCompanyId());

                        }
                    });
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void saveAvatar(Bitmap resource, Long companyId) {
        // The bitmap is written only when PermissionHelper.requestPermission returns true for the
        // storage permission, asked against the top activity with request code 200; otherwise it
        // is dropped. It is saved at quality 90 to the path built from the company id, and an
        // IOException is only printed.
        if (PermissionHelper.requestPermission(App.getTopActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 200)) {
            try {
                IconCacheUtils.saveBitmapToFile(App.getAppContext(), ImagePathUtils.getImagePath(companyId), resource, 90);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
