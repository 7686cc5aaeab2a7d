/*
 * Shows the user's account and security settings. initListeners posts a request through HttpClient
 * with an AccountSafeCallback bound to this activity, and the accountSafe field then drives
 * initSwipeBack, which shows or hides the phone, email, password and linked third-party account
 * rows. Tapping the bind-phone row opens BindPhonePwdActivity with request code 100, and an OK
 * result for that code reloads the data without the loading view; the password row opens
 * ChangePwdActivity.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.me.AccountSafeBean;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LRelativeLayout;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

public class AccountSafeActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;

    private LRelativeLayout phoneLayout;
    private LRelativeLayout emailLayout;
    private LRelativeLayout passwordLayout;
    private LRelativeLayout thirdAccountLayout;
    private LRelativeLayout bindPhoneLayout;

    private LTextView emailText;
    private LTextView thirdTypeText;
    private LTextView thirdAccountText;
    private LImageView thirdIcon;
    private LTextView phoneText;

    /**
     * Latest account state; initSwipeBack and the bind-phone click read it, so both rely on a
     * result having been stored here.
     */
    AccountSafeBean accountSafe;

    /**
     * showLoading is true for the first load and the retry path and false when refreshing after a
     * bind; the error view is removed either way so an earlier failure does not stay on screen.
     */
    private void loadAccountSafe(boolean showLoading) {
        if (showLoading) {
            showLoadingView(rootLayout, -1);
        }
        removeErrorView(rootLayout);
        HttpClient.getInstance().post("u/accountsafe?", null, handler, new AccountSafeCallback(this));
    }

    /**
     * Applies accountSafe to the views: an empty phone swaps the phone row for the bind-phone row,
     * and an empty email hides the email row.
     */
    final void initSwipeBack() {

        String phone = accountSafe.getPhone();
        String email = accountSafe.getEmail();


        if (TextUtils.isEmpty(phone)) {
            phoneLayout.setVisibility(View.GONE);
            bindPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneText.setText(phone);
            bindPhoneLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(email)) {
            emailLayout.setVisibility(View.GONE);
        } else {
            emailLayout.setVisibility(View.VISIBLE);
            emailText.setText(email);
        }


        View twoPart = findViewById(R.id.two_part_ll);

        // The second section appears when a password is set or thirdType is 1, 2 or 3. Example:
        // isPwd true with thirdType 0 shows the section with only the password row, because the
        // last branch below hides the third-account row.
        if (accountSafe.isPwd() || (accountSafe.getThirdType() >= 1 && accountSafe.getThirdType() <= 3)) {
            twoPart.setVisibility(View.VISIBLE);

            if (accountSafe.isPwd()) {
                passwordLayout.setVisibility(View.VISIBLE);
            } else {
                passwordLayout.setVisibility(View.GONE);
            }

            thirdAccountLayout.setVisibility(View.VISIBLE);
            if (accountSafe.getThirdType() == 3) {
                thirdIcon.setImageResource(R.mipmap.icon_qq_login);
                thirdTypeText.setText("QQ 已绑定");
            } else if (accountSafe.getThirdType() == 2) {
                thirdIcon.setImageResource(R.mipmap.icon_wb_login);
                thirdTypeText.setText("微博 已绑定");
            } else if (accountSafe.getThirdType() == 1) {
                thirdIcon.setImageResource(R.mipmap.icon_wx_login);
                thirdTypeText.setText("微信 已绑定");
            } else {
                //以上三个之外的
                thirdAccountLayout.setVisibility(View.GONE);
            }

            // The nickname is written in every case inside this section, even when the
            // third-account row was just hidden.
            String thirdNick = accountSafe.getThirdNick();
            thirdAccountText.setText(thirdNick);
        } else {
            twoPart.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_account_safe);
        rootLayout= (RelativeLayout) findViewById(R.id.root);
        thirdTypeText = (LTextView) findViewById(R.id.third_type_tv);
        thirdAccountLayout = (LRelativeLayout) findViewById(R.id.third_account_rl);
        thirdAccountText = (LTextView) findViewById(R.id.third_account_tv);
        thirdIcon = (LImageView) findViewById(R.id.third_account_iv);

        passwordLayout = (LRelativeLayout) findViewById(R.id.password_rl);
        // Only the password and bind-phone rows get click listeners; the phone, email and
        // third-account rows are display-only.
        passwordLayout.setOnClickListener(this);

        emailLayout = (LRelativeLayout) findViewById(R.id.email_rl);
        emailText = (LTextView) findViewById(R.id.email_tv);

        phoneLayout = (LRelativeLayout) findViewById(R.id.phone_rl);
        phoneText = (LTextView) findViewById(R.id.phone_tv);

        bindPhoneLayout = (LRelativeLayout) findViewById(R.id.bind_phone_rl);
        bindPhoneLayout.setOnClickListener(this);
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {
        View titleLeftView = findViewById(R.id.title_common_left_ib);
        titleLeftView.setOnClickListener(this);
        TextView titleCenterText = (TextView) findViewById(R.id.title_common_title_tv);
        titleCenterText.setText("账户与安全");
    }

    @Override
    protected void initListeners() {
        loadAccountSafe(true);
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // Retrying repeats the initial load, loading view included.
        initListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // 100 matches the request code passed to BindPhonePwdActivity.start in onClick, so
            // only a successful bind refreshes, and the screen keeps its current content while
            // reloading.
            if (100 == requestCode) {
                loadAccountSafe(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.bind_phone_rl:
                // Passes whether a password already exists, taken from accountSafe.
                BindPhonePwdActivity.start(this, accountSafe.isPwd(), 100);
                break;
            case R.id.password_rl:
                ChangePwdActivity.start(this, -1);
                break;
            default:
                break;
        }

    }


}
