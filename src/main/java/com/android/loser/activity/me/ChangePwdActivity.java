/*
 * Runs the change-password screen, with one field for the old password, one for the new password
 * and one to confirm it. One shared text watcher re-runs initSwipeBack after every edit in any of
 * the three fields. That check keeps the title-bar confirm button disabled and grey until all
 * three entries are valid. Each eye icon flips a per-field flag in onClick, and
 * togglePasswordVisibility applies that flag. Confirm posts the old and new passwords through
 * HttpClient with a ChangePwdCallback bound to this activity, and closeActivity hides the keyboard
 * before finishing. initSwipeBack reads confirmTv, which is assigned only in initData, so initData
 * must run before the listeners are attached.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdActivity extends LoserBaseActivityWithTitleBar {

    /**
     * Per-field visibility flags, where false means the text is masked; onClick flips one flag and
     * then applies it to the matching field and icon.
     */
    private boolean oldPwdVisible = false;
    private boolean newPwdVisible = false;
    private boolean checkNewPwdVisible = false;
    private EditText oldPwdEt, newPwdEt, checkNewPwdEt;
    /**
     * Shared by all three fields and acting only after a change, so each keystroke re-runs the
     * full validation rather than checking just the edited field.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            initSwipeBack();
        }
    };
    private ImageView showOldIv;
    private ImageView showNewIv;
    private ImageView showCheckNewIv;
    TextView errorTv;
    private TextView confirmTv;
    RelativeLayout rootLayout;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_change_pwd);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        oldPwdEt = (EditText) findViewById(R.id.old_pwd_et);
        newPwdEt = (EditText) findViewById(R.id.new_pwd_et);
        checkNewPwdEt = (EditText) findViewById(R.id.check_new_pwd_et);
        errorTv = (TextView) findViewById(R.id.error_tv);
        showOldIv = (ImageView) findViewById(R.id.show_old);
        showOldIv.setOnClickListener(this);
        showNewIv = (ImageView) findViewById(R.id.show_new);
        showNewIv.setOnClickListener(this);
        showCheckNewIv = (ImageView) findViewById(R.id.show_check_new);
        showCheckNewIv.setOnClickListener(this);
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("修改密码");
        confirmTv = (TextView) findViewById(R.id.title_common_right_tv);
        confirmTv.setText("确定");
        confirmTv.setVisibility(View.VISIBLE);
        confirmTv.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        oldPwdEt.addTextChangedListener(textWatcher);
        newPwdEt.addTextChangedListener(textWatcher);
        checkNewPwdEt.addTextChangedListener(textWatcher);
        initSwipeBack();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event hides the soft keyboard before normal dispatch, including the down,
        // move and up events of taps on the fields themselves.
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A negative requestCode starts the screen with no result expected, for example -1 uses
     * startActivity, while 0 or more goes through startActivityForResult; a null activity does
     * nothing.
     */
    public static void start(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChangePwdActivity.class);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.title_common_right_tv:
                submitChangePassword();
                break;
            case R.id.show_old:
                oldPwdVisible = oldPwdVisible ? false : true;
                togglePasswordVisibility(oldPwdEt, showOldIv, oldPwdVisible);
                break;
            case R.id.show_new:
                newPwdVisible = newPwdVisible ? false : true;
                togglePasswordVisibility(newPwdEt, showNewIv, newPwdVisible);
                break;
            case R.id.show_check_new:
                checkNewPwdVisible = checkNewPwdVisible ? false : true;
                togglePasswordVisibility(checkNewPwdEt, showCheckNewIv, checkNewPwdVisible);
                break;
        }
    }

    /**
     * When visible, the field uses the visible-password variation and shows the closed-eye icon;
     * otherwise it uses the masked variation and shows the open-eye icon.
     */
    private void togglePasswordVisibility(EditText et, ImageView iv, boolean visible) {
        if (visible) {
            et.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv.setImageResource(R.mipmap.icon_personal_change_pwd_eye_close);
        } else {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv.setImageResource(R.mipmap.icon_personal_change_pwd_eye_open);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the current
        // text, for example after "abc123" the cursor sits at position 6.
        try {
            int length = et.getText().toString().length();
            et.setSelection(length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher is detached from all three fields, then cleared, so the removal runs at most
        // once.
        if (textWatcher != null) {
            oldPwdEt.removeTextChangedListener(textWatcher);
            newPwdEt.removeTextChangedListener(textWatcher);
            checkNewPwdEt.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
    }

    /**
     * Starts from a disabled, grey confirm button and a hidden error text, and re-enables the
     * button only if every check below passes. Each field is trimmed and needs at least 6
     * characters, and the trimmed new password must equal the trimmed confirmation. For example,
     * old "abc123", new "pass1234" and confirm "pass1234" enable the button, while a 5-character
     * old password returns early and leaves it disabled.
     */
    final void initSwipeBack() {
        errorTv.setVisibility(View.INVISIBLE);
        confirmTv.setOnClickListener(ChangePwdActivity.this);
        confirmTv.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        confirmTv.setEnabled(false);
        String oldPwd = oldPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd) || oldPwd.length() < 6) {
            return;
        }
        String newPwd = newPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
            return;
        }
        String checkNewPwd = checkNewPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(checkNewPwd) || checkNewPwd.length() < 6) {
            return;
        }
        // The comparison is made after trimming, so "secret1 " and "secret1" count as a match.
        if (!checkNewPwd.equals(newPwd)) {
            return;
        }
        confirmTv.setEnabled(true);
        confirmTv.setTextColor(getResources().getColor(R.color.gray_252525));
    }

    private void submitChangePassword() {
        showEmptyPrompt(rootLayout, R.id.top_ll);
        // Both values are trimmed exactly as in the validation, so the server receives what was
        // checked; the confirmation field is not sent and serves only the match check.
        String oldPwd = oldPwdEt.getText().toString().trim();
        String newPwd = newPwdEt.getText().toString().trim();

        Map<String, Object> map = new HashMap<>();
        map.put("oldPassword", oldPwd);
        map.put("newPassword", newPwd);
        HttpClient.getInstance().post("u/changepassword?",
                map, handler, new ChangePwdCallback(this));

    }

    final void closeActivity() {
        // Hides the keyboard before finishing, so it does not stay open over the previous screen.
        FormatUtils.hideSoftInput(this);
        finish();
    }
}
