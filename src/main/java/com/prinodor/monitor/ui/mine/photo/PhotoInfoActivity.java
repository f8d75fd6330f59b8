/*
 * Shows one photo from the PhotoInfo passed under "SHARE_INFO", with its shot time and source
 * device read from the file name, and offers share and delete. Delete goes through a
 * DeleteDialog2. Its pick removes the file, posts a PhotoWrapper on EventBus and closes the
 * screen. Share uploads the file with FileUploader and, given a non-empty URL, passes it to the
 * ShareLauncher call for the target picked in the ShareDialog. deviceId is set while parsing the
 * name and is reused as text for the share.
 */
package com.prinodor.monitor.ui.mine.photo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.PhotoWrapper;
import com.prinodor.monitor.share.ShareLauncher;
import com.prinodor.monitor.ui.dialog.DeleteDialog2;
import com.prinodor.monitor.ui.dialog.ShareDialog;
import com.prinodor.monitor.ui.mine.company.photo.FileUploader;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.utils.DateUtil;
import com.prinodor.monitor.utils.StringUtils;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoInfoActivity extends BaseActivity implements View.OnClickListener, DeleteDialog2.OnItemClickListener, ShareDialog.ShareTargetListener {
    private final static String TAG = PhotoInfoActivity.class.getSimpleName();

    @BindView(R.id.tv_photo_name)
    TextView mName;
    @BindView(R.id.tv_photo_info)
    TextView mInfo;
    @BindView(R.id.iv_photo)
    ImageView mPhoto;
    private Context context;
    private PhotoInfo photo;
    /**
     * Stays empty unless the photo name has more than two "-" parts. It is passed to every share
     * call.
     */
    String deviceId = "";

    private ShareDialog shareDialog;
    private DeleteDialog2 deleteDialog;

    private List deleteItems = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_info;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        context = this;

        initView();
    }

    private void initView() {
        // The caller must put a PhotoInfo under "SHARE_INFO".
        photo = (PhotoInfo) getIntent().getSerializableExtra("SHARE_INFO");
        LogUtils.d(photo.toString());
        // 文件名：设备id-设备名称-拍摄时间.jpg
        String[] nameParts = photo.getName().split("-");
        // A name with fewer than two "-" is shown as-is, with no source info. Otherwise the first
        // part is the device id, the last the shot time in millis and the text between them the
        // device name, which may itself hold "-". For example, "7-cam-1000.jpg" gives shotTime 1000.
        if (nameParts.length > 2) {
            try {
                long shotTime = Long.parseLong(nameParts[nameParts.length - 1].replace(".jpg", ""));
                // formatMillis declares ParseException, caught together with a non-numeric time.
                // On either failure the name view keeps its layout text.
                mName.setText(DateUtil.formatMillis(shotTime, "yyyy-MM-dd HH:mm:ss"));
            } catch (ParseException | NumberFormatException e) {
                e.printStackTrace();
            }
            // Takes the text after the first "-" up to the last "-". "7-cam-1000.jpg" shows
            // 来自设备：cam (7).
            mInfo.setText("来自设备：" + photo.getName().substring(nameParts[0].length() + 1, photo.getName().lastIndexOf("-")) + " (" + nameParts[0] + ")");
            deviceId = nameParts[0];
        } else {
            mName.setText(photo.getName());
        }

        // Glide loads the file path asynchronously and shows the placeholder drawable if loading
        // fails.
        Glide.with(context).load(photo.getPhotoPath()).error(R.drawable.ic_placeholder_item).into(mPhoto);
    }

    @OnClick(R.id.tv_photo_save)
    public void save() {
        // Save only shows a toast.
        showToast("保存");
    }

    @OnClick(R.id.tv_photo_share)
    public void share() {
        showShareDialog();
    }

    @OnClick(R.id.tv_photo_delete)
    public void delete() {
        showDeleteDialog();
    }

    private void showShareDialog() {
        // Both dialogs are created on first use and reused on later taps.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            shareDialog.setListener(this);
        }
        shareDialog.show();
    }

    private void showDeleteDialog() {
        if (deleteDialog == null) {
            // Offers the single choice "删除". The pick arrives in onItemClick.
            deleteItems.clear();
            deleteItems.add("删除");
            deleteDialog = new DeleteDialog2(context, deleteItems, "确定要删除吗?");
            deleteDialog.setItemClickListener(this);
        }
        deleteDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(int index) {
        // index is not read, since the dialog offers one choice. Success is judged by the file
        // being absent afterwards, so a file that was already gone also counts as deleted.
        File deleteFile = new File(photo.getPhotoPath());
        if (deleteFile.exists()) {
            deleteFile.delete();
        }
        if (!deleteFile.exists()) {
            // Subscribers such as AlbumActivity.onPhotoDeleted drop this photo from their list.
            EventBus.getDefault().post(new PhotoWrapper(photo));
            showToast("删除成功");
            finish();
        } else {
            showToast("删除失败");
        }
    }

    @Override
    public void onShareTarget(final int target) {
        // The progress dialog stays up until one of the three callbacks below dismisses it.
        showDefaultProgress();
        FileUploader.newInstance().upload(photo.getPhotoPath(), new FileUploader.UploadCallback() {
            @Override
            public void onResponse(String url) {
                dismissProgress();
                LogUtils.d("ShareContentWebpage_url=" + url);
                // An empty URL only dismisses the progress. Nothing is shared.
                if (StringUtils.isNotEmpty(url)) {
                    // Targets 0, 1 and 2 map to the WeChat chat, WeChat Moments and Qzone calls.
                    // Any other value shares nothing.
                    switch (target) {
                        case 0:
                            ShareLauncher.shareToWechat(context, photo.getName(), deviceId, url, url);
                            break;
                        case 1:
                            ShareLauncher.shareToWechatMoments(context, photo.getName(), deviceId, url, url);
                            break;
                        case 2:
                            ShareLauncher.shareToQzone(context, photo.getName(), deviceId, url, url);
                            break;
                    }
                }
            }

            @Override
            public void onQueueEmpty() {
                dismissProgress();
            }

            @Override
            public void onError(String error) {
                dismissProgress();
            }
        });
    }
}
