/*
 * Builds the account screen. It shows a logged-in or logged-out user panel from UserManager,
 * fetches the profile and follow count through HttpClient, and sends each row tap to a settings,
 * sharing, update or logout action. Network results go to callback objects built with this
 * activity and the shared handler. Several redraw methods are package-visible rather than private,
 * so other classes in the package can call them. The follow count lives in meFollowCount and is
 * changed locally by follow events from EventBus. The bus registration, the login receiver and the
 * share helper set up here are released together in onDestroy.
 */
package com.android.loser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.ServerConfig;
import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.activity.me.AboutActivity;
import com.android.loser.activity.me.AccountSafeActivity;
import com.android.loser.activity.me.FeedbackActivity;
import com.android.loser.activity.me.PersonalHomepageActivity;
import com.android.loser.activity.me.ProfileSettingActivity;
import com.android.loser.activity.me.SwitchEnvironmentActivity;
import com.android.loser.activity.me.TagManagerActivity;
import com.android.loser.activity.me.UserListActivity;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.dialog.CenterConfirmListener;
import com.android.loser.domain.PtbShareBean;
import com.android.loser.domain.UserBean;
import com.android.loser.http.HttpClient;
import com.android.loser.event.AttOrUnAttUserEvent;
import com.android.loser.util.ShareHelper;
import com.android.loser.util.SpUtil;
import com.android.loser.util.AppUpdateHelper;
import com.sydefen.framework.exception.LException;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.dialog.ImagePickerDialog;
import com.sydefen.framework.util.ImageIntents;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every view given setOnClickListener(this) in this class is handled by the single onClick switch
 * below.
 */
public class ThreeActivity extends LoserBaseActivityWithTitleBar {

    /**
     * Host view for the upload prompt text and the loading view shown during logout.
     */
    RelativeLayout rootLayout;

    private ImageView coverImage;
    private View loginLayout;
    private View numLayout;
    private View logoutView;
    private View registerView;

    /**
     * Created on the first logout tap and reused afterwards, so its listener is attached only
     * once.
     */
    private CenterConfirmDialog logoutDialog;


    /**
     * -1 marks a count that is not known yet; updateFollowCounts shows "--" for any negative value
     * instead of a number.
     */
    int meFollowCount = -1;
    int followMeCount = -1;

    boolean touchStarted = false;
    /**
     * touchDownY holds the Y of the event when the second pointer goes down, and touchOffsetY
     * holds the latest distance from that point; dispatchTouchEvent compares that distance with
     * its limit.
     */
    float touchDownY = 0;
    float touchOffsetY = 0;

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_three);
        // Registered here so follow events reach onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        findViews();
        // The panels are drawn from the local login state before initListeners fetches anything,
        // so the counts start as "--".

        refreshPanels();
        // The receiver reference is kept in a field so onDestroy can unregister it.
        registerLoginReceiver();
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void initData() {
        // The left title button is hidden, so the bar shows only the title.
        findViewById(R.id.title_common_left_ib).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("账户");
    }

    @Override
    protected void initListeners() {
        // The market entry is shown only when ImageIntents reports a market app on the device.
        if (ImageIntents
                .hasMarketApp(this)) {
            findViewById(R.id.market_app_ll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.market_app_ll).setVisibility(View.GONE);
        }
        // Both requests return without sending anything when nobody is logged in, so a logged-out
        // user sees only the locally drawn panel.
        loadUserInfo();
        loadCareCount();
    }

    protected int getStatusBarColorRes() {
        return R.color.black_1a1a1a;
    }


    /**
     * Kept after first use because onActivityResult must forward results to the same picker
     * instance that started the pick.
     */
    private ImagePickerDialog imagePicker;

    /**
     * Sends the logged-in user's id as "userid"; CareCountCallback, holding this activity,
     * receives the response along with the shared handler. Nothing is sent when logged out.
     */
    final void loadCareCount() {
        if (isLoggedIn()) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userid", UserManager.getInstance().getUser().getUserId());
            HttpClient.getInstance().post("u/caretotalnum?",
                    params, handler, new CareCountCallback(this));
        }
    }

    /**
     * Sends no parameters; UserInfoCallback receives the response along with the shared handler.
     * Nothing is sent when logged out.
     */
    final void loadUserInfo() {
        if (isLoggedIn()) {
            HttpClient.getInstance().post("u/info?", null,
                    handler, new UserInfoCallback(this));
        }
    }

    private LoginStateReceiver loginStateReceiver;

    private void registerLoginReceiver() {
        loginStateReceiver = new LoginStateReceiver(this);
        loginStateReceiver.register(this);
    }

    /**
     * A logged-in user's head image is loaded with the default cover as placeholder; a null user
     * or a logged-out state sets the default cover directly, with no load.
     */
    private void loadHeadImage(UserBean user) {
        if (isLoggedIn() && user != null) {
            ImageLoaderManager.getInstance().display(user.getHeadImg(), coverImage,
                    R.mipmap.icon_user_cover_default);
        } else {
            coverImage.setImageResource(R.mipmap.icon_user_cover_default);
        }
    }

    /**
     * A null or empty path does nothing, so no prompt appears; otherwise the prompt is shown
     * before the upload starts, so it is visible while the request runs.
     */
    void uploadPortrait(String uploadUrl2) {
        if (!TextUtils.isEmpty(uploadUrl2)) {
            showPromptText(rootLayout, "图片上传中...");
            HttpClient.getInstance().upload(
                    "u/uploadportrait?", uploadUrl2, -1, handler,
                    new UploadPortraitCallback(this));
        }
    }

    /**
     * Built once with a PortraitPickListener bound to this activity and shown again on later taps.
     */
    private void showImagePicker() {
        if (imagePicker == null) {
            imagePicker = ImagePickerDialog.create(this, true, "",
                    new PortraitPickListener(this));
        }
        imagePicker.show();
    }


    /**
     * Caches the views that setupUserPanel toggles; it must run before refreshPanels, which reads
     * these fields.
     */
    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        coverImage = (ImageView) findViewById(R.id.cover_iv);
        // The cover is clickable in both states: onClick sends a logged-out user to login and a
        // logged-in user to the image picker.
        coverImage.setOnClickListener(this);

        loginLayout = findViewById(R.id.login_ll);
        logoutView = findViewById(R.id.logout_tv);
        numLayout = findViewById(R.id.num_ll);
        registerView = findViewById(R.id.login_regeist_tv);
    }

    /**
     * Redraws the panel from local state only, in three steps: the user panel, the row click
     * listeners, then the preference red point. It makes no network calls.
     */
    final void refreshPanels() {
        setupUserPanel();
        bindClickListeners();
        updatePreferenceRedPoint();
    }

    final void setupUserPanel() {
        // The user info row gets its listener in both states, and onClick chooses between the
        // homepage and login.
        findViewById(R.id.user_info_rl).setOnClickListener(this);
        if (isLoggedIn()) {
            showLoggedInInfo();
        } else {
            showLoggedOutInfo();
        }
    }

    /**
     * Called only when isLoggedIn() is true, and relies on getUser() being non-null then, since the
     * nickname is read without a check.
     */
    private void showLoggedInInfo() {
        UserBean user = UserManager.getInstance().getUser();
        findViewById(R.id.user_arrow_iv).setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.VISIBLE);
        logoutView.setVisibility(View.VISIBLE);
        numLayout.setVisibility(View.VISIBLE);
        registerView.setVisibility(View.GONE);

        loadHeadImage(user);
        ((TextView) findViewById(R.id.name_tv)).setText(user.getNickName());

        TextView companyText = (TextView) findViewById(R.id.company_tv);
        // An empty or null company address hides the line instead of leaving a blank row; the
        // industry line below follows the same rule.
        if (TextUtils.isEmpty(user.getCompanyAddress())) {
            companyText.setVisibility(View.GONE);
        } else {
            companyText.setVisibility(View.VISIBLE);
            companyText.setText(user.getCompanyAddress());
        }

        TextView positionText = (TextView) findViewById(R.id.position_tv);
        if (TextUtils.isEmpty(user.getIndustry())) {
            positionText.setVisibility(View.GONE);
        } else {
            positionText.setVisibility(View.VISIBLE);
            positionText.setText(user.getIndustry());
        }

        // Redraws the counts from the fields, so counts fetched earlier survive a panel refresh.
        updateFollowCounts();
    }

    /**
     * Also called on its own after follow events, so it sets its click listeners each time; each
     * call replaces the previous listener. Example: meFollowCount 12 shows "12", while -1 shows
     * "--".
     */
    final void updateFollowCounts() {
        findViewById(R.id.me_follow_ll).setOnClickListener(this);
        findViewById(R.id.follow_me_ll).setOnClickListener(this);

        TextView meCountText = (TextView) findViewById(R.id.me_follow_count_tv);
        if (meFollowCount < 0) {
            meCountText.setText("--");
        } else {
            meCountText.setText("" + meFollowCount);
        }

        TextView followMeCountText = (TextView) findViewById(R.id.follow_me_count_tv);
        if (followMeCount < 0) {
            followMeCountText.setText("--");
        } else {
            followMeCountText.setText("" + followMeCount);
        }
    }

    private void showLoggedOutInfo() {
        loginLayout.setVisibility(View.GONE);
        logoutView.setVisibility(View.GONE);
        numLayout.setVisibility(View.GONE);
        registerView.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift
        // between the two states.
        findViewById(R.id.user_arrow_iv).setVisibility(View.INVISIBLE);
        loadHeadImage(null);
    }

    /**
     * These rows are bound whatever the login state; any login check for a row happens in onClick.
     */
    private void bindClickListeners() {
        findViewById(R.id.market_app_tv).setOnClickListener(this);
        findViewById(R.id.share_app_tv).setOnClickListener(this);
        findViewById(R.id.feedback_tv).setOnClickListener(this);
        findViewById(R.id.logout_tv).setOnClickListener(this);

        findViewById(R.id.account_safe_tv).setOnClickListener(this);
        findViewById(R.id.profile_setting_tv).setOnClickListener(this);
        findViewById(R.id.about_us_tv).setOnClickListener(this);
        findViewById(R.id.update_tv).setOnClickListener(this);
        findViewById(R.id.tag_manage_tv).setOnClickListener(this);
    }


    /**
     * Changes the count locally instead of fetching it again. getAtt() equal to 1 counts as a
     * follow; any other value counts as an unfollow, floored at 0. Example: from 5, a follow gives
     * 6. From -1 (not loaded), a follow gives 0, and an unfollow gives -2, which is clamped to 0.
     */
    @Subscribe
    public void onEvent(AttOrUnAttUserEvent event) {
        if (event != null) {
            if (event.getAtt() == 1) {
                meFollowCount++;
            } else {
                meFollowCount--;
                if (meFollowCount < 0) {
                    meFollowCount = 0;
                }
            }
            updateFollowCounts();
        }
    }

    private void updatePreferenceRedPoint() {
        // The dot stays visible while the IS_FIRST_PREFERENCE_SETTING_GUIDE flag is set; tapping
        // the profile setting row clears that flag.
        View preferenceRedPointView = findViewById(R.id.preference_setting_red_point_iv);
        if (SpUtil.getInstance()
                .getFlag(SpUtil.SpTag.IS_FIRST_PREFERENCE_SETTING_GUIDE)) {
            preferenceRedPointView.setVisibility(View.VISIBLE);
        } else {
            preferenceRedPointView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three releases share one try block, so an exception in one skips the ones after it
        // and is only printed. shareHelper is null if the share row was never tapped.
        try {
            EventBus.getDefault().unregister(this);
            unregisterReceiver(loginStateReceiver);
            if (shareHelper != null)
                shareHelper.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker gets the result first, so it can handle whatever it launched; before any
        // picker exists there is nothing to forward.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Homepage, profile settings, tag management, account safety and the cover check
        // isLoggedIn() and fall back to gotoLogin(). Update, about, logout, the follow lists,
        // feedback, market and share run without that check.
        switch (v.getId()) {
            case R.id.user_info_rl:
                if (isLoggedIn()) {
                    PersonalHomepageActivity.start(ThreeActivity.this,
                            UserManager.getInstance().getUser()
                                    .getUserId());
                } else {
                    gotoLogin();
                }
                break;
            case R.id.profile_setting_tv:
                if (isLoggedIn()) {
                    // The flag is cleared and the dot hidden before the screen opens, so later
                    // panel refreshes keep the dot hidden.
                    SpUtil.getInstance().putFlag(SpUtil.SpTag.IS_FIRST_PREFERENCE_SETTING_GUIDE,
                            false);
                    updatePreferenceRedPoint();
                    ProfileSettingActivity.start(this, false);
                } else {
                    gotoLogin();
                }
                break;
            case R.id.tag_manage_tv:
                if (isLoggedIn()) {
                    startActivity(new Intent(this, TagManagerActivity.class));
                } else {
                    gotoLogin();
                }
                break;
            case R.id.account_safe_tv:
                if (isLoggedIn()) {
                    startActivity(new Intent(this, AccountSafeActivity.class));
                } else {
                    gotoLogin();
                }
                break;
            case R.id.update_tv:
                checkUpdate();
                break;
            case R.id.about_us_tv:
                openAbout();
                break;
            case R.id.logout_tv:
                showLogoutDialog();
                break;
            case R.id.cover_iv:
                if (!isLoggedIn()) {
                    gotoLogin();
                } else {
                    showImagePicker();
                }
                break;
            case R.id.me_follow_ll:
                UserListActivity.start(this);
                break;
            case R.id.follow_me_ll:
                UserListActivity.startFollowers(this);
                break;
            case R.id.feedback_tv:
                startActivity(new Intent(ThreeActivity.this,
                        FeedbackActivity.class));
                break;
            case R.id.market_app_tv:
                openAppMarket();
                break;
            case R.id.share_app_tv:
                shareApp();
                break;
        }
    }

    private void openAppMarket() {
        // ImageIntents reports failure by throwing LException. Both failures are only printed, so
        // when both calls fail nothing visible happens.
        try {
            ImageIntents.openAppMarket(this);
        } catch (LException e) {
            e.printStackTrace();
            // fall back to the web page when no market can be opened
            try {
                ImageIntents.openUrl(this, "http://www.app-site.example/");
            } catch (LException e2) {
                e2.printStackTrace();
            }
        }
    }

    private ShareHelper shareHelper;

    private void shareApp() {
        // A fresh share bean with the fixed share link and image is built on each tap. The helper
        // is created once, reused, and released in onDestroy.
        PtbShareBean shareBean = new PtbShareBean();
        shareBean.setShareType(1);
        shareBean.setTargetUrl(PtbShareBean.URL_SHARE_PTB);
        shareBean.setPicUrl(PtbShareBean.URL_SHARE_IMAGE);
        if (shareHelper == null) {
            shareHelper = new ShareHelper(
                    this);
        }
        shareHelper.showSharePopup(shareBean, null);
    }


    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = CenterConfirmDialog.create((Activity) this);
            // Only the right button acts, by starting the logout request; the left button's
            // handler is empty.
            logoutDialog.setListener(new CenterConfirmListener() {
                @Override
                public void onRightClick() {
                    requestLogout();
                }

                @Override
                public void onLeftClick() {
                }
            });
        }
        logoutDialog.show();
    }

    private void requestLogout() {
        // The loading view goes up before the post, so it is visible while the request runs;
        // LogoutCallback receives the result.
        showLoadingView(rootLayout, R.id.top_ll);

        HttpClient.getInstance().post("u/logout?", null,
                handler, new LogoutCallback(this));
    }

    private void openAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    private void checkUpdate() {
        // A new helper is created on each tap, and no reference to it is kept.
        AppUpdateHelper checkUpdateHelper = new AppUpdateHelper(this);
        checkUpdateHelper.checkUpdate(true);
    }

    // a long vertical two-finger swipe opens the environment switcher when enabled
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is compared without masking, so ACTION_POINTER_2_DOWN matches only the
        // second pointer going down, and its Y becomes the start point. ACTION_MOVE updates the
        // offset on every move, including single-finger moves.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                touchOffsetY = ev.getY() - touchDownY;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_2_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                // Worked: a 350 px vertical move from the second-finger down point passes the 300
                // limit, but 250 does not. It also needs a debug build and
                // ServerConfig.debug.
                if (Math.abs(touchOffsetY) > 300) {
                    if (ServerConfig.isDebug) {
                        if (ServerConfig.debug) {
                            startActivity(new Intent(ThreeActivity.this,
                                    SwitchEnvironmentActivity.class));
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_2_DOWN: {
                touchStarted = true;
                touchDownY = ev.getY();
                break;
            }
        }
        // The event always goes on to super, so the gesture check never takes touches away from
        // the views.
        return super.dispatchTouchEvent(ev);
    }

    // the first back press is swallowed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
