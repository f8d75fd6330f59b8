/*
 * Plays one local video from the PhotoInfo passed under "SHARE_INFO" with KSYMediaPlayer on a
 * SurfaceView. It also shows the video's time span and source device, read from the file name.
 * onCreate runs initData, bindListeners, initInfo and initPlayer in that order, because filePath
 * must be set before the name is parsed and before prepare opens the file. Playback starts on its
 * own once the player reports it is prepared. The prepared flag gates tap-to-toggle and the pause
 * and resume handling. Delete removes the file and posts a PhotoWrapper on EventBus, as the photo
 * screen does.
 */
package com.prinodor.monitor.ui.mine.photo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.PhotoWrapper;
import com.prinodor.monitor.ui.dialog.DeleteDialog2;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.utils.DateUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoInfoActivity extends BaseActivity implements View.OnClickListener, DeleteDialog2.OnItemClickListener {

    @BindView(R.id.ib_album_video_play)
    ImageButton mBtnPlay;
    @BindView(R.id.surface_album_video)
    SurfaceView mSurface;
    @BindView(R.id.tv_photo_save)
    TextView mTvSave;
    @BindView(R.id.tv_photo_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_album_video_share)
    TextView mTvShare;
    @BindView(R.id.tv_album_video_time)
    TextView mTvTime;
    @BindView(R.id.tv_album_video_from)
    TextView mTvFrom;
    @BindView(R.id.title_back_iv)
    ImageView mIvBack;

    private SurfaceHolder holder;
    private KSYMediaPlayer player;
    private String filePath;
    /**
     * Set to true only in onPrepared and never reset. Until then, taps give a toast and lifecycle
     * pauses do nothing.
     */
    private boolean prepared;
    private PhotoInfo photo;
    Context context;

    private DeleteDialog2 deleteDialog;
    private List deleteItems = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_albumvideo;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);

        initData();
        bindListeners();
        initInfo();
        initPlayer();
    }

    private void initInfo() {
        // Requires a name of the form id-name-start-end.ext with times in millis; the name between
        // the id and the times may itself hold "-". Fewer parts or non-numeric times throw here.
        // For example, "7-cam-1000-2000.mp4" gives start 1000 and end 2000.
        File file = new File(filePath);
        String name = file.getName();
        String[] nameSplit = name.split("-");
        //设备id、设备名称、开始时间、结束时间
        String deviceId = nameSplit[0];
        // The inner lastIndexOf finds the "-" before the start time. For "7-cam-1000-2000.mp4" the
        // substring runs from index 2 to that dash, giving "cam".
        String deviceName = name.substring(deviceId.length() + 1, name.lastIndexOf("-", name.lastIndexOf("-") - 1));
        long startTime = Long.valueOf(nameSplit[nameSplit.length - 2]);
        // Only the text before the first dot of the last part is the end time.
        long endTime = Long.valueOf(nameSplit[nameSplit.length - 1].split("\\.")[0]);

        try {
            // Both ends are formatted and joined with "~". A failure is logged and leaves the
            // layout text in place.
            mTvTime.setText(DateUtil.formatDateTime(new Date(startTime)) + "~" + DateUtil.formatDateTime(new Date(endTime)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTvFrom.setText("来自设备：" + deviceName + " (" + deviceId + ")");

        holder = mSurface.getHolder();
        // The display is attached when the surface is created and detached when it is destroyed,
        // so the player only draws to a live surface.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceholder) {
                if (player != null) {
                    player.setDisplay(surfaceholder);
                    player.setScreenOnWhilePlaying(true);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceholder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });

        // Keeps the screen on while this surface is shown, including while playback is paused.
        holder.setKeepScreenOn(true);
    }

    private void initPlayer() {
        player = new KSYMediaPlayer.Builder(context).build();
        // The listener is set before prepare, because prepareAsync reports readiness only through
        // this callback.
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                prepared = true;
                startPlayback(iMediaPlayer);
            }
        });
        //播放资源
        prepare();
    }

    /**
     * An empty path does nothing. prepared then stays false, and every tap only shows the toast.
     */
    public void prepare() {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                //打开播放地址
                if (player != null) {
                    player.setDataSource(filePath);
                    // Returns at once. Opening and buffering finish later and call onPrepared.
                    player.prepareAsync();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始视频回放
     */
    private void startPlayback(IMediaPlayer iMediaPlayer) {
        // Both checks guard against a player that onDestroy has already released and set to null.
        if (player != null && iMediaPlayer != null) {
            if (mBtnPlay != null) {
                mBtnPlay.setVisibility(View.GONE);
            }
            player.setVideoScalingMode(1);
            player.start();
        }
    }

    private void initData() {
        // The caller must put a PhotoInfo under "SHARE_INFO". Its path drives both the name
        // parsing and playback.
        photo = (PhotoInfo) getIntent().getSerializableExtra("SHARE_INFO");
        filePath = photo.getPhotoPath();
    }

    private void bindListeners() {
        // Every control shares this activity as its listener, and onClick routes by view id.
        mSurface.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.surface_album_video:
            case R.id.ib_album_video_play:
                togglePlay();
                break;
            case R.id.tv_photo_delete://删除
                showDeleteDialog();
                break;
        }
    }

    private void togglePlay() {
        // Taps before preparation finishes only show a toast.
        if (!prepared) {
            showToast("资源还未准备好，请稍候");
            return;
        }
        if (player != null) {
            // The play button is visible only while the video is paused.
            if (player.isPlaying()) {
                player.pause();
                mBtnPlay.setVisibility(View.VISIBLE);
            } else {
                player.start();
                mBtnPlay.setVisibility(View.GONE);
            }
        }
    }

    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteItems.clear();
            deleteItems.add("删除");
            deleteDialog = new DeleteDialog2(context, deleteItems, "确定要删除吗?");
            deleteDialog.setItemClickListener(this);
        }
        deleteDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming restarts playback even if the user had paused it before leaving.
        if (prepared) {
            if (player != null && !player.isPlaying()) {
                player.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground. Before preparation there is
        // nothing to pause.
        if (prepared) {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }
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

        // Stops and releases the player, then sets it to null so the surface callbacks and other
        // checks see no player.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    @Override
    public void onItemClick(int index) {
        // Success requires delete() to return true here, so a file that is already missing is
        // reported as a failure.
        File deleteFile = new File(photo.getPhotoPath());
        boolean result = false;
        if (deleteFile.exists()) {
            result = deleteFile.delete();
        }
        if (result) {
            // Subscribers such as AlbumActivity.onPhotoDeleted remove this entry from their grid.
            EventBus.getDefault().post(new PhotoWrapper(photo));
            showToast("删除成功");
            finish();
        } else {
            showToast("删除失败");
        }
    }

}
