/*
 * Lets the signed-in user change their nickname and send it to the server. initViews sets the
 * layout, loads the user, binds the views and fills the input with the current nickname,
 * registering a text watcher given a limit of 30. updateButton enables the save button only for a
 * non-empty trimmed nickname that differs from the stored one. A click posts it, and
 * onChangeSuccess hides the keyboard, returns RESULT_OK and closes without a toast.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.UserManager;
import com.android.loser.domain.UserBean;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class ChangeNicknameActivity extends LoserBaseActivityWithTitleBar {
    EditText nicknameInput;
    RelativeLayout rootLayout;
    private TextView changeButton;
    UserBean user;

    private TextWatcher watcher;

    @Override
    protected void initListeners() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);

        TextView titleTV = (TextView) findViewById(R.id.title_common_title_tv);
        titleTV.setText("修改昵称");
    }

    private void loadUser() {
        user = UserManager.getInstance().getUser();
        if (user == null) {
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.change_tv:
                submit();
                break;
            default:
                break;
        }
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        nicknameInput = (EditText) findViewById(R.id.nickname_et);
        changeButton = (TextView) findViewById(R.id.change_tv);
    }

    /**
     * Places the cursor at the end of the prefilled nickname, which needs getNickName to be
     * non-null. updateButton is not called here, so the button keeps its layout-defined state
     * until updateButton is first called.
     */
    private void initInput() {
        nicknameInput.setText(user.getNickName());
        nicknameInput.setSelection(user.getNickName().length());
        watcher = new NicknameWatcher(this, nicknameInput, 30);
        nicknameInput.addTextChangedListener(watcher);
    }

    /**
     * Example: stored "Tom" and input "Tom " trims to "Tom", so it is equal and disabled; input "
     * " trims to empty and is also disabled; "Tomas" enables it with the login background.
     */
    final void updateButton() {
        changeButton.setOnClickListener(this);
        changeButton.setBackgroundResource(R.drawable.bg_change_pwd_btn);

        String nickname = nicknameInput.getText().toString().trim();

        if (!TextUtils.isEmpty(nickname) && !nickname.equals(user.getNickName())) {
            changeButton.setEnabled(true);
            changeButton.setBackgroundResource(R.drawable.bg_login_btn);
        } else {
            changeButton.setEnabled(false);
        }
    }

    /**
     * Hides the keyboard, shows the prompt overlay at top_ll, then posts the trimmed nickname
     * under "nickname" with a callback holding this activity.
     */
    private void submit() {
        FormatUtils.hideSoftInput(this);
        showEmptyPrompt(rootLayout, R.id.top_ll);
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nicknameInput.getText().toString().trim());
        HttpClient.getInstance().post("u/changenickname?", params, handler,
                new NicknameChangeCallback(this));
    }

    /**
     * The layout must be set before views are found, and user must be loaded before initInput
     * reads its nickname.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_change_nickname);
        loadUser();
        bindViews();
        initInput();
    }

    @Override
    protected void initData() {
    }

    /**
     * Removes the watcher from the input and clears the field on destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (watcher != null) {
            nicknameInput.removeTextChangedListener(watcher);
            watcher = null;
        }
    }

    @Override
    public void onMessage(Message msg) {

    }

    /**
     * Not called in this class; package-private for callers in the same package.
     */
    final void onChangeSuccess() {
        FormatUtils.hideSoftInput(this);
        this.setResult(Activity.RESULT_OK);
        finish();
    }
}
