/*
 * Collects the buyer's written requirements for one product before an order is confirmed. start
 * passes the product and seller as a serializable bean; initListeners reads it and, when it is
 * present, sets up the protocol view, sets the submit button state and binds the product and
 * seller views. The submit button stays disabled until the trimmed requirement text is non-empty
 * and the protocol is agreed, and submitting hands the bean and the text to ConfirmOrderActivity.
 * Pressing back with text entered shows a confirmation dialog, and order-success or
 * payment-success events from EventBus close the page.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.loser.AppConstants;
import com.android.loser.action.chat.UserCache;
import com.android.loser.activity.WebActivity;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.activity.me.ChatActivity;
import com.android.loser.activity.me.PersonalHomepageActivity;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.domain.media.MediaSellerListBean;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.event.PaySuccessEvent;
import com.android.loser.event.SubmitOrderSuccessEvent;
import com.android.loser.util.FormatUtils;
import com.android.loser.util.ImUtils;
import com.android.loser.view.UserProtocoView;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.view.LEditText;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Function:确认购买
 */
public class MediaBuyOrderActivity extends LoserBaseActivityWithTitleBar {
    private RelativeLayout rootLayout;

    private LTextView mediaBuyView, imSellerView;
    private LImageView sellerHeadView;
    private LTextView sellerNameView;
    private LTextView priceView;
    LTextView contentLengthView;
    private LEditText buyDesEditText;
    private MediaTextView titleView;
    private MediaImageView productImage;
    private RelativeLayout sellerInfoLayout;
    private UserProtocoView userProtocolView;
    private String productId;
    /**
     * Created on the first back press that needs it and reused after that.
     */
    private CenterConfirmDialog exitDialog;
    int maxLength = 2000;
    private MediaSellerListBean sellerListBean;
    private TextWatcher textWatcher;

    public static void start(Context context, MediaSellerListBean mediaSellerListBean) {
        Intent intent = new Intent(context, MediaBuyOrderActivity.class);
        // Only the bean is put into the intent; the "productId" extra that initListeners also
        // checks is never set here.
        intent.putExtra("MediaSellerListBean", mediaSellerListBean);
        context.startActivity(intent);
    }

    /**
     * 检查是否可以购买
     */
    final void updateSubmitButton() {
        // Starts from the disabled grey look on every call, so a state that no longer qualifies
        // falls back to disabled.
        mediaBuyView.setEnabled(false);
        mediaBuyView.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        mediaBuyView.setBackgroundResource(R.color.gray_e9e9e9);

        // Whitespace-only text trims to empty, so "   " keeps the button disabled even when the
        // protocol is agreed.
        if (!TextUtils.isEmpty(buyDesEditText.getText().toString().trim()) && userProtocolView.isAgreed()) {
            mediaBuyView.setEnabled(true);
            mediaBuyView.setTextColor(getResources().getColor(R.color.gray_252525));
            mediaBuyView.setBackgroundResource(R.color.yellow_ffc72f);
        }

    }

    /**
     * 显示离开确认的对话框
     */
    private void showExitDialog() {
        // The dialog and its listener are built once and then reused.
        if (exitDialog == null) {
            exitDialog = CenterConfirmDialog.create(this);
            exitDialog.setListener(new MediaBuyOrderDialogListener(this));
        }
        exitDialog.show();
    }


    /**
     * im该卖家
     */
    private void chatWithSeller() {
        // A logged-out user goes to login; otherwise the seller's id, name and image are cached
        // under the seller id, and chat opens only if product extras can be built.
        if (isLoggedIn()) {
            MediaUserBean userBean = sellerListBean.getUserInfo();
            if (userBean != null) {
                UserBean previousUserInfo = new UserBean();
                previousUserInfo.setUserId(userBean.getUserId());
                previousUserInfo.setNickName(userBean.getUserName());
                previousUserInfo.setHeadImg(userBean.getUserImage());
                UserCache.getInstance().putUser(userBean.getUserId(), previousUserInfo);
                EMMessageExtras emMessageExtras = ImUtils.buildProductExtras(sellerListBean);
                if (emMessageExtras != null) {
                    ChatActivity.startWithExtras(context, userBean.getUserId(), emMessageExtras);
                }
            }
        } else {
            gotoLogin();
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        String orderDetail = buyDesEditText.getText().toString().trim();

        // When the text is empty the order is not submitted; instead a toast is shown, the text
        // box takes focus and the keyboard is raised through handler.
        if (TextUtils.isEmpty(orderDetail)) {
            showToast("请先填写订单需求");
            buyDesEditText.requestFocus();
            FormatUtils.focusAndShowKeyboard(handler, buyDesEditText);
        } else {
            // Without agreement, submitting does nothing; updateSubmitButton also keeps the button
            // disabled in that case.
            if (userProtocolView.isAgreed()) {
                // The trimmed text is what gets passed on, so leading and trailing spaces never
                // reach the confirmation page.
                ConfirmOrderActivity.launch(context, sellerListBean, orderDetail);
                userProtocolView.requestAgreement();
            }
        }
    }

    private void initProtocol() {
        // Gives the protocol view this activity, the handler and a check listener; initListeners
        // calls this before updateSubmitButton reads isAgreed.
        userProtocolView.init(this, handler, new MediaBuyOrderCheckListener(this));
    }

    /**
     * 显示商品信息
     */
    private void showProductInfo() {
        //媒体卖家
        MediaUserBean userBean = sellerListBean.getUserInfo();
        ImageLoaderManager.getInstance().display(userBean.getUserImage(), sellerHeadView, R.mipmap.icon_user_cover_default);
        sellerNameView.setText(userBean.getUserName());


        ProductInfoBean productInfoBean = sellerListBean.getProductInfo();

        productImage.loadMedia(productInfoBean);

        titleView.setMedia(productInfoBean);
        priceView.setText(FormatUtils.formatCentsToYuan(productInfoBean.getPrice()));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_media_buy_order);
        EventBus.getDefault().register(this);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Letting the ScrollView take focus before its children stops the requirement box from
        // taking focus by itself when the page opens.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new MediaBuyOrderTouchListener(this));

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        sellerInfoLayout = (RelativeLayout) findViewById(R.id.seller_info_rl);
        sellerInfoLayout.setOnClickListener(this);
        sellerNameView = (LTextView) findViewById(R.id.seller_name_tv);
        sellerHeadView = (LImageView) findViewById(R.id.seller_head_iv);

        mediaBuyView = (LTextView) findViewById(R.id.media_buy_tv);
        mediaBuyView.setOnClickListener(this);
        imSellerView = (LTextView) findViewById(R.id.im_seller_tv);
        imSellerView.setOnClickListener(this);

        contentLengthView = (LTextView) findViewById(R.id.content_length_tv);
        buyDesEditText = (LEditText) findViewById(R.id.buy_des_et);
        // Text changes go to an OrderQuantityWatcher constructed with this activity.
        textWatcher = new OrderQuantityWatcher(this);
        buyDesEditText.addTextChangedListener(textWatcher);

        priceView = (LTextView) findViewById(R.id.price_tv);

        titleView = (MediaTextView) findViewById(R.id.title_tv);
        productImage = (MediaImageView) findViewById(R.id.media_image_miv);
        userProtocolView = (UserProtocoView) findViewById(R.id.user_protocol_ll);

    }


    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        View view = findViewById(R.id.title_common_left_ib);
        view.setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        titleTv.setText("填写订单需求");

    }

    @Override
    protected void initListeners() {
        sellerListBean = (MediaSellerListBean) getIntent().getSerializableExtra("MediaSellerListBean");

        productId = getIntent().getStringExtra("productId");
        // Finishes only when the bean and the product id are both missing; with only a product id,
        // the views stay unbound.
        if (sellerListBean == null && TextUtils.isEmpty(productId)) {
            finish();
        } else {
            // Protocol setup runs before the first button update, and both use views found in
            // initViews.
            if (sellerListBean != null) {
                initProtocol();
                updateSubmitButton();
                showProductInfo();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch hides the soft keyboard before normal dispatch continues.
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onBackPressed() {
        // Leaves at once when the box is empty or whitespace; otherwise the confirmation dialog
        // appears so typed requirements are not dropped without asking.
        if (TextUtils.isEmpty(buyDesEditText.getText().toString().trim())) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                // The title bar's back button goes through onBackPressed, so it also gets the
                // leave confirmation.
                onBackPressed();
                break;
            case R.id.media_buy_tv:
                submitOrder();
                break;
            case R.id.seller_info_rl:
                MediaUserBean userBean = sellerListBean.getUserInfo();
                if (userBean != null) {
                    PersonalHomepageActivity.start(context, userBean.getUserId() + "");
                }
                break;
            case R.id.im_seller_tv:
                chatWithSeller();
                break;
            case R.id.user_protocol_tv:
                // Opens the user agreement in the in-app web page titled "用户协议".
                WebActivity.start(context, AppConstants.USER_PROTOCOL_URL, "用户协议", 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A failing unregister only prints a stack trace.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A successful payment or order submission closes this form.
     */
    @Subscribe
    public void onEvent(PaySuccessEvent paySuccessEvent) {
        finish();
    }

    @Subscribe
    public void onEvent(SubmitOrderSuccessEvent submitOrderSuccessEvent) {
        finish();
    }
}
