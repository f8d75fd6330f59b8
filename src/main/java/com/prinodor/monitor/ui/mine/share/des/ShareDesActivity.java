/*
 * Detail screen for one share, whose id comes from the "SHARED_ID" intent extra with 0 as the
 * default. A ShareDesPresenter is created on creation and hands itself back through setPresenter.
 * On every resume the presenter subscribes to EventBus and queries the share. A successful answer
 * fills the image, view count, time range and the monitor ids. The image opens video playback for
 * that device and node, edit opens share settings with the last loaded response, and stop asks for
 * confirmation before the presenter sends the stop request; a successful stop closes the screen.
 */
package com.prinodor.monitor.ui.mine.share.des;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.net.share.QueryShareInfoResp;
import com.prinodor.monitor.ui.dialog.DeleteDialog2;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.IconCacheUtils;
import com.prinodor.monitor.utils.ScreenUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享详情页面
 */

public class ShareDesActivity extends BaseActivity implements View.OnClickListener, DeleteDialog2.OnItemClickListener, ShareDesContract.ShareDesView {
    private static final String TAG = ShareDesActivity.class.getSimpleName();
    @BindView(R.id.iv_share_des_back)
    ImageView mIvBack;
    @BindView(R.id.tv_share_des_count)
    TextView mTvCount;
    @BindView(R.id.tv_share_des_time)
    TextView mTvTime;
    @BindView(R.id.btn_share_des_edit)
    Button mBtnEdit;
    @BindView(R.id.btn_share_des_stop)
    Button mBtnStop;

    private Context mContext;
    private DeleteDialog2 mDeleteDialog;
    /**
     * Raw list of the labels shown in the stop dialog; it only ever holds the single stop entry.
     */
    private List mDialogItems = new ArrayList();
    private long mShareId;
    /**
     * mMonitorId and mMonitorNodeId stay 0 until the first successful query fills them.
     */
    private long mMonitorId;
    private long mMonitorNodeId;
    private ShareDesPresenter mPresenter;
    /**
     * Last successful query response; null until one arrives, and it is passed as is to the
     * settings screen.
     */
    QueryShareInfoResp mShareInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sharedes;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.share_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ButterKnife.bind(this);
        initViews();
        mShareId = getIntent().getLongExtra("SHARED_ID", 0);
        // The instance is not kept here: its constructor calls setPresenter, which stores it in
        // mPresenter before onResume uses it.
        new ShareDesPresenter(this);
    }

    private void initViews() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvBack.getLayoutParams();
        // The image height follows a 16:9 ratio of the screen width in integer arithmetic, e.g. a
        // width of 1080 gives 9720 / 16 = 607.
        params.height = ScreenUtils.getScreenWidth(mContext) * 9 / 16;
        mIvBack.setLayoutParams(params);

        mBtnStop.setOnClickListener(this);
        mBtnEdit.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // start registers the presenter on EventBus before the query is sent, so the
            // response is received. Each resume fetches fresh data.
            mPresenter.start();
            mPresenter.queryShareInfo(mShareId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stop unregisters the presenter, so responses arriving while paused are not delivered.
        if (mPresenter != null) mPresenter.stop();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_share_des_back:
                ActivityLauncher.openVideoPlayById(mContext, mMonitorId,"" , mMonitorNodeId);
                break;
            case R.id.btn_share_des_edit:
                //                修改分享
                ActivityLauncher.openShareSettings(mContext, mShareInfo);
                break;
            case R.id.btn_share_des_stop:
                //                停止分享
                showStopDialog();
                break;
        }
    }

    private void showStopDialog() {
        // The dialog and its item list are built on the first request only and then reused.
        if (mDeleteDialog == null) {
            mDialogItems.clear();
            mDialogItems.add("停止分享");
            mDeleteDialog = new DeleteDialog2(mContext, mDialogItems, "确定要停止分享吗?");
            mDeleteDialog.setItemClickListener(this);
        }
        mDeleteDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(ShareDesPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg, mContext);
    }

    @Override
    public void showShareInfo(QueryShareInfoResp info) {
        if (info != null) {
            mShareInfo = info;
            IconCacheUtils.loadIcon(mContext, info.getShareIcon(), mIvBack, R.drawable.ic_placeholder_item);
            mTvCount.setText(getString(R.string.see_count, info.getPlayAmount()));
            // Each time value is cut at its first '.', keeping only the part before it, and the
            // two halves are joined with '~'.
            mTvTime.setText((info.getShareStartTime().split("\\."))[0] + "~" + (info.getShareEndTime().split("\\."))[0]);
            mMonitorId = info.getDevId();
            mMonitorNodeId = info.getNodeId();
        }

    }

    @Override
    public void showQueryError(String msg) {
        showToast(msg);
    }

    @Override
    public void showStopSuccess(String msg) {
        showToast(msg);
        // Closing the screen after a successful stop returns the user to the previous screen.
        finish();
    }

    @Override
    public void showStopError(String msg) {
        showToast(msg);
    }

    @Override
    public void onItemClick(int position) {
        // The position is not checked, since the dialog holds only the stop item.
        if (mPresenter != null) mPresenter.stopShare(mShareId);
    }
}
