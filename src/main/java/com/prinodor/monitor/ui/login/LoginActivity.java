/*
 * Login screen view in an MVP pair. It collects the company id, user name and password, enables
 * the button when the inputs look usable, validates them on click and passes them to
 * LoginPresenter. The presenter calls back through showProgress, hideProgress, showError,
 * showUserInfo and onLoginSuccess. onCreate binds views before attaching listeners, onStart starts
 * the presenter (which may pre-fill the last user), and onDestroy stops the presenter and unbinds
 * the views. The login-type extra decides whether success opens the main screen or only closes
 * this one.
 */
package com.prinodor.monitor.ui.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.dao.SimpleUserInfo;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.ui.view.RoundImageView;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.ImagePathUtils;
import com.prinodor.monitor.utils.KeyboardUtils;
import com.prinodor.monitor.utils.TextWidthUtils;
import com.prinodor.monitor.utils.ToastUtils;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    private static final String TAG = LoginActivity.class.getSimpleName();

    @BindView(R.id.login_logo_iv)
    RoundImageView mLogoIv;
    @BindView(R.id.login_company_id_edt)
    EditText mCompanyIdEdt;
    @BindView(R.id.login_company_id_clear_iv)
    ImageView mCompanyIdClearIv;
    @BindView(R.id.login_user_name_edt)
    EditText mUserNameEdt;
    @BindView(R.id.login_user_name_clear_iv)
    ImageView mUserNameClearIv;
    @BindView(R.id.login_password_edt)
    EditText mPasswordEdt;
    @BindView(R.id.login_password_show_iv)
    ImageView mPasswordShowIv;
    @BindView(R.id.login_btn)
    Button mLoginBtn;

    @BindView(R.id.login_container_view)
    View mContainerView;

    private Unbinder unbinder;

    /**
     * Starts false, so the password is masked until the eye icon is tapped.
     */
    private boolean showPassword;
    private LoginContract.Presenter presenter;
    /**
     * This is -1 when the intent carries no extra, and only the value 1 skips opening the main
     * screen on success.
     */
    private int loginType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before bindListeners, because the view fields stay null until this
        // call.
        unbinder = ButterKnife.bind(this);
        loginType = getIntent().getIntExtra("extra_login_type", -1);

        // One presenter is created per activity instance and kept until onDestroy.
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs every time the screen becomes visible, so the last user's details are filled
        // in again each time.
        if (presenter != null) {
            presenter.start();
        }
    }

    private void bindListeners() {
        mLoginBtn.setOnClickListener(this);
        mCompanyIdClearIv.setOnClickListener(this);
        mUserNameClearIv.setOnClickListener(this);
        mPasswordShowIv.setOnClickListener(this);
        mCompanyIdEdt.addTextChangedListener(companyIdWatcher);
        mUserNameEdt.addTextChangedListener(userNameWatcher);
        // The whole insertion is rejected, not truncated, when the TextWidthUtils width of the
        // current text plus the inserted text exceeds 20. The current text is measured in full,
        // including any range the insertion would replace. LengthFilter then separately caps the
        // character count at 20.
        mUserNameEdt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                String destString = dest.toString();
                String sourceString = source.toString();
                if (TextWidthUtils.getTextWidth(destString) + TextWidthUtils.getTextWidth(sourceString) > 20) {
                    return "";
                }

                return source;
            }
        }, new InputFilter.LengthFilter(20)});
        mPasswordEdt.addTextChangedListener(passwordWatcher);
        // Any inserted text that isPrintable rejects is dropped as a whole, so a paste with one
        // rejected character adds nothing. The length is capped at 20 characters.
        mPasswordEdt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                String sourceString = source.toString();

                if (!TextWidthUtils.isPrintable(sourceString)) {
                    return "";
                }

                return source;
            }
        }, new InputFilter.LengthFilter(20)});
        // Tapping the background hides the soft keyboard.
        mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(LoginActivity.this, mPasswordEdt);
            }
        });
        // Applies the initial masked state and eye icon before any user input.
        updatePasswordVisibility();
    }

    private TextWatcher companyIdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each watcher re-checks the button on every change, then shows its field's icon only
            // while that field has text.
            updateLoginButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            mCompanyIdClearIv.setVisibility(mCompanyIdEdt.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    };

    private TextWatcher userNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateLoginButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            mUserNameClearIv.setVisibility(mUserNameEdt.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateLoginButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            mPasswordShowIv.setVisibility(mPasswordEdt.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * The button is enabled only when the company id and user name are non-blank after trimming
     * and the password has at least 6 characters. The password length is counted without trimming.
     */
    private void updateLoginButton() {
        String companyId = mCompanyIdEdt.getText().toString().trim();
        String userName = mUserNameEdt.getText().toString().trim();
        String password = mPasswordEdt.getText().toString();
        if (companyId.length() > 0 && userName.length() > 0 && password.length() >= 6) {
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setEnabled(false);
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_company_id_clear_iv:
                mCompanyIdEdt.getText().clear();
                break;

            case R.id.login_user_name_clear_iv:
                mUserNameEdt.getText().clear();
                break;

            case R.id.login_password_show_iv:
                // Each tap flips between the masked and plain password.
                showPassword = !showPassword;
                updatePasswordVisibility();
                break;

            case R.id.login_btn:
                doLogin();
                // The keyboard is hidden whether or not validation passed.
                KeyboardUtils.hideKeyboard(this, mPasswordEdt);
                break;

            default:
                break;
        }
    }

    private void updatePasswordVisibility() {
        // HideReturnsTransformationMethod shows the password as plain text, and
        // PasswordTransformationMethod masks it.
        mPasswordEdt.setTransformationMethod(showPassword ? HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        // Moves the cursor back to the end of the text after the transformation changes.
        mPasswordEdt.setSelection(mPasswordEdt.getText().toString().length());
        mPasswordShowIv.setImageResource(showPassword ? R.drawable.ic_show_password : R.drawable.ic_hide_password);
    }

    private void doLogin() {
        if (validateInputs()) {
            // The company id text is parsed as a long and passed to the presenter with the trimmed
            // user name and password.
            presenter.login(Long.valueOf(mCompanyIdEdt.getText().toString().trim()),
                    mUserNameEdt.getText().toString().trim(), mPasswordEdt.getText().toString().trim());
        }
    }

    private boolean validateInputs() {
        String companyId = mCompanyIdEdt.getText().toString().trim();
        String userName = mUserNameEdt.getText().toString().trim();
        String password = mPasswordEdt.getText().toString();

        // Only the first failing check shows a toast, in this order: company id, user name,
        // password, then a length outside 6 to 20. For example, a 5-character password shows the
        // login_user_name_error string.
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.showToast(this, getString(R.string.login_company_id_empty));
        } else if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(this, getString(R.string.login_user_name_empty));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, getString(R.string.login_password_empty));
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showToast(this, getString(R.string.login_user_name_error));
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void showError(String message) {
        // Null or empty messages are ignored, so a blank toast is never shown.
        if (message != null && message.length() > 0) {
            ToastUtils.showToast(this, message);
        }
    }

    @Override
    public void showProgress(final String msg) {
        showProgressMessage(msg);
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void onLoginSuccess(LoginResp resp) {
        // When the login type is 1 the screen only closes and returns to the caller. Otherwise the
        // main screen opens first and this one finishes, so login is not left on the back stack.
        if (loginType != 1) {
            ActivityLauncher.openMain(this);
        }
        finish();
    }

    @Override
    public void showUserInfo(final SimpleUserInfo info) {
        if (info != null) {
            // The logo is fetched with the memory cache skipped, and it is set only if a non-null
            // bitmap arrives.
            Glide.with(getContext())
                    .load(ImagePathUtils.getImagePath(info.getCompanyId())).asBitmap()
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, final GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                mLogoIv.setImageBitmap(resource);
                            }
                        }
                    });
            // Setting the text fires the watchers, which update the clear icons and the login
            // button. The cursor is then placed at the end.
            mCompanyIdEdt.setText(info.getCompanyId().toString());
            mCompanyIdEdt.setSelection(info.getCompanyId().toString().length());
            mUserNameEdt.setText(info.getUserName());
            if (info.getUserName() != null) {
                mUserNameEdt.setSelection(info.getUserName().length());
            }
            // Reapplies the current mask state and eye icon after the fields are filled.
            updatePasswordVisibility();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping the presenter unregisters it from EventBus.
        if (presenter != null) {
            presenter.stop();
        }

        // The unbinder is null if onCreate never reached the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


}
