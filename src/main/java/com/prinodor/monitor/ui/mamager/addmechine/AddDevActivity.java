/*
 * Collects the details of one device and sends a request to add it to a node. The node id and name
 * come from the intent, and so does a scanned DevBean, whose number, type and model fill the
 * read-only fields. A cover photo can be picked from the album or taken with the camera.
 * PhotoPicker crops it, FileUploader uploads it, the returned URL is kept in iconUrl and
 * iconHandler shows the image. Submitting calls ProtocolSender.addDev, and the reply comes back as
 * a DevAddResp event; on success the screen posts NoticeEvent and finishes. Choosing another node
 * goes out through ActivityLauncher.openFixNode and comes back as a FixNodeEvent, which is only
 * received while the activity is registered on EventBus, from onCreate to onDestroy.
 */
package com.prinodor.monitor.ui.mamager.addmechine;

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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.FixNodeEvent;
import com.prinodor.monitor.model.NoticeEvent;
import com.prinodor.monitor.net.management.DevAddResp;
import com.prinodor.monitor.request.ProtocolSender;
import com.prinodor.monitor.ui.dialog.SelecteDialog;
import com.prinodor.monitor.ui.mine.company.photo.FileUploader;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.ui.mine.company.photo.PhotoPicker;
import com.prinodor.monitor.ui.view.CustemEditTextView;
import com.prinodor.monitor.ui.view.RoundImageView;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.StringUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDevActivity extends BaseActivity implements SelecteDialog.ItemSelectListener, PhotoPicker.PhotoCallback {

    @BindView(R.id.edt_dev_name)
    CustemEditTextView mDevName;
    @BindView(R.id.edt_dev_type)
    CustemEditTextView mType;
    @BindView(R.id.edt_dev_mode)
    CustemEditTextView mMode;
    @BindView(R.id.tv_node_name)
    TextView mNodeName;
    @BindView(R.id.tv_dev_id)
    TextView mDevId;
    @BindView(R.id.tv_dev_type)
    TextView mDevType;
    @BindView(R.id.tv_dev_mode)
    TextView mDevMode;
    @BindView(R.id.rimg_add_dev_bg)
    RoundImageView mIcon;
    @BindView(R.id.fl_add_dev)
    FrameLayout mAddDev;
    /**
     * Node the device will be added to. It starts as the intent's NODE_ID and is replaced by each
     * FixNodeEvent.
     */
    private Long currentNodeId;
    /**
     * Keeps the intent's NODE_ID and is never updated afterwards; it is the id handed to the node
     * picker.
     */
    private Long nodeId;
    private Context context;
    private List<String> dialogItems = new ArrayList<String>();
    private SelecteDialog photoDialog;
    /**
     * URL from the last upload response. It stays null until a response arrives and can be an
     * empty string, and addDev sends it as it stands.
     */
    private String iconUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dev;
    }

    @Override
    protected String getTitleText() {
        return "设备信息";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        loadIntentData();
    }

    private void loadIntentData() {
        // getLongExtra returns 0 when NODE_ID is absent.
        currentNodeId = this.getIntent().getLongExtra("NODE_ID", 0);
        nodeId = currentNodeId;
        mNodeName.setText(this.getIntent().getStringExtra("NODE_NAME"));
        // The "monitor_sp" extra is cast to DevBean, so it must hold one; its number, type and
        // model are copied into the labels.
        DevBean devBean = (DevBean) getIntent().getSerializableExtra("monitor_sp");
        mDevId.setText(devBean.getDevNumber());
        // A null type or model is shown as the fallback text instead.
        mDevType.setText((devBean.getDevType() == null ? "未知" : devBean.getDevType()));
        mDevMode.setText((devBean.getDevModel() == null ? "未知" : devBean.getDevModel()));
    }

    private void showPhotoDialog() {
        // Items are added only when the dialog is first built, so the list never holds duplicates.
        // Position 0 is the album and 1 the camera, matching onItemSelected.
        if (photoDialog == null) {
            dialogItems.add(getString(R.string.photo_album));
            dialogItems.add(getString(R.string.photo_take));
            photoDialog = new SelecteDialog(context, dialogItems);
            photoDialog.setListener(this);
        }
        photoDialog.show();

    }

    @OnClick(R.id.rf_add_dev)
    public void addIcon() {
        showPhotoDialog();
    }

    @OnClick(R.id.but_add_dev_next)
    public void addDev() {
        // Reads the labels filled from the scanned bean (mDevMode, mDevType), not the editable
        // mMode and mType fields. The server's answer arrives in addDevResp.
        ProtocolSender.addDev(currentNodeId, mDevId.getText().toString(), mDevName.getText().toString(), mDevMode.getText().toString(), mDevType.getText().toString(), iconUrl);
    }

    @OnClick(R.id.ll_node)
    public void node() {
        // Passes the id from the intent together with the currently shown node name. The picked
        // node comes back through fixNodeEvent.
        ActivityLauncher.openFixNode(context, nodeId, mNodeName.getText().toString(), false);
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
        // Unregistering here stops DevAddResp and FixNodeEvent from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public void showTip(String text) {
        ToastUtils.showToast(text, context);
    }


    /**
     * Runs on the main thread. A resultCode of -1 is checked first and shows resultMsg. Otherwise
     * a result of 0 means success: a toast is shown, NoticeEvent is posted (the scanning screen
     * finishes on it) and this screen closes. Any other result shows getMsg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addDevResp(DevAddResp addDevResp) {
        LogUtils.d(addDevResp);
        dismissProgress();
        if (addDevResp.getResultCode() == -1) {
            showToast(addDevResp.getResultMsg());

        } else if (addDevResp.getResult() == 0) {
            showToast("添加成功");
            EventBus.getDefault().post(new NoticeEvent());
            finish();
        } else {
            showToast(addDevResp.getMsg());
        }

    }

    /**
     * Only currentNodeId and the shown name change, so nodeId still holds the intent's value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fixNodeEvent(FixNodeEvent event) {
        LogUtils.d(event);
        currentNodeId = event.getNodeId();
        mNodeName.setText(event.getNodeName());
    }


    /**
     * Position 0 opens the album flow. Any other position starts the camera crop with request code
     * 1002, which comes back through onPhotosChosen.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            openGallery();
        } else {
            PhotoPicker.startCrop(context, true, 1002, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null == data) {    //此方法用来处理点击返回键和取消选择图片的情况
            return;
        }
        // Only 10000, the album pick started by openGallery, is handled. The picked data is passed
        // on to a crop with request code 1001.
        switch (requestCode) {
            case 10000:
                PhotoPicker.startCropWithIntent(context, 1, true, 1001, this, data);
        }
    }

    @Override
    public void onPhotosChosen(int requestCode, List<PhotoInfo> photos) {
        // Crops from the album (1001) and the camera (1002) are treated the same way, and only the
        // first photo is used. An empty path is skipped without showing progress.
        if (requestCode == 1001 || requestCode == 1002) {
            if (!TextUtils.isEmpty(photos.get(0).getPhotoPath())) {
                showProgressMessage(context.getResources().getString(R.string.put_head_ing));
                FileUploader.newInstance().upload(photos.get(0).getPhotoPath(), new FileUploader.UploadCallback() {

                    @Override
                    public void onResponse(String url) {
                        LogUtils.d("url=" + url);
                        dismissProgress();
                        // The URL goes through iconHandler, which was created with the activity
                        // and so delivers to the main thread, where Glide and view changes must
                        // run.
                        Message msg = new Message();
                        msg.obj = url;
                        msg.what = 11111;
                        iconHandler.sendMessage(msg);
                        // Stored even when the URL is empty; the toast below tells the two cases
                        // apart.
                        iconUrl = url;

                        if (StringUtils.isNotEmpty(url)) {
                            showToast("封面上传成功");
                        } else {
                            showToast("封面上传失败");
                        }


                    }

                    @Override
                    public void onQueueEmpty() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(String message) {
                        // On error iconUrl keeps its previous value.
                        dismissProgress();
                        showTip(context.getResources().getString(R.string.put_head_faild));
                    }
                });
            }
        }
    }


    /**
     * Handles only what 11111. INVISIBLE hides the add placeholder but keeps its space, so the
     * layout does not shift. The ic_placeholder drawable shows both while the image loads and if
     * loading fails.
     */
    private Handler iconHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11111:
                    mAddDev.setVisibility(View.INVISIBLE);
                    Glide.with(context).load((String) msg.obj).asBitmap().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).centerCrop().into(mIcon);
                    break;
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void openGallery() {
        // Without read access the picker is not opened on this call. A rationale toast is shown
        // first when the system asks for one, then the permission is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showTip("请打开此应用读写SD卡的权限");

            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10000);

        } else {
            Intent intent;
            // ACTION_PICK on external images; the result comes back in onActivityResult under
            // request code 10000.
            intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 10000);
        }
    }

}
