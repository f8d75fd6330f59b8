/*
 * Centered update prompt, 340dp wide, that shows an UpdateInfo's title and description and drives
 * an UpdateCallback. Accepting swaps the choice panel for a progress panel, marks the update as
 * started and calls onStartUpdate; callers then push progress through updateProgress. A forced
 * update hides the decline button and blocks cancelling. If a forced prompt is closed before the
 * update starts, the dismiss listener reports onFinished(true).
 */
package com.prinodor.monitor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.update.UpdateCallback;
import com.prinodor.monitor.update.UpdateInfo;
import com.prinodor.monitor.utils.ScreenUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private UpdateInfo updateInfo;@BindView(R.id.tv_update_des)
    TextView mTvDes;
    @BindView(R.id.btn_update_no)
    TextView mBtnNo;
    @BindView(R.id.btn_update_yes)
    TextView mBtnYes;
    @BindView(R.id.pb_update)
    ProgressBar mPbProgress;
    @BindView(R.id.tv_update_progress)
    TextView mTvProgress;
    private Context context;
    private UpdateCallback callback;
    @BindView(R.id.tv_update_title)
    TextView mTvTitle;
    @BindView(R.id.btn_update_dismiss)
    TextView mBtnDismiss;
    @BindView(R.id.rl_update_progress)
    RelativeLayout mRlProgress;
    @BindView(R.id.rl_update_selecte)
    RelativeLayout mRlSelecte;
    private Window window;
    /**
     * Set once the user accepts, so the dismiss listener does not also report a forced update that
     * has already begun as finished.
     */
    private boolean isStarted = false;

    public UpdateDialog(Context context, UpdateInfo info, UpdateCallback callback) {
        super(context, R.style.user_info_dialog_theme);
        this.context = context;
        this.updateInfo = info;
        this.callback = callback;
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.dialog_update, null));
        ButterKnife.bind(this);
        setupWindow();
        initViews();
        setOnDismissListener(new OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialogInterface) {
                // Only a forced update closed before acceptance reports here. A dismissal that is
                // not forced reports nothing, and a decline reports through onClick instead.
                if (updateInfo.isForce() && !isStarted) {
                    if (callback != null) {
                        callback.onFinished(updateInfo.isForce());
                    }
                }
            }
        });
    }

    /**
     * The percentage is position divided by size, computed in double so integer division does not
     * truncate it to zero, then cut to an int. For example, size 200 and position 50 give 25, and
     * size 3 and position 2 give 66.
     */
    public void updateProgress(long size, long position) {
        mTvProgress.setText(((int) (position * 1.0 / size * 100)) + "%");
        mPbProgress.setProgress((int) (position * 1.0 / size * 100));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        mTvDes.setText(updateInfo.getDescription());
        mTvTitle.setText(updateInfo.getTitle());
        mBtnNo.setOnClickListener(this);
        mBtnYes.setOnClickListener(this);
        mBtnDismiss.setOnClickListener(this);
        // A forced update cannot be cancelled by the back key or an outside touch and has no
        // decline button. Otherwise, outside touches close the dialog.
        if (updateInfo.isForce()) {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            mBtnNo.setVisibility(View.GONE);
        } else {
            setCanceledOnTouchOutside(true);
            mBtnNo.setVisibility(View.VISIBLE);
        }
    }

    public void setupWindow() {
        window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ScreenUtils.dp2px(context, 340.0F);
        window.setAttributes(attributes);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update_yes:
                mRlSelecte.setVisibility(View.GONE);
                mRlProgress.setVisibility(View.VISIBLE);
                // For a forced update, the dismiss button is hidden but keeps its space, so the
                // progress panel cannot be closed from here while the update runs.
                if (updateInfo.isForce()) {
                    mBtnDismiss.setVisibility(View.INVISIBLE);
                }
                isStarted = true;
                if (callback != null) {
                    callback.onStartUpdate(updateInfo);
                }
                break;
            case R.id.btn_update_no:
                // Reports the decline but does not call dismiss().
                if (callback != null) {
                    callback.onFinished(updateInfo.isForce());
                }
                break;
            case R.id.btn_update_dismiss:
                dismiss();
                break;
        }
    }
}
