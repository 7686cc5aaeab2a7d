/*
 * Hosts the login and register fragments as tabs and decides what happens once login completes.
 * Callers launch it through the static starters, which pass the tab index and whether it was
 * opened from the "me" area as extras. initData reads that flag, and finishLogin combines it with
 * a stored first-time flag to open the first-time profile setup before closing.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;

import com.android.loser.activity.base.BaseTabScrollActivity;
import com.android.loser.fragment.me.LoginFragment;
import com.android.loser.fragment.me.RegisterFragment;
import com.android.loser.util.SpUtil;
import com.sydefen.framework.base.BaseFragment;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

public class LoginRegistActivity extends BaseTabScrollActivity {
    private boolean fromMe = false;

    /**
     * Opens at tab 0 without the "me" flag.
     */
    public static void start(Activity activity, int requestCode) {
        startWithTab(activity, requestCode, 0, false);
    }

    public static void startWithTab(Activity activity, int requestCode, int tab,
                                    boolean fromMe) {
        if (activity != null) {
            Intent intent = new Intent(activity, LoginRegistActivity.class);
            intent.putExtra("tab", tab);
            intent.putExtra("isFromMe", fromMe);
            // A negative requestCode starts without expecting a result; zero or more uses
            // startActivityForResult.
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        backButton.setImageResource(R.mipmap.icon_close_white);
    }

    @Override
    protected void initData() {
        super.initData();
        fromMe = getIntent().getBooleanExtra("isFromMe", false);
    }

    /**
     * List order sets the tab positions: login at index 0, register at 1.
     */
    @Override
    protected List<BaseFragment> initSwipeBack() {
        LoginFragment login = new LoginFragment();
        RegisterFragment register = new RegisterFragment();

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(login);
        fragments.add(register);
        return fragments;
    }

    /**
     * Closes in every case; the profile screen is opened first only when both fromMe and the
     * stored flag are true. fromMe is set in initData, so this relies on initData having run.
     */
    public void finishLogin() {
        boolean isFirstProfile = SpUtil.getInstance().getFlag(SpUtil.SpTag.IS_FIRST_SETTING_PROFILE);
        if (fromMe && isFirstProfile) {
            ProfileSettingActivity.start(this, true);
        }
        finish();
    }
}
