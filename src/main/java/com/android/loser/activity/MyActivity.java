/*
 * Profile page that shows the user's head image, name, company, industry, bound-media and order
 * counts, account balances and order dots. Taps on these areas route to other screens. refreshView
 * picks the logged-in or logged-out layout. onResume calls it again, then requests fresh user info
 * and account data from the server. EventBus payment and recharge events trigger an account
 * reload. A UserBroadcastReceiver is registered in initViews and released in onDestroy. An
 * ImagePickerDialog, created on the first cover tap, is given every activity result.
 */
package com.android.loser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.OrderCountListener;
import com.android.loser.TabMainActivity;
import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.me.BuyerOrderListActivity;
import com.android.loser.activity.me.EditInfoActivity;
import com.android.loser.activity.me.FollowActivity;
import com.android.loser.activity.me.MyBindMediasActivity;
import com.android.loser.activity.me.MyCollectionActivity;
import com.android.loser.activity.me.MyWalletActivity;
import com.android.loser.activity.me.SellerOrderListActivity;
import com.android.loser.activity.me.SettingActivity;
import com.android.loser.domain.AccountBean;
import com.android.loser.domain.UserBean;
import com.android.loser.event.PaySuccessEvent;
import com.android.loser.event.RechargeSuccessEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.dialog.ImagePickerDialog;
import com.sydefen.framework.image.ImageLoaderManager;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyActivity extends LoserBaseActivity {
    /**
     * Root of the layout, used as the anchor for the upload prompt; it is set in initSwipeBack.
     */
    RelativeLayout rootLayout;

    @Override
    protected boolean isSwipeEnabledByDefault() {
        return false;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my);
        // Registering here pairs with the unregister in onDestroy; the two onEvent handlers depend
        // on it.
        EventBus.getDefault().register(this);

        // initSwipeBack only looks up the root, personal-info and login views. It must run before
        // bindListeners, which sets listeners on personalInfoLayout and loginLayout and would
        // otherwise find them null.
        initSwipeBack();
        bindListeners();
        initReceiver();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onMessage(Message msg) {
        // Message 1 redraws the head image from UserManager's current user; every other code is
        // ignored.
        switch (msg.what) {
            case 1:
                showAvatar(UserManager.getInstance().getUser());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Once the image picker exists, it sees every result before the base class and before the
        // wallet check below.
        if (resultHandler != null) {
            resultHandler.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 is the one handleClick passes to MyWalletActivity. A successful return
        // from the wallet therefore updates the balances at once from the returned AccountBean,
        // and a missing bean leaves them as they were.
        if (Activity.RESULT_OK == resultCode && requestCode == 100) {
            AccountBean accountBean = (AccountBean) data.getSerializableExtra("AccountBean");
            if (accountBean != null) {
                showAccount(accountBean);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    private void initSwipeBack() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        personalInfoLayout = findViewById(R.id.personal_info_ll);
        loginLayout = findViewById(R.id.login_ll);
    }

    /**
     * Every action here requires login. A logged-out tap on any routed view, including login_ll,
     * opens login instead. When logged in, login_ll matches no case and does nothing.
     */
    private void handleClick(View view) {
        if (!isLoggedIn()) {
            gotoLogin();
        } else {
            switch (view.getId()) {
                case R.id.personal_info_ll:
                    EditInfoActivity.start(this, -1);
                    break;
                case R.id.num_ll:
                    MyWalletActivity.start(this, 100);
                    break;
                case R.id.sales_counts_rl:
                    SellerOrderListActivity.start((Context) this, 0);
                    // The seller count is zeroed before updateOrderDots so the seller dot hides
                    // right away. The buyer branch below does the same for the buyer dot.
                    OrderCountListener.getInstance().setSellerOrderCount(0);
                    updateOrderDots();
                    break;
                case R.id.buy_counts_rl:
                    BuyerOrderListActivity.start((Context) this, 0);
                    OrderCountListener.getInstance().setBuyerOrderCount(0);
                    updateOrderDots();
                    break;
                case R.id.bind_media_counts_tv:
                    MyBindMediasActivity.launch(this);
                    break;
                case R.id.my_collection_ll:
                    MyCollectionActivity.start(this);
                    break;
                case R.id.my_follow_ll:
                    FollowActivity.start(this, 0, true, UserManager.getInstance().getUser().getUserId());
                    break;
                case R.id.cover_iv:
                    // The picker is built once and reused; the same instance also receives results
                    // in onActivityResult.
                    if (resultHandler == null) {
                        resultHandler = ImagePickerDialog.create(this, true, "", new ErrorCallback(this));
                    }
                    resultHandler.show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static wrappers that take the activity explicitly: updateAccount forwards to showAccount and
     * startUpload to uploadPortrait.
     */
    static void updateAccount(MyActivity activity, AccountBean bean) {
        activity.showAccount(bean);
    }

    static void startUpload(MyActivity activity, String path) {
        activity.uploadPortrait(path);
    }

    void showAccount(AccountBean accountBean) {
        TextView balanceView = (TextView) findViewById(R.id.available_balance_tv);
        // A null bean or a zero amount shows "0.00" directly; any other amount goes through
        // FormatUtils.formatCentsToYuan. The frozen balance below follows the same rule.
        if (accountBean != null && accountBean.getMasterAccountMoney() != 0L) {
            balanceView.setText(FormatUtils.formatCentsToYuan(accountBean.getMasterAccountMoney()));
        } else {
            balanceView.setText("0.00");
        }

        TextView frozenView = (TextView) findViewById(R.id.frozen_balance_tv);
        if (accountBean != null && accountBean.getFrozenAccountMoney() != 0L) {
            frozenView.setText(FormatUtils.formatCentsToYuan(accountBean.getFrozenAccountMoney()));
        } else {
            frozenView.setText("0.00");
        }
    }

    private void showAvatar(UserBean user) {
        ImageView coverView = (ImageView) findViewById(R.id.cover_iv);

        // Logged in with a null user leaves the image unchanged. Logged out always shows the
        // default icon, whatever user is passed.
        if (isLoggedIn()) {
            if (user != null) {
                ImageLoaderManager.getInstance().display(user.getHeadImg(), coverView, R.mipmap.icon_user_cover_default);
            }
        } else {
            coverView.setImageResource(R.mipmap.icon_user_cover_default);
        }
    }

    private void showUserInfo(UserBean user) {
        TextView nameView = (TextView) findViewById(R.id.user_name_tv);
        nameView.setText(user.getNickName());
        String authType = user.getAuthType();
        boolean isAuthed = false;
        // The auth tag appears only when authType is exactly three characters and any of them is
        // '3'. For example, "103" shows it, while "111" or "13" do not.
        if (!TextUtils.isEmpty(authType) && authType.length() == 3) {
            char[] types = authType.toCharArray();
            if (types.length == 3) {
                if ((types[0] == '3') || (types[1] == '3') || (types[2] == '3')) {
                    isAuthed = true;
                }
            }
        }
        if (isAuthed) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_auth_tag_white, 0);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        TextView companyView = (TextView) findViewById(R.id.company_tv);
        // The company and industry lines are hidden when empty or null and shown again with their
        // text otherwise.
        if (TextUtils.isEmpty(user.getCompanyAddress())) {
            companyView.setVisibility(View.GONE);
        } else {
            companyView.setVisibility(View.VISIBLE);
            companyView.setText(user.getCompanyAddress());
        }

        TextView positionView = (TextView) findViewById(R.id.company_position_tv);
        if (TextUtils.isEmpty(user.getIndustry())) {
            positionView.setVisibility(View.GONE);
        } else {
            positionView.setVisibility(View.VISIBLE);
            positionView.setText(user.getIndustry());
        }
    }

    final void bindListeners() {
        personalInfoLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);

        findViewById(R.id.num_ll).setOnClickListener(this);

        // Filling the views here draws the page once at creation; onResume redraws it later.
        refreshView();

        bindMenuListeners();
    }

    /**
     * Chooses the layout from isLoggedIn at call time. Since it runs on every resume, a login
     * state changed elsewhere shows on return.
     */
    final void refreshView() {
        if (isLoggedIn()) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }
    }

    private void showLoggedIn() {
        personalInfoLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);

        // The user read here is used without a null check by showUserInfo and showCounts, so a
        // logged-in state needs a non-null user.
        UserBean user = UserManager.getInstance().getUser();
        showAvatar(user);
        showUserInfo(user);
        showCounts(user);
    }

    private void showLoggedOut() {
        personalInfoLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);

        showAvatar(null);
        // Logged out, both balances fall back to "0.00" through showAccount(null).
        showAccount(null);
    }

    private void showCounts(UserBean userBean) {
        TextView countView = (TextView) findViewById(R.id.bind_media_counts_tv);
        // Each count is appended in parentheses to a fixed label; for example, a count of 3 ends
        // the text with "(3)".
        countView.setText("我代理的媒体(" + userBean.getBindMediaNum() + ")");
        TextView buyerCountView = (TextView) findViewById(R.id.sales_counts_tv);
        buyerCountView.setText("我卖出的(" + userBean.getUserDealNum() + ")");
        TextView sellerConutView = (TextView) findViewById(R.id.buy_counts_tv);
        sellerConutView.setText("我买到的(" + userBean.getUserBuyNum() + ")");
    }

    private void bindMenuListeners() {
        // All menu rows route to this activity's onClick; setting_ll is the one handled there
        // without a login check.
        findViewById(R.id.bind_media_counts_tv).setOnClickListener(this);

        findViewById(R.id.sales_counts_rl).setOnClickListener(this);
        findViewById(R.id.buy_counts_rl).setOnClickListener(this);

        findViewById(R.id.my_collection_ll).setOnClickListener(this);
        findViewById(R.id.my_follow_ll).setOnClickListener(this);
        findViewById(R.id.setting_ll).setOnClickListener(this);
        findViewById(R.id.cover_iv).setOnClickListener(this);
    }

    private void loadAccount() {
        if (isLoggedIn()) {
            // Both loads are skipped when logged out. The reply arrives through handler to the
            // given callback object.
            HttpClient.getInstance().post("api/account/queryInfo?", null, handler, new AccountCallback(this));
        }
    }

    private void loadUserInfo() {
        if (isLoggedIn()) {
            HttpClient.getInstance().post("u/info?", null, handler, new UserInfoCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_info_ll:
            case R.id.login_ll:
            case R.id.num_ll:
            case R.id.sales_counts_rl:
            case R.id.buy_counts_rl:
            case R.id.my_collection_ll:
            case R.id.bind_media_counts_tv:
            case R.id.my_follow_ll:
            case R.id.cover_iv:
                handleClick(v);
                break;

            case R.id.setting_ll:
                SettingActivity.launch(context);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
        updateOrderDots();
        loadUserInfo();
        loadAccount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily on the first cover tap and null until then, which onActivityResult checks.
     */
    private ImagePickerDialog resultHandler;

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        // 购买交易成功后，需要更新账户余额
        loadAccount();
    }

    @Subscribe
    public void onEvent(RechargeSuccessEvent event) {
        loadAccount();
    }

    void uploadPortrait(String filePath) {
        // An empty or null path is ignored. Otherwise a prompt is shown on rootLayout and the file
        // is uploaded, with AvatarUploadCallback handling the reply.
        if (!TextUtils.isEmpty(filePath)) {
            showPromptText(rootLayout, "图片上传中...");
            HttpClient.getInstance().upload("u/uploadportrait?", filePath, -1, handler, new AvatarUploadCallback(this));
        }
    }

    private View personalInfoLayout;
    private View loginLayout;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // the first press of the back key is not consumed by this activity
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }

        // Back-key repeats and every other key reach the base handler.
        return super.onKeyDown(keyCode, event);
    }

    private UserBroadcastReceiver receiver;

    /**
     * The receiver is kept in a field so onDestroy can unregister it.
     */
    private void initReceiver() {
        receiver = new UserBroadcastReceiver(this);
        receiver.register(this);
    }

    /**
     * A dot is visible only when logged in and its count is above 0. INVISIBLE rather than GONE
     * keeps the dot's space reserved.
     */
    private void updateOrderDots() {
        View buyer = findViewById(R.id.buyer_order_dot_iv);
        View seller = findViewById(R.id.seller_order_dot_iv);
        if (isLoggedIn()) {
            OrderCountListener oc = OrderCountListener.getInstance();
            if (oc.getBuyerOrderCount() > 0) {
                findViewById(R.id.buyer_order_dot_iv).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.buyer_order_dot_iv).setVisibility(View.INVISIBLE);
            }

            if (oc.getSellerOrderCount() > 0) {
                findViewById(R.id.seller_order_dot_iv).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.seller_order_dot_iv).setVisibility(View.INVISIBLE);
            }
        } else {
            buyer.setVisibility(View.INVISIBLE);
            seller.setVisibility(View.INVISIBLE);
        }

        // When hosted inside TabMainActivity, refreshTabDots is also called, so a count cleared
        // here reaches the tab dots too.
        Activity parent = this.getParent();
        if (parent != null && parent instanceof TabMainActivity) {
            ((TabMainActivity) parent).refreshTabDots();
        }
    }
}
