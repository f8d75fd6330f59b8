/*
 * Crops an image, or takes a camera photo, and delivers the result to PhotoPicker's callback as
 * one PhotoInfo. The intent supplies the image URI and the flags for the camera and crop modes. In
 * camera mode the camera writes into a new cache file, and onActivityResult either loads that file
 * for cropping or delivers it at once. Confirming crops the bitmap, previews it, then saves it as
 * a JPEG in the cache directory, calls the callback, and closes ImageChooseActivity screens and
 * this one. clipInfo, the crop flag and the image URI are saved across recreation.
 */
package com.prinodor.monitor.ui.mine.company.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prinodor.monitor.R;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.ui.view.ClipImageView;
import com.prinodor.monitor.utils.FileUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CropImageActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.btn_confim)
    Button btn_confim;
    @BindView(R.id.iv_clip)
    ClipImageView iv_clip;

    @BindView(R.id.iv_result)
    ImageView iv_result;

    public static final String TAG = CropImageActivity.class.getSimpleName();

    /**
     * Must be non-null before confirm does anything; it comes from the "clip_image" extra or from
     * a finished camera capture.
     */
    private PhotoInfo clipInfo;
    /**
     * Camera output file or the intent's data; loadImage shows whichever is set.
     */
    private Uri imageUri;
    boolean takePhotoAction = false;
    boolean clipPhotoAction = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
        clipInfo = (PhotoInfo) getIntent().getSerializableExtra("clip_image");
        takePhotoAction = getIntent().getBooleanExtra("take_photo_action", false);
        clipPhotoAction = getIntent().getBooleanExtra("clip_photo_action", false);
        initViews();
        // A recreated screen keeps the capture already under way.
        if (takePhotoAction && savedInstanceState == null) {
            takePhoto();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_crop_image;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    private void initViews() {
        mTitleTv.setText("图片裁剪");
        btn_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the first confirm the crop view is hidden, so later taps do nothing.
                if (clipInfo != null && iv_clip.getVisibility() == View.VISIBLE) {
                    final Bitmap bitmap = iv_clip.getClipBitmap();
                    if (bitmap != null) {
                        iv_result.setImageBitmap(bitmap);
                        iv_result.setVisibility(View.VISIBLE);
                        iv_clip.setVisibility(View.GONE);
                        btn_confim.setVisibility(View.GONE);
                        // The cropped preview stays on screen for 500 ms before it is saved and
                        // the screen closes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Without a registered callback nothing is saved and the screen
                                // stays on the preview.
                                if (PhotoPicker.getCallback() != null) {
                                    String imagePath = PhotoPicker.getCacheDir() + File.separator
                                            + PhotoPicker.generateFileName();

                                    try {
                                        saveBitmap(imagePath, bitmap, 90);
                                    } catch (Exception e) {
                                        ToastUtils.showToast(CropImageActivity.this, "图片有异常");
                                        finish();
                                        return;
                                    }


                                    PhotoInfo selectedPhoto = new PhotoInfo();
                                    selectedPhoto.setPhotoId(randomInt(10000, 99999));
                                    selectedPhoto.setPhotoPath(imagePath);
                                    List<PhotoInfo> list = new ArrayList<PhotoInfo>();
                                    list.add(selectedPhoto);
                                    // The value passed as the request code is
                                    // PhotoPicker.getMaxCount().
                                    PhotoPicker.getCallback().onPhotosChosen(PhotoPicker.getMaxCount(), list);
                                    App.finishActivitiesOf(ImageChooseActivity.class);
                                    finish();
                                }
                            }
                        }, 500);

                    } else {
                        ToastUtils.showToast(CropImageActivity.this, "图片有异常");
                    }

                }
            }
        });
        loadImage();
    }

    private void loadImage() {
        // A URI already set by the camera or by restored state takes priority over the intent's
        // data.
        if (imageUri == null) {
            imageUri = getIntent().getData();
        }
        Glide.with(this)
                .load(imageUri)
                .fitCenter()
                .skipMemoryCache(true)
                .into(iv_clip);
    }

    protected void takePhoto() {
        File dir = new File(PhotoPicker.getCacheDir());
        // If the cache directory can't be made, no camera is started and the screen stays open.
        boolean dirReady = FileUtils.mkdirsQuietly(dir);

        String fileName = PhotoPicker.generateFileName();
        File file = new File(dir, fileName);
        Log.d(TAG, "takePhotoAction-1-" + file.getAbsolutePath());
        if (dirReady) {
            // The camera writes the full image to this file; imageUri is saved in
            // onSaveInstanceState so onActivityResult can still find it after recreation.
            imageUri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("clipInfo", clipInfo);
        outState.putBoolean("actionClip", clipPhotoAction);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        clipInfo = (PhotoInfo) savedInstanceState.getSerializable("clipInfo");
        clipPhotoAction = savedInstanceState.getBoolean("actionClip");
        imageUri = savedInstanceState.getParcelable("imageUri");
    }

    @Override
    public void onActivityResult(int requetstCode, int resultCode, Intent data) {
        Log.d(TAG, "requetstCode:" + requetstCode + "::" + resultCode);
        if (requetstCode == 1001) {
            // A cancelled capture or a lost URI closes the screen.
            if (resultCode == RESULT_OK && imageUri != null) {
                String imagePath = imageUri.getPath();
                // If the camera left no file, nothing happens and the screen stays open.
                if ((new File(imagePath)).exists()) {
                    PhotoInfo photo = new PhotoInfo();
                    photo.setPhotoId(randomInt(10000, 99999));
                    photo.setPhotoPath(imagePath);
                    clipInfo = photo;
                    // Crop mode loads the photo for cropping; otherwise it is delivered uncropped.
                    if (clipPhotoAction) {
                        loadImage();
                    } else {
                        if (PhotoPicker.getCallback() != null) {
                            List<PhotoInfo> list = new ArrayList<PhotoInfo>();
                            list.add(photo);
                            PhotoPicker.getCallback().onPhotosChosen(PhotoPicker.getMaxCount(), list);
                            App.finishActivitiesOf(ImageChooseActivity.class);
                            finish();
                        }
                    }

                }
            } else {
                finish();
            }
        }
    }

    /**
     * 保存方法
     */
    public static void saveBitmap(String path, Bitmap bm, int quality) throws IOException {
        // A null bitmap writes nothing and returns normally.
        if (bm != null) {
            // The parent directory is the part of the path before the last separator; a path with
            // no separator makes lastIndexOf return -1 and substring throw.
            File f = new File(path.substring(0, path.lastIndexOf(File.separator)));
            if (!f.exists()) {
                f.mkdirs();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
            // JPEG quality runs from 0 to 100, and the confirm step passes 90.
            bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
        }
    }

    public static int randomInt(int Min, int Max) {
        Random random = new Random();
        // nextInt(Max) gives 0 to Max-1, which is reduced modulo the range size and shifted by
        // Min; for 10000 and 99999 the range size is 90000, so 95000 becomes 5000 and then 15000,
        // and every result lies between 10000 and 99999.
        return random.nextInt(Max) % (Max - Min + 1) + Min;
    }

    /**
     * Created with the activity on the main thread, so the delayed confirm step runs there.
     */
    private Handler handler = new Handler();
}
