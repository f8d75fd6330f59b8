/*
 * Shows a device's current share and lets the user send it through one of three share buttons, or
 * open share settings when no share is active. onCreate binds the views, registers with EventBus
 * and reads the monitor id and names from the launching Intent. Each onStart shows a progress
 * indicator and asks for the device's share, and the reply arrives in onQueryShareForDevIdResp on
 * the main thread. That handler sets isShareEnabled and either fills the share card through
 * showShareInfo or hides it. onClick reads isShareEnabled and the stored URLs and id to pick
 * between sharing and opening settings.
 */
package com.prinodor.monitor.ui.video.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.net.ctrl.QueryShareForDevIdResp;
import com.prinodor.monitor.request.DeviceRequests;
import com.prinodor.monitor.share.ShareLauncher;
import com.prinodor.monitor.ui.view.RatioFrameLayout;
import com.prinodor.monitor.ui.view.RoundImageView;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.IconCacheUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareShowActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ShareShowActivity.class.getSimpleName();

    Context context;
    @BindView(R.id.ib_share_show_qq)
    TextView mIbQQ;
    @BindView(R.id.ib_share_show_wechat)
    TextView mIbWechat;
    @BindView(R.id.ib_share_show_circle)
    TextView mIbCircle;
    @BindView(R.id.rf_share_show_bg)
    RatioFrameLayout mRflView;
    @BindView(R.id.view_share_show)
    View mViewFill;
    @BindView(R.id.tv_item_share_name)
    TextView mTvName;
    @BindView(R.id.tv_share_show_to)
    TextView mTvShareTo;
    @BindView(R.id.tv_item_share_count)
    TextView mTvCount;
    @BindView(R.id.tv_item_share_time)
    TextView mTvTime;
    @BindView(R.id.item_devices_pic_iv)
    RoundImageView mRIBack;
    private long monitorId;
    private String monitorName;
    private String monitorNodeName;

    /**
     * Starts false and is changed only by onQueryShareForDevIdResp, so until a successful reply
     * every share button opens settings instead of sharing.
     */
    private boolean isShareEnabled;

    /**
     * shareId, picUrl and shareUrl are filled only by showShareInfo, and onClick reads them only
     * while isShareEnabled is true.
     */
    private long shareId;
    private String picUrl;
    private String shareUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shareshow;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.share_dev);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each of the three share buttons follows the same pattern: share directly when a share is
        // active, otherwise open settings for this monitor.
        switch (v.getId()) {
            case R.id.ib_share_show_qq:
                if (isShareEnabled) {
                    ShareLauncher.shareToQzone(context, monitorName, monitorNodeName, shareUrl, picUrl);
                } else {
                    // Each button passes its own fixed number (1, 2 or 3) to the settings screen,
                    // together with the monitor id and names.
                    ActivityLauncher.openShareSettingsForMonitor(context, monitorId, 1, monitorName, monitorNodeName);
                }
                break;
            case R.id.ib_share_show_wechat:
                if (isShareEnabled) {
                    ShareLauncher.shareToWechat(context, monitorName, monitorNodeName, shareUrl, picUrl);
                } else {
                    ActivityLauncher.openShareSettingsForMonitor(context, monitorId, 2, monitorName, monitorNodeName);
                }
                break;
            case R.id.ib_share_show_circle:
                if (isShareEnabled) {
                    ShareLauncher.shareToWechatMoments(context, monitorName, monitorNodeName, shareUrl, picUrl);
                } else {
                    ActivityLauncher.openShareSettingsForMonitor(context, monitorId, 3, monitorName, monitorNodeName);
                }
                break;
            case R.id.item_devices_pic_iv:
                // Tapping the cover image does nothing while no share is active, because shareId
                // has not been set yet.
                if (isShareEnabled) {
                    ActivityLauncher.openShareDescription(context, shareId);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        // Registration must come before onStart sends the query, or the reply event would not
        // reach this activity; onDestroy undoes it.
        EventBus.getDefault().register(this);
        readIntentExtras();
        bindClickListeners();
        initData();
    }

    private void bindClickListeners() {
        mIbQQ.setOnClickListener(this);
        mIbWechat.setOnClickListener(this);
        mIbCircle.setOnClickListener(this);
        mRIBack.setOnClickListener(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing id extra gives 0, and missing name extras give null, which is then passed on
        // to the share and settings calls.
        monitorId = intent.getLongExtra("MONITOR_ID", 0);
        monitorName = intent.getStringExtra("MONITOR_NAME");
        monitorNodeName = intent.getStringExtra("MONITOR_NODE_NAME");
    }

    private void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showDefaultProgress();
        // Runs on every onStart, so coming back from the settings screen queries again and
        // refreshes the card and isShareEnabled.
        DeviceRequests.queryShareForDevId(monitorId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryShareForDevIdResp(QueryShareForDevIdResp resp) {
        Log.d(TAG, " QueryShareForDevIdResp= [" + resp + "]");
        dismissProgress();
        // A result code of -1 only dismisses the progress; the views and isShareEnabled keep
        // whatever state they had before.
        if (-1 != resp.getResultCode()) {
            // only a successful query with status 1 is a valid share
            if (resp.getResult().intValue() == 0 && resp.getStatus().intValue() == 1) {
                isShareEnabled = true;
                showShareInfo(resp);
            } else {
                // Hiding the label, card and filler view removes the share card, leaving only the
                // buttons, which now lead to settings.
                isShareEnabled = false;
                mTvShareTo.setVisibility(View.GONE);
                mRflView.setVisibility(View.GONE);
                mViewFill.setVisibility(View.GONE);
            }
        }
    }

    public void showShareInfo(QueryShareForDevIdResp resp) {
        // A null response leaves the card hidden and the stored URLs unchanged.
        if (resp != null) {
            mTvShareTo.setVisibility(View.VISIBLE);
            mRflView.setVisibility(View.VISIBLE);
            mViewFill.setVisibility(View.VISIBLE);
            this.picUrl = resp.getShareIcon();
            shareUrl = resp.getShareUrl();
            shareId = resp.getShareId();

            //设备名称
            mTvName.setText(monitorName);
            //分享时间
            mTvTime.setText(resp.getShareStartTime().split("\\.")[0] + "~" + resp.getShareEndTime().split("\\.")[0]);
            //点击量
            mTvCount.setText(getString(R.string.see_count, resp.getPlayAmount()));
            //封面ImageView,picUrl为封面地址
            IconCacheUtils.loadIcon(context, picUrl, mRIBack, R.drawable.ic_placeholder_item);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity no longer receives
        // reply events.
        EventBus.getDefault().unregister(this);
    }
}
