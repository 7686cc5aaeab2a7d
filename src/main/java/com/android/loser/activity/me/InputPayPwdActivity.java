/*
 * Asks for the payment password in a screen opened with a "type" extra, and closes at once if that
 * extra is missing. initListeners reads the type and attaches InputPayPwdWatcher to the password
 * view. requestValidatePayPwd is package-private so helpers in this package can call it; it hashes
 * the entered password and posts it with the type to api/payPassword/validate. Tapping the
 * background or the close icon goes back, and the forgot-password link opens
 * ForgetPayPwdStep1Activity.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.http.HttpClient;
import com.android.loser.view.PasswordInputView;
import com.sydefen.framework.util.Md5Util;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入支付密码
 */
public class InputPayPwdActivity extends LoserBaseActivity {
    RelativeLayout rootLayout;
    PasswordInputView passwordInput;
    private LTextView forgotPwdView;
    private LImageView closeIcon;

    private TextWatcher passwordWatcher;
    private View backgroundView;
    /**
     * -1 marks a missing type extra; initListeners finishes the screen in that case.
     */
    private int payType = -1;

    /**
     * Only a positive requestCode starts the screen for a result; 0 or a negative value starts it
     * plainly.
     */
    public static void start(Activity activity, int type, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(activity, InputPayPwdActivity.class);
            intent.putExtra("type", type);
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    void requestValidatePayPwd(final String pwd) {
        Map<String, Object> params = new HashMap<>();
        showEmptyPrompt(rootLayout, R.id.top_rl);

        // The MD5 hex digest is upper-cased, and that same upper-case string is sent and handed to
        // InputPayPwdCallback.
        String md5Pwd = Md5Util.md5(pwd);
        String md5Upper = md5Pwd.toUpperCase();
        params.put("payPassword", md5Upper);
        params.put("payPasswordInput", payType);
        HttpClient.getInstance().post("api/payPassword/validate?", params, handler, new InputPayPwdCallback(this, md5Upper));
    }

    /**
     * Swipe-back and transitions are both turned off for this screen.
     */
    @Override
    protected boolean isSwipeEnabledByDefault() {
        return false;
    }

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_input_paypwd);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        forgotPwdView = (LTextView) findViewById(R.id.forgot_pwd_tv);
        passwordInput = (PasswordInputView) findViewById(R.id.password_et);
        closeIcon = (LImageView) findViewById(R.id.close_iv);
        backgroundView = findViewById(R.id.bg_view);
        closeIcon.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        forgotPwdView.setOnClickListener(this);
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // The type is read here rather than in initViews. When it is absent, the screen finishes
        // before any watcher is attached.
        payType = getIntent().getIntExtra("type", -1);
        if (payType == -1) {
            finish();
            return;
        }
        passwordWatcher = new InputPayPwdWatcher(this);
        passwordInput.addTextChangedListener(passwordWatcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.forgot_pwd_tv:
                ForgetPayPwdStep1Activity.start(context);
                break;
            // Tapping the background area closes the screen just as the close icon does.
            case R.id.bg_view:
            case R.id.close_iv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        passwordInput.removeTextChangedListener(passwordWatcher);
    }
}
