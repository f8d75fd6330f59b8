/*
 * Two-page card that flips between pageOne and pageTwo and starts the next step of adding a device
 * to a node. On a button click it sets currentPage to the page being left and calls flip.
 * FlipAnimation then reports progress through onProgress, which swaps page visibility once, just
 * past the midpoint when the card is edge-on. Camera and flow actions go to a CameraListener that
 * the host must set with setCamereListener before any click, because onClick calls it without a
 * null check. setNodeInfo supplies the node used by the existence check and by
 * startAddDevActivity.
 */
package com.prinodor.monitor.ui.mamager.addmechine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.prinodor.monitor.R;
import com.prinodor.monitor.request.ProtocolSender;
import com.prinodor.monitor.ui.view.CustemEditTextView;
import com.prinodor.monitor.utils.KeyboardUtils;
import com.prinodor.monitor.utils.ScreenUtils;
import com.prinodor.monitor.utils.TextWidthUtils;

public class FlipView extends LinearLayout implements View.OnClickListener, FlipAnimation.FlipListener {

    private LinearLayout pageOne;
    private LinearLayout pageTwo;

    /**
     * Set by flip and cleared by onProgress after the swap, so the many progress callbacks past
     * 0.5 swap the pages only once.
     */
    private boolean flipPending;
    /**
     * The page the current flip is leaving; swapPages reads it to choose the direction.
     */
    private View currentPage;
    private LinearLayout contentView;
    private Context context;
    private Long nodeId;
    private String nodeName;
    private CustemEditTextView machineNumberInput;
    private DecoratedBarcodeView barcodeView;
    /**
     * Mirrors the last flash request sent to cameraListener and decides both the next toggle
     * action and the icon.
     */
    private boolean flashOn = false;
    private CameraListener cameraListener;
    ImageView flashButton;
    /**
     * The last non-blank serial number entered when Next was pressed.
     */
    private String deviceSerial;

    protected void showToast(String msg) {
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        // Gravity.TOP with a y offset puts the toast about three quarters down the screen: a 1920
        // px screen gives 1440 - 15 = 1425 px from the top.
        toast.setGravity(Gravity.TOP, 0, screenHeight * 3 / 4 - 15);
        toast.show();
    }

    public FlipView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FlipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void initView() {

        // Inflating without a parent drops the layout root's params, so addView below gives it
        // MATCH_PARENT in both directions.
        contentView = (LinearLayout) inflate(context, R.layout.view_flip, null);
        pageOne = contentView.findViewById(R.id.root_ll1);
        pageTwo = contentView.findViewById(R.id.root_ll2);

        machineNumberInput = contentView.findViewById(R.id.edt_mechine_numb);
        barcodeView = contentView.findViewById(R.id.dbv_custom);

        ImageView manualInputButton = contentView.findViewById(R.id.add_node_sd);
        manualInputButton.setOnClickListener(this);

        flashButton = contentView.findViewById(R.id.add_node_sg);
        flashButton.setOnClickListener(this);

        ImageView backToScanButton = contentView.findViewById(R.id.add_node_sm);
        backToScanButton.setOnClickListener(this);

        Button nextButton = contentView.findViewById(R.id.but_add_node_next);
        nextButton.setOnClickListener(this);

        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * side 0 flips with showFront true and side 1 with false; any other value starts no animation.
     * The centre comes from the current size, so before layout the pivot is 0,0.
     */
    public void flip(int side) {
        LogUtils.d("show_flag=" + side);
        flipPending = true;
        FlipAnimation flip = null;
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        LogUtils.d("show_cx=" + cx);
        if (side == 0) {
            flip = new FlipAnimation(cx, cy, true);
        } else if (side == 1) {
            flip = new FlipAnimation(cx, cy, false);
        }
        if (flip != null) {
            flip.setListener(this);
            // Keeps the final transform after the animation ends. Both directions finish at 0
            // degrees and depth 0, so the card ends flat.
            flip.setFillAfter(true);
            startAnimation(flip);
        }
    }

    public interface CameraListener {
        void turnOnFlash();

        void turnOffFlash();

        void onNext();

        void onBack();

        void onStartScan();
    }

    public void startAddDevActivity(DevBean devBean) {
        Intent intent = new Intent(context, AddDevActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("NODE_ID", nodeId);
        intent.putExtra("NODE_NAME", nodeName);
        intent.putExtra("monitor_sp", devBean);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_node_sd:
                // Manual entry leaves pageOne, so swapPages will show pageTwo.
                currentPage = pageOne;
                //让输入框可以获取焦点
                machineNumberInput.setFocusable(true);
                // The field is made focusable first because requestFocus returns false on a
                // non-focusable view. The keyboard opens at once, even though the page swap only
                // happens mid-animation.
                machineNumberInput.setFocusableInTouchMode(true);
                machineNumberInput.requestFocus();
                cameraListener.onStartScan();
                flip(1);
                KeyboardUtils.showKeyboard(machineNumberInput);
                break;
            //根据flashOn标识位，控制闪光灯打开和关闭
            case R.id.add_node_sg:
                if (flashOn) {
                    flashOn = false;
                    flashButton.setImageResource(R.drawable.sg_close);
                    cameraListener.turnOffFlash();
                } else {
                    flashOn = true;
                    flashButton.setImageResource(R.drawable.sg_open);
                    cameraListener.turnOnFlash();
                }
                break;
            //设备下一步
            case R.id.but_add_node_next:
                // Whitespace-only input counts as blank and shows the toast. A valid serial is
                // stored, the host is told, and ProtocolSender sends the existence check with
                // nodeId, which stays null until setNodeInfo is called.
                if (TextWidthUtils.isNotBlank(machineNumberInput.getText().toString())) {
                    deviceSerial = machineNumberInput.getText().toString();
                    //如果设备号不为空，则执行下一步
                    cameraListener.onNext();
                    ProtocolSender.checkDevExist(nodeId, deviceSerial);
                } else {
                    showToast("请输入设备序列号");
                }
                break;
            case R.id.add_node_sm:
                // The return path leaves pageTwo, so swapPages shows pageOne; flip(0) turns the
                // card the front-side way.
                currentPage = pageTwo;
                flip(0);
                cameraListener.onBack();
                KeyboardUtils.hideKeyboard(machineNumberInput);
                break;
        }
    }

    @Override
    public void onProgress(float progress) {
        // 0.5 is the edge-on moment in both directions, so the rotation hides the swap.
        if (flipPending && progress > 0.5f) {
            swapPages();
            flipPending = false;
        }

    }

    public void swapPages() {
        // While currentPage is null, before any page button is clicked, neither branch runs.
        if (currentPage == pageOne) {
            pageOne.setVisibility(View.GONE);
            pageTwo.setVisibility(View.VISIBLE);
        } else if (currentPage == pageTwo) {
            pageTwo.setVisibility(View.GONE);
            pageOne.setVisibility(View.VISIBLE);
        }
    }

    public void setNodeInfo(Long nodeId, String nodeName) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
    }

    /**
     * Gives the host the barcode view inflated in initView.
     */
    public DecoratedBarcodeView getBarcodeView() {
        return barcodeView;
    }

    public void setCamereListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }
}
