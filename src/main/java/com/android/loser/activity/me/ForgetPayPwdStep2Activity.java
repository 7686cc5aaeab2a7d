/*
 * Runs the second step of recovering the pay password. It receives the phone and the verified code
 * as intent extras. The user types the new password twice, and the submit button is enabled only
 * when the first entry is exactly six characters and both entries match. On submit, the password
 * is posted as an upper-cased MD5 hex string together with the phone, the code and
 * setPayPasswordType 2.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.util.Md5Util;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class ForgetPayPwdStep2Activity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;
    /**
     * validateCode and phone come from the "code" and "phone" extras in initListeners, and are
     * null if they were not supplied.
     */
    private String validateCode;
    private String phone;
    private EditText payPwdEt;
    private EditText checkPayPwdEt;
    private TextView submitTv;
    private TextWatcher textWatcher = new ForgetPayPwdStep2TextWatcher(this);

    public static void start(Context context, String phone, String code) {
        if (context != null) {
            Intent intent = new Intent(context, ForgetPayPwdStep2Activity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("code", code);
            context.startActivity(intent);
        }
    }

    private void initSwipeBack() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        payPwdEt = (EditText) findViewById(R.id.pay_pwd_et);
        checkPayPwdEt = (EditText) findViewById(R.id.check_pay_pwd_et);
        submitTv = (TextView) findViewById(R.id.submit_tv);
    }

    private void setUpViews() {
        addWatchers();
        updateSubmitButton();
        submitTv.setOnClickListener(this);
    }

    private void addWatchers() {
        payPwdEt.addTextChangedListener(textWatcher);
        checkPayPwdEt.addTextChangedListener(textWatcher);
    }

    /**
     * Starts disabled, then requires a non-empty password of exactly six trimmed characters that
     * equals the confirmation. The first failing check returns with the button left disabled.
     */
    final void updateSubmitButton() {

        submitTv.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        submitTv.setBackgroundResource(R.color.gray_f7f8fa);
        submitTv.setEnabled(false);

        String pwd = payPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            return;
        }

        if (pwd.length() != 6) {
            return;
        }

        String pwd2 = checkPayPwdEt.getText().toString().trim();
        if (!pwd.equals(pwd2)) {
            return;
        }

        submitTv.setEnabled(true);
        submitTv.setTextColor(getResources().getColor(R.color.gray_252525));
        submitTv.setBackgroundResource(R.color.yellow_ffc72f);
    }

    /**
     * Checks again for an empty password and a mismatch, showing a toast for each, before building
     * the request. The parameters carry only the hash of the password, never the typed text.
     */
    private void submitPayPassword() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        String pwd = payPwdEt.getText().toString().trim();
        String pwd2 = checkPayPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入支付密码");
            return;
        }

        if (!pwd.equals(pwd2)) {
            showToast("两次输入支付密码不一致");
            return;
        }

        params.put("validateCode", validateCode);
        params.put("payPassword", Md5Util.md5(pwd).toUpperCase());
        params.put("setPayPasswordType", 2);

        showEmptyPrompt(rootLayout, -1);
        HttpClient.getInstance().post("api/payPassword/set?", params, handler, new ForgetPayPwdStep2Callback(this));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_forget_pay_pwd_step2);
        initSwipeBack();
        setUpViews();
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("找回支付密码");
    }

    @Override
    protected void initListeners() {
        // Read here, not in initViews, so they are available by the time submit can be pressed.
        phone = getIntent().getStringExtra("phone");
        validateCode = getIntent().getStringExtra("code");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the soft keyboard on every touch before normal dispatch.
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_tv:
                submitPayPassword();
                break;
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only clears the field reference. The watcher is not removed from the two editors.
        super.onDestroy();
        try {
            textWatcher = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
