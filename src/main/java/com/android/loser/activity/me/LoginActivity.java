/*
 * Runs a login screen with two modes, picked by loginMode: phone number plus one-time code, or
 * username plus password. One InputTextWatcher is attached to all four inputs. The code button's
 * countdown ticks by posting message 1 to the shared handler every second, and onMessage routes
 * each tick back to updateCodeButton. Login requests go through HttpClient with callback objects
 * that hold this activity. Success ends in onLoginSuccess, which stores the user, broadcasts,
 * posts a LogInOutEvent and closes the screen. Third-party login chooses type 0, 1 or 2, and type
 * 2 comes back through onActivityResult with request code 101.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.UserBean;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.util.ItemPicker;
import com.android.loser.util.ItemSelectListener;
import com.android.loser.util.UserBroadcasts;
import com.sydefen.framework.util.ValidationUtils;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录的activity
 */
public class LoginActivity extends LoserBaseActivityWithTitleBar {

    EditText phoneEdit;
    EditText codeEdit;
    RelativeLayout rootLayout;

    private TextView loginModeTv;
    private TextView forgotPwdTv;
    private TextView loginTv;
    private TextView errorPromptTv;//提示错误的

    private TextWatcher inputWatcher;

    /**
     * 0.手机号和动态密码登录，1.用户名和密码的登录
     */
    private int loginMode;//登录的类型

    private EditText usernameEdit;
    private EditText passwordEdit;

    private WeixinCodeReceiver loginReceiver;

    ItemPicker thirdPartyLogin;

    /**
     * Stays -1 until inflateView records a third-party type, so putLoginParams does nothing for
     * plain logins.
     */
    private int loginType = -1; // 0 - 微信，1 - qq, 2 - 新浪微博
    String nickname = null; // 微博昵称回调用，其它不需要

    /**
     * Seconds left on the code button, counted down by updateCodeButton while counting is true.
     */
    int countdown;
    boolean counting;

    private ItemSelectListener thirdPartyListener = new LoginResultListener(this);


    private void putLoginParams() {
        // Both a third-party type and a nickname are needed. The nickname is only filled from the
        // type-2 result in onActivityResult.
        if (loginType == -1 || TextUtils.isEmpty(nickname)) {
            return;
        }

        JSONObject params = new JSONObject();
        params.put("loginType", loginType);
        params.put("nickname", nickname);
    }

    private boolean isCodeLoginMode() {
        return loginMode == 0;
    }

    private void inflateView(int type) {
        // 如果是微博，直接打开微博登录页面
        showEmptyView(rootLayout);
        FormatUtils.hideSoftInput(context);
        this.loginType = type;
        // Type 2 is started for a result with request code 101, which onActivityResult handles.
        // Other types use one ItemPicker that is created on first use and then reused.
        if (2 == type) {
            SinaWeiBoLoginActivity.launch(this, 101);
        } else {
            if (thirdPartyLogin == null) {
                thirdPartyLogin = new ItemPicker(this);
            }
            thirdPartyLogin.showByType(type, thirdPartyListener);
        }
    }


    void onLoginSuccess(UserBean user) {
        // 保存用户数据，并通知登录成功
        UserManager um = UserManager.getInstance();
        // The user is saved before the broadcast and event go out, so listeners that read
        // UserManager see the new user. initSwipeBack then finishes the activity.
        um.saveUser(user);
        UserBroadcasts.sendLoginSuccessBroadcast();
        EventBus.getDefault().post(new LogInOutEvent());

        putLoginParams();
        FormatUtils.hideSoftInput(context);
        initSwipeBack();
    }

    void showErrorPrompt(boolean show, String errorText) {
        if (show) {
            errorPromptTv.setVisibility(View.VISIBLE);
            // A null or empty message falls back to the generic username or password format error
            // string.
            if (TextUtils.isEmpty(errorText)) {
                errorPromptTv.setText(R.string.username_or_psw_format_error);
            } else {
                errorPromptTv.setText(errorText);
            }
        } else {
            errorPromptTv.setVisibility(View.GONE);
        }
    }


    public static void startLoginActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // A negative request code starts the screen without asking for a result, so the caller
        // never gets onActivityResult from it.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 登录失败
     */
    void onLoginFailed(String msg) {
        // Removes the overlay that inflateView put over the root layout.
        removeOverlays(rootLayout);
        showToast(msg);
    }


    private void initTitleBar() {
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        // The title names the current mode, while updateLoginModeViews puts the other mode's name
        // on the toggle link.
        if (isCodeLoginMode()) {
            titleTv.setText("免密登录"); // 手机号快捷登录
        } else {
            titleTv.setText("账号密码登录");
        }
    }


    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        phoneEdit = (EditText) findViewById(R.id.phone_et);
        codeEdit = (EditText) findViewById(R.id.code_et);
        getCodeTv = (TextView) findViewById(R.id.get_code_tv);
        usernameEdit = (EditText) findViewById(R.id.username_et);
        passwordEdit = (EditText) findViewById(R.id.password_et);
        codeEdit = (EditText) findViewById(R.id.code_et);
        forgotPwdTv = (TextView) findViewById(R.id.forgot_pwd_tv);
        errorPromptTv = (TextView) findViewById(R.id.username_or_psd_error_prompt_tv);
        loginModeTv = (TextView) findViewById(R.id.login_mode_tv);
        loginTv = (TextView) findViewById(R.id.login_tv);
    }

    private void setupListeners() {
        addInputWatchers();
        // These run once before any click listeners are attached, so the buttons start enabled or
        // disabled to match any prefilled text.
        updateCodeButton();
        updateLoginButton();
        updateLoginModeViews();

        getCodeTv.setOnClickListener(this);
        forgotPwdTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        findViewById(R.id.login_mode_tv).setOnClickListener(this);
        findViewById(R.id.weibo_login_tv).setOnClickListener(this);
        findViewById(R.id.weixin_login_tv).setOnClickListener(this);
        findViewById(R.id.qq_login_tv).setOnClickListener(this);
    }

    private void addInputWatchers() {
        inputWatcher = new InputTextWatcher(this);
        phoneEdit.addTextChangedListener(inputWatcher);
        codeEdit.addTextChangedListener(inputWatcher);
        usernameEdit.addTextChangedListener(inputWatcher);
        passwordEdit.addTextChangedListener(inputWatcher);
    }

    private void updateLoginModeViews() {
        final View codeGroup = findViewById(R.id.login_no_pwd_ll);
        final View pwdGroup = findViewById(R.id.login_need_pwd_ll);
        if (isCodeLoginMode()) {
            codeGroup.setVisibility(View.VISIBLE);
            pwdGroup.setVisibility(View.GONE);
            loginModeTv.setText("账号密码登录");
        } else {
            codeGroup.setVisibility(View.GONE);
            pwdGroup.setVisibility(View.VISIBLE);
            loginModeTv.setText("免密登录");
        }
        updateLoginButton();
    }

    final void updateCodeButton() {
        // Each tick shows the current value, decrements it and schedules the next tick. With
        // countdown 3 the label reads 3, then 2, then 1. At 1 counting is cleared, so the tick
        // after that takes the else branch and restores the normal label.
        if (counting) {
            getCodeTv.setEnabled(false);
            getCodeTv.setText("验证码已发送(" + countdown + ")");
            getCodeTv.setTextColor(context.getResources().getColor(R.color.gray_d4d4d4));
            if (countdown == 1) { // the last second
                counting = false;
            }
            countdown--;
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            getCodeTv.setText(" | 获取动态验证码");
            final String phone = phoneEdit.getText().toString().trim();
            // The button is enabled by a prefix and length check only, for example "12345678901"
            // passes and "2345678901" fails. The request itself is checked again with
            // ValidationUtils.
            if (!TextUtils.isEmpty(phone) && phone.startsWith("1")
                    && phone.length() >= 11) {
                getCodeTv.setEnabled(true);
                getCodeTv.setTextColor(getResources().getColor(R.color.red_ff3d00));//red_ff3d00
            } else {
                getCodeTv.setEnabled(false);
                getCodeTv.setTextColor(getResources().getColor(R.color.gray_b6b6b6));
            }
        }
    }

    final void updateLoginButton() {
        // Starts disabled, and each failed check returns early, so only input that passes every
        // check reaches the enabling lines at the end.
        loginTv.setSelected(false);
        loginTv.setEnabled(false);
        if (isCodeLoginMode()) {
            final String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || !phone.startsWith("1")
                    || phone.length() < 11) {
                return;
            }
            final String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                return;
            }
        } else {
            final String username = usernameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                return;
            }
            final String password = passwordEdit.getText().toString().trim();
            // The length is measured after trimming, so " abc12 " counts as 5 characters and keeps
            // the button disabled.
            if (TextUtils.isEmpty(password) || password.length() < 6) {
                return;
            }
        }
        loginTv.setSelected(true);
        loginTv.setEnabled(true);
    }

    private void requestVerifyCode() {
        final String phone = phoneEdit.getText().toString().trim();
        // Shows a toast and sends nothing when the phone fails validation. Otherwise it covers the
        // root with an overlay while the request runs.
        if (!ValidationUtils.isValidPhone(phone)) {
            showToast("请输入正确手机号");
        } else {
            // 获取验证码
            showEmptyView(rootLayout);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("phone", phone);
            HttpClient.getInstance().post("u/loginwpvcode?", params, handler, new LoginCodeCountdownCallback(this));
        }

    }

    private void loginByPhone() {
        // 动态密码登录
        showEmptyPrompt(rootLayout, R.id.top_ll);
        final String phone = phoneEdit.getText().toString().trim();
        final String code = codeEdit.getText().toString().trim();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        params.put("code", code);
        HttpClient.getInstance().post("u/loginwp?", params, handler, new LoginPasswordCallback(this));

    }

    private void loginByPassword() {
        // 账号密码登录
        String username="";
        String password="";
        try {
             username = usernameEdit.getText().toString().trim();
             password = passwordEdit.getText().toString().trim();
        }catch (Exception e){
            e.printStackTrace();
        }
        // The username has to validate as a phone number or an email address. The password's
        // minimum length was already enforced when the login button was enabled.
        if (!(ValidationUtils.isValidPhone(username) || ValidationUtils.isValidEmail(username))) {
            showToast("请输入正确手机号或邮箱");
            return;
        }

        showEmptyPrompt(rootLayout, R.id.top_ll);
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        HttpClient.getInstance().post("u/login?", params, handler, new LoginCodeCallback(this));

    }


    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Message 1 is the countdown tick posted by updateCodeButton.
            case 1:
                updateCodeButton();
                break;
        }
    }

    private void initLoginReceiver() {
        loginReceiver = new WeixinCodeReceiver(this);
        loginReceiver.register(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_login);
        findViews();
        setupListeners();
        initLoginReceiver();
    }

    @Override
    protected void initData() {
        ImageButton cancel = (ImageButton) findViewById(R.id.title_common_left_ib);
        cancel.setImageResource(R.mipmap.icon_close_black);
        cancel.setOnClickListener(this);
        initTitleBar();


        TextView registTv = (TextView) findViewById(R.id.title_common_right_tv);
        registTv.setVisibility(View.VISIBLE);
        registTv.setOnClickListener(this);
        registTv.setText("注册");
    }

    @Override
    protected void initListeners() {
        // 用登录过的用户手机号预填输入框
        UserBean mPreLoginUser = UserManager.getInstance().getUser(true);
        if (mPreLoginUser != null) {
            if (!TextUtils.isEmpty(mPreLoginUser.getPhone())) {
                phoneEdit.setText(mPreLoginUser.getPhone());
                usernameEdit.setText(mPreLoginUser.getPhone());
            }
        }

    }

    public void initSwipeBack() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK results are handled; any other Weibo result only removes the overlay. Code 100 comes from ForgetPwdActivity and closes
        // this screen. Code 101 comes from the Weibo login.
        if (resultCode == Activity.RESULT_OK) {
            if (100 == requestCode) {
                initSwipeBack();
            } else if (101 == requestCode) {
                UserBean user = null;
                if (null != data) {
                    user = (UserBean) data.getSerializableExtra("user");
                    nickname = data.getStringExtra("nickname");
                }
                // A type-2 result with OK but no "user" extra, including a null intent, is
                // reported as a failed login.
                if (null != user) {
                    onLoginSuccess(user);
                } else {
                    onLoginFailed("新浪微博登录失败");
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (101 == requestCode) {
            removeOverlays(rootLayout);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_code_tv:// 获取验证码
                requestVerifyCode();
                break;
            case R.id.login_tv:// 登录，
                if (isCodeLoginMode()) {
                    loginByPhone();
                } else {
                    loginByPassword();
                }
                break;
            case R.id.title_common_left_ib:// 取消按钮
                onBackPressed();
                break;
            case R.id.forgot_pwd_tv:
                // 找回密码
                ForgetPwdActivity.start(this, 100);
                break;
            case R.id.login_mode_tv:
                // Flips between 0 and 1. The view update re-runs the login-button check against
                // the inputs of the newly shown mode, then the title is changed to match.
                if (loginMode == 0) {
                    loginMode = 1;
                } else {
                    loginMode = 0;
                }
                updateLoginModeViews();
                initTitleBar();
                break;
            case R.id.weixin_login_tv:
                inflateView(0);
                break;
            case R.id.qq_login_tv:
                inflateView(1);
                break;
            case R.id.weibo_login_tv:
                inflateView(2);
                break;
            case R.id.title_common_right_tv:
                RegistActivity.start(this, -1);
                break;
        }
    }

    private TextView getCodeTv;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued countdown tick, so updateCodeButton is not called after the activity is
        // gone.
        handler.removeMessages(1);
        try {
            if (loginReceiver != null) {
                unregisterReceiver(loginReceiver);
            }
            if (inputWatcher != null) {
                phoneEdit.removeTextChangedListener(inputWatcher);
                codeEdit.removeTextChangedListener(inputWatcher);
                usernameEdit.removeTextChangedListener(inputWatcher);
                passwordEdit.removeTextChangedListener(inputWatcher);
                inputWatcher = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//取消掉广播和其他监听器
}
