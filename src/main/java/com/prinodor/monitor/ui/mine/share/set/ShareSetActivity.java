/*
 * Edits a share: its password, its end time and an optional cover image. It then asks the
 * presenter either to create a share for a monitor or to update an existing one. The mode depends
 * on whether a QueryShareInfoResp arrived as the SHARE_INFO intent extra. A cover is picked from
 * the album or the camera, cropped, and uploaded. The returned URL goes into coverUrl and is shown
 * in mIvBack through a main-thread Handler. The presenter is created in onCreate, receives events
 * only between onResume and onPause, and reports back through the ShareSetView callbacks. A
 * successful add launches sharing to a target chosen by shareType.
 */
package com.prinodor.monitor.ui.mine.share.set;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.net.share.QueryShareInfoResp;
import com.prinodor.monitor.share.ShareLauncher;
import com.prinodor.monitor.ui.dialog.SelecteDialog;
import com.prinodor.monitor.ui.mine.company.photo.FileUploader;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.ui.mine.company.photo.PhotoPicker;
import com.prinodor.monitor.ui.timepick.TimePickerDialog;
import com.prinodor.monitor.utils.DateUtil;
import com.prinodor.monitor.utils.IconCacheUtils;
import com.prinodor.monitor.utils.StringUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShareSetActivity extends BaseActivity implements View.OnClickListener,
        SelecteDialog.ItemSelectListener,PhotoPicker.PhotoCallback, ShareSetContract.ShareSetView  {


    private static final String TAG = ShareSetActivity.class.getSimpleName();
    /**
     * mIvBack shows the cover image, and tapping it opens the photo source dialog rather than
     * going back.
     */
    @BindView(R.id.iv_share_set_back)
    ImageView mIvBack;
    @BindView(R.id.et_share_set_pass)
    EditText mEtPass;
    @BindView(R.id.tv_share_set_time)

    TextView mTvTime;
    @BindView(R.id.btn_share_set_sure)
    Button mBtnSure;

    private TimePickerDialog timePicker;
    private Context context;


    private SelecteDialog selectDialog;
    private List<String> dialogItems = new ArrayList<>();

    /**
     * Chooses the share target after a successful add: 1 Qzone, 2 WeChat, 3 WeChat Moments. It
     * defaults to 1 when the intent has no value, and any other value shares nothing but still
     * closes the screen.
     */
    private int shareType;
    /**
     * Identifies the device in addShareDev and is read from the intent only in create mode.
     */
    private long monitorId;
    /**
     * Identifies the share in updateShareInfo and is set only in edit mode.
     */
    private long shareInfoId;
    private String coverUrl = "";
    private long endTime = 0;
    private String monitorNodeName = "";
    private String monitorName = "";
    /**
     * Null means create mode and non-null means edit mode. submitShare and initViews both branch
     * on it.
     */
    private QueryShareInfoResp shareInfo;
    /**
     * Set by SharePresenter's constructor through setPresenter, not assigned directly in onCreate.
     */
    private SharePresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shareset;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.share_set);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        context = this;
        parseIntent();
        initViews();
        // Created after initViews, and onResume runs after onCreate, so presenter is already set
        // when onResume calls start.
        new SharePresenter(this);
    }

    private void parseIntent() {
        shareInfo = (QueryShareInfoResp) getIntent().getSerializableExtra("SHARE_INFO");
        if (shareInfo == null) {
            // In create mode a missing MONITOR_ID gives 0, and a missing name extra gives null,
            // which is passed as is to ShareLauncher.
            monitorId = getIntent().getLongExtra("MONITOR_ID", 0);
            shareType = getIntent().getIntExtra("SHARE_TYPE", 1);
            monitorName = getIntent().getStringExtra("MONITOR_NAME");
            monitorNodeName = getIntent().getStringExtra("MONITOR_NODE_NAME");
        } else {
            Log.d(TAG, "QueryShareInfoResp-" + shareInfo);
            shareInfoId = shareInfo.getShareId();
            // Kept unless a new cover is uploaded, so an edit does not clear the cover.
            coverUrl = shareInfo.getShareIcon();
        }

    }

    private void initViews() {
        mIvBack.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);



        if (shareInfo != null) {
            mEtPass.setText(shareInfo.getSharePassword());
            // In edit mode the existing cover is loaded into the same view that a new upload later
            // replaces.
            IconCacheUtils.loadIcon(context, shareInfo.getShareIcon(), mIvBack, R.drawable.ic_placeholder_item);
            // Everything from the first dot on is dropped, so the rest can match the "yyyy-MM-dd
            // HH:mm:ss" pattern used below. A value with no dot is kept whole.
            String time = shareInfo.getShareEndTime().split("\\.")[0];
            mTvTime.setText(getString(R.string.start_now, time));
            endTime = DateUtil.parseMillisSafe(time, "yyyy-MM-dd HH:mm:ss");
        } else {
            // A new share defaults to ending one day from now. endTime holds that instant in
            // milliseconds.
            mTvTime.setText(getString(R.string.start_now, DateUtil.formatDateTime(DateUtil.addDays(new Date(), 1))));
            endTime = DateUtil.addDays(new Date(), 1).getTime();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SharePresenter.start registers the presenter on EventBus, so responses reach this
        // screen only between onResume and onPause.
        if (presenter != null) {
            presenter.start();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here means a response that arrives while the screen is paused is not
        // delivered to it.
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, then the switch handles this screen's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_share_set_back:
                showPhotoDialog();
                break;
            case R.id.tv_share_set_time:
                showTimePicker();
                break;
            case R.id.btn_share_set_sure:
                submitShare();
                break;
        }
    }

    private void showTimePicker() {
        // The dialog and its listener are built once and reused, so the range, default date and
        // title are set only on the first open.
        if(timePicker==null){
            timePicker = new TimePickerDialog(this, TimePickerDialog.PickerType.MONTH_DAY_HOUR_MIN);
            Calendar calendar = Calendar.getInstance();
            // Years run from the current year through three years later, which is wider than the
            // 48-hour limit checked on selection.
            timePicker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 3);
            timePicker.setDefaultDate(DateUtil.addDays(new Date(), 1));
            timePicker.setTitle("结束时间");
            timePicker.setCyclic(false);
            timePicker.setCancelable(true);
            timePicker.setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    Log.d(TAG, "onDateSet-0-" + DateUtil.formatDateTime(date));
                    Log.d(TAG, "onDateSet-1-" + System.currentTimeMillis() + "-" + date.getTime());
                    // The end must be at least 5 minutes (300000 ms) and at most 48 hours
                    // (48*3600*1000 = 172800000 ms) ahead. An invalid pick leaves the picker open
                    // and endTime unchanged.
                    if (System.currentTimeMillis() > date.getTime() - 5 * 60 * 1000) {
                        ToastUtils.showToast("分享时间不能小于5分钟", context);
                    } else if (date.getTime() - System.currentTimeMillis() > 172800000) {
                        ToastUtils.showToast("分享时间不能超过48小时", context);
                    } else {
                        endTime = date.getTime();
                        Log.d(TAG, "onDateSet-2-" + DateUtil.formatDateTime(date) + "-" + endTime);
                        mTvTime.setText(getString(R.string.start_now, DateUtil.formatDateTime(date)));
                        // Only a valid time dismisses the picker. A rejected one leaves it open
                        // for another try.
                        timePicker.dismiss();
                    }
                }
            });
        }

        timePicker.show();
    }
    private void showPhotoDialog() {
        // The items are added only when the dialog is first created, so reopening it does not
        // duplicate them. Index 0 is the album and 1 is taking a photo, matching
        // onItemSelected.
        if (selectDialog == null) {
            dialogItems.add(getString(R.string.photo_album));
            dialogItems.add(getString(R.string.photo_take));
            selectDialog = new SelecteDialog(context, dialogItems);
            selectDialog.setListener(this);
        }
        selectDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(SharePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Called by the presenter before every response is handled, to dismiss any progress dialog.
     */
    @Override
    public void hideLoading() {
        dismissProgress();
    }

    public void showToast(String desc) {
        ToastUtils.showToast(desc, context);
    }

    @Override
    public void onUpdateShareSuccess(String desc) {
        // finish only schedules the close, so the toast that follows still shows using this
        // activity's context.
        finish();
        showToast(desc);
    }

    @Override
    public void onUpdateShareError(String msg) {
        showToast(msg);
    }

    @Override
    public void onAddShareSuccess(String shareUrl, String desc) {
        showToast(desc);

        // The share uses coverUrl as it stands now, which is an empty string if no cover was
        // loaded or uploaded in create mode.
        switch (shareType) {
            case 1:
                ShareLauncher.shareToQzone(context, monitorName, monitorNodeName, shareUrl, coverUrl);
                break;
            case 2:
                ShareLauncher.shareToWechat(context, monitorName, monitorNodeName, shareUrl, coverUrl);
                break;
            case 3:
                ShareLauncher.shareToWechatMoments(context, monitorName, monitorNodeName, shareUrl, coverUrl);
                break;
        }

        // The screen closes after a successful add whatever shareType is, including values that
        // share nothing.
        finish();
    }

    @Override
    public void onAddShareError(String msg) {
        showToast(msg);
    }

    private void submitShare() {
        // Without a presenter the tap does nothing, and no request is sent.
        if(presenter==null){
            return;
        }
        // The password is trimmed, so surrounding spaces are dropped. An empty password is still
        // sent.
        String password = mEtPass.getText().toString().trim()==null?"":mEtPass.getText().toString().trim();

        if (shareInfo == null) {
            // endTime is in milliseconds. Dividing by 1000 sends seconds.
            presenter.addShareDev(monitorId, endTime / 1000, coverUrl, password);
        } else {
            // Edit mode sends the share's id, not the monitor id, together with the same end time,
            // cover and password fields.
            presenter.updateShareInfo(shareInfoId, endTime / 1000, coverUrl, password);
        }

    }



    /**
     * A Handler built without a Looper binds to the thread that creates the activity, which is the
     * main thread. Upload results posted here update mIvBack on that thread.
     */
    private Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what) {

                // 11111 is the message code that onPhotosChosen uses for an uploaded cover URL. A
                // null or empty URL ends on the placeholder set as the error image.
                case 11111:
                    String url = (String) msg.obj;
                    Glide.with(context).load(url).asBitmap().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).centerCrop().into(mIvBack);
                    break;

                default:
                    break;
            }

        }

    };

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onItemSelected(int which) {
        // Index 0 is the album entry. Any other index takes a photo and crops it, with request
        // code 1002, which onPhotosChosen accepts.
        if (which == 0) {
            openGallery();
        } else {
            PhotoPicker.startCrop(context, true, 1002, this);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void openGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Without read permission this branch only requests it, with code 10000, and does not
            // open the gallery.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showToast("请打开此应用读写SD卡的权限");
                }
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 10000);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 10000 brings the picked image back through onActivityResult.
                startActivityForResult(intent, 10000);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 10000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as on a cancelled pick, is ignored.
        if (data != null) {
            switch (requestCode) {
                case 10000: {//相册
                    // The picked image goes on to cropping with code 1001. The cropped result
                    // returns through onPhotosChosen, not through onActivityResult.
                    PhotoPicker.startCropWithIntent(this, 1, true, 1001, this, data);
                }
                break;

                default:
                    break;
            }

        }

    }

    @Override
    public void onPhotosChosen(int requestCode, List<PhotoInfo> photos) {
        if (requestCode == 1001 || requestCode == 1002) {
            // Only the first photo is used. An empty path starts no upload and shows no progress.
            if (!TextUtils.isEmpty(photos.get(0).getPhotoPath())) {
                showProgressMessage(context.getResources().getString(R.string.put_cover_ing));
                // The progress dialog shown above is dismissed in each of the three callbacks.
                FileUploader.newInstance().upload(photos.get(0).getPhotoPath(), new FileUploader.UploadCallback() {
                    @Override
                    public void onResponse(String url) {
                        com.apkfuns.logutils.LogUtils.d("url=" + url);
                        dismissProgress();
                        Message message = new Message();
                        message.obj = url;
                        message.what = 11111;
                        // The image load goes through the handler so that the Glide call runs on
                        // the main thread.
                        handler.sendMessage(message);
                        // coverUrl takes the returned URL even when it is empty, which replaces
                        // any earlier cover for the next submit.
                        coverUrl = url;
                        if (StringUtils.isNotEmpty(url)) {
                            showToast(context.getResources().getString(R.string.put_cover_sucess));
                        } else {
                            showToast(context.getResources().getString(R.string.put_cover_faild));
                        }
                    }

                    @Override
                    public void onQueueEmpty() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(String msg) {
                        dismissProgress();
                        showToast(context.getResources().getString(R.string.put_cover_faild));
                    }
                });
            }
        }
    }
}
