/*
 * Shows one monitoring device's details and lets a permitted user rename it, replace its icon,
 * move it to another node, switch it on or off, or delete it. onCreate reads the device and node
 * ids from the intent, builds a VideoPresenter, which hands itself back through setPresenter, and
 * asks for device info. Each reply comes back through a VideoEditView callback: onDeviceInfoLoaded
 * fills the fields and calls refreshViews, and a successful save or delete posts an EventBus event
 * and closes the screen. The activity stays registered on EventBus from onCreate to onDestroy to
 * receive the node picker's FixNodeEvent. A new icon goes through picking, cropping and
 * FileUploader, and the resulting URL is kept in headUrl for the next save.
 */
package com.prinodor.monitor.ui.video.edit;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.FixNodeEvent;
import com.prinodor.monitor.model.ModifyDevEvent;
import com.prinodor.monitor.model.ResetEvent;
import com.prinodor.monitor.net.ctrl.GetDevInfoResp;
import com.prinodor.monitor.net.ctrl.OnoffCtrlNotifyResp;
import com.prinodor.monitor.ui.dialog.DeleteDialog;
import com.prinodor.monitor.ui.dialog.SelecteDialog;
import com.prinodor.monitor.ui.mine.company.photo.FileUploader;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.ui.mine.company.photo.PhotoPicker;
import com.prinodor.monitor.ui.video.VideoPlayActivity;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.IconCacheUtils;
import com.prinodor.monitor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 监控设备编辑
 */
public class VideoEditActivity extends BaseActivity implements View.OnClickListener, DeleteDialog.OnDeleteListener, SelecteDialog.ItemSelectListener, PhotoPicker.PhotoCallback,VideoEditContract.VideoEditView {
    private static final String TAG = VideoEditActivity.class.getSimpleName();
    private Context context;
    @BindView(R.id.edt_dev_name)
    EditText mEtDevName;
    @BindView(R.id.tv_node_name)
    TextView mTvNodeName;
    @BindView(R.id.tv_dev_id)
    TextView mTvDevId;
    @BindView(R.id.tv_dev_mode)
    TextView mTvDevMode;
    @BindView(R.id.tv_dev_type)
    TextView mTvDevType;
    @BindView(R.id.iv_edit_back)
    ImageView mIvBack;
    @BindView(R.id.ll_video_edit_modle)
    LinearLayout mLlModle;
    @BindView(R.id.ll_video_edit_type)
    LinearLayout mLlType;
    @BindView(R.id.fl_add_dev)
    FrameLayout mFlAddBack;
    @BindView(R.id.btn_edit_save)
    Button mBtnSave;
    @BindView(R.id.btn_edit_switch)
    Button mBtnSwitch;
    /**
     * Taken from the "MONITOR_ID" extra (0 when absent), shown as the device id and sent with
     * every request.
     */
    private long monitorId;
    private String devName;
    private String picUrl;
    private String nodeName;
    private boolean canEdit;
    private boolean canSwitch;
    /**
     * Assigned only through setPresenter, which VideoPresenter's constructor calls in onCreate;
     * the null checks guard uses that could come before that.
     */
    VideoPresenter presenter;
    /**
     * Node chosen in the node picker and delivered by FixNodeEvent; it starts equal to nodeId and
     * is sent as the new node on save.
     */
    private Long selectedNodeId;
    private String devCode;
    private String devType;
    private String devMode;
    /**
     * Node the device currently belongs to; it takes selectedNodeId only after a save succeeds.
     */
    private long nodeId;
    /**
     * True when the device reports status 1. It picks the command the switch button sends and the
     * button's label.
     */
    private boolean switchOn;
    private DeleteDialog moreDialog;
    /**
     * Icon URL sent with modifyDevice. It starts as the loaded icon and is replaced by each
     * upload's response URL, including an empty one.
     */
    private String headUrl;
    /**
     * Filled once, on the first showPhotoChoice; the list order defines the indexes that
     * onItemSelected receives.
     */
    private List<String> photoOptions = new ArrayList<>();
    private SelecteDialog photoDialog;
    /**
     * Holds a single delete entry, so only index 0 triggers deletion.
     */
    private List<String> deleteOptions = new ArrayList<>();
    private SelecteDialog deleteDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoedit;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.dev_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The result is not stored here: the constructor calls setPresenter(this), which fills the
        // presenter field checked below.
        new VideoPresenter(this);
        // Must run before getDevInfo, which sends monitorId and nodeId.
        readIntentExtras();
        bindClickListeners();

        if (presenter != null) {
            // start() registers the presenter on EventBus. It has to happen before getDevInfo so
            // there is a subscriber when the reply is posted.
            presenter.start();
            presenter.getDevInfo(monitorId,nodeId);
        }
    }


    private void bindClickListeners() {
        mBtnSave.setOnClickListener(this);
        mBtnSwitch.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mFlAddBack.setOnClickListener(this);
        mTvNodeName.setOnClickListener(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        monitorId = intent.getLongExtra("MONITOR_ID", 0);
        // Both start as the same node, so a save made without picking a node sends equal old and
        // new node ids.
        selectedNodeId=nodeId = intent.getLongExtra("MONITOR_NODE_ID", 0);

        // Permissions are read once at creation: auth id 5 allows renaming, node change, icon
        // change and delete, and auth id 6 allows the switch.
        canEdit = AccountManager.getCurrentAuthIds().contains(5);
        canSwitch=AccountManager.getCurrentAuthIds().contains(6);
    }

    /**
     * Called only from onDeviceInfoLoaded, after the fields have been copied from the response.
     */
    private void refreshViews() {
        mEtDevName.setText(devName);
        mTvNodeName.setText(nodeName);
        mTvDevId.setText(monitorId+"");
        // An empty icon URL shows the add-photo frame instead of the image; both views open the
        // same photo choice.
        if (TextUtils.isEmpty(picUrl)) {
            mIvBack.setVisibility(View.GONE);
            mFlAddBack.setVisibility(View.VISIBLE);
        } else {
            mIvBack.setVisibility(View.VISIBLE);
            mFlAddBack.setVisibility(View.GONE);
            IconCacheUtils.loadIcon(context, picUrl, mIvBack, R.drawable.ic_placeholder_item);
        }

        // Only editors get the toolbar button, whose dialog leads on to deletion.
        if (canEdit) {
            setAddButton(R.drawable.tool_bar_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMoreDialog();
                }
            });
        }

        // The model and type rows are made visible only when the response carries a value; nothing
        // here hides them again.
        if (!TextUtils.isEmpty(devMode)) {
            mLlModle.setVisibility(View.VISIBLE);
            mTvDevMode.setText(devMode);
        }
        if (!TextUtils.isEmpty(devType)) {
            mLlType.setVisibility(View.VISIBLE);
            mTvDevType.setText(devType);
        }
        // INVISIBLE rather than GONE keeps the buttons' space in the layout.
        mBtnSave.setVisibility(canEdit?View.VISIBLE:View.INVISIBLE);
        mBtnSwitch.setVisibility(canSwitch?View.VISIBLE:View.INVISIBLE);
        mEtDevName.setEnabled(canEdit);
    }

    private void showMoreDialog() {
        // Built lazily on first use and reused on later calls.
        if(moreDialog==null) {
            moreDialog = new DeleteDialog(context, "删除设备");
            moreDialog.setDeleteListener(this);
        }
        moreDialog.show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_node_name:
                if(canEdit){
                    // Opens the node picker with the current node; the user's choice returns later
                    // as a FixNodeEvent, handled by fixNodeEvent.
                    ActivityLauncher.openFixNode(context, nodeId,mTvNodeName.getText().toString(), false);
                } else {
                    showMessage(getString(R.string.no_authority));
                }
                break;
            case R.id.btn_edit_save:
                // This local hides the devName field. Trimming means a name made only of spaces is
                // rejected.
                String devName = mEtDevName.getText().toString().trim();
                if (TextUtils.isEmpty(devName)) {
                    showMessage(getString(R.string.devname_not_null));
                } else {
                    // headUrl still holds the loaded icon unless an upload replaced it; nodeId is
                    // the current node and selectedNodeId the chosen one.
                    presenter.modifyDevice(devName, headUrl, monitorId, nodeId, selectedNodeId);
                }
                break;
            case R.id.btn_edit_switch:
                Log.d(TAG, "showDelDialog-1-" + switchOn);
                if (canSwitch) {
                    // Sends the opposite of the known state: when switchOn is true it sends 0,
                    // otherwise 1. The label changes only when onSwitchStateLoaded receives the
                    // reply.
                    presenter.switchDevice(switchOn ? (byte) 0 : 1, devCode, nodeId);
                } else {
                    showMessage(getString(R.string.no_authority));
                }
                break;
            case R.id.fl_add_dev:
            case R.id.iv_edit_back:
                if (canEdit) {
                    showPhotoChoice();
                } else {
                    showMessage(getString(R.string.no_authority));
                }
                break;
        }
    }


    /**
     * Second step of deletion, reached from the more dialog's delete entry. The dialog and its
     * single option are created once.
     */
    private void showDeleteConfirm() {
        if (deleteDialog == null) {
            deleteOptions.add(getString(R.string.delete));
            deleteDialog = new SelecteDialog(this, deleteOptions);
            deleteDialog.setTitle(getString(R.string.delete_dev_ask));
            deleteDialog.setListener(new SelecteDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(int index) {
                    if (index == 0 && presenter != null) {
                        // Permission is checked again against the current auth ids at confirmation
                        // time, while canEdit was read at creation.
                        if (AccountManager.getCurrentAuthIds().contains(5)) {
                            presenter.deleteDevice((int) monitorId, nodeId);
                        } else {
                            showMessage(getString(R.string.no_authority));
                        }
                    }
                }
            });
        }
        deleteDialog.show();
    }

    /* ------------------------------ 生命周期 ------------------------------ */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. start() checks isRegistered first, so the call after onCreate
        // does not register twice, which EventBus rejects.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }
    /**
     * Handled by the activity's own subscription, which lasts from onCreate to onDestroy, so the
     * choice arrives even while the node picker covers this screen. Only the label and
     * selectedNodeId change; nodeId waits for a successful save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fixNodeEvent(FixNodeEvent event) {
        LogUtils.d(event);
        mTvNodeName.setText(event.getNodeName());
        this.selectedNodeId=event.getNodeId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
    /* --------------------------------- 监听 --------------------------------- */
    @Override
    public void onDelete() {
        showDeleteConfirm();
    }

    /*****
     * 照片显示选择dialog
     */
    public void showPhotoChoice() {
        // Index 0 is album and 1 is camera, matching onItemSelected.
        if (photoDialog == null) {
            photoOptions.add(getString(R.string.photo_album));
            photoOptions.add(getString(R.string.photo_take));
            photoDialog = new SelecteDialog(this, photoOptions);
            photoDialog.setListener(this);
        }
        photoDialog.show();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onItemSelected(int index) {
        if (index == 0) {
            openGalleryPicker();
        } else {
            PhotoPicker.startCrop(context, true, 1002, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery pick (10000) is handled. It is passed on to cropping with request code
        // 1001, and a null intent is ignored.
        if (data != null) {
            switch (requestCode) {
                case 10000:
                    PhotoPicker.startCropWithIntent(context, 1, true, 1001, this, data);
                    break;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void openGalleryPicker() {
        // When read permission is missing, it is requested with code 10000 and the picker is not
        // opened on this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showToast("请打开此应用读写SD卡的权限");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    10000);
        } else {
            // The chosen image comes back to onActivityResult under request code 10000.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 10000);
        }
    }

    @Override
    public void onPhotosChosen(int requestCode, List<PhotoInfo> photoInfos) {
        // Accepts both crop paths, 1001 from the gallery and 1002 from the camera, and uses only
        // the first photo.
        if ((requestCode == 1001 || requestCode == 1002) && !TextUtils.isEmpty(photoInfos.get(0).getPhotoPath())) {
            showProgressMessage(context.getResources().getString(R.string.put_head_ing));
            FileUploader.newInstance().upload(photoInfos.get(0).getPhotoPath(), new FileUploader.UploadCallback() {
                @Override
                public void onResponse(String url) {
                    dismissProgress();
                    Message msg = new Message();
                    msg.obj = url;
                    msg.what = 11111;
                    // The handler below shows the image once it receives message 11111.
                    handler.sendMessage(msg);
                    headUrl=url;
                    if (StringUtils.isNotEmpty(url)) {
                        showToast(context.getResources().getString(R.string.put_head_sucess));
                    } else {
                        showToast(context.getResources().getString(R.string.put_head_faild));
                    }
                }
                @Override
                public void onQueueEmpty() {
                    dismissProgress();
                }
                @Override
                public void onError(String err) {
                    dismissProgress();
                    showToast(context.getResources().getString(R.string.put_head_faild));
                }
            });
        }
    }

    /**
     * Created when the activity is constructed on the main thread, so it is bound to the main
     * looper and runs its view updates there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11111:
                    // Swaps the add-photo frame for the image view, as refreshViews does for a
                    // non-empty icon.
                    mIvBack.setVisibility(View.VISIBLE);
                    mFlAddBack.setVisibility(View.GONE);
                    String url = (String) msg.obj;
                    Glide.with(context).load(url).asBitmap().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).centerCrop().into(mIvBack);
                    break;
            }
        }
    };
    @Override
    public void setPresenter(VideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onSaveSuccess(String message) {
        showMessage(message);
        nodeId=selectedNodeId;
        ModifyDevEvent modifyDevEvent = new ModifyDevEvent();
        modifyDevEvent.setDevName(mEtDevName.getText().toString().trim());
        modifyDevEvent.setIconUrl(headUrl);
        modifyDevEvent.setNodeId(nodeId);
        modifyDevEvent.setNodeName(mTvNodeName.getText().toString().trim());
        EventBus.getDefault().post(modifyDevEvent);
        finish();
    }

    @Override
    public void onSaveFailed(String message) {
        showMessage(message);
    }

    @Override
    public void onSwitchStateLoaded(OnoffCtrlNotifyResp resp) {
        if (resp != null) {
            byte deviceStatus = resp.getStatus();
            // Only 0 (off) and 1 (on) are shown, to a user with auth id 6. Any other status hides
            // the switch button.
            if (deviceStatus == 0||deviceStatus == 1) {
                mBtnSwitch.setVisibility(canSwitch?View.VISIBLE:View.INVISIBLE);
                switchOn = deviceStatus == 1;
                // The label names the action the button will perform: when the device is on, it
                // offers off.
                mBtnSwitch.setText(getString(switchOn ? R.string.dev_off : R.string.dev_on));
            } else {
                mBtnSwitch.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onSwitchFailed(String message) {
        showMessage(message);
    }

    @Override
    public void onDeleteSuccess(String message) {
        showMessage(getString(R.string.delete_dev_success));
        // Other screens receive the reset. Then this screen and any VideoPlayActivity instances
        // are closed through App.finishActivitiesOf.
        EventBus.getDefault().post(new ResetEvent());
        finish();
        App.finishActivitiesOf(VideoPlayActivity.class);
    }

    @Override
    public void onDeleteFailed(String message) {
        showMessage(message);
    }
    @Override
    public void onDeviceInfoLoaded(GetDevInfoResp resp) {
        if (resp != null) {
            devName = resp.getDevName();
            // picUrl drives refreshViews. headUrl starts with the same value, so a save made
            // without a new photo keeps the current icon.
            headUrl=picUrl = resp.getDevIcon();
            nodeName=resp.getNodeName();
            devCode = resp.getDevUuid();
            devType = resp.getDevType();
            devMode=resp.getDevModel();
            // Only status 1 counts as on; any other value counts as off.
            switchOn = resp.getOpenStatus() == 1;
            mBtnSwitch.setText(getString(switchOn?R.string.dev_off:R.string.dev_on));
            refreshViews();
        }
    }

    @Override
    public void onDevInfoFailed(String message) {

    }
}
