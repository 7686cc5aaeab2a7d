/*
 * Lets a user reset a forgotten password by phone. The phone field gates the get-code button, and
 * a code request is posted to u/fvcode. The reset button posts the phone, code and new password to
 * u/findpassword. The get-code button runs a one-second countdown by reposting message 1 on the
 * shared handler, which onMessage routes back to refreshGetCodeButton until counting turns off.
 * handleResult and onLoginSuccess are package-private, so helper classes in this package such as
 * the request callbacks can call them. Views must be found in initViews before initSwipeBack
 * attaches watchers and listeners, and onDestroy detaches them and drops pending countdown ticks.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.util.UserBroadcasts;
import com.sydefen.framework.util.ValidationUtils;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;
    EditText codeEdit;
    private EditText phoneEdit;
    private TextView getCodeView;
    private EditText passwordEdit;
    private TextView phoneErrorView;
    private TextView codeErrorView;
    private TextView passwordErrorView;

    private ImageView showPasswordIcon;
    private boolean passwordVisible = false;
    private TextView loginView;

    /**
     * Seconds left on the get-code countdown; refreshGetCodeButton shows the value, then lowers it
     * by one per tick.
     */
    int countdown;
    /**
     * True while the countdown runs; refreshGetCodeButton clears it on the tick that shows 1.
     */
    boolean counting;
    private TextWatcher phoneWatcher;
    /**
     * One watcher instance is shared by the code and password fields, so onDestroy can remove it
     * from both with the same reference.
     */
    private TextWatcher inputWatcher;

    /**
     * A requestCode of 0 or more starts the screen for a result, so the caller receives the
     * RESULT_OK set in onLoginSuccess; a negative value starts it without one.
     */
    public static void start(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(activity, ForgetPwdActivity.class);
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    // region 密码显示控制

    /**
     * 切换密码内容可见性
     *
     * @param edit    密码输入框
     * @param showImg 密码显示切换按钮
     * @param isShow  是否显示
     */
    private void setPasswordVisible(EditText edit, ImageView showImg, boolean isShow) {
        if (isShow) {
            //显示
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showImg.setImageResource(R.mipmap.icon_personal_change_pwd_eye_close);
        } else {
            //隐藏
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showImg.setImageResource(R.mipmap.icon_personal_change_pwd_eye_open);
        }
        // Moves the cursor to the end of the text after the input type changes; an exception here
        // is only printed, so the icon change above still stands.
        try {
            edit.setSelection(edit.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion 密码显示控制
    void handleResult(RequestResult rr) {
        // Clears all three error prompts first so only the error for the latest result stays
        // visible.
        showPhoneError(false, "");
        showCodeError(false, "");
        showPasswordError(false, "");
        switch (rr.getCode()) {
            // Codes 1100 and 1101 go under the code field with the server message; if that message
            // is empty, showCodeError falls back to R.string.code_format_error. Every other code
            // becomes a toast.
            case 1100:
            case 1101: {
                showCodeError(true, rr.getMessage());
            }
            break;
            default:
                showToast(rr.getMessage());
                break;
        }
    }

    void onLoginSuccess(UserBean user) {
        // The user is saved before the broadcast and the LogInOutEvent go out; then the keyboard
        // is hidden and the screen closes with RESULT_OK.
        UserManager.getInstance().saveUser(user);
        UserBroadcasts.sendLoginSuccessBroadcast();
        org.greenrobot.eventbus.EventBus.getDefault().post(new LogInOutEvent());
        FormatUtils.hideSoftInput(context);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * An empty txt shows the default R.string.phone_format_error. needShow false only hides the
     * prompt and leaves its text as it was; the code and password prompts below follow the same
     * rule.
     */
    void showPhoneError(boolean needShow, String txt) {
        if (needShow) {
            phoneErrorView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(txt)) {
                phoneErrorView.setText(R.string.phone_format_error);
            } else {
                phoneErrorView.setText(txt);
            }
        } else {
            phoneErrorView.setVisibility(View.GONE);
        }
    }

    private void showCodeError(boolean needShow, String s) {
        if (needShow) {
            codeErrorView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(s)) {
                codeErrorView.setText(R.string.code_format_error);
            } else {
                codeErrorView.setText(s);
            }
        } else {
            codeErrorView.setVisibility(View.GONE);
        }
    }

    final void showPasswordError(boolean needShow, String txt) {
        if (needShow) {
            passwordErrorView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(txt)) {
                passwordErrorView.setText(R.string.psw_format_error);
            } else {
                passwordErrorView.setText(txt);
            }
        } else {
            passwordErrorView.setVisibility(View.GONE);
        }
    }

    private void initSwipeBack() {
        // The shared input watcher must exist before bindCodeWatcher and bindPasswordWatcher add
        // it to the two fields.
        inputWatcher = new ForgetPwdInputWatcher(this);
        bindPhoneWatcher();

        getCodeView.setOnClickListener(this);
        loginView.setOnClickListener(this);

        // Runs once at start to set the get-code button and reset button from whatever text the
        // fields already hold.
        refreshGetCodeButton();
        bindCodeWatcher();
        bindPasswordWatcher();
        refreshLoginState();
    }

    /**
     * Starts disabled and deselected. It enables only when the phone starts with "1" and has at
     * least 11 characters, and the code and password are non-empty after trimming. Example:
     * "12345678901" passes, while "1234567890" (10 characters) keeps the button off.
     */
    final void refreshLoginState() {
        loginView.setSelected(false);
        loginView.setEnabled(false);
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() < 11) {
            return;
        }

        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }

        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            return;
        }

        loginView.setSelected(true);
        loginView.setEnabled(true);
    }

    private void bindPhoneWatcher() {
        phoneWatcher = new ForgetPwdPhoneWatcher(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
    }

    final void refreshGetCodeButton() {
        // With countdown 3, the ticks show 3, then 2, then 1, and the tick showing 1 clears
        // counting. countdown then reaches 0, and the next tick takes the else branch, which
        // restores the label without posting again and so ends the loop.
        if (counting) {
            getCodeView.setEnabled(false);
            getCodeView.setText("验证码已发送(" + countdown + ")");
            getCodeView.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
            if (countdown == 1) {
                counting = false;
            }
            countdown--;
            // Message 1 comes back through onMessage one second later and calls this method again.
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            getCodeView.setText(" | 获取动态验证码");
            // Once the countdown ends, the button re-enables only for a phone that starts with "1"
            // and has at least 11 characters; otherwise it stays gray and disabled.
            String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() < 11) {
                getCodeView.setEnabled(false);
                getCodeView.setTextColor(getResources().getColor(R.color.gray_b6b6b6));
            } else {
                getCodeView.setEnabled(true);
                getCodeView.setTextColor(getResources().getColor(R.color.red_ff3d00));
            }
        }
    }

    private void bindCodeWatcher() {
        codeEdit.addTextChangedListener(inputWatcher);
    }

    private void bindPasswordWatcher() {
        passwordEdit.addTextChangedListener(inputWatcher);
    }

    /**
     * Unlike refreshLoginState, this also requires a trimmed password of at least 6 characters,
     * and it shows state by text color rather than selection. It also re-sets the click listener
     * on each call.
     */
    final void refreshLoginButton() {
        loginView.setOnClickListener(this);

        loginView.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() < 11) {
            loginView.setEnabled(false);
            return;
        }

        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            loginView.setEnabled(false);
            return;
        }

        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            loginView.setEnabled(false);
            return;
        }
        loginView.setEnabled(true);
        loginView.setTextColor(getResources().getColor(R.color.gray_252525));
    }

    /**
     * ValidationUtils.isValidPhone gates the request, not the "1"-plus-11 check used for the
     * button. On failure a toast is shown and nothing is sent.
     */
    private void requestCode() {
        Map<String, Object> params = new HashMap<>();
        String phone = phoneEdit.getText().toString().trim();
        if (!ValidationUtils.isValidPhone(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        // The empty prompt is shown over rootLayout before posting; the reply reaches
        // ForgetPwdSendCodeCallback through handler.
        showEmptyPrompt(rootLayout, R.id.top_ll);
        params.put("phone", phone);
        HttpClient.getInstance().post("u/fvcode?", params, handler, new ForgetPwdSendCodeCallback(this));
    }

    /**
     * Sends the trimmed phone, code and new password. Only the phone is checked here, with
     * ValidationUtils.isValidPhone; an invalid phone shows a toast and sends nothing.
     */
    private void requestResetPassword() {
        Map<String, Object> params = new HashMap<>();
        String phone = phoneEdit.getText().toString().trim();
        if (!ValidationUtils.isValidPhone(phone)) {
            showToast("请输入正确手机号");
            return;
        }

        showEmptyPrompt(rootLayout, R.id.top_ll);
        params.put("phone", phone);
        params.put("validateCode", codeEdit.getText().toString().trim());
        params.put("newPassword", passwordEdit.getText().toString().trim());

        HttpClient.getInstance().post("u/findpassword?", params, handler, new ForgetPwdStepCallback(this));
    }

    final void requestLogin() {
        showEmptyPrompt(rootLayout, R.id.top_ll);
        Map<String, Object> params = new HashMap<>();
        // The phone number is sent as the username, together with the password now in the field.
        params.put("username", phoneEdit.getText().toString().trim());
        params.put("password", passwordEdit.getText().toString().trim());
        HttpClient.getInstance().post("u/login?", params, handler, new ForgetPwdLoginCallback(this));
    }

    //region 生命周期
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_forget_pwd);
        // Every view is looked up before initSwipeBack, which dereferences them when attaching
        // watchers and listeners.
        rootLayout = (RelativeLayout) findViewById(R.id.root);

        phoneEdit = (EditText) findViewById(R.id.phone_et);
        getCodeView = (TextView) findViewById(R.id.get_code_tv);

        codeEdit = (EditText) findViewById(R.id.code_et);
        passwordEdit = (EditText) findViewById(R.id.password_et);

        phoneErrorView = (TextView) findViewById(R.id.phone_error_prompt_tv);
        codeErrorView = (TextView) findViewById(R.id.code_error_prompt_tv);
        passwordErrorView = (TextView) findViewById(R.id.username_or_psd_error_prompt_tv);

        showPasswordIcon = (ImageView) findViewById(R.id.show_new);
        showPasswordIcon.setOnClickListener(this);
        loginView = (TextView) findViewById(R.id.login_tv);
        initSwipeBack();
    }

    @Override
    public void onMessage(Message msg) {
        // Only message 1, the countdown tick, is handled.
        switch (msg.what) {
            case 1: {
                refreshGetCodeButton();
            }
            break;
        }
    }

    @Override
    protected void initData() {
        //返回按键
        View backTv = findViewById(R.id.title_common_left_ib);
        backTv.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_common_title_tv);
        title.setText("忘记密码");
    }

    @Override
    protected void initListeners() {


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hides the soft keyboard on every touch event, then dispatches normally so taps still
        // reach their views.
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_code_tv:
                requestCode();
                break;
            case R.id.show_new:
                // Flips the stored flag and applies it, so each tap switches between visible and
                // masked password text.
                passwordVisible = !passwordVisible;
                setPasswordVisible(passwordEdit, showPasswordIcon, passwordVisible);
                break;
            case R.id.login_tv:
                // The button held in loginView sends the password reset request.
                requestResetPassword();
                break;
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    //endregion 生命周期

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so refreshGetCodeButton does not run after the screen
        // is destroyed.
        handler.removeMessages(1);
        // The null checks skip removal for watchers that were never created or were already
        // removed.
        if (phoneWatcher != null) {
            phoneEdit.removeTextChangedListener(phoneWatcher);
            phoneWatcher = null;
        }
        if (inputWatcher != null) {
            codeEdit.removeTextChangedListener(inputWatcher);
            passwordEdit.removeTextChangedListener(inputWatcher);
            inputWatcher = null;
        }
    }

}
