/*
 * A scanning screen that turns a barcode into a device to add. A FlipView hosts the barcode view.
 * Each decoded text is parsed as JSON into a DevBean. When the bean has a device number, a
 * progress indicator is shown and ProtocolSender.checkDevExist is sent. The DevExistResp reply
 * comes back on the main thread, and a result of 0 hands the bean to flipView.startAddDevActivity.
 * A bad scan shows a toast, and restartHandler starts a new decode after a delay. A NoticeEvent,
 * posted once a device has been added, closes this screen. FlipView switches the torch and pauses
 * or resumes scanning through CameraListener.
 */
package com.prinodor.monitor.ui.mamager.addmechine;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.NoticeEvent;
import com.prinodor.monitor.net.management.DevExistResp;
import com.prinodor.monitor.request.ProtocolSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddMechineActivity extends BaseActivity implements FlipView.CameraListener {


    @BindView(R.id.flipview)
    FlipView flipView;
    /**
     * The last parsed scan. It is cleared once it has been handed on, so a stale scan cannot be
     * reused.
     */
    DevBean mechineInfo;
    private DecoratedBarcodeView barcodeView;
    private CaptureManager captureManager;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_mechine;
    }

    @Override
    protected String getTitleText() {
        return "添加设备";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setupScanner(savedInstanceState);
    }

    private void setupScanner(Bundle bundle) {
        // A missing NODE_ID gives 0, and the same default is used for the existence check below.
        flipView.setNodeInfo(this.getIntent().getLongExtra("NODE_ID", 0), this.getIntent().getStringExtra("NODE_NAME"));
        barcodeView = flipView.getBarcodeView();
        // The subclass sends each decoded result to this callback instead of CaptureManager's own
        // result handling.
        captureManager = new BarcodeCaptureManager(this, barcodeView, new BarcodeCallback() {
            @Override
            public void onBarcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
                try {
                    Gson gson = new Gson();
                    // The barcode text must be JSON for a DevBean; text that is not valid JSON
                    // falls into the catch below.
                    mechineInfo = gson.fromJson(result.toString(), DevBean.class);
                    if (mechineInfo.getDevNumber() != null) {
                        // A restart is scheduled 5 s ahead even while the check is pending, so
                        // scanning resumes whether or not a reply arrives.
                        restartHandler.sendEmptyMessageDelayed(0, 5000);
                        showDefaultProgress();
                        ProtocolSender.checkDevExist(AddMechineActivity.this.getIntent().getLongExtra("NODE_ID", 0),mechineInfo.getDevNumber());
                    } else {

                        // No device number: decoding is re-armed at once and another restart is
                        // scheduled after 5 s.
                        captureManager.onPause();
                        captureManager.decode();
                        captureManager.onResume();
                        showToast("设备不符");
                        restartHandler.sendEmptyMessageDelayed(0, 5000);
                    }
                } catch (JsonSyntaxException e) {
                    showToast("设备不符");
                    // A parse failure retries sooner, after 2 s.
                    restartHandler.sendEmptyMessageDelayed(0, 2000);
                }

            }
        });
        // The scanner options come from the intent and the saved state, and decode() arms the
        // first decode.
        captureManager.initializeFromIntent(getIntent(), bundle);
        captureManager.decode();
    }

    /**
     * decode() arms a single decode, so each new attempt needs this call. The pause and resume
     * around it cycle the camera.
     */
    private void restartScanning() {
        captureManager.onPause();
        captureManager.decode();
        captureManager.onResume();
    }

    /**
     * Every message restarts scanning whatever its what value. All delayed restarts use what 0 and
     * are removed in onDestroy.
     */
    private Handler restartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            restartScanning();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume.
        captureManager.onResume();
        flipView.setCamereListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending restarts are dropped first so that no delayed restart reaches the capture
        // manager after it has been destroyed.
        restartHandler.removeCallbacksAndMessages(null);
        captureManager.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void devAddedEvent(NoticeEvent event) {
        LogUtils.d(event);
        finish();
    }

    /**
     * A resultCode of -1 shows resultMsg. A result of 0 opens the add step. Any other result shows
     * getMsg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void devExistResq(DevExistResp event) {
        LogUtils.d(event);
        dismissProgress();
        if (event.getResultCode() == -1) {
            showToast(event.getResultMsg());

        } else if (event.getResult() == 0) {
            // No scan is held, so a bean is built from the number in the reply alone.
            if (mechineInfo == null) {
                mechineInfo = new DevBean();
                mechineInfo.setDevNumber(event.getDevNumber());
            }
            flipView.startAddDevActivity(mechineInfo);
            // Cleared so the next reply cannot reuse this scan.
            mechineInfo = null;
        } else {
            showToast(event.getMsg());
        }

    }

    /**
     * Overrides the base toast to place it from the top. For example, a screen 1920 px high gives
     * a y offset of 1920 * 3 / 4 - 15 = 1425.
     */
    @Override
    protected void showToast(String text) {


        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        //获取屏幕高度
        int height = display.getHeight();
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, height * 3 / 4 - 15);
        toast.show();

    }

    /**
     * 检查闪光灯是否存在
     *
     * @return true - 存在
     * false - 不存在
     */
    private boolean hasFlashFeature() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * FlipView callback. It shows a toast when the device reports no flash feature, then asks the
     * barcode view to turn the torch on.
     */
    @Override
    public void turnOnFlash() {
        if (!hasFlashFeature()) {
            showToast("无闪关灯");
        }
        barcodeView.setTorchOn();
    }

    @Override
    public void turnOffFlash() {
        if (!hasFlashFeature()) {
            showToast("无闪关灯");
        }
        barcodeView.setTorchOff();
    }

    /**
     * FlipView callback that only shows the default progress indicator.
     */
    @Override
    public void onNext() {
        showDefaultProgress();
    }

    /**
     * FlipView callback that arms a new decode, the same way a delayed restart does.
     */
    @Override
    public void onBack() {
        restartScanning();
    }


    /**
     * Inner class, so it is created per activity. It turns CaptureManager's result hook into the
     * callback below.
     */
    public class BarcodeCaptureManager extends CaptureManager {
        private BarcodeCallback callback;

        public BarcodeCaptureManager(Activity activity,
                                     DecoratedBarcodeView barcodeView,
                                     BarcodeCallback callback) {
            super(activity, barcodeView);
            this.callback = callback;
        }

        @Override
        protected void returnResult(com.journeyapps.barcodescanner.BarcodeResult result) {
            callback.onBarcodeResult(result);
        }
    }

    /**
     * The single hook through which decoded results reach the activity.
     */
    interface BarcodeCallback {
        void onBarcodeResult(com.journeyapps.barcodescanner.BarcodeResult result);
    }

    /**
     * Despite its name, this only pauses the capture manager. Scanning resumes on the next
     * onResume or restart.
     */
    @Override
    public void onStartScan() {
        captureManager.onPause();
    }
}
