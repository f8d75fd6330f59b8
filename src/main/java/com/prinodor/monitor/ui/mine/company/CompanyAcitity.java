/*
 * Shows the user's company name and icon, and lets the user change them and save. onCreate builds
 * a CompanyPresenterImpl, which hands itself back through setPresenter. Each onResume registers
 * that presenter for response events and starts a company query, and the presenter answers through
 * showCompanyInfo, showQueryError, onUpdateSuccess or showUpdateError. Tapping the icon offers
 * album or camera. The chosen image is cropped by PhotoPicker, uploaded by FileUploader, and its
 * URL is kept for the next save. Save sends the queried company id, the current icon URL and the
 * trimmed name through the presenter.
 */
package com.prinodor.monitor.ui.mine.company;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.net.userinfo.QueryUserSimpleInfoResp;
import com.prinodor.monitor.ui.dialog.SelecteDialog;
import com.prinodor.monitor.ui.mine.company.photo.FileUploader;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.ui.mine.company.photo.PhotoPicker;
import com.prinodor.monitor.utils.IconCacheUtils;
import com.prinodor.monitor.utils.StringUtils;
import com.prinodor.monitor.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CompanyAcitity extends BaseActivity implements View.OnClickListener, SelecteDialog.ItemSelectListener, CompanyContract.CompanyView, PhotoPicker.PhotoCallback {
    @BindView(R.id.iv_company_icon)
    CircleImageView mIvIcon;

    @BindView(R.id.et_company_name)
    EditText mEtName;

    @BindView(R.id.btn_company_save)
    Button mBtnSave;
    /**
     * Set only when the presenter's constructor calls setPresenter, so it stays null until
     * onCreate has run.
     */
    private CompanyPresenterImpl presenter;
    private SelecteDialog dialog;
    /**
     * Filled once, when the dialog is first built; index 0 is the album and index 1 is the camera,
     * matching the positions onItemSelected checks.
     */
    private List<String> menuItems = new ArrayList<>();
    /**
     * Last successful query response; saveCompany takes the company id from it.
     */
    private QueryUserSimpleInfoResp userInfo;
    /**
     * Starts as the queried icon URL and is replaced by each upload result, so a save without a
     * new upload sends the old icon back unchanged.
     */
    private String iconUrl;
    /**
     * Context for dialogs, toasts and image loads made from the anonymous callbacks below.
     */
    private Activity activity;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_company;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.conpany_msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ButterKnife.bind(this);
        // Nothing is kept here because the presenter's constructor stores itself through
        // setPresenter.
        new CompanyPresenterImpl(this);
        initListeners();
        AccountManager.getAuthIds(AccountManager.getCurrentUser().getNodeId()).contains(5);

    }

    private void initListeners() {
        mIvIcon.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start() registers the presenter with EventBus before the query is sent, so the
        // response event has a subscriber when it arrives.
        if (presenter != null) {
            presenter.start();
            presenter.queryCompanyInfo();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the presenter, so responses arriving while the screen is paused are not
        // delivered; the next onResume registers again and queries again.
        presenter.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_company_icon:
                showSelectDialog();
                break;
            case R.id.btn_company_save:
                saveCompany();
                break;
        }
    }

    private void showSelectDialog() {
        // The dialog is built lazily and reused, and this check also keeps the two menu entries
        // from being added again on later taps.
        if (dialog == null) {
            menuItems.add(getString(R.string.photo_album));
            menuItems.add(getString(R.string.photo_take));
            dialog = new SelecteDialog(activity, menuItems);
            dialog.setListener(this);
        }
        dialog.show();
    }

    /**
     * 检查输入是否符合规范
     */
    private boolean isNameValid() {
        // Trimming makes a name of only spaces count as empty; for example "  " becomes "" and is
        // rejected.
        String name = mEtName.getText().toString().trim();
        if (name.length() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(CompanyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }


    public void showToast(String msg) {
        ToastUtils.showToast(msg, activity);
    }

    @Override
    public void showCompanyInfo(QueryUserSimpleInfoResp response) {
        // A null response leaves the screen as it is.
        if (response != null) {
            userInfo = response;
            iconUrl = response.getCompanyIcon();
            IconCacheUtils.loadIcon(activity, response.getCompanyIcon(), mIvIcon, R.drawable.ic_placeholder);
            mEtName.setText(response.getCompanyName());
            // Puts the cursor after the last character; a five-character name gives selection 5.
            mEtName.setSelection(response.getCompanyName().length());
        }
    }

    @Override
    public void showQueryError(String msg) {
        showToast(msg);
    }

    @Override
    public void onUpdateSuccess() {
        showToast(getString(R.string.update_success));
        // Closes the screen once the server confirms the update.
        finish();
    }

    @Override
    public void showUpdateError(String msg) {
        showToast(msg);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onItemSelected(int position) {
        // Position 0 is the album entry added first in showSelectDialog; any other position is the
        // camera.
        if (position == 0) {
            openAlbum();
        } else {
            // Camera path with cropping on and request code 1002; the cropped photo comes back
            // through onPhotosChosen.
            PhotoPicker.startCrop(activity, true, 1002, this);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void openAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Without read permission, the method asks for it and returns, so the gallery is not
            // opened on this call.
            if (ActivityCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // The explanatory toast appears only when the system reports that a rationale
                // should be shown, before the permission request itself.
                if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                    showToast("请打开此应用读写SD卡的权限");
                }
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 10000);
                return;
            }
        }
        // Opens the system picker over external-storage images; the result arrives in
        // onActivityResult under request code 10000.
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, such as a cancelled pick, is ignored.
        if (data != null) {
            switch (requestCode) {
                case 10000:
                    // Passes the picked image on to cropping with count 1 and request code 1001;
                    // the cropped file returns through onPhotosChosen.
                    PhotoPicker.startCropWithIntent(activity, 1, true, 1001, this, data);
                    break;
            }
        }
    }


    @Override
    public void onPhotosChosen(int requestCode, List<PhotoInfo> selectedPhotos) {
        // Only the album-crop (1001) and camera-crop (1002) codes are handled. Only the first
        // photo is used, and it is skipped if its path is empty.
        if (requestCode == 1001 || requestCode == 1002) {
            if (!TextUtils.isEmpty(selectedPhotos.get(0).getPhotoPath())) {
                showProgressMessage(activity.getResources().getString(R.string.put_head_ing));
                FileUploader.newInstance().upload(selectedPhotos.get(0).getPhotoPath(), new FileUploader.UploadCallback() {
                    @Override
                    public void onResponse(String url) {
                        LogUtils.d("url=" + url);
                        dismissProgress();
                        // uiHandler was created when the activity was built, so the image load it
                        // performs runs on that thread's looper whichever thread this callback
                        // arrives on.
                        Message msg = new Message();
                        msg.obj = url;
                        msg.what = 11111;
                        uiHandler.sendMessage(msg);
                        // An empty URL also replaces the earlier icon URL, so a later save would
                        // send it empty.
                        iconUrl = url;
                        if (StringUtils.isNotEmpty(url)) {
                            showToast(activity.getResources().getString(R.string.put_head_sucess));
                        } else {
                            showToast(activity.getResources().getString(R.string.put_head_faild));
                        }
                    }

                    @Override
                    public void onQueueEmpty() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(String body) {
                        dismissProgress();
                        showToast(activity.getResources().getString(R.string.put_head_faild));
                    }
                });

            }
        }
    }

    private void saveCompany() {
        // userInfo is set only by showCompanyInfo, so saving needs a completed company query
        // first; until then a tap does nothing.
        if (userInfo == null) {
            return;
        }
        if (isNameValid()) {
            // Sends the trimmed name, the same value isNameValid checked.
            presenter.updateCompanyInfo(userInfo.getCompanyId(), iconUrl, mEtName.getText().toString().trim());
        } else {
            String msg = getString(R.string.company_not_null);
            showToast(msg);
        }
    }

    /**
     * Built during construction on the main thread, so messages sent to it are handled there.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 11111 matches the what set in the upload callback; msg.obj holds the uploaded
                // URL.
                case 11111:
                    String url = (String) msg.obj;
                    // The placeholder is shown while loading and also if loading fails; the image
                    // is center-cropped into the round view.
                    Glide.with(activity)
                            .load(url).asBitmap()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder)
                            .centerCrop().into(mIvIcon);
                    break;

            }
        };
    };

}
