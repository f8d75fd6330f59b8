/*
 * Screen for adding a node under a parent node passed in the launching intent. Any FixNodeEvent
 * can replace the parent that is shown and used, and the add button sends the typed name with the
 * chosen parent id. A main-thread EventBus handler takes the add reply and closes the progress
 * dialog. On success it posts a RefreshEvent and finishes.
 */
package com.prinodor.monitor.ui.mamager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.FixNodeEvent;
import com.prinodor.monitor.model.RefreshEvent;
import com.prinodor.monitor.net.management.AddUserResp;
import com.prinodor.monitor.request.ProtocolSender;
import com.prinodor.monitor.ui.view.CustemEditTextView;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.KeyboardUtils;
import com.prinodor.monitor.utils.TextWidthUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddNodeActivity extends BaseActivity {


    private Context context;

    @BindView(R.id.edt_accont_name)
    CustemEditTextView mName;
    @BindView(R.id.tv_node_name)
    TextView mNodeName;

    /**
     * Node id from the intent, or 0 when the extra is missing; the node picker is always opened
     * with this id.
     */
    private Long nodeId;

    /**
     * Parent id actually sent by addNode; it starts as nodeId and follows each FixNodeEvent.
     */
    private Long currentNodeId;

    @Override
    protected int getLayoutId() {
      return R.layout.activity_add_node;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        // EventBus rejects a second registration of the same subscriber, hence the check before
        // registering.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    private void initData(){
        String nodeName = getIntent().getStringExtra("NODE_NAME");
        mNodeName.setText(nodeName);
        setTitle(nodeName + "信息");
        nodeId = getIntent().getLongExtra("NODE_ID", 0);
        currentNodeId = nodeId;
        // Runs 200 ms after initData, once onCreate has returned, to focus the name field and open
        // the keyboard.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mName.setFocusable(true);
                mName.setFocusableInTouchMode(true);
                mName.requestFocus();
                KeyboardUtils.showKeyboard(mName);
            }
        },200);
    }

    @OnClick(R.id.but_add_node)
    public void addNode() {
        // A blank name only shows a toast. Otherwise the progress dialog stays up until
        // addNodeResp dismisses it.
        if (TextWidthUtils.isNotBlank(mName.getText().toString())) {
            showDefaultProgress();
            ProtocolSender.addNode(currentNodeId, mName.getText().toString());
        } else {
            showToast("请输入节点名称");
        }
    }

    @OnClick(R.id.ll_add_node_accont)
    public void nodeAccont() {
        // Opens the picker with the intent's nodeId rather than currentNodeId, together with the
        // name currently shown.
        ActivityLauncher.openFixNodeForType(context, nodeId, mNodeName.getText().toString(), false, false);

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
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addNodeResp(AddUserResp ev) {
        LogUtils.d(ev);
        dismissProgress();
        if (ev.getResultCode() == -1){
            showToast(ev.getResultMsg());
        }else {
            if (ev.getResult().intValue() == 0){
                showToast("添加成功");
                EventBus.getDefault().post(new RefreshEvent());
                finish();
            }else {
                showToast(ev.getMsg());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fixNodeEvent(FixNodeEvent ev) {
        LogUtils.d(ev);
        mNodeName.setText(ev.getNodeName());
        currentNodeId = ev.getNodeId();

    }
}
