/*
 * Lets the user bind a phone number by first requesting an SMS code and then submitting the phone
 * with that code. Both steps are POSTs through HttpClient, and their callbacks receive this
 * activity. Text watchers on the inputs call back into refreshGetCodeButton and
 * updateSubmitButton, which set the enabled state and color of the get-code label and the
 * title-bar confirm label from the current field contents. While a sent code is pending,
 * countdown, counting and handler message 1 together re-run refreshGetCodeButton once a second.
 * The password row is hidden and not required, so enabling submit depends only on phone and code.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.RequestResult;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.util.ValidationUtils;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePwdActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;

    private EditText phoneEdit;
    private TextWatcher phoneWatcher;
    private TextView phoneErrorTv;
    private TextView getCodeTv;

    EditText codeEdit;
    private TextWatcher codeWatcher;
    private TextView codeErrorTv;

    private EditText passwordEdit;
    private TextView pwdErrorTv;
    private TextView titleRightTv;

    private boolean pwdVisible = false;
    private ImageView showPwdIv;

    private boolean pwdRequired = true;

    /**
     * Starts the screen for a result under requestCode and passes isPwd as an extra.
     */
    public static void start(Activity context, boolean isPwd,int requestCode) {
        Intent intent = new Intent(context, BindPhonePwdActivity.class);
        intent.putExtra("isPwd", isPwd);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Switches the field between plain and masked text and swaps the eye icon to match. The
     * selection is then moved to the end, so the cursor stays after the last character once the
     * input type has changed.
     */
    private void setPwdVisible(EditText et, ImageView iv, boolean visible) {
        if (visible) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv.setImageResource(R.mipmap.icon_personal_change_pwd_eye_close);
        } else {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv.setImageResource(R.mipmap.icon_personal_change_pwd_eye_open);
        }
        try {
            et.setSelection(et.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all three error lines first, so only the latest result is shown. Codes 1100 and 1101
     * appear under the code field, and any other result goes to a toast.
     */
    void handleResult(RequestResult result) {
        showPhoneError(false, "");
        showCodeError(false, "");
        showPwdError(false, "");
        if (result.getCode() == 1100 || result.getCode() == 1101) {
            showCodeError(true, result.getMessage());
        } else {
            showToast(result.getMessage());
        }
    }

    /**
     * Shows or hides the phone error line. A null or empty msg falls back to the default phone
     * format text.
     */
    void showPhoneError(boolean error, String msg) {
        if (error) {
            phoneErrorTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(msg)) {
                phoneErrorTv.setText(R.string.phone_format_error);
            } else {
                phoneErrorTv.setText(msg);
            }
        } else {
            phoneErrorTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the code error line, with the default code format text when msg is null or
     * empty.
     */
    void showCodeError(boolean error, String msg) {
        if (error) {
            codeErrorTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(msg)) {
                codeErrorTv.setText(R.string.code_format_error);
            } else {
                codeErrorTv.setText(msg);
            }
        } else {
            codeErrorTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the password error line, falling back to the password format text for a null
     * or empty msg.
     */
    final void showPwdError(boolean error, String msg) {
        if (error) {
            pwdErrorTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(msg)) {
                pwdErrorTv.setText(R.string.psw_format_error);
            } else {
                pwdErrorTv.setText(msg);
            }
        } else {
            pwdErrorTv.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the watchers and computes the first button states. codeWatcher is created before
     * addCodeWatcher and addPwdWatcher because both attach that single instance. The titleRightTv
     * read by updateSubmitButton comes from initData, which must already have run.
     */
    private void initSwipeBack() {
        codeWatcher = new CodeTextWatcher(this);
        addPhoneWatcher();
        refreshGetCodeButton();
        addCodeWatcher();
        addPwdWatcher();
        // This first evaluation sees pwdRequired still true, because initListeners clears it only
        // after this method returns.
        updateSubmitButton();
        getCodeTv.setOnClickListener(this);
    }

    private void addPhoneWatcher() {
        phoneWatcher = new PhoneTextWatcher(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
    }

    /**
     * Remaining count shown on the get-code label. counting stays true while the countdown runs.
     */
    int countdown;
    boolean counting;

    /**
     * While counting, shows the remaining count, decrements it and posts message 1 one second
     * later, and onMessage routes that back here. Starting from 3, the label reads 3, 2, 1. The
     * tick that shows 1 clears counting, and the next tick takes the else branch, which restores
     * the label text.
     */
    final void refreshGetCodeButton() {
        if (counting) {
            getCodeTv.setEnabled(false);
            getCodeTv.setText("验证码已发送(" + countdown + ")");
            getCodeTv.setTextColor(context.getResources().getColor(R.color.gray_d9d9d9));
            if (countdown == 1) {
                counting = false;
            }
            countdown--;
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            getCodeTv.setText(" | " + "获取动态验证码");
            String phone = phoneEdit.getText().toString().trim();
            // Enables the label only for a non-empty phone that starts with 1 and has at least 11
            // characters. For example, 1380013 has 7 characters and keeps the label disabled.
            if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() < 11) {
                getCodeTv.setEnabled(false);
                getCodeTv.setTextColor(getResources().getColor(R.color.gray_b6b6b6));
            } else {
                getCodeTv.setEnabled(true);
                getCodeTv.setTextColor(getResources().getColor(R.color.red_ff3d00));
            }
        }
    }

    private void addCodeWatcher() {
        codeEdit.addTextChangedListener(codeWatcher);
    }

    /**
     * Attaches the same codeWatcher instance used by the code field, so edits to either field
     * reach one watcher.
     */
    private void addPwdWatcher() {
        passwordEdit.addTextChangedListener(codeWatcher);
    }

    /**
     * Starts disabled and gray, then returns at the first failed rule. The confirm label is
     * enabled only when the phone, a code of at least four characters and, if pwdRequired, a
     * password of at least six all pass. Example: phone 12345678901 with code 123 stops at the
     * code check.
     */
    final void updateSubmitButton() {
        titleRightTv.setTextColor(context.getResources().getColor(R.color.gray_d9d9d9));
        titleRightTv.setEnabled(false);
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() < 11) {
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            return;
        }
        String psw = passwordEdit.getText().toString().trim();
        if (pwdRequired) {
            if (TextUtils.isEmpty(psw) || psw.length() < 6) {
                return;
            }
        }
        titleRightTv.setTextColor(context.getResources().getColor(R.color.gray_252525));
        titleRightTv.setEnabled(true);
    }

    /**
     * Before posting, re-checks the phone with ValidationUtils.isValidPhone, since the label is
     * enabled by the simpler prefix and length rule alone. BindPhoneCodeCallback handles the reply
     * through handler.
     */
    private void requestSmsCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (!ValidationUtils.isValidPhone(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        showEmptyPrompt(rootLayout, R.id.top_ll);
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        HttpClient.getInstance().post("u/bindphonevcode?", map, handler, new BindPhoneCodeCallback(this));
    }

    /**
     * Sends the trimmed phone and code. The phone is also handed to BindPhoneSubmitCallback.
     */
    private void submitBind() {
        String phone = phoneEdit.getText().toString().trim();
        if (!ValidationUtils.isValidPhone(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("validateCode", codeEdit.getText().toString().trim());
        showEmptyPrompt(rootLayout, R.id.top_ll);
        HttpClient.getInstance().post("u/bindphone?", map, handler, new BindPhoneSubmitCallback(this,phone));
    }

    /**
     * Only what 1 is handled, which is the countdown tick posted by refreshGetCodeButton.
     */
    @Override public void onMessage(Message msg) {
        switch (msg.what) {
        case 1:
            refreshGetCodeButton();
            break;
        }
    }

    @Override protected void initViews() {
        setContentView(R.layout.activity_bind_phone_pwd);
        rootLayout = (RelativeLayout) findViewById(R.id.root);

        phoneEdit = (EditText) findViewById(R.id.phone_et);
        getCodeTv = (TextView) findViewById(R.id.get_code_tv);
        codeEdit = (EditText) findViewById(R.id.code_et);
        passwordEdit = (EditText) findViewById(R.id.password_et);

        phoneErrorTv = (TextView) findViewById(R.id.phone_error_prompt_tv);
        codeErrorTv = (TextView) findViewById(R.id.code_error_prompt_tv);
        pwdErrorTv = (TextView) findViewById(R.id.username_or_psd_error_prompt_tv);
        showPwdIv = (ImageView) findViewById(R.id.show_new);
        // The eye icon gets its click listener here. The title-bar and get-code listeners are set
        // in initData and initSwipeBack.
        showPwdIv.setOnClickListener(this);
    }

    @Override protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_common_title_tv);
        title.setText("绑定手机");
        titleRightTv = (TextView) findViewById(R.id.title_common_right_tv);
        titleRightTv.setText("确定");
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setOnClickListener(this);
    }

    @Override protected void initListeners() {
        initSwipeBack();

        // The password field is always hidden here
        pwdRequired=false;
        if (pwdRequired) {
            findViewById(R.id.pwd_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.pwd_divider).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.pwd_ll).setVisibility(View.GONE);
            findViewById(R.id.pwd_divider).setVisibility(View.GONE);
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.title_common_left_ib:
            onBackPressed();
            break;
        case R.id.title_common_right_tv:
            submitBind();
            break;
        case R.id.get_code_tv:
            requestSmsCode();
            break;
        case R.id.show_new:
            // Each tap flips the flag and reapplies it, alternating between masked and visible
            // text.
            pwdVisible = !pwdVisible;
            setPwdVisible(passwordEdit, showPwdIv, pwdVisible);
            break;
        }
    }

    /**
     * Drops any pending tick so refreshGetCodeButton cannot run after destruction, then detaches
     * the watchers. codeWatcher is removed from both fields it was added to.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        try {
            handler.removeMessages(1);
            if (phoneWatcher != null) {
                phoneEdit.removeTextChangedListener(phoneWatcher);
                phoneWatcher = null;
            }
            if (codeWatcher != null) {
                codeEdit.removeTextChangedListener(codeWatcher);
                passwordEdit.removeTextChangedListener(codeWatcher);
                codeWatcher = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
