/*
 * Runs the live and history playback screen for one monitor device. onCreate reads the device ids
 * from the Intent and fixes today as the latest selectable day. Each onResume asks the presenter
 * for the liked state and device info, and onDeviceInfoLoaded then starts the live stream at the
 * saved quality. Ruler drags and the day buttons turn the chosen day and minute into epoch seconds
 * for a history query, and onHistoryReady plays the returned file from an offset. A minute-tick
 * receiver posts to the handler so the ruler follows the clock during live play, and canPlay and
 * active gate what user actions and loaded data may start.
 */
package com.prinodor.monitor.ui.video;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.ModifyDevEvent;
import com.prinodor.monitor.model.RefreshListEvent;
import com.prinodor.monitor.net.ctrl.DevFileResp;
import com.prinodor.monitor.net.ctrl.GetDevInfoResp;
import com.prinodor.monitor.ui.dialog.DoubleButtonDialog;
import com.prinodor.monitor.ui.timerule.OnRulerListener;
import com.prinodor.monitor.ui.timerule.RulerError;
import com.prinodor.monitor.ui.timerule.TimeRulerView;
import com.prinodor.monitor.ui.view.VideoView;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.DateUtil;
import com.prinodor.monitor.utils.PreferenceUtils;
import com.prinodor.monitor.utils.ScreenUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, OnRulerListener,
		VideoPlayContract.VideoPlayView, VideoView.OnIconClickListener, VideoView.OnRecordChangeListener {

	private static final String TAG = VideoPlayActivity.class.getSimpleName();

	/**
	 * Set to null when back is pressed in portrait without recording, so most uses below check for
	 * null first.
	 */
	@BindView(R.id.view_video) VideoView mVideoView;

	@BindView(R.id.iv_video_capture) ImageView mIvCapture;
	@BindView(R.id.iv_video_record) ImageView mIvRecord;
	@BindView(R.id.root_view_ll) LinearLayout mLlTitle;
	@BindView(R.id.ib_video_left) ImageButton mIbLeft;
	@BindView(R.id.tv_video_day) TextView mTvDay;
	@BindView(R.id.ib_video_right) ImageButton mIbRight;
	@BindView(R.id.timerule_video) TimeRulerView mTrView;
	@BindView(R.id.tv_video_histioy_minute) TextView mTvMinute;
	@BindView(R.id.iv_video_record_anim) ImageView mIvRecordAnim;

	private String coverUrl;
	private String monitorName;
	/**
	 * selectedTime and historyStartTime hold epoch seconds; monitorId is cast to int for the like
	 * calls.
	 */
	private long monitorId, monitorNodeId, selectedTime, historyStartTime;
	private Context context;
	private String superUrl, highUrl, standardUrl;
	private VideoPresenter presenter;
	/**
	 * active is true from onResume until onPause; liked holds the like state last reported by the
	 * presenter or a like/unlike result.
	 */
	private boolean active, liked;
	private TimeTickReceiver timeReceiver;
	/**
	 * playPath is the live URL from the last device load made while active; deviceId is the id
	 * passed to history queries.
	 */
	private String playPath, serialNumber;
	private String deviceId;
	private int orientation = Configuration.ORIENTATION_PORTRAIT;
	/**
	 * The current fields are the day that ruler times and the day buttons refer to; the max fields
	 * are today as of onCreate and cap shiftDay.
	 */
	private int currentYear, currentMonth, currentDay, maxYear, maxMonth, maxDay;
	/**
	 * Cleared by onDeviceError, which blocks capture, recording, day changes and ruler queries
	 * until a later device load sets it again.
	 */
	private boolean canPlay = true;
	private AnimationDrawable recordAnimation;
	private DoubleButtonDialog backDialog;

	/**
	 * Back-while-recording dialog: confirming stops recording and closes the screen, cancelling
	 * only dismisses.
	 */
	DoubleButtonDialog.OnDialogResultListener confirmListener = new
			DoubleButtonDialog.OnDialogResultListener() {

		@Override public void onDialogResult(Dialog dialog, boolean isConfirm) {
			if (isConfirm) {
				if (mVideoView != null) {
					mVideoView.setRecording(false);
				}
				finish();
			} else {
				dialog.dismiss();
			}
		}
	};

	/**
	 * Message 1000 comes from the minute tick and moves the ruler to now only during live play;
	 * message 10000 comes 500 ms after a screenshot and restores the capture icon.
	 */
	Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1000:   //刷新直播时间尺
					if (mVideoView != null && mVideoView.getVideoIsLive() && mTrView != null) {
						mTrView.setTime(DateUtil.formatTime(new Date()));
					}
					break;
				case 10000:   //截屏完成，恢复图标
					ToastUtils.showToast(getString(R.string.screen_shot), context);
					mIvCapture.setImageResource(R.drawable.icon_capture);
					break;
				default:
					break;
			}
		}
	};

	@Override protected int getLayoutId() {
		return R.layout.activity_video;
	}

	@Override protected String getPageTitle() {
		return "";
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		context = this;
		active = true;
		registerTimeReceiver();
		// The presenter field is only filled through setPresenter, and onResume calls it without a
		// null check, so it must be set by then.
		new VideoPresenter(this);
		// Must come before initVideoView and initClickListeners, which use the bound views.
		ButterKnife.bind(this);
		initData();
		initVideoView();
		initClickListeners();
	}

	private void initVideoView() {
		if (mVideoView != null) {
			mVideoView.setMvCover(coverUrl);
			mVideoView.setRecordInfo(monitorName, serialNumber);
			mVideoView.setOnIconClickListener(this);
			mVideoView.setOnRecordChangeLisetener(this);
		}
		setTitleText(monitorName);
		setRightText(getString(R.string.edit_start));
	}

	private void initClickListeners() {
		mTrView.setRulerListener(this);
		mIvCapture.setOnClickListener(this);
		mIvRecord.setOnClickListener(this);
		mIvRecordAnim.setOnClickListener(this);
		mIbLeft.setOnClickListener(this);
		mIbRight.setOnClickListener(this);
	}

	private void setVideoSource(String url, int type) {
		if (mVideoView != null) {
			// For quality 1 to 3 the passed url is replaced by the matching stored URL;
			// setVideoSource("", 0) hits no case, so the empty url is set.
			url = getUrlForQuality(url, type);
			mVideoView.setVideoUrl(url);
		}
	}

	private void initData() {
		Intent intent = getIntent();
		monitorId = intent.getLongExtra("MONITOR_ID", 0);
		monitorName = intent.getStringExtra("MONITOR_NAME");
		monitorNodeId = intent.getLongExtra("MONITOR_NODE_ID", 0);
		// Expects the formatted date as year-month-day joined by '-', read by index into the
		// current and max fields.
		String date = DateUtil.formatDate(new Date());
		String[] split = date.split("-");
		currentYear = maxYear = Integer.valueOf(split[0]);
		currentMonth = maxMonth = Integer.valueOf(split[1]);
		currentDay = maxDay = Integer.valueOf(split[2]);
	}

	/**
	 * Type -1 reads the saved choice under "QUILITY_TYPE", default 3; 1 maps to superUrl, 2 to
	 * highUrl, 3 to standardUrl, and any other value returns url unchanged. Example: -1 with
	 * nothing saved gives 3 and so standardUrl.
	 */
	private String getUrlForQuality(String url, int type) {
		int quality = type;
		if (type == -1) {
			quality = PreferenceUtils.getInt(context, "QUILITY_TYPE", 3);
		}
		switch (quality) {
			case 3:
				url = standardUrl;
				break;
			case 2:
				url = highUrl;
				break;
			case 1:
				url = superUrl;
				break;
			default:
				break;
		}
		return url;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		orientation = newConfig.orientation;
		if (mVideoView != null) {
			// Landscape hides the title row, goes fullscreen, sizes the video to the full screen
			// and hides the navigation bar.
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
				mLlTitle.setVisibility(View.GONE);
				WindowManager.LayoutParams attrs = getWindow().getAttributes();
				attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
				getWindow().setAttributes(attrs);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				int height = ScreenUtils.getScreenHeight(context);
				int width = ScreenUtils.getScreenWidth(context);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
				params.height = height;
				params.width = width;
				mVideoView.setLayoutParams(params);
				//隐藏虚拟按键
				View decorView = getWindow().getDecorView();
				int uiOptions = decorView.getSystemUiVisibility();
				uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
				uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
				decorView.setSystemUiVisibility(uiOptions);
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
				mLlTitle.setVisibility(View.VISIBLE);
				WindowManager.LayoutParams attrs = getWindow().getAttributes();
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setAttributes(attrs);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				int width = ScreenUtils.getScreenWidth(context);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
				params.height = ScreenUtils.dp2px(context, 210.0F);
				params.width = width;
				mVideoView.setLayoutParams(params);
				//显示虚拟按键
				View decorView = getWindow().getDecorView();
				int uiOptions = decorView.getSystemUiVisibility();
				uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
				uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
				decorView.setSystemUiVisibility(uiOptions);
			}
			if (mVideoView != null) {
				mVideoView.setorientation(orientation);
			}
			// Runs only inside the mVideoView null check, which updateRecordState needs since it
			// reads the view without one.
			updateRecordState();
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isEat = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					// While recording, back only shows the confirm dialog, built once and reused;
					// confirmListener decides whether to stop recording and finish.
					if (mVideoView != null && mVideoView.getRecordStutas()) {
						if (backDialog == null) {
							backDialog = new DoubleButtonDialog(context,
									context.getString(R.string.remind),
									getString(R.string.back_record_title), confirmListener);
						}
						backDialog.show();
					} else {
						if (mVideoView != null) {
							mVideoView.release();
							mVideoView = null;
						}
						isEat = super.onKeyDown(keyCode, event);
					}
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// Back in landscape is consumed: portrait is forced to rotate the screen, then
					// sensor mode lets later rotation follow the device again.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				} else {
					isEat = super.onKeyDown(keyCode, event);
				}
				break;
			default:
				isEat = super.onKeyDown(keyCode, event);
				break;
		}
		return isEat;
	}

	@Override protected void onStart() {
		super.onStart();
	}

	@Override protected void onResume() {
		super.onResume();
		// Each resume resets the ruler, the day label and the selected day to now and reloads
		// device info, which then picks the live stream.
		active = true;
		// The max date is fixed in initData, so a screen left open past midnight still resets to
		// the day it was created.
		mTrView.setTime(DateUtil.formatTime(new Date()));
		mTvDay.setText(DateUtil.formatDate(new Date()));
		currentYear = maxYear;
		currentMonth = maxMonth;
		currentDay = maxDay;
		presenter.start();
		presenter.loadLikedState((int) monitorId);
		presenter.loadDevice(monitorId, monitorNodeId);
		if (mVideoView != null) {
			mVideoView.resume();
		}
	}

	@Override protected void onPause() {
		super.onPause();
		// While paused onDeviceInfoLoaded sets no live source; onResume sets active again.
		active = false;
		if (mVideoView != null) {
			mVideoView.pause();
		}
		if (presenter != null) {
			presenter.stop();
		}
	}

	@Override protected void onStop() {
		super.onStop();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (mVideoView != null) {
			mVideoView.release();
		}
		if (timeReceiver != null) {
			unregisterReceiver(timeReceiver);
		}
	}

	@Override public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_title_right:   //编辑按钮
				ActivityLauncher.openVideoEdit(context, monitorId, monitorNodeId);
				break;
			case R.id.iv_video_capture:    //截图
				// Capture and record both need canPlay and a prepared video; otherwise only a
				// toast is shown.
				if (!canPlay) {
					showToast(getString(R.string.can_not_play));
				} else {
					if (mVideoView != null && mVideoView.getIsPrepare()) {
						captureScreen();
					} else {
						showToast(context.getString(R.string.video_resource_not_prepare));
					}
				}
				break;
			case R.id.iv_video_record:   //录屏
			case R.id.iv_video_record_anim:
				if (!canPlay) {
					showToast(getString(R.string.can_not_play));
				} else {
					if (mVideoView != null && mVideoView.getIsPrepare()) {
						toggleRecord();
					} else {
						showToast(context.getString(R.string.video_resource_not_prepare));
					}
				}
				break;
			case R.id.ib_video_left:    //previous day
				changeDay(false);
				break;
			case R.id.ib_video_right:    //next day
				changeDay(true);
				break;
			default:
				break;
		}
	}

	private void changeDay(boolean needAdd) {
		if (!canPlay) {
			showToast(getString(R.string.can_not_play));
		} else {
			// shiftDay moves the current fields before the comparison; when it clamps to the max
			// day, the label already matches and no query is sent.
			String nextDay = shiftDay(needAdd);
			String day = mTvDay.getText().toString().trim();
			if (!nextDay.equals(day)) {
				mTvDay.setText(nextDay);
				if (presenter != null) {
					String minute = mTvMinute.getText().toString().trim();
					// Joins the new day with the minute label; for example a minute text of 14:30
					// gives that day's 14:30 in seconds after the division by 1000.
					selectedTime = DateUtil.parseMillisSafe(nextDay + " " + minute, "yyyy-MM-dd HH:mm")/1000;
					presenter.queryHistory(deviceId, selectedTime + "");
				}
			}
		}
	}

	private void toggleRecord() {
		if (mVideoView != null) {
			// Flips the view's recording state and keeps the animated icon in step with it.
			boolean needRecord = !mVideoView.getRecordStutas();
			mVideoView.setRecording(needRecord);
			if (needRecord) {
				startRecordAnimation();
			} else {
				stopRecordAnimation();
			}
		}
	}

	/*
	 * 横竖屏切换后同步录像动画
	 */
	public void updateRecordState() {
		// Requires mVideoView to be non-null; the animation shows only in portrait.
		if (orientation == Configuration.ORIENTATION_PORTRAIT && mVideoView.getRecordStutas()) {
			startRecordAnimation();
		} else {
			stopRecordAnimation();
		}
	}

	private void startRecordAnimation() {
		mIvRecord.setVisibility(View.INVISIBLE);
		mIvRecordAnim.setVisibility(View.VISIBLE);
		// Stopping first makes start() replay from the first frame; the drawable is loaded once
		// and reused.
		if (recordAnimation != null) {
			recordAnimation.stop();
		}
		if (recordAnimation == null) {
			recordAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_record_ing);
		}
		mIvRecordAnim.setBackgroundDrawable(recordAnimation);
		recordAnimation.start();
	}

	private void stopRecordAnimation() {
		mIvRecord.setVisibility(View.VISIBLE);
		mIvRecordAnim.setVisibility(View.INVISIBLE);
		if (recordAnimation != null && recordAnimation.isRunning()) {
			mIvRecord.setBackgroundResource(R.drawable.icon_record);
			recordAnimation.stop();
		}
	}

	private void captureScreen() {
		if (mVideoView != null) {
			mVideoView.takeScreenshot();
			mIvCapture.setImageResource(R.drawable.icon_capture_ing);
			// Message 10000 shows the toast and restores the icon after 500 ms.
			handler.sendEmptyMessageDelayed(10000, 500);
		}
	}

	@Override public void setPresenter(VideoPresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void onPlayRefresh() {
		// Restarts the last live path at the saved quality.
		setVideoSource(playPath, -1);
	}

	public void showToast(String msg) {
		ToastUtils.showToast(msg, context);
	}

	@Override public void onLikeSuccess(String msg) {
		if (mVideoView != null) {
			liked = true;
			showToast(getString(R.string.liked_success));
			mVideoView.setLiked(liked);
		}
		// Posted even when the video view is null, so lists can refresh.
		EventBus.getDefault().post(new RefreshListEvent());
	}

	@Override public void onLikeFailed(String msg) {
		showToast(msg);
	}

	@Override public void onUnlikeSuccess(String msg) {
		if (mVideoView != null) {
			showToast(getString(R.string.like_success));
			liked = false;
			mVideoView.setLiked(liked);
		}
		EventBus.getDefault().post(new RefreshListEvent());
	}

	@Override public void onUnlikeFailed(String msg) {
		showToast(msg);
	}

	@Override public void setLikedState(boolean liked) {
		if (mVideoView != null) {
			mVideoView.setLiked(liked);
			this.liked = liked;
		}
	}

	@Override public void onShareError(String msg) {
		showToast(msg);
	}

	@Override public void onSilentError(String msg) {
	}

	@Override public void onCaptureError(String msg) {
		showToast(msg);
	}

	@Override public void onHistoryReady(DevFileResp resp) {
		if (resp != null) {
			startHistoryPlay(resp.getVodStartDatetime(), resp.getVodUrl());
		}
	}

	private void startHistoryPlay(String startTime, String playUrl) {
		// startTime is the file start in epoch seconds as text; Long.valueOf throws on non-numeric
		// text.
		long seconds = Long.valueOf(startTime);
		if (mVideoView != null) {
			historyStartTime = selectedTime;
			// Offset in ms into the file: selected 10:05 against a file starting at 10:00 gives
			// 300 s, so 300000.
			mVideoView.play(playUrl, (selectedTime * 1000 - seconds * 1000));
		}
		Log.d(TAG, "startPlayHistory-1-" + (selectedTime * 1000 - seconds * 1000) + "-" + playUrl);
	}

	@Override public void onNoVideoAtTime(String msg) {
		showToast("该时间点没有视频内容");
		if (mVideoView != null) {
			if (mVideoView.getVideoIsLive()) {
				if (mTrView != null) {
					mTrView.setTime(DateUtil.formatTime(new Date()));
				}
			} else if (historyStartTime != 0) {
				if (mTrView != null) {
					try {
						mTrView.setTime(DateUtil.formatMillis(historyStartTime * 1000, "HH:mm"));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override public void onDeviceInfoLoaded(GetDevInfoResp resp) {
		if (resp != null) {
			// Any non-null response re-enables playback and refreshes the cover, name and node
			// through initVideoView.
			canPlay = true;
			coverUrl = resp.getDevIcon();
			monitorId = resp.getDevId();
			monitorNodeId = Long.valueOf(resp.getNodeId());
			serialNumber = resp.getNodeName();
			monitorName = resp.getDevName();
			standardUrl = resp.getCdnRtmpLurl360();
			highUrl = resp.getCdnRtmpLurl720();
			superUrl = resp.getCdnRtmpLurl1080();
			deviceId = resp.getDevUuid();
			String playUrl = resp.getCdnRtmpLurl();
			initVideoView();
			int status = resp.getOpenStatus();
			// Status 0 shows an off toast and sets an empty source.
			if (status == 0) {
				showToast(getString(R.string.dev_status_off));
				setVideoSource("", 0);
			} else {
				// While paused the stream is not started and playPath keeps its old value; the
				// chosen URL follows the saved quality, not playUrl, when the saved value is 1 to
				// 3.
				if (active) {
					playPath = playUrl;
					setVideoSource(playUrl, -1);
				}
			}
		} else {
			setVideoSource("", 0);
		}
	}

	@Override public void onDeviceError(String msg) {
		showToast(msg);
		canPlay = false;
		// Type 0 hits no quality case, so the empty string reaches the video view.
		setVideoSource("", 0);
	}

	@Override public void onIconClick(View v) {
		switch (v.getId()) {
			case R.id.tv_definition_super:   //超清
				if (mVideoView != null) {
					// Switches quality at once and saves the choice so later type -1 lookups in
					// getUrlForQuality use it.
					mVideoView.playWithName(getString(R.string.set_definition_super_high), getUrlForQuality(playPath, 1));
				}
				PreferenceUtils.putInt(context, "QUILITY_TYPE", 1);
				break;
			case R.id.tv_definition_high:    //高清
				if (mVideoView != null) {
					mVideoView.playWithName(getString(R.string.set_definition_high), getUrlForQuality(playPath, 2));
				}
				PreferenceUtils.putInt(context, "QUILITY_TYPE", 2);
				break;
			case R.id.tv_definition_fluent:    //流畅
				if (mVideoView != null) {
					mVideoView.playWithName(getString(R.string.set_definition_standard), getUrlForQuality(playPath, 3));
				}
				PreferenceUtils.putInt(context, "QUILITY_TYPE", 3);
				break;
			case R.id.iv_video_share:
				List<Integer> auth = AccountManager.getCurrentAuthIds();
				// Opens sharing only when the current auth ids contain 7.
				if (auth.contains(7)){
					ActivityLauncher.openShareShow(context, monitorId, monitorName, serialNumber);
				}else {
					showToast(getString(R.string.no_authority));
				}
				break;
			case R.id.iv_video_like:
				if (presenter != null) {
					Log.d(TAG, "isLiked-2-" + liked);
					// The local liked flag picks unlike or like; the success callbacks then update
					// it.
					if (liked) {
						presenter.unlike((int) monitorId);
					} else {
						presenter.like((int) monitorId, monitorNodeId);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override public void onRulerTimeChanged(String time, boolean isFromHand) {
		mTvMinute.setText(time);
		// Only hand-driven changes while canPlay start a query; programmatic moves only update the
		// minute label.
		if (canPlay) {
			if (isFromHand && presenter != null) {
				String month = "";
				if (currentMonth <= 9) {
					month = "0" + currentMonth;
				} else {
					month = currentMonth + "";
				}
				String day = "";
				if (currentDay <= 9) {
					day = "0" + currentDay;
				} else {
					day = currentDay + "";
				}
				// Month and day below 10 get a leading zero, so month 3 and day 7 become 03 and
				// 07, matching the yyyy-MM-dd HH:mm pattern.
				String markText = currentYear + "-" + month + "-" + day + " " + time;
				//判断是否超过了三分钟，小于三分钟切换到直播
				Log.d(TAG, "markText-0-" + mTrView.isScrolling() + "-" + !mVideoView.getVideoIsLive());
				// A drag during history playback that lands within 3 minutes (180,000 ms) of now,
				// on either side, returns to live and skips the history query.
				if (mTrView.isScrolling() && !mVideoView.getVideoIsLive()) {
					String[] split = time.split(":");
					Log.d(TAG, "markText-1-" + split[0] + ":" + split[1] + "-" + time);
					long markMillis = DateUtil.parseMillisSafe(markText, "yyyy-MM-dd HH:mm");
					long nowMillis = System.currentTimeMillis();
					// Example: now 12:00 and a mark of 11:58 differ by 120000 ms, under 180000, so
					// live resumes at the saved quality.
					if (Math.abs((nowMillis - markMillis)) < 3 * 60 * 1000) {
						Log.d(TAG, "markText-2-小于三分钟");
						mVideoView.play(getUrlForQuality(playPath, -1), -1);
						return;
					}
				}
				// Seconds are sent as text; onHistoryReady later reads selectedTime to compute the
				// start offset.
				selectedTime = DateUtil.parseMillisSafe(markText, "yyyy-MM-dd HH:mm")/1000;
				presenter.queryHistory(deviceId, selectedTime + "");
			}
		}
	}

	/**
	 * Runs on the main thread; only the title is shown at once, while the node, cover and serial
	 * fields wait for the next initVideoView.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onModifyDevEvent(ModifyDevEvent modifyEvent) {
		Log.d(TAG, "ModifyDevEvent-1-" + modifyEvent.toString());
		setTitleText(modifyEvent.getDevName());
		monitorNodeId = modifyEvent.getNodeId();
		coverUrl = modifyEvent.getIconUrl();
		serialNumber = modifyEvent.getNodeName();
	}

	@Override public void onRulerError(RulerError error) {
		Log.d(TAG, "RulerError-" + error.message);
	}

	public String shiftDay(boolean toNext) {
		Log.d(TAG, "toNextDay-0-" + currentYear + "-" + currentMonth + "-" + currentDay);
		String[] md31 = {"1", "3", "5", "7", "8", "10", "12"};
		String[] md30 = {"4", "6", "9", "11"};
		boolean isLeapYear = (currentYear % 4 == 0 && currentYear % 100 != 0) || (currentYear % 400 == 0);
		List<String> months31 = Arrays.asList(md31);
		List<String> months30 = Arrays.asList(md30);
		// Month numbers are matched as strings against the 31-day and 30-day lists; February is
		// handled last with the leap-year rule above.
		if (months31.contains(currentMonth + "")) {   //31天
			if (toNext) {   //加
				if (currentDay == 31) {
					currentDay = 1;
					currentMonth += 1;
					if (currentMonth > 12) {
						currentMonth = 1;
						currentYear += 1;
					}
				} else {
					currentDay++;
				}
			} else {        //减
				if (currentDay == 1) {
					currentDay = 31;
					currentMonth -= 1;
					if (currentMonth <= 0) {
						currentMonth = 12;
						currentYear -= 1;
					} else if (currentMonth == 2) {
						if (isLeapYear) {
							currentDay = 29;
						} else {
							currentDay = 28;
						}
					} else if (months30.contains(currentMonth + "")) {
						currentDay = 30;
					}
				} else {
					currentDay--;
				}
			}
		} else if (months30.contains(currentMonth + "")) {   //30天
			if (toNext) {
				if (currentDay == 30) {
					currentDay = 1;
					currentMonth += 1;
					if (currentMonth > 12) {
						currentMonth = 1;
						currentYear += 1;
					}
				} else {
					currentDay++;
				}
			} else {
				if (currentDay == 1) {
					//前一个月都是31天
					currentDay = 31;
					currentMonth -= 1;
					if (currentMonth <= 0) {
						currentMonth = 12;
						currentYear -= 1;
					}
				} else {
					currentDay--;
				}
			}
		} else if (currentMonth == 2) {  //28/29天
			if (toNext) {
				if (isLeapYear) {       //有29天
					if (currentDay == 29) {
						currentDay = 1;
						currentMonth += 1;
					} else {
						currentDay++;
					}
				} else {                //有28天
					if (currentDay == 28) {
						currentDay = 1;
						currentMonth += 1;
					} else {
						currentDay++;
					}
				}
			} else {
				if (currentDay == 1) {
					currentDay = 31;
					currentMonth -= 1;
				} else {
					currentDay--;
				}
			}
		}
		// Clamps forward moves to the max date: at the max day, moving forward gives the max day
		// plus one, then the clamp sets it back to the max day.
		if (currentYear >= maxYear) {
			currentYear = maxYear;
			if (currentMonth >= maxMonth) {
				currentMonth = maxMonth;
				if (currentDay > maxDay) {
					currentDay = maxDay;
				}
			}
		}

		String nextDay;
		// The month is padded to two digits below 10.
		if (currentMonth < 10) {
			nextDay = currentYear + "-0" + currentMonth + "-" + currentDay;
		} else {
			nextDay = currentYear + "-" + currentMonth + "-" + currentDay;
		}
		// True only when the result equals the max date exactly.
		boolean dateLimitChanged = (currentYear == maxYear && currentMonth == maxMonth && currentDay == maxDay);
		if (dateListener != null) {
			dateListener.onDateLimitChanged(dateLimitChanged);
		}
		Log.d(TAG, "toNextDay-7-" + nextDay);
		return nextDay;
	}

	/**
	 * Called on every shiftDay when set. Assigned only through setDateListener.
	 */
	protected DateLimitListener dateListener;

	public void setDateListener(DateLimitListener listener) {
		dateListener = listener;
	}

	public interface DateLimitListener {

		void onDateLimitChanged(boolean isLimit);
	}

	@Override public void onRecordingChanged(boolean isRecording) {
		if (mTrView != null){
			// The ruler cannot be dragged while recording; when recording stops, the icon
			// animation stops as well.
			mTrView.setScrollEnable(!isRecording);
		}
		if (!isRecording && recordAnimation != null && recordAnimation.isRunning()) {
			recordAnimation.stop();
			mIvRecord.setBackgroundResource(R.drawable.icon_record);
		}
	}

	private void registerTimeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		timeReceiver = new TimeTickReceiver();
		registerReceiver(timeReceiver, filter);
	}

	class TimeTickReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// ACTION_TIME_TICK is the system once-a-minute broadcast; registered in onCreate and
			// unregistered in onDestroy.
			if (action.equals(Intent.ACTION_TIME_TICK) && handler != null) {
				// 每分钟更新一次UI
				Log.d(TAG, "TimeBroadCast-1-");
				handler.sendEmptyMessageDelayed(1000, 100);
			}
		}
	}
}
