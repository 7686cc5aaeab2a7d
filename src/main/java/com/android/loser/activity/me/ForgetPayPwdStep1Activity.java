/*
 * Runs the first step of recovering the pay password. It loads the bound phone from the server on
 * start and sends an SMS code to it. It then verifies the code the user enters, handing that code
 * to ForgetPayPwdStep1Callback. The "get code" button runs a countdown through the activity
 * handler, with message 1 rescheduling updateCodeButton once a second while counting is true. The
 * submit button is enabled only while the code field is non-empty.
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
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class ForgetPayPwdStep1Activity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;
    EditText codeEt;
    /**
     * Empty until the bound-phone request fills it and showPhone displays it.
     */
    String phone = "";
    /**
     * countdown and counting drive updateCodeButton's ticks. This class itself only reads them,
     * clears counting and decrements countdown.
     */
    int countdown;
    boolean counting;
    private TextView codeTv;
    private TextView submitTv;
    private TextWatcher textWatcher = new ForgetPayPwdStep1TextWatcher(this);

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ForgetPayPwdStep1Activity.class);
            context.startActivity(intent);
        }
    }

    private void initSwipeBack() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        codeEt = (EditText) findViewById(R.id.code_et);
        codeTv = (TextView) findViewById(R.id.code_tv);
        submitTv = (TextView) findViewById(R.id.submit_tv);
    }

    /**
     * Called from initViews. It paints the initial button states before any request returns.
     */
    private void setUpViews() {
        showPhone();
        addCodeWatcher();
        updateCodeButton();
        updateSubmitButton();
        codeTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }

    final void showPhone() {
        ((TextView) findViewById(R.id.phone_tv)).setText(phone);
    }

    /**
     * One countdown tick, re-posted every 1000 ms as message 1. Starting from countdown 3, it
     * shows (3), (2) and then (1); at (1) counting is cleared. The tick already scheduled after
     * that then restores the enabled red "get code" label and stops rescheduling.
     */
    private void updateCodeButton() {

        if (counting) {
            codeTv.setEnabled(false);
            codeTv.setText("验证码已发送" + "(" + countdown + ")");
            codeTv.setTextColor(context.getResources().getColor(R.color.gray_d4d4d4));
            if (countdown == 1) {
                counting = false;
            }
            countdown--;
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            codeTv.setText(" | 获取动态验证码");
            codeTv.setEnabled(true);
            codeTv.setTextColor(getResources().getColor(R.color.red_ff3d00));
        }
    }

    private void addCodeWatcher() {
        codeEt.addTextChangedListener(textWatcher);
    }

    /**
     * Resets to the disabled look, then enables the button only when the trimmed code is
     * non-empty.
     */
    final void updateSubmitButton() {

        submitTv.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        submitTv.setBackgroundResource(R.color.gray_f7f8fa);
        submitTv.setEnabled(false);

        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }

        submitTv.setEnabled(true);
        submitTv.setTextColor(getResources().getColor(R.color.gray_252525));
        submitTv.setBackgroundResource(R.color.yellow_ffc72f);
    }

    /**
     * Requests an SMS code for the loaded phone. Both code endpoints send type 2.
     */
    private void requestCode() {
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", 2);
        HttpClient.getInstance().post("api/payPassword/svcode?", params, handler, new ForgetPayPwdSendCodeCallback(this));
    }

    /**
     * The trimmed code is posted and also passed to the callback.
     */
    private void verifyCode() {
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        String code = codeEt.getText().toString().trim();
        params.put("phone", phone);
        params.put("validateCode", code);
        params.put("type", 2);
        HttpClient.getInstance().post("api/payPassword/vvcode?", params, handler, new ForgetPayPwdStep1Callback(this, code));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_forget_pay_pwd_step1);
        initSwipeBack();
        setUpViews();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                updateCodeButton();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("找回支付密码");
    }

    @Override
    protected void initListeners() {
        // Shows a loading state while the bound phone is fetched. This request carries no
        // parameters.
        showLoadingView(rootLayout, -1);
        HttpClient.getInstance().post("api/payPassword/getbindphone?", null, handler, new ForgetPayPwdPhoneCallback(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_tv:
                verifyCode();
                break;
            case R.id.code_tv:
                requestCode();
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
        super.onDestroy();
        // Drops any pending tick, so updateCodeButton does not run after the screen is gone.
        handler.removeMessages(1);
        try {
            textWatcher = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
