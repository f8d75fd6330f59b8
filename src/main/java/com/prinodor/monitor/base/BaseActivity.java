/*
 * Supplies the shared shell for the app's activities: onCreate inflates the subclass layout from
 * getLayoutId, wires an optional title bar found by root_view_ll, registers the activity with App
 * and creates one progress dialog that the show and dismiss helpers reuse. The title bar is driven
 * by getPageTitle, and both its back image and the home menu item close the page. Subclasses
 * change the bar afterwards through setTitleText, setTitle, setRightText, setRightButton and
 * setAddButton, most of which rely on views that initTitleBar looked up. onDestroy pops the
 * activity from App, pairing the push made in onCreate.
 */
package com.prinodor.monitor.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinodor.monitor.R;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.utils.KeyboardUtils;

/**
 * 基础activity
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = BaseActivity.class.getSimpleName();
    protected ProgressDialog progressDialog;
    private TextView titleText;

    private Context context;
    private ImageView titleBackImage, titleAddImage;
    protected TextView rightTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        int layoutResId = getLayoutId();
        // The content view must be set before initTitleBar, because findViewById finds no views
        // until the layout is inflated.
        setContentView(layoutResId);
        context = this;

        KeyboardUtils.hideSoftInput(BaseActivity.this.getCurrentFocus());
        initTitleBar();
        App.pushActivity(this);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
    }

    /**
     * 初始化标题布局
     */
    private void initTitleBar() {
        View titleBarView = findViewById(R.id.root_view_ll);

        if (titleBarView != null) {
            titleText = (TextView) findViewById(R.id.title_tv);
            // A null page title hides the whole bar, and then titleBackImage and rightTitleText
            // stay unset, so the right-side setters must not be used on such pages.
            if(getPageTitle()==null){
                titleBarView.setVisibility(View.GONE);
            }else {
                titleText.setText(getPageTitle());
                titleBackImage = (ImageView) findViewById(R.id.title_back_iv);
                rightTitleText = (TextView) findViewById(R.id.tv_title_right);
                if(titleBackImage!=null){
                    titleBackImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(String titleText){
        // Looks the views up again instead of using the fields, so it also works on a page whose
        // bar initTitleBar hid, making the bar visible; the back listener and rightTitleText are
        // not set up in that case.
        View titleBarView = findViewById(R.id.root_view_ll);
        if (titleBarView != null) {
            TextView textView = (TextView) findViewById(R.id.title_tv);
            textView.setText(titleText);
            textView.setVisibility(View.VISIBLE);
            titleBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右侧按钮
     */
    protected void setRightText(String rightStr){
        // Registers this activity as the listener, so clicks arrive in onClick below;
        // setRightButton takes a separate listener instead.
        rightTitleText.setVisibility(View.VISIBLE);
        rightTitleText.setText(rightStr);
        rightTitleText.setOnClickListener(this);

    }

    protected void setTitle(String titleStr){
        // Uses the field from initTitleBar, which is set only when the layout has the root_view_ll
        // bar.
        titleText.setText(titleStr);
    }


    /**
     * 设置右侧按钮
     */
    protected void setRightButton(String rightStr, View.OnClickListener listener){
        rightTitleText.setVisibility(View.VISIBLE);
        rightTitleText.setText(rightStr);
        rightTitleText.setOnClickListener(listener);

    }

    protected void setAddButton(int toolButtonResId, View.OnClickListener listener){
        titleAddImage = (ImageView) findViewById(R.id.title_add_iv);
        titleAddImage.setVisibility(View.VISIBLE);
        titleAddImage.setImageResource(toolButtonResId);
        titleAddImage.setOnClickListener(listener);
    }

    protected abstract int getLayoutId();

    /**
     * The page title: getTitleText(), or else getToolbarTitle(). Null hides the title bar.
     */
    protected String getPageTitle() {
        String title = getTitleText();
        return title != null ? title : getToolbarTitle();
    }

    protected String getTitleText() {
        return null;
    }

    protected String getToolbarTitle() {
        return null;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void showDefaultProgress() {
        showProgressMessage(getString(R.string.progress_tip_default));
    }
    protected void showProgressMessage(String msg) {

        // Null or empty text falls back to the default tip; if the dialog is already showing, it
        // is left as it is and the new message is not applied.
        if (TextUtils.isEmpty(msg)) {
            showDefaultProgress();
        } else {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }



    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.popActivity(this);
    }

    protected Context getContext() {
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean retval = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home/up item acts like the back key and reports the event as
                // consumed.
                onBackPressed();
                break;
            default:
                retval = super.onOptionsItemSelected(item);
        }

        return retval;
    }

    protected boolean shouldHandleWindowFocus() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!shouldHandleWindowFocus()) {
            return;
        }

    }

    @Override
    public void onClick(View v) {
        // Only title_back_iv is matched; clicks from the right text registered in setRightText
        // reach here with tv_title_right and do nothing unless a subclass overrides this.
        switch (v.getId()){
            case R.id.title_back_iv:
                finish();
                break;
        }
    }
}
