/*
 * Profile-editing screen showing the head image, nickname, description link, personal page link
 * and three authentication rows (personal, enterprise, position). `initListeners` takes the
 * current user from `UserManager` and requests the authentication info. `parseAuthInfo` turns the
 * reply into three `AuthBean` fields, and `setupViews` draws the rows from them, so parsing has to
 * come before drawing for the rows to appear. Each row's state code drives both its display and
 * its click: 0 or 2 opens a submission screen, 1 shows a pending dialog and 3 opens a success
 * screen. Head-image changes and nickname edits go out through `HttpClient` with their own
 * callbacks. A `SubmitAuthSuccessEvent` triggers a fresh fetch of the authentication info.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.dialog.InAuthDialog;
import com.android.loser.dialog.InputDialog;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.me.AuthBean;
import com.android.loser.event.SubmitAuthSuccessEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.dialog.ImagePickerDialog;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.view.LImageView;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditInfoActivity extends LoserBaseActivityWithTitleBar {

    /**
     * Each bean stays null until `parseAuthInfo` finds its key; a null bean hides its row.
     * `parseAuthInfo` tags them with types 0, 1 and 2 respectively.
     */
    private AuthBean personalAuth, enterpriseAuth, positionAuth;

    /**
     * Pending-review dialog, created on first use and reused by all three authentication rows.
     */
    private InAuthDialog pickerDialog;

    /**
     * Kept in a field so `onActivityResult` can pass camera or gallery results back to it; it
     * stays null until the head row is first tapped.
     */
    private ImagePickerDialog photoPicker;

    InputDialog nicknameDialog;//昵称

    RelativeLayout rootLayout;

    /**
     * Set in `loadUser`; `loadHeadImage`, `showNickname` and `showNicknameDialog` read from it
     * without a null check.
     */
    UserBean user;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edit_info);
        EventBus.getDefault().register(this);
        initSwipeBack();
    }

    @Override
    public void onMessage(Message msg) {
        // Message 1 redraws the head image from the `user` field's current head-image value.
        switch (msg.what) {
            case 1:
                loadHeadImage();
                break;
        }
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("");
    }

    @Override
    protected void initListeners() {
        // The user is read before the authentication fetch starts.
        loadUser();
        fetchAuthInfo();
    }

    private void initSwipeBack() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        fetchAuthInfo();
    }

    private void loadUser() {
        user = UserManager.getInstance().getUser();
        if (user == null) {
            onBackPressed();
        }
    }

    /**
     * 初始化顶部显示
     */
    final void setupViews() {
        // Makes the scroll view visible and wires every row's click; the auth rows are drawn from
        // whatever the three bean fields hold at this moment.
        setupScrollView();
        findViewById(R.id.head_ll).setOnClickListener(this);
        findViewById(R.id.nickname_ll).setOnClickListener(this);
        findViewById(R.id.desc_rl).setOnClickListener(this);
        findViewById(R.id.real_name_auth_ll).setOnClickListener(this);
        findViewById(R.id.company_auth_ll).setOnClickListener(this);
        findViewById(R.id.company_position_auth_ll).setOnClickListener(this);
        findViewById(R.id.personal_page_rl).setOnClickListener(this);
        loadHeadImage();
        showNickname();
        showAuthStates();
    }

    private void setupScrollView() {
        findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
        findViewById(R.id.scroll_view).setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    private void loadHeadImage() {
        LImageView headIV = (LImageView) findViewById(R.id.head_iv);
        ImageLoaderManager.getInstance().display(user.getHeadImg(), headIV, R.mipmap.icon_user_cover_default);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch hides the soft keyboard before normal dispatch continues.
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the picker was never opened, results go only to the superclass.
        if (photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 昵称显示
     */
    final void showNickname() {
        ((TextView) findViewById(R.id.nickname_tv)).setText(user.getNickName());
    }

    /*
        认证信息显示
     */
    private void showAuthStates() {
        showPersonalAuthState();
        showEnterpriseAuthState();
        showPositionAuthState();
    }

    private void showPersonalAuthState() {
        View personalAuthView = findViewById(R.id.real_name_auth_ll);
        if (personalAuth == null) {
            personalAuthView.setVisibility(View.GONE);
        } else {
            personalAuthView.setVisibility(View.VISIBLE);
            ImageView personalAuthIV = (ImageView) findViewById(R.id.real_name_auth_iv);
            // Only state 3 gets the `icon_auth_p` icon; every other state, including unknown ones,
            // gets `icon_auth_n`.
            if (personalAuth.getIdenState() == 3) {
                personalAuthIV.setImageResource(R.mipmap.icon_auth_p);
            } else {
                personalAuthIV.setImageResource(R.mipmap.icon_auth_n);
            }

            TextView personalAuthTV = (TextView) findViewById(R.id.real_name_auth_tv);

            // States 0 and 1 show gray text, state 2 red, and any other value shows the verified
            // full name in gray; for example, state 5 displays the full name just as state 3 does.
            if (personalAuth.getIdenState() == 0) {
                personalAuthTV.setText("");
                personalAuthTV.setTextColor(getResources().getColor(R.color.gray_646464));
            } else if (personalAuth.getIdenState() == 1) {
                personalAuthTV.setTextColor(getResources().getColor(R.color.gray_646464));
                personalAuthTV.setText("");
            } else if (personalAuth.getIdenState() == 2) {
                personalAuthTV.setTextColor(getResources().getColor(R.color.red_ff001f));
                personalAuthTV.setText("");
            } else {
                personalAuthTV.setTextColor(getResources().getColor(R.color.gray_646464));
                personalAuthTV.setText(personalAuth.getFullName());
            }
        }
    }

    private void showEnterpriseAuthState() {
        View enterpriseAuthView = findViewById(R.id.company_auth_ll);
        if (enterpriseAuth == null) {
            enterpriseAuthView.setVisibility(View.GONE);
        } else {
            enterpriseAuthView.setVisibility(View.VISIBLE);
            ImageView enterpriseAuthIV = (ImageView) findViewById(R.id.company_auth_iv);
            if (enterpriseAuth.getIdenState() == 3) {
                enterpriseAuthIV.setImageResource(R.mipmap.icon_auth_p);
            } else {
                enterpriseAuthIV.setImageResource(R.mipmap.icon_auth_n);
            }

            TextView enterpriseAuthTV = (TextView) findViewById(R.id.company_auth_tv);
            // Same state-to-colour mapping as the personal row, with the enterprise name as the
            // fallback text.
            if (enterpriseAuth.getIdenState() == 0) {
                enterpriseAuthTV.setTextColor(getResources().getColor(R.color.gray_646464));
                enterpriseAuthTV.setText("");
            } else if (enterpriseAuth.getIdenState() == 1) {
                enterpriseAuthTV.setTextColor(getResources().getColor(R.color.gray_646464));
                enterpriseAuthTV.setText("");
            } else if (enterpriseAuth.getIdenState() == 2) {
                enterpriseAuthTV.setTextColor(getResources().getColor(R.color.red_ff001f));
                enterpriseAuthTV.setText("");
            } else {
                enterpriseAuthTV.setTextColor(getResources().getColor(R.color.gray_646464));
                enterpriseAuthTV.setText(enterpriseAuth.getEnterpriseName());
            }
        }
    }

    private void showPositionAuthState() {
        View positionAuthView = findViewById(R.id.company_position_auth_ll);
        if (positionAuth == null) {
            positionAuthView.setVisibility(View.GONE);
        } else {
            positionAuthView.setVisibility(View.VISIBLE);
            ImageView positionAuthIV = (ImageView) findViewById(R.id.company_position_auth_iv);
            if (positionAuth.getIdenState() == 3) {
                positionAuthIV.setImageResource(R.mipmap.icon_auth_p);
            } else {
                positionAuthIV.setImageResource(R.mipmap.icon_auth_n);
            }

            TextView positionAuthTV = (TextView) findViewById(R.id.company_position_auth_tv);
            // Same state-to-colour mapping again, with the position as the fallback text.
            if (positionAuth.getIdenState() == 0) {
                positionAuthTV.setTextColor(getResources().getColor(R.color.gray_646464));
                positionAuthTV.setText("");
            } else if (positionAuth.getIdenState() == 1) {
                positionAuthTV.setTextColor(getResources().getColor(R.color.gray_646464));
                positionAuthTV.setText("");
            } else if (positionAuth.getIdenState() == 2) {
                positionAuthTV.setTextColor(getResources().getColor(R.color.red_ff001f));
                positionAuthTV.setText("");
            } else {
                positionAuthTV.setTextColor(getResources().getColor(R.color.gray_646464));
                positionAuthTV.setText(positionAuth.getPosition());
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
            case R.id.head_ll:
                showPhotoDialog();
                break;
            case R.id.nickname_ll:
                showNicknameDialog();
                break;

            case R.id.real_name_auth_ll:
                handlePersonalAuth();
                break;

            case R.id.company_auth_ll:
                handleEnterpriseAuth();
                break;

            case R.id.company_position_auth_ll:
                handlePositionAuth();
                break;
            case R.id.personal_page_rl:
                // Reads the user id from `UserManager` again rather than from the cached `user`
                // field.
                PersonalHomepageActivity.start(this, UserManager.getInstance().getUser().getUserId());
                break;
            case R.id.desc_rl:
                ChangeDescActivity.start(this, -1);
                break;
        }
    }

    private void handlePersonalAuth() {
        // The row is clickable only while visible, which requires a non-null bean. States 0 and 2
        // open the submission screen, 1 shows the pending dialog, 3 shows the success screen, and
        // any other value does nothing.
        if (personalAuth.getIdenState() == 0 || personalAuth.getIdenState() == 2) {
            RealNameAuthActivity.start(this);
        } else if (personalAuth.getIdenState() == 1) {
            showAuthPendingDialog();
        } else if (personalAuth.getIdenState() == 3) {
            AuthSuccessActivity.start(this, personalAuth);
        }
    }

    private void handleEnterpriseAuth() {
        if (enterpriseAuth.getIdenState() == 0 || enterpriseAuth.getIdenState() == 2) {
            CompanyAuthActivity.start(this);
        } else if (enterpriseAuth.getIdenState() == 1) {
            showAuthPendingDialog();
        } else if (enterpriseAuth.getIdenState() == 3) {
            AuthSuccessActivity.start(this, enterpriseAuth);
        }
    }

    private void handlePositionAuth() {
        // Position authentication is gated on personal authentication: with personal state 0, 1 or
        // 2 only a toast appears. For example, personal state 1 with position state 0 shows the
        // "under review" toast and never opens `CompanyPositionAuthActivity`.
        if (personalAuth.getIdenState() == 0 || personalAuth.getIdenState() == 2) {
            showToast("请先提交实名认证材料，请在审核通过后再进行职位认证");
        } else if (personalAuth.getIdenState() == 1) {
            showToast("实名认证审核中，请在审核通过后再进行职位认证");
        } else {
            if (positionAuth.getIdenState() == 0 || positionAuth.getIdenState() == 2) {
                CompanyPositionAuthActivity.start(this);
            } else if (positionAuth.getIdenState() == 1) {
                showAuthPendingDialog();
            } else if (positionAuth.getIdenState() == 3) {
                AuthSuccessActivity.start(this, positionAuth);
            }

        }
    }

    private void showAuthPendingDialog() {
        if (pickerDialog == null) {
            pickerDialog = InAuthDialog.create(this);
        }
        pickerDialog.show();
    }


    private void showNicknameDialog() {
        // The dialog is built once with a 2–30 character limit and the submit listener; its text
        // is reset from the current nickname on every open.
        if (nicknameDialog == null) {
            nicknameDialog = InputDialog.create(this, "", "");
            nicknameDialog.setLengthRange(2, 30);
            nicknameDialog.setConfirmListener(new EditInfoSubmitClickListener(this));
        }
        nicknameDialog.setText(user.getNickName());
        nicknameDialog.show();
    }

    /**
     * 显示拍照对话框
     */
    private void showPhotoDialog() {
        if (photoPicker == null) {
            // Built once, so the same callback receives every picked image; the reference is kept
            // for result forwarding.
            photoPicker = ImagePickerDialog.create(this, true, "", new EditInfoPhotoCallback(this));
        }
        photoPicker.show();
    }

    /**
     * 修改呢称
     */
    void changeNickname(final String nickname) {
        // A prompt is shown over the root layout while the change request is in flight.
        showEmptyPrompt(rootLayout, R.id.top_ll);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("nickname", nickname);
        // The new nickname goes to the callback along with the activity, since the request
        // parameters are not returned with the reply.
        HttpClient.getInstance().post("u/changenickname?", params, handler, new NicknameUpdateCallback(this, nickname));
    }

    /**
     * 上传头像
     */
    void uploadPortrait(final String imageFile) {
        // An empty or null path returns without showing a prompt or sending an upload.
        if (TextUtils.isEmpty(imageFile)) {
            return;
        }
        showPromptText(rootLayout, "");
        HttpClient.getInstance().upload("u/uploadportrait?", imageFile, -1, handler, new AvatarUploadCallback(this));
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, EditInfoActivity.class);
        // A negative request code starts the screen without expecting a result; for example,
        // `start(a, -1)` calls `startActivity`.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    private void fetchAuthInfo() {
        // Shows the loading view over the root layout while the authentication info is requested.
        showLoadingView(rootLayout, -1);
        HttpClient.getInstance()
                .post("api/u/iden/getinfo?", null, handler, new EditInfoSaveCallback(this));
    }

    /**
     * Each of the three keys is parsed only when its string is non-empty. A missing or empty key
     * leaves that field at its previous value, so a refetch does not clear a bean the server
     * omits.
     */
    void parseAuthInfo(String result) {
        JSONObject j = JSON.parseObject(result);
        String p = j.getString("personal");
        if (!TextUtils.isEmpty(p)) {
            personalAuth = JSON.parseObject(p, AuthBean.class);
            personalAuth.setType(0);
        }
        String e = j.getString("enterprise");
        if (!TextUtils.isEmpty(e)) {
            enterpriseAuth = JSON.parseObject(e, AuthBean.class);
            enterpriseAuth.setType(1);
        }
        String q = j.getString("position");
        if (!TextUtils.isEmpty(q)) {
            positionAuth = JSON.parseObject(q, AuthBean.class);
            positionAuth.setType(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SubmitAuthSuccessEvent event) {
        // After any authentication submission succeeds, the info is fetched again so the rows can
        // show the new state.
        fetchAuthInfo();
    }
}
