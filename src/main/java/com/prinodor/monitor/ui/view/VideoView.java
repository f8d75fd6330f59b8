/*
 * Wraps a KSYMediaPlayer that draws onto a SurfaceView, with a control bar for play/pause, mute,
 * definition, screenshot, recording, share, like and fullscreen. Inflation finds the views, wires
 * the listeners and creates the first player. Each play() call tears the player down, builds a new
 * one through initPlayer() and prepares the URL asynchronously. When the prepared callback fires,
 * onVideoPrepared() sizes the recorder's frame buffers and starts or seeks playback, subject to a
 * network reminder dialog and to the playing flag set by resume(). A single Handler carries
 * delayed UI work: hiding the controls, restoring the capture icon and renaming a finished
 * recording.
 */
package com.prinodor.monitor.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.dialog.DoubleButtonDialog;
import com.prinodor.monitor.ui.dialog.FlowDialog;
import com.prinodor.monitor.ui.video.record.VideoRecorder;
import com.prinodor.monitor.utils.FileUtils;
import com.prinodor.monitor.utils.IconCacheUtils;
import com.prinodor.monitor.utils.NetworkUtils;
import com.prinodor.monitor.utils.PreferenceUtils;
import com.prinodor.monitor.utils.ScreenUtils;
import com.prinodor.monitor.utils.TextWidthUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 视频播放界面
 */
public class VideoView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = VideoView.class.getSimpleName();

    /**
     * Group and name passed to FileUtils.buildAlbumFilePath for both recordings and screenshots,
     * so setRecordInfo() should run before either is taken.
     */
    private String recordGroup;
    private String recordName;

    /**
     * Receives clicks on share, like and the three definition items. Nothing else in this view
     * reacts to those clicks.
     */
    protected OnIconClickListener iconClickListener;

    //顶部部分
    private ImageView coverImage;
    private ImageView tipImage;
    //底部按钮
    private ImageView playButton;
    private ImageView muteButton;
    private TextView definitionText;
    private ImageView captureButton;
    private ImageView recordButton;
    private ImageView fullRecordAnim;
    private ImageView shareButton;
    private ImageView likeButton;
    private ImageView fullscreenButton;
    private FrameLayout recordContainer;
    //其他View
    private SurfaceView surfaceView;
    private LinearLayout controlLayout;
    private PopupWindow definitionPopup;
    //清晰度View
    private View definitionPopupView;
    private TextView superDefinitionView;
    private TextView highDefinitionView;
    private TextView fluentDefinitionView;

    /**
     * Both drawables are taken lazily from their ImageViews' current drawable and cast, so those
     * views must hold AnimationDrawable images or the cast throws.
     */
    private AnimationDrawable tipAnimation;
    private AnimationDrawable recordAnimation;

    /**
     * mediaPlayer is the instance handed to the prepared callback and stays null until the first
     * prepare; player is the one this view creates, releases and replaces.
     */
    private IMediaPlayer mediaPlayer;
    private KSYMediaPlayer player;
    private SurfaceHolder surfaceHolder;

    private boolean recording;
    private boolean muted;
    /**
     * Cleared whenever a new source is set or an error occurs, and set again only by the prepared
     * callback; most controls refuse to act while it is false.
     */
    private boolean prepared;
    /**
     * True when the most recent play() call passed a position other than -1; setVideoUrl() resets
     * it to false.
     */
    private boolean history;
    /**
     * Set only by resume() and cleared by pause(). startPlayback() does nothing while it is false,
     * so a prepared stream stays idle until resume() has run.
     */
    private boolean playing;

    private int savedVolume;
    /**
     * Starts at 1, the value of Configuration.ORIENTATION_PORTRAIT, and changes only through
     * setorientation().
     */
    private int orientation = 1;
    private int videoWidth, videoHeight;
    /**
     * Position to seek to once a history stream is prepared; play() sets it to 0 for live
     * requests.
     */
    private long seekPosition;

    private String videoUrl;
    /**
     * URL of the most recent play() call, compared against the next request and used when a
     * history stream is reloaded.
     */
    private String lastUrl;
    /**
     * Path of the recording started last; message 10002 later moves the file to a timestamped
     * name.
     */
    private String recordFilePath;

    private Context context;
    private VideoRecorder recorder;
    private AudioManager audioManager;
    private OnRecordChangeListener recordChangeListener;
    private FlowDialog networkDialog;
    private DoubleButtonDialog recordDialog;

    //是否展示过网络提醒
    private boolean networkRemindAccepted;

    public VideoView(Context context) {
        super(context);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化数据
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        // The stored flag is inverted. Its default of true leaves networkRemindAccepted false, so
        // the network type is checked before playing. Confirming the dialog stores false, which
        // skips the check for later views.
        networkRemindAccepted = !PreferenceUtils.getBoolean(this.context, "network_remind_switch", true);
        // muted feeds both the mute flag of each new player in initPlayer() and the mute icon
        // chosen in setMuteModle().
        muted = PreferenceUtils.getBoolean(this.context, "AUDEO_MUTE", false);
        inflate(this.context, R.layout.layout_video, this);
        setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }

    /**
     * 初始化所有控件
     */
    @Override
    protected void onFinishInflate() {
        // findViews() must come first: bindListeners() and initPlayer() dereference the views it
        // finds, and initPlayer() needs surfaceView for its surface.
        super.onFinishInflate();
        findViews();
        bindListeners();
        initPlayer();
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // 创建Player实例
        player = new KSYMediaPlayer.Builder(context).build();
        // Runs right after a fresh player is built, on inflation and on every play(). All
        // listeners are registered again and a new VideoRecorder is bound to this player, so
        // nothing set on a previous player carries over.
        player.setPlayerMute(muted ? 1 : 0);
        // 播放完成监听
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {

            }

        });

        //准备监听
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final IMediaPlayer mediaPlayer) {
                // prepared is set before onVideoPrepared() runs, so startPlayback() and the
                // controls already see the stream as ready.
                prepared = true;
                onVideoPrepared(mediaPlayer);
            }
        });

        //尺寸更改监听
        player.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            }
        });
        //错误信息监听
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Clearing prepared blocks play, definition, capture and record until a new source
                // prepares; the loading indicator is hidden so the error toast is not shown over
                // it.
                prepared = false;

                stopTipAnimation();

                ToastUtils.showToast("视频资源出错，请重新加载", context);

                return false;
            }
        });
        player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                switch (what) {
                    case 702:
                        //缓冲结束
                        LogUtils.d(TAG + ":Buffering End.");
                        break;
                    case 40020:
                        //重新加载当前地址
                        LogUtils.d(TAG + ":mOnInfoListener...............");
                        if (player != null) {
                            if (!history) {
                                // A reload goes back to videoUrl for live playback and to lastUrl
                                // for history playback. lastUrl holds the URL of the last play()
                                // call.
                                player.reload(videoUrl, false);
                            } else {
                                player.reload(lastUrl, false);
                            }
                        }
                        break;
                }
                return false;
            }
        });
        //创建录制对象
        recorder = new VideoRecorder(context, player);
        // The recorder gets frames and PCM audio through the data listeners registered below; its
        // frame size is set later in onVideoPrepared(), once the stream dimensions are known.
        recorder.setRecordMode(3);
        recorder.setFrameRate(15.0f);

        player.setOption(4, "overlay-format", 842225234L);
        // The surface is handed over here as well as in the surface callbacks, because a player
        // built by play() after the surface already exists never receives a surfaceCreated call.
        player.setSurface(surfaceView.getHolder().getSurface());
        //视频数据回调
        player.setVideoRawDataListener(recorder.getDataListener());
        player.setOnAudioPCMAvailableListener(recorder.getDataListener());
    }

    /**
     * Runs delayed UI work on the thread that created the view. Message 10000 arrives 500 ms after
     * capture() and reports the screenshot; 10001 hides the control bar and the definition popup,
     * posted with a 5000 ms delay whenever the controls are shown or touched; 10002 renames the
     * finished recording 500 ms after it stops.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    ToastUtils.showToast(TextWidthUtils.getString(R.string.screen_shot), context);

                    // The icon is restored only in landscape; in portrait setorientation() keeps
                    // the capture button hidden.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        captureButton.setImageResource(R.drawable.icon_full_capture);
                    }
                    break;
                case 10001:
                    if (controlLayout != null) {
                        dismissDefinitionPopup();
                        controlLayout.setVisibility(View.GONE);
                    }
                    break;
                case 10002:
                    renameRecordFile();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Makes this view the click handler for every control, applies the stored mute state at
     * startup, and ties the surface lifecycle to whichever player is current.
     */
    private void bindListeners() {
        //底部按钮
        playButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        definitionText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        fullRecordAnim.setOnClickListener(this);

        // The callbacks below always read the player field, so after play() replaces the player
        // the new instance is the one attached to or detached from the surface.
        surfaceHolder = surfaceView.getHolder();
        //设置静音模式
        setMuteModle(false);

        //设置播放的回调
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.d(TAG, "surface-Created");
                if (player != null) {
                    player.setDisplay(surfaceHolder);
                    player.setScreenOnWhilePlaying(true);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                Log.d(TAG, "surface-Changed");
                if (player != null) {
                    player.setSurface(surfaceHolder.getSurface());
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.d(TAG, "surface-Destroyed");
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        surfaceHolder.setKeepScreenOn(true);

        // Tapping the video area toggles the control bar. Showing it schedules the auto-hide 5000
        // ms later, and hiding it also closes the definition popup.
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!controlLayout.isShown()) {
                    controlLayout.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(10001, 5000);
                } else {
                    if (definitionPopup != null && definitionPopup.isShowing()) {
                        definitionPopup.dismiss();
                    }
                    controlLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void findViews() {
        surfaceView = (SurfaceView) findViewById(R.id.surface_video);
        coverImage = (ImageView) findViewById(R.id.iv_video_back);
        tipImage = (ImageView) findViewById(R.id.iv_video_tip);
        startTipAnimation();

        playButton = (ImageView) findViewById(R.id.iv_video_play);
        muteButton = (ImageView) findViewById(R.id.iv_video_mute);
        definitionText = (TextView) findViewById(R.id.tv_video_definition);
        captureButton = (ImageView) findViewById(R.id.iv_video_full_capture);
        recordButton = (ImageView) findViewById(R.id.iv_video_full_record);
        fullRecordAnim = (ImageView) findViewById(R.id.iv_video_full_record_anim);
        shareButton = (ImageView) findViewById(R.id.iv_video_share);
        likeButton = (ImageView) findViewById(R.id.iv_video_like);
        fullscreenButton = (ImageView) findViewById(R.id.iv_video_full);
        recordContainer = (FrameLayout) findViewById(R.id.fl_video_record);
        controlLayout = (LinearLayout) findViewById(R.id.ll_video_control);

        // QUILITY_TYPE maps 1 to super high, 2 to high and 3, the default, to standard; any other
        // stored value leaves the label text from the layout.
        int quality = PreferenceUtils.getInt(context, "QUILITY_TYPE", 3);
        if (quality == 3) {
            definitionText.setText(context.getString(R.string.set_definition_standard));
        } else if (quality == 1) {
            definitionText.setText(context.getString(R.string.set_definition_super_high));
        } else if (quality == 2) {
            definitionText.setText(context.getString(R.string.set_definition_high));
        }
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        // Until the reminder is accepted, a network type other than 1 opens the dialog and stops
        // here; confirming it calls this method again. Past that gate nothing happens unless the
        // player exists and resume() has set playing. Live streams just start; history streams
        // seek first, and when seekPosition is not below the duration, for example 90000 against
        // 60000, a toast is shown and play(videoUrl, -1) falls back to live.
        if (!networkRemindAccepted) {
            Log.d(TAG, "showWifiChoose-4-" + networkRemindAccepted);
            int currentNetwork = NetworkUtils.getNetworkType(context);
            if (currentNetwork != 1) {
                Log.d(TAG, "showWifiChoose-6-" + networkRemindAccepted);
                showNetworkRemind();
                return;
            }
        }
        if (player != null && playing) {
            if (!history) {
                player.start();
                playButton.setImageResource(R.drawable.icon_video_play);
            } else {
                if (player.getDuration() > seekPosition) {
                    player.seekTo(seekPosition);
                    player.start();
                } else {
                    ToastUtils.showToast(context.getString(R.string.history_play_faild), context);
                    play(videoUrl, -1);
                }
            }
        }
    }

    /**
     * The screenshot is written at once, while the busy icon is swapped back, together with a
     * toast, by message 10000 after 500 ms.
     */
    private void capture() {
        takeScreenshot();
        captureButton.setImageResource(R.drawable.icon_full_capture_ing);
        handler.sendEmptyMessageDelayed(10000, 500);
    }

    /**
     * 展示提醒
     */
    private void showNetworkRemind() {
        // The dialog is built once and reused. Confirming marks the reminder accepted, stores
        // false under network_remind_switch so later views skip the check, and retries
        // startPlayback(); declining pauses the prepared player, which is still null if no stream
        // has prepared yet.
        if (networkDialog == null) {
            networkDialog = new FlowDialog(context, new DoubleButtonDialog.OnDialogResultListener() {

                @Override
                public void onDialogResult(Dialog dialog, boolean isConfirm) {
                    if (isConfirm) {
                        networkRemindAccepted = true;
                        PreferenceUtils.putBoolean(context, "network_remind_switch", false);
                        startPlayback();
                    } else {
                        dialog.cancel();
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                    }
                }
            });
        }
        networkDialog.show();
    }

    /**
     * 准备成功
     * @param iMediaPlayer
     */
    private void onVideoPrepared(IMediaPlayer iMediaPlayer) {
        // Hides the loading indicator and cover, reads the video size and registers ten raw frame
        // buffers of width * height * 4 bytes each; a 1280 x 720 stream gives 3,686,400 bytes per
        // buffer, about 36.9 MB in all. The recorder is given the same size, the control bar is
        // scheduled to hide, and playback is started unless the network reminder has to come
        // first.
        if (player != null && iMediaPlayer != null) {
            stopTipAnimation();

            if (coverImage != null) {
                // The cover from setMvCover() stays visible until the stream is prepared.
                coverImage.setVisibility(View.GONE);
            }
            videoWidth = iMediaPlayer.getVideoWidth();
            videoHeight = iMediaPlayer.getVideoHeight();

            ByteBuffer[] videoBuffers = new ByteBuffer[10];
            for (int i = 0; i < videoBuffers.length; i++) {
                videoBuffers[i] = ByteBuffer.allocate(videoHeight * videoWidth * 4);
                player.addVideoRawBuffer(videoBuffers[i].array());
            }
            //设置录制的宽高
            recorder.setVideoSize(videoWidth, videoHeight);
            handler.sendEmptyMessageDelayed(10001, 5000);
            mediaPlayer = iMediaPlayer;
            player.setVideoScalingMode(1);//适应画面

            // Without an accepted reminder and on a network type other than 1, the stream is
            // paused and left for the dialog; otherwise startPlayback() applies its own checks.
            if (networkRemindAccepted) {
                startPlayback();
            } else {
                int currentType = NetworkUtils.getNetworkType(context);
                if (currentType != 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    showNetworkRemind();
                } else {
                    startPlayback();
                }
            }
        }
    }

    /**
     * Every click first restarts the 5000 ms auto-hide timer, so the bar stays up while in use.
     * Definition items only close the popup and pass the tapped view to iconClickListener.
     */
    @Override
    public void onClick(View v) {
        if (handler != null) {
            handler.removeMessages(10001);
            handler.sendEmptyMessageDelayed(10001, 5000);
        }
        switch (v.getId()) {
            case R.id.tv_definition_super:
            case R.id.tv_definition_high:
            case R.id.tv_definition_fluent:
                dismissDefinitionPopup();
                if (iconClickListener != null) {
                    iconClickListener.onIconClick(v);
                }
                break;
            case R.id.iv_video_play://播放或暂停
                onPlayClick();
                break;
            case R.id.iv_video_mute://静音
                setMuteModle(true);
                break;
            case R.id.tv_video_definition://设置清晰度
                // Definition can't be changed before the stream is prepared or during history
                // playback.
                if (!prepared) {
                    ToastUtils.showToast(context.getString(R.string.video_resource_not_prepare), context);
                    return;
                }
                if (history) {
                    ToastUtils.showToast(context.getString(R.string.video_history_not_denifition), context);
                    return;
                }
                if (handler != null) {
                    handler.removeMessages(10001);
                    handler.sendEmptyMessageDelayed(10001, 5000);
                }
                showDefinitionPopup();
                break;
            case R.id.iv_video_full_capture://截图
                if (!prepared) {
                    ToastUtils.showToast(context.getString(R.string.video_resource_not_prepare), context);
                    return;
                }
                capture();
                break;
            case R.id.iv_video_full_record://录制开关
            case R.id.iv_video_full_record_anim:
                if (!prepared) {
                    ToastUtils.showToast(context.getString(R.string.video_resource_not_prepare), context);
                    return;
                }
                setRecording(!recording);
                break;
            case R.id.iv_video_share://分享
            case R.id.iv_video_like://点赞
                if (iconClickListener != null) {
                    iconClickListener.onIconClick(v);
                }
                break;
            case R.id.iv_video_full://全屏切换
                // Before preparation only the switch from portrait is blocked, so fullscreen can
                // always be left.
                if (!prepared && orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ToastUtils.showToast(context.getString(R.string.video_resource_not_prepare), context);
                    return;
                }
                toggleFullscreen();
                break;
            default:
                break;
        }
    }

    /**
     * While recording, play/pause needs confirmation; on confirm the recording is stopped before
     * the toggle. The recording flag is checked again because it may have been cleared while the
     * dialog was open.
     */
    private void onPlayClick() {
        if (!prepared) {
            ToastUtils.showToast(context.getString(R.string.video_resource_not_prepare), context);
        } else if (recording) {
            showRecordDialog(new DoubleButtonDialog.OnDialogResultListener() {

                @Override
                public void onDialogResult(Dialog dialog, boolean isConfirm) {
                    if (recording && isConfirm) {
                        setRecording(false);
                        togglePlayPause();
                    }
                }
            });
        } else {
            togglePlayPause();
        }
    }

    /**
     * The dialog is built on the first call with that call's listener and only shown again
     * afterwards.
     */
    private void showRecordDialog(DoubleButtonDialog.OnDialogResultListener listener) {
        if (recordDialog == null) {
            recordDialog = new DoubleButtonDialog(context, context.getString(R.string.remind),
                    context.getString(R.string.pause_record_title), listener);
        }
        recordDialog.show();
    }

    public boolean getIsPrepare() {
        return prepared;
    }

    /**
     * The listener is notified first and the recording field is updated last, so during the
     * callback getRecordStutas() still returns the old state. Starting builds a fresh path from
     * recordGroup and recordName; stopping posts message 10002 to rename that file 500 ms later.
     * The blinking indicator is only switched here in landscape; setorientation() brings it in
     * line through updateRecordState().
     */
    public void setRecording(boolean recording) {
        if (recordChangeListener != null) {
            recordChangeListener.onRecordingChanged(recording);
        }
        if (recording) {
            ToastUtils.showToast(context.getString(R.string.record_start), context);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showRecordingState();
            }
            recordFilePath = FileUtils.buildAlbumFilePath(false, recordGroup, recordName);
            if (recorder != null) {
                recorder.startRecord(recordFilePath);
            }
        } else {
            ToastUtils.showToast(context.getString(R.string.record_stop), context);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideRecordingState();
            }
            if (recorder != null) {
                recorder.stopRecord();
            }
            if (handler != null) {
                handler.sendEmptyMessageDelayed(10002, 500);
            }
        }
        this.recording = recording;
    }

    /**
     * Moves the finished file to the path FileUtils.getTimestampedVideoPath derives from its own
     * path; nothing happens when no path was built yet or the file does not exist.
     */
    private void renameRecordFile() {
        if (!TextUtils.isEmpty(recordFilePath)) {
            File file = new File(recordFilePath);
            if (file.exists()) {
                file.renameTo(new File(FileUtils.getTimestampedVideoPath(recordFilePath)));
            }
        }
    }

    /**
     * Swaps the record button for its animated indicator. The animation is stopped and then
     * restarted from a posted Runnable, so a repeated call begins again from the first frame.
     */
    private void showRecordingState() {
        fullRecordAnim.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.INVISIBLE);
        if (recordAnimation != null) {
            recordAnimation.stop();
        }
        if (recordAnimation == null) {
            recordAnimation = (AnimationDrawable) fullRecordAnim.getDrawable();
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, "checkRecordStutas-0-");
                recordAnimation.start();
            }
        });
    }

    private void hideRecordingState() {
        fullRecordAnim.setVisibility(View.INVISIBLE);
        recordButton.setVisibility(View.VISIBLE);
        if (recordAnimation != null && recordAnimation.isRunning()) {
            Log.d(TAG, "checkRecordStutas-4-");
            recordAnimation.stop();
        }
    }

    /**
     * The indicator shows only while recording in landscape; every other combination hides it.
     */
    private void updateRecordState() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && recording) {
            showRecordingState();
        } else {
            hideRecordingState();
        }
    }

    public boolean getRecordStutas() {
        return recording;
    }

    private void dismissDefinitionPopup() {
        if (definitionPopup != null && definitionPopup.isShowing()) {
            definitionPopup.dismiss();
        }
    }

    /**
     * The popup is built once at 40 x 70 dp with this view handling its three items. On each show
     * the item matching QUILITY_TYPE is drawn in the highlight colour and the others in white, and
     * the -100 dp vertical offset opens it above the definition label instead of below.
     */
    private void showDefinitionPopup() {
        int[] location = new int[2];
        if (definitionPopup == null) {
            definitionPopupView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_select_definition, null);
            definitionPopup = new PopupWindow(definitionPopupView, ScreenUtils.dp2px(context, 40),
                    ScreenUtils.dp2px(context, 70));
            definitionPopup.setOutsideTouchable(true);
            superDefinitionView = (TextView) definitionPopupView.findViewById(R.id.tv_definition_super);
            highDefinitionView = (TextView) definitionPopupView.findViewById(R.id.tv_definition_high);
            fluentDefinitionView = (TextView) definitionPopupView.findViewById(R.id.tv_definition_fluent);
            superDefinitionView.setOnClickListener(this);
            highDefinitionView.setOnClickListener(this);
            fluentDefinitionView.setOnClickListener(this);
        }
        int quality = PreferenceUtils.getInt(context, "QUILITY_TYPE", 3);
        superDefinitionView.setTextColor(quality == 1 ? Color.parseColor("#3697d8"): Color.parseColor("#ffffff"));
        fluentDefinitionView.setTextColor(quality == 3 ? Color.parseColor("#3697d8"): Color.parseColor("#ffffff"));
        highDefinitionView.setTextColor(quality == 2 ? Color.parseColor("#3697d8"): Color.parseColor("#ffffff"));
        definitionText.getLocationOnScreen(location);
        definitionPopup.showAsDropDown(definitionText, 0, -ScreenUtils.dp2px(context, 100));
    }

    /**
     * Only requests the activity orientation and swaps the icon, so context must be an Activity
     * for the cast. Sizes and control visibility change when setorientation() is called with the
     * new orientation.
     */
    private void toggleFullscreen() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullscreenButton.setImageResource(R.drawable.icon_full_screen_off);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullscreenButton.setImageResource(R.drawable.icon_full_screen_on);
        }
    }

    /**
     * 设置静音
     * @param isClick
     */
    private void setMuteModle(boolean isClick) {
        // The AudioManager and the music stream volume are fetched on the first call only.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // A click toggles the mute state. The startup call (isClick false) only applies mute when
        // the preference says muted and never unmutes. The icon always follows muted, and
        // initPlayer() hands muted to each new player.
        if (isClick) {
            muted = !muted;
            if (player != null) {
                player.setPlayerMute(!muted ? 0 : 1);
            }
        } else if (muted && player != null) {
            player.setPlayerMute(1);
        }
        muteButton.setImageResource(muted ? R.drawable.icon_mute_on : R.drawable.icon_mute_off);
    }

    /**
     * 统一播放暂停方法
     */
    private void togglePlayPause() {
        // Applies the same network gate as startPlayback(), then flips on the player's own
        // isPlaying() rather than the playing flag. The button shows icon_video_pause while paused
        // and icon_video_play while running.
        if (!networkRemindAccepted) {
            int currentNetworkState = NetworkUtils.getNetworkType(context);
            if (currentNetworkState != 1) {
                showNetworkRemind();
                return;
            }
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                playButton.setImageResource(R.drawable.icon_video_pause);
            } else {
                player.start();
                playButton.setImageResource(R.drawable.icon_video_play);
            }
        }
    }

    /**
     * The placeholder stays in place until the image loads.
     */
    public void setMvCover(String url) {
        IconCacheUtils.loadIcon(context, url, coverImage, R.drawable.ic_placeholder_item);
    }

    /**
     * 启动制定动画
     */
    private void startTipAnimation() {
        // Shows the loading indicator. Stopping first makes a repeated call restart from the first
        // frame, and the start is posted to the handler so it runs after the current call returns.
        if (tipImage != null) {
            tipImage.setVisibility(View.VISIBLE);
        }
        if (tipAnimation != null) {
            tipAnimation.stop();
        }
        if (tipAnimation == null) {
            tipAnimation = (AnimationDrawable) tipImage.getDrawable();
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                tipAnimation.start();
            }
        });
    }

    /**
     * 停止指定动画
     */
    private void stopTipAnimation() {
        // Used when the stream prepares, when the player reports an error and when an empty URL is
        // set.
        if (tipImage != null) {
            tipImage.setVisibility(View.GONE);
        }
        if (tipAnimation != null && tipAnimation.isRunning()) {
            tipAnimation.stop();
        }
    }

    /**
     * 设置URL
     * @param url
     */
    public void setVideoUrl(String url) {
        // An empty URL resets the view to its cover, and stops and releases the player only if it
        // is playing. Any other URL switches to live mode and prepares it on the existing player
        // without rebuilding it; when player is null, as after release(), only videoUrl changes.
        if (TextUtils.isEmpty(url)) {
            stopTipAnimation();
            if (coverImage != null) {
                coverImage.setVisibility(View.VISIBLE);
            }
            if (player != null && player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
            }
        } else {
            history = false;
            videoUrl = url;
            Log.d(TAG, "mVideoUrl-1-" + videoUrl);
            Log.d(TAG, "mVideoUrl-1-" + videoUrl);
            try {
                if (player != null) {
                    prepared = false;
                    player.setDataSource(url);
                    player.prepareAsync();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 播放视频
     * @param url
     * @param position
     */
    public void play(String url, long position) {
        // A position of -1 requests live playback with seekPosition 0; any other value, for
        // example 30000, makes a history request that startPlayback() seeks to once the stream is
        // prepared. The loading indicator starts and prepared is cleared before any other step.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        startTipAnimation();
        history = position != -1;
        prepared = false;
        seekPosition = position == -1 ? 0 : position;

        //首次添加：将请求地址直接赋给lastUrl
        if (lastUrl == null) {
            lastUrl = url;
        } else if (lastUrl.equals(url) && position != -1) {
            //只进行了拖动切换进度并且在播放状态则直接切换
            if (player != null && prepared && (player.getDuration() > position)) {
                player.seekTo(position);
                player.start();
                return;
            }
        }
        lastUrl = url;
        // In every case except the seek shortcut, a running recording is ended and the old player
        // is stopped, released and replaced. Its listeners, surface and recorder are set up again
        // by initPlayer().
        Log.d(TAG, "mVideoUrl-2-" + videoUrl);
        if (recording) {
            setRecording(false);
        }
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        initPlayer();
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True unless the most recent play() call passed a position.
     */
    public boolean getVideoIsLive() {
        return !history;
    }

    /**
     * 释放播放器
     */
    public void release() {
        // Stops and frees the player and drops both references; the next play() builds a new
        // player through initPlayer().
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        mediaPlayer = null;
    }

    /**
     * 设置屏幕旋转
     * @param orientation
     */
    public void setorientation(int orientation) {
        // Portrait sizes the surface to the full screen width by 210 dp and hides capture and
        // record; any other value is handled as landscape, fills the screen and shows them. The
        // record indicator is synced at the end.
        this.orientation = orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreenButton.setImageResource(R.drawable.icon_full_screen_on);
            captureButton.setVisibility(View.INVISIBLE);
            recordContainer.setVisibility(View.INVISIBLE);

            FrameLayout.LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(context);
            params.height = ScreenUtils.dp2px(context, 210);
            params.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(params);
        } else {
            captureButton.setVisibility(View.VISIBLE);
            recordContainer.setVisibility(View.VISIBLE);
            fullscreenButton.setImageResource(R.drawable.icon_full_screen_off);

            FrameLayout.LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(context);
            params.height = ScreenUtils.getScreenHeight(context);
            params.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(params);
        }
        updateRecordState();
    }

    public void setLiked(boolean liked) {
        if (likeButton != null) {
            likeButton.setImageResource(liked ? R.drawable.icon_like_on : R.drawable.icon_like_off);
        }
    }

    public void setOnIconClickListener(OnIconClickListener l) {
        iconClickListener = l;
    }

    public interface OnIconClickListener {

        void onIconClick(View view);
    }

    /**
     * Clearing playing stops a stream that prepares later from starting by itself; a running
     * recording is ended, which also schedules its rename.
     */
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        playing = false;
        dismissDefinitionPopup();
        if (recording) {
            setRecording(false);
        }
    }

    /**
     * Starts at once only when prepared; otherwise the playing flag lets onVideoPrepared() start
     * the stream when it is ready.
     */
    public void resume() {
        if (player != null && prepared) {
            player.start();
        }
        playing = true;
    }

    /**
     * Puts name on the definition label, records url as the live URL and plays it with no seek
     * position.
     */
    public void playWithName(String name, String url) {
        definitionText.setText(name);
        videoUrl = url;
        play(url, -1);
    }

    public void setRecordInfo(String group, String name) {
        this.recordGroup = group;
        this.recordName = name;
    }

    /**
     * Grabs the current frame and saves it under a path built with true as the first argument,
     * where recordings pass false; an IOException is only printed.
     */
    public void takeScreenshot() {
        if (player != null) {
            Bitmap bitmap = player.getScreenShot();
            try {
                String screenShotPath = FileUtils.buildAlbumFilePath(true, recordGroup, recordName);
                IconCacheUtils.saveBitmapToFile(context, screenShotPath, bitmap, 90);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called at the start of setRecording(), before the recorder is touched and before the
     * recording field changes.
     */
    public static interface OnRecordChangeListener {

        void onRecordingChanged(boolean recording);
    }

    public void setOnRecordChangeLisetener(OnRecordChangeListener l) {
        recordChangeListener = l;
    }

}
