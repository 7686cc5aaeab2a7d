/*
 * Lets the signed-in user edit the company field of their profile and send it to the server.
 * initViews sets the layout, reads the current user, binds the views and fills the input, which
 * also registers a text watcher and sets the save button's first state. updateButton enables the
 * button when the trimmed input differs from a non-empty stored value, and whenever no value is
 * stored. A click on the button posts the trimmed text, and onChangeSuccess shows a toast, returns
 * RESULT_OK and closes the screen.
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

public class ChangeCompanyActivity extends LoserBaseActivityWithTitleBar {
    EditText companyInput;
    RelativeLayout rootLayout;
    private TextView changeButton;
    UserBean user;

    private TextWatcher watcher;

    @Override
    protected void initListeners() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);

        TextView titleTV = (TextView) findViewById(R.id.title_common_title_tv);
        titleTV.setText("公司信息编辑");
    }

    /**
     * Takes the user from the UserManager singleton; with no user it goes back through
     * onBackPressed.
     */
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
        companyInput = (EditText) findViewById(R.id.company_et);
        changeButton = (TextView) findViewById(R.id.change_tv);
    }

    /**
     * Puts the stored value in the input and places the cursor at its end, capped at index 30, so
     * a 45-character value puts the cursor at 30. An empty or null value skips setSelection.
     * updateButton runs last so the button matches the prefilled text.
     */
    private void initInput() {
        companyInput.setText(user.getCompanyAddress());

        int maxLength = 30;
        if (!TextUtils.isEmpty(user.getCompanyAddress())) {
            companyInput.setSelection(user.getCompanyAddress().length() > maxLength ? maxLength : user.getCompanyAddress().length());
        }
        watcher = new CompanyWatcher(this, companyInput, 60);
        companyInput.addTextChangedListener(watcher);
        updateButton();
    }

    /**
     * Resets the listener and default background on each call, then decides. Example: stored
     * "ACME" and input " ACME " trims to "ACME" and equals it, so the button stays disabled; input
     * "ACME2" enables it with the login background.
     */
    final void updateButton() {
        changeButton.setOnClickListener(this);
        changeButton.setBackgroundResource(R.drawable.bg_change_pwd_btn);

        String companyAddress = companyInput.getText().toString().trim();

        if (!TextUtils.isEmpty(user.getCompanyAddress()) && user.getCompanyAddress().equals(companyAddress)) {
            changeButton.setEnabled(false);
        } else {
            changeButton.setEnabled(true);
            changeButton.setBackgroundResource(R.drawable.bg_login_btn);
        }
    }

    /**
     * Hides the keyboard and puts up the prompt overlay anchored at top_ll before the request; the
     * trimmed text goes under the "address" key, and the callback gets this activity to report
     * back.
     */
    private void submit() {
        FormatUtils.hideSoftInput(this);
        showEmptyPrompt(rootLayout, R.id.top_ll);
        Map<String, Object> params = new HashMap<>();
        params.put("address", companyInput.getText().toString().trim());
        HttpClient.getInstance().post("u/changeaddress?", params, handler,
                new CompanyChangeCallback(this));
    }

    /**
     * Order matters: the layout must be set before any findViewById, and loadUser must run before
     * initInput, which reads user.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_change_company);
        loadUser();
        bindViews();
        initInput();
    }

    @Override
    protected void initData() {
    }

    /**
     * Detaches the watcher from the input once the screen is destroyed and drops the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (watcher != null) {
            companyInput.removeTextChangedListener(watcher);
            watcher = null;
        }
    }

    @Override
    public void onMessage(Message msg) {

    }

    /**
     * Package-private and not called within this class, so it is reached from code elsewhere in
     * this package.
     */
    final void onChangeSuccess() {
        showToast("公司修改成功");
        FormatUtils.hideSoftInput(this);
        this.setResult(Activity.RESULT_OK);
        finish();
    }
}
