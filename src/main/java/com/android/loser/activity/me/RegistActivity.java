/*
 * Registration screen that collects a phone number, a verification code and a password. Text
 * watchers on the three fields call back into updateGetCodeButton and updateSubmitState, so the
 * get-code and register buttons follow the input as it is typed. Tapping get-code posts the phone
 * to u/regvcode, and a countdown then runs through updateGetCodeButton and handler message 1, one
 * tick per second. Tapping register posts all three values to u/register, and login() posts the
 * phone and password to u/login. Separate callback objects receive each response through the
 * shared handler, and showRegistError places server errors.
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

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.RequestResult;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.util.ValidationUtils;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegistActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;
    private EditText phoneEt;
    private TextView getCodeTv;
    EditText codeEt;
    private EditText passwordEt;
    private TextView phoneErrorTv;
    private TextView codeErrorTv;
    private TextView pswErrorTv;
    private TextView registerTv;

    private TextWatcher phoneWatcher;
    private TextWatcher fieldWatcher;//验证码和密码输入框
    /**
     * Seconds left in the resend countdown; updateGetCodeButton shows this value and decrements it
     * on each tick while counting is true.
     */
    int countdown;
    /**
     * While true, the get-code button stays disabled and shows the countdown; it is cleared on the
     * tick that shows 1.
     */
    boolean counting;// 是否在倒计时
    /**
     * Registered from initViews and unregistered in onDestroy.
     */
    private LoginSuccessReceiver loginReceiver;

    /**
     * A negative requestCode opens the screen without expecting a result; zero or more uses
     * startActivityForResult with that code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegistActivity.class);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_register);
        // Views must be looked up first, because initListeners12 attaches listeners to the fields
        // set by initViews12.
        initViews12();
        initListeners12();
        registerLoginReceiver();
    }

    private void initViews12() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        getCodeTv = (TextView) findViewById(R.id.get_code_tv);
        codeEt = (EditText) findViewById(R.id.code_et);
        passwordEt = (EditText) findViewById(R.id.password_et);
        phoneErrorTv = (TextView) findViewById(R.id.phone_error_prompt_tv);
        codeErrorTv = (TextView) findViewById(R.id.code_error_prompt_tv);
        pswErrorTv = (TextView) findViewById(R.id.username_or_psd_error_prompt_tv);
        registerTv = (TextView) findViewById(R.id.register_tv);
        registerTv.setOnClickListener(this);
    }

    private void initListeners12() {
        // Created before the bind calls so that one instance is attached to both the code and
        // password fields.
        fieldWatcher = new RegistFieldWatcher(this);
        initPhoneWatcher();
        // Called once up front so the button starts with its idle label and colour before any text
        // is typed.
        updateGetCodeButton();
        bindCodeWatcher();
        bindPasswordWatcher();
        getCodeTv.setOnClickListener(RegistActivity.this);
        // Starts the register button disabled, since every field is still empty.
        updateSubmitState();
    }

    private void initPhoneWatcher() {
        phoneWatcher = new PhoneTextWatcher(this);
        phoneEt.addTextChangedListener(phoneWatcher);
    }

    /**
     * Each call while counting renders one tick and schedules the next through message 1, which
     * onMessage routes back here. Starting from countdown 3, the label reads 3, then 2, then 1;
     * the call that shows 1 clears counting and leaves countdown at 0. The next tick takes the
     * idle branch, which schedules nothing, so the loop ends.
     */
    final void updateGetCodeButton() {
        if (counting) {
            getCodeTv.setEnabled(false);
            getCodeTv.setText("验证码已发送(" + countdown + ")");
            getCodeTv.setTextColor(context.getResources().getColor(R.color.gray_d4d4d4));
            if (countdown == 1) {
                counting = false;
            }
            countdown--;
            handler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            getCodeTv.setText(" | 获取动态验证码");
            String phone = phoneEt.getText().toString().trim();
            // Enabled for any trimmed input that begins with 1 and has at least 11 characters,
            // such as a 1 followed by ten digits; shorter or differently prefixed input leaves the
            // button grey and disabled.
            if (!TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() >= 11) {
                getCodeTv.setEnabled(true);
                getCodeTv.setTextColor(getResources().getColor(R.color.red_ff3d00));
            } else {
                getCodeTv.setEnabled(false);
                getCodeTv.setTextColor(getResources().getColor(R.color.gray_b6b6b6));
            }
        }
    }

    private void bindCodeWatcher() {
        codeEt.addTextChangedListener(fieldWatcher);
    }

    private void bindPasswordWatcher() {
        passwordEt.addTextChangedListener(fieldWatcher);
    }


    /**
     * The button is disabled first and each failed check returns early. It ends up enabled only
     * when the phone passes the same rule as the get-code button, the code is non-empty and the
     * trimmed password has at least 6 characters.
     */
    final void updateSubmitState() {
        registerTv.setEnabled(false);
        registerTv.setSelected(false);
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() < 11) {
            return;
        }
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        String password = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            return;
        }
        registerTv.setEnabled(true);
        registerTv.setSelected(true);

    }

    /**
     * ValidationUtils gives a second, separate phone check at send time. The button rule alone does not
     * decide whether the request is sent.
     */
    private void sendVerifyCode() {
        String phone = phoneEt.getText().toString().trim();
        if (!ValidationUtils.isValidPhone(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        // The loading view goes up before the post; SendCodeCallback receives the response through
        // handler.
        showLoadingView(rootLayout, R.id.top_ll);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        HttpClient.getInstance().post("u/regvcode?", params, handler, new SendCodeCallback(this));

    }

    /**
     * Shows or hides the phone error line, and an empty message falls back to the
     * phone_format_error string. setCodeError and setPswError follow the same pattern with their
     * own views and fallback strings.
     */
    void setPhoneError(boolean isError, String errorMsg) {
        if (isError) {
            phoneErrorTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(errorMsg)) {
                phoneErrorTv.setText(R.string.phone_format_error);
            } else {
                phoneErrorTv.setText(errorMsg);
            }
        } else {
            phoneErrorTv.setVisibility(View.GONE);
        }
    }

    void setCodeError(boolean isError, String errorMsg) {
        if (isError) {
            codeErrorTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(errorMsg)) {
                codeErrorTv.setText(R.string.code_format_error);
            } else {
                codeErrorTv.setText(errorMsg);
            }
        } else {
            codeErrorTv.setVisibility(View.GONE);
        }
    }

    final void setPswError(boolean isError, String errorMsg) {
        if (isError) {
            pswErrorTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(errorMsg)) {
                pswErrorTv.setText(R.string.psw_format_error);
            } else {
                pswErrorTv.setText(errorMsg);
            }
        } else {
            pswErrorTv.setVisibility(View.GONE);
        }
    }

    /**
     * The phone is re-checked with ValidationUtils at submit time. The code and password are sent
     * trimmed, with no checks here beyond those that enabled the button.
     */
    private void submitRegister() {
        String phone = phoneEt.getText().toString().trim();
        if (!ValidationUtils.isValidPhone(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        showLoadingView(rootLayout, R.id.top_ll);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        String code = codeEt.getText().toString().trim();
        params.put("validateCode", code);
        String password = passwordEt.getText().toString().trim();
        params.put("password", password);
        HttpClient.getInstance().post("u/register?", params, handler, new RegistSubmitCallback(this));
    }

    /**
     * The phone number doubles as the login username. If reading either field throws, the
     * exception is printed and the request still goes out with whatever was read, or with empty
     * strings.
     */
    final void login() {
        String password = "";
        String phone = "";
        try {
            phone = phoneEt.getText().toString().trim();
            password = passwordEt.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoadingView(rootLayout, R.id.top_ll);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", phone);
        params.put("password", password);
        HttpClient.getInstance().post("u/login?", params, handler, new LoginCallback(this));
    }

    /**
     * All three error lines are cleared first so that an earlier error does not linger. Codes 1100
     * and 1101 are shown under the code field, and any other code shows the server message as a
     * toast.
     */
    void showRegistError(RequestResult requestResult) {
        setPhoneError(false, "");
        setCodeError(false, "");
        setPswError(false, "");
        if (requestResult.getCode() == 1100 || requestResult.getCode() == 1101) {
            setCodeError(true, requestResult.getMessage());
        } else {
            showToast(requestResult.getMessage());
        }
    }

    private void registerLoginReceiver() {
        loginReceiver = new LoginSuccessReceiver(this);
        loginReceiver.registerLoginReceiver(this);
    }

    /**
     * Message 1 is the countdown tick scheduled by updateGetCodeButton.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                updateGetCodeButton();
                break;
        }
    }


    @Override
    protected void initData() {
        ImageButton backIb = (ImageButton) findViewById(R.id.title_common_left_ib);
        backIb.setImageResource(R.mipmap.icon_close_black);
        backIb.setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        titleTv.setText("注册");
        TextView rightTv = (TextView) findViewById(R.id.title_common_right_tv);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        rightTv.setText("登录");
    }


    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                finish();
                break;
            // The 登录 title action also just closes this screen.
            case R.id.title_common_right_tv:
                finish();
                break;
            case R.id.get_code_tv:
                sendVerifyCode();
                break;
            case R.id.register_tv:
                submitRegister();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each step has its own null check. The whole cleanup is wrapped, so an exception in one
        // step is printed and the remaining steps are skipped.
        try {
            if (loginReceiver != null) {
                unregisterReceiver(loginReceiver);
            }
            if (phoneWatcher != null) {
                phoneEt.removeTextChangedListener(phoneWatcher);
                phoneWatcher = null;
            }
            if (fieldWatcher != null) {
                codeEt.removeTextChangedListener(fieldWatcher);
                passwordEt.removeTextChangedListener(fieldWatcher);
                fieldWatcher = null;
            }
            // Removing pending message 1 stops a countdown tick from running updateGetCodeButton
            // after the screen is destroyed.
            handler.removeMessages(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
