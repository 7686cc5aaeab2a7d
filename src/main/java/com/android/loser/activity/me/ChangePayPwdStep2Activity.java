/*
 * Runs the second step of changing the pay password. The user enters a new password twice, and one
 * watcher on both fields calls back into updateSubmitButton. The submit label is enabled only when
 * the two entries match and are six characters long. Submitting posts the old password from the
 * oldPwd extra and the new one, each as uppercased MD5, to the modify endpoint.
 * ChangePayPwdStep2Callback handles the reply, and any touch hides the soft keyboard.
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
 * 设置新密码
 */
public class ChangePayPwdStep2Activity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;

    private EditText newPwdEdit;
    private EditText confirmPwdEdit;

    /**
     * One instance watches both fields, so editing either one re-checks the pair.
     */
    private TextWatcher textWatcher = new PwdTextWatcher(this);

    private TextView submitTv;

    private String oldPwd;

    /**
     * oldPwd travels as plain text in the extra and is hashed only at submit.
     */
    public static void start(Context context,String oldPwd) {
        if (context != null) {
            Intent intent = new Intent(context, ChangePayPwdStep2Activity.class);
            intent.putExtra("oldPwd", oldPwd);
            context.startActivity(intent);
        }
    }

    private void initSwipeBack() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        newPwdEdit = (EditText) findViewById(R.id.pay_pwd_et);
        confirmPwdEdit = (EditText) findViewById(R.id.check_pay_pwd_et);
        submitTv = (TextView) findViewById(R.id.submit_tv);
    }

    private void initSubmitButton() {
        addWatchers();
        updateSubmitButton();
        submitTv.setOnClickListener(this);
    }

    private void addWatchers() {
        newPwdEdit.addTextChangedListener(textWatcher);
        confirmPwdEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Checks in order: the trimmed new password must be exactly six characters, then the
     * confirmation must equal it. Example: 123456 twice enables the label. 12345 stops at the
     * length check. 123456 against 123465 stops at the match check.
     */
    final void updateSubmitButton() {
        submitTv.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        submitTv.setBackgroundResource(R.color.gray_f7f8fa);
        submitTv.setEnabled(false);
        String pwd1 = newPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd1) || pwd1.length() != 6) {
            return;
        }
        String pwd2 = confirmPwdEdit.getText().toString().trim();
        if (!pwd1.equals(pwd2)) {
            return;
        }
        submitTv.setEnabled(true);
        submitTv.setTextColor(getResources().getColor(R.color.gray_252525));
        submitTv.setBackgroundResource(R.color.yellow_ffc72f);
    }

    /**
     * Both values are hashed like the first step, as MD5 in uppercase hex.
     */
    private void submitNewPwd() {
        Map<String, Object> params = new HashMap<String, Object>();
        String newPwd = newPwdEdit.getText().toString().trim();
        params.put("oldPayPassword", Md5Util.md5(oldPwd).toUpperCase());
        params.put("newPayPassword", Md5Util.md5(newPwd).toUpperCase());

        showEmptyPrompt(rootLayout, -1);
        HttpClient.getInstance().post("api/payPassword/modify?", params, handler, new ChangePayPwdStep2Callback(this));
    }

    @Override protected void initViews() {
        setContentView(R.layout.activity_change_pay_pwd_step2);
        initSwipeBack();
        initSubmitButton();
    }

    @Override public void onMessage(Message msg) {

    }

    @Override protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_common_title_tv);
        title.setText("设置新密码");
    }

    @Override protected void initListeners() {
        // oldPwd is read only here, so submitNewPwd depends on initListeners having run first.
        oldPwd = getIntent().getStringExtra("oldPwd");
    }

    /**
     * Hides the keyboard on every touch, then passes the event on unchanged.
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
            submitNewPwd();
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
