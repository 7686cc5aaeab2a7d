/*
 * Runs the first step of changing the pay password. The user types the current password, and the
 * submit label is enabled only while the trimmed field is non-empty. Submitting posts the
 * password's uppercased MD5 to the validate endpoint. ChangePayPwdStep1Callback receives the
 * activity and the plain password, which ChangePayPwdStep2Activity.start accepts as its oldPwd
 * extra. Any touch hides the soft keyboard.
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

/**
 * 更改支付密码第一步
 */
public class ChangePayPwdStep1Activity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;

    private EditText oldPwdEdit;
    /**
     * Created by the field initializer, so it exists before initSubmitButton attaches it.
     */
    private TextWatcher textWatcher = new OldPwdTextWatcher(this);
    private TextView submitTv;

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ChangePayPwdStep1Activity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Only binds views, and must run before initSubmitButton, which reads them.
     */
    private void initSwipeBack() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        oldPwdEdit = (EditText) findViewById(R.id.old_pay_pwd_et);
        submitTv = (TextView) findViewById(R.id.submit_tv);
    }

    private void initSubmitButton() {
        addWatcher();
        updateSubmitButton();
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    private void addWatcher() {
        oldPwdEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Resets to the disabled look first and switches to the enabled look only for a non-empty
     * trimmed password, so a field of spaces stays disabled.
     */
    final void updateSubmitButton() {
        submitTv.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        submitTv.setBackgroundResource(R.color.gray_f7f8fa);
        submitTv.setEnabled(false);
        String oldPwd = oldPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            return;
        }
        submitTv.setEnabled(true);
        submitTv.setTextColor(getResources().getColor(R.color.gray_252525));
        submitTv.setBackgroundResource(R.color.yellow_ffc72f);
    }

    /**
     * The hash is the MD5 of the trimmed text in uppercase hex, and payPasswordInput is sent as 4.
     * The callback receives the unhashed password.
     */
    private void submitOldPwd() {
        Map<String, Object> params = new HashMap<String, Object>();
        String oldPwd = oldPwdEdit.getText().toString().trim();
        params.put("payPassword", Md5Util.md5(oldPwd).toUpperCase());

        params.put("payPasswordInput", 4);
        showEmptyPrompt(rootLayout, -1);
        HttpClient.getInstance().post("api/payPassword/validate?", params, handler, new ChangePayPwdStep1Callback(this,oldPwd));
    }

     @Override protected void initViews() {
        setContentView(R.layout.activity_change_pay_pwd_step1);
        initSwipeBack();
        initSubmitButton();
    }

    @Override public void onMessage(Message msg) {

    }

    @Override protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_common_title_tv);
        title.setText("密码验证");
    }

    @Override protected void initListeners() {

    }

    /**
     * Hides the keyboard on every touch, then dispatches normally so views still receive the
     * event.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }


    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.title_common_left_ib:
            onBackPressed();
            break;
        case R.id.submit_tv:
            submitOldPwd();
            break;
        }
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        try {
            textWatcher = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
