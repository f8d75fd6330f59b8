/*
 * Shows the device's images in a grid so the user can choose up to MAX_NUMBER of them. On creation
 * it reads the intent extras, sets up the adapter over shared photo and chosen-photo lists, and
 * starts an AsyncTask that queries MediaStore into folders. The first folder holds all images, and
 * its photos fill the grid behind a camera placeholder item. The title's right button sends the
 * chosen list to PhotoPicker's stored callback 500 ms later and closes the activity. Static
 * selectedPaths pre-selects matching photos during the next query and is cleared afterwards.
 */
package com.prinodor.monitor.ui.mine.company.photo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.ui.adapter.PhotoGridAdapter;
import com.prinodor.monitor.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageChooseActivity extends BaseActivity {
    public static final String TAG = ImageChooseActivity.class.getSimpleName();

    /**
     * Static, so it outlives any single activity. Paths in it that the query finds are added to
     * chosenPhotos, and it is cleared at the end of every query, so it affects one load only.
     */
    protected static List<String> selectedPaths = new ArrayList<>();
    /**
     * Any image whose path starts with one of these prefixes is left out of every folder.
     */
    protected static List<String> excludedPrefixes = new ArrayList<>();

    static {
        excludedPrefixes.add("/storage/emulated/0/yaya-test/live");
        excludedPrefixes.add("/storage/emulated/0/yaya/live");
    }

    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.tv_title_right)
    TextView mRightBtn;

    private List<PhotoFolder> folders = new ArrayList<>();
    private List<PhotoInfo> photos = new ArrayList<>();
    /**
     * The same list goes to the adapter and, on confirm, to the PhotoPicker callback.
     */
    private List<PhotoInfo> chosenPhotos = new ArrayList<>();
    /**
     * Placeholder with id -1 and a marker path instead of a real file. It is inserted at grid
     * position 0.
     */
    private PhotoInfo cameraItem;
    /**
     * Read from the intent only when maxNumber is 1, otherwise it stays false.
     */
    private boolean needClip = false;

    private int maxNumber;
    private Handler handler = new Handler();
    private PhotoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to 1 when the extra is absent.
        maxNumber = intent.getIntExtra("MAX_NUMBER", 1);
        if (maxNumber == 1) {
            needClip = intent.getBooleanExtra("NEED_CLIP", false);
        }
        initView();
        initCameraItem();
        loadImages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_image_choose;
    }

    @Override
    protected String getTitleText() {
        return "选择图片";
    }

    private void initView() {
        mTitleTv.setText("选择图片");
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(this);

        adapter = new PhotoGridAdapter(getContext(), photos, chosenPhotos);
        adapter.setMaxSelect(maxNumber);
        gridView.setAdapter(adapter);
    }

    /**
     * An empty selection only shows a toast. Otherwise delivery is posted 500 ms ahead and the
     * activity finishes at once. The callback gets PhotoPicker's stored max count, not this
     * activity's maxNumber.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_title_right:
                if (chosenPhotos.size() == 0) {
                    ToastUtils.showToast(getContext(), "请选择图片!");
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 在activity的UI线程里面运行!
                            if (PhotoPicker.getCallback() != null) {
                                PhotoPicker.getCallback().onPhotosChosen(PhotoPicker.getMaxCount(), chosenPhotos);
                            }
                        }
                    }, 500);
                    finish();
                }
                break;
        }
    }

    private void initCameraItem() {
        cameraItem = new PhotoInfo();
        cameraItem.setPhotoId(-1);
        cameraItem.setPhotoPath("changke.camera");
    }

    private void loadImages() {
        LoadImagesTask task = new LoadImagesTask();
        task.execute();
    }

    /**
     * Runs the MediaStore query on a background thread, then applies the result on the UI thread.
     */
    private class LoadImagesTask extends AsyncTask<Void, Void, List<PhotoFolder>> {

        @Override
        protected List<PhotoFolder> doInBackground(Void... params) {
            return loadInBackground(params);
        }

        protected List<PhotoFolder> loadInBackground(Void... params) {
            return queryFolders(getContext(), chosenPhotos);
        }

        @Override
        protected void onPostExecute(List<PhotoFolder> folders) {
            applyFolders(folders);
        }

        /**
         * A null result keeps the previous folders. The grid shows the first folder's photos,
         * which is the all-images folder, with the camera item put in front.
         */
        protected void applyFolders(List<PhotoFolder> folders) {
            super.onPostExecute(folders);
            if (folders != null) {
                ImageChooseActivity.this.folders.clear();
                ImageChooseActivity.this.folders.addAll(folders);
            }

            if (ImageChooseActivity.this.folders != null && ImageChooseActivity.this.folders.size() > 0) {
                ImageChooseActivity.this.photos.clear();
                ImageChooseActivity.this.photos.addAll(ImageChooseActivity.this.folders.get(0).getPhotos());
            }
            ImageChooseActivity.this.photos.add(0, cameraItem);
            ImageChooseActivity.this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows come newest first by DATE_TAKEN. Each kept photo goes into the all-images folder and
     * into the folder of its bucket, and every folder's cover is its first, newest photo. For
     * example, photos A and B in bucket 5 and C in bucket 7, in that order, give [all(A,B,C),
     * 5(A,B), 7(C)]. Any exception ends the scan quietly and keeps what was collected so far. The
     * returned list is never null and always starts with the all-images folder.
     */
    public static List<PhotoFolder> queryFolders(Context context, List<PhotoInfo> chosenPhotos) {
        List<PhotoFolder> folders = null;

        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.DATA
        };

        List<PhotoFolder> folderList = new ArrayList<>();
        Map<Integer, PhotoFolder> folderMap = new HashMap<>();

        // 添加一个空的相册当作全部图片
        PhotoFolder allFolder = new PhotoFolder();
        allFolder.setId(0);
        allFolder.setName(context.getResources().getString(R.string.all_image));
        allFolder.setPhotos(new ArrayList<PhotoInfo>());
        folderList.add(0, allFolder);

        String sort = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        Cursor cursor = null;
        try {
            // An empty selection applies no filter, so all external images are returned.
            cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "", null, sort);

            if (cursor != null) {
                String folderName;
                int folderId;
                int photoId;
                String photoPath;
                int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int folderColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                while (cursor.moveToNext()) {
                    // one way
                    folderId = cursor.getInt(folderColumn);
                    folderName = cursor.getString(nameColumn);
                    // another way
                    int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    photoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));

                    photoPath = cursor.getString(dataColumn);

                    File file = new File(photoPath);
                    // Excluded, missing or zero-length files are skipped, so they never appear and
                    // cannot be chosen.
                    if (!isAllowedPath(photoPath) || !file.exists() || file.length() <= 0) {
                        continue;
                    }

                    PhotoInfo data = new PhotoInfo();

                    data.setPhotoId(photoId);
                    data.setPhotoPath(photoPath);
                    if (allFolder.getCover() == null) {
                        allFolder.setCover(data);
                    }
                    allFolder.getPhotos().add(data);

                    // Keyed by bucket id, so each bucket yields one folder, added in the order
                    // first seen.
                    PhotoFolder photoFolder = folderMap.get(folderId);
                    if (photoFolder == null) {
                        photoFolder = new PhotoFolder();
                        photoFolder.setPhotos(new ArrayList<PhotoInfo>());
                        photoFolder.setId(folderId);
                        photoFolder.setName(folderName);
                        photoFolder.setCover(data);
                        folderMap.put(folderId, photoFolder);
                        folderList.add(photoFolder);
                    }
                    photoFolder.getPhotos().add(data);

                    // Restores an earlier selection: a photo is marked chosen when its path is in
                    // selectedPaths.
                    if (selectedPaths != null && selectedPaths.size() > 0) {
                        if (selectedPaths.contains(photoPath) && chosenPhotos != null) {
                            chosenPhotos.add(data);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        folders = new ArrayList<>();
        folders.addAll(folderList);

        // Cleared even when the scan failed, so a stale selection is never applied twice.
        if (selectedPaths != null) {
            selectedPaths.clear();
        }
        return folders;
    }

    /**
     * Returns false on the first prefix that matches and true when none does or the list is empty.
     * For example, "/storage/emulated/0/yaya/live/x.jpg" is rejected.
     */
    private static boolean isAllowedPath(String photoPath) {
        boolean ret = true;
        if (excludedPrefixes != null && excludedPrefixes.size() != 0) {
            Iterator<String> it = excludedPrefixes.iterator();
            String prefix;
            do {
                if (!it.hasNext())
                    return ret;
                prefix = it.next();
            } while (!photoPath.startsWith(prefix));
            return false;
        }

        return ret;
    }
}
