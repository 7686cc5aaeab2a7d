/*
 * Order confirmation screen for one seller's product. The intent carries a serializable
 * MediaSellerListBean and a requirement text. initListeners reads both, fills the seller and
 * product views, and finishes at once if either is missing. The confirm button posts a
 * generate-order request with the product id and the text. The chat button caches the seller's
 * profile and opens a chat carrying product extras. Both actions send the user to login when
 * nobody is logged in. The screen is registered with EventBus from initViews until onDestroy, and
 * it closes on a payment-success or order-submitted event.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.action.chat.UserCache;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.activity.me.ChatActivity;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.domain.media.MediaSellerListBean;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.event.PaySuccessEvent;
import com.android.loser.event.SubmitOrderSuccessEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.util.ImUtils;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.view.CircleImageView;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmOrderActivity extends LoserBaseActivityWithTitleBar {

    private LImageView sellerAvatar;
    private LTextView sellerName;
    private MediaTextView mediaTitle;
    private MediaImageView mediaImage;
    private LTextView priceText;
    private LTextView requireText;
    private LTextView orderPriceText;
    private LTextView confirmButton;
    private LTextView imSellerText;
    /**
     * Set from the intent in initListeners. The chat and order actions read it afterwards.
     */
    private MediaSellerListBean sellerBean;
    private String desc;
    RelativeLayout rootLayout;

    /**
     * The bean is read back with getSerializableExtra, so it travels as a Serializable extra.
     */
    public static void launch(Context context, MediaSellerListBean mediaSellerListBean, String des) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("MediaSellerListBean", mediaSellerListBean);
        intent.putExtra("des", des);
        context.startActivity(intent);
    }

    /**
     * Runs only from the chat button. It stores the seller's id, name and avatar in UserCache
     * under that id, then opens ChatActivity with extras built from the bean. Missing user info or
     * null extras means no chat opens.
     */
    private void initSwipeBack() {
        if (isLoggedIn()) {
            MediaUserBean buyer = sellerBean.getUserInfo();
            if (buyer != null) {
                UserBean user = new UserBean();
                user.setUserId(buyer.getUserId());
                user.setNickName(buyer.getUserName());
                user.setHeadImg(buyer.getUserImage());
                UserCache.getInstance().putUser(buyer.getUserId(), user);
                EMMessageExtras extras = ImUtils.buildProductExtras(sellerBean);
                if (extras != null) {
                    ChatActivity.startWithExtras(context, buyer.getUserId(), extras);
                }
            }
        } else {
            gotoLogin();
        }
    }

    /**
     * Covers the root with showEmptyView while generateorder runs. The product id comes from the
     * bean's product info, and the desc is the requirement text from the intent.
     */
    private void submitOrder() {
        if (isLoggedIn()) {
            showEmptyView(rootLayout);
            Map<String, Object> params = new HashMap<>();
            params.put("productId", sellerBean.getProductInfo().getId());
            params.put("desc", desc);
            HttpClient.getInstance().post("api/order/generateorder?", params, handler, new ConfirmOrderCallback(this));
        } else {
            gotoLogin();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_confirm_order);
        imSellerText = (LTextView) findViewById(R.id.im_seller_tv);
        imSellerText.setOnClickListener(this);
        // The view is a CircleImageView but is held through its LImageView type.
        sellerAvatar = (CircleImageView) findViewById(R.id.seller_head_iv);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        rootLayout =(RelativeLayout) findViewById(R.id.root);
        confirmButton = (LTextView) findViewById(R.id.confirm_order_tv);
        confirmButton.setOnClickListener(this);
        orderPriceText = (LTextView) findViewById(R.id.order_price_tv);
        requireText = (LTextView) findViewById(R.id.media_require_tv);
        priceText = (LTextView) findViewById(R.id.price_tv);
        mediaTitle = (MediaTextView) findViewById(R.id.title_tv);
        mediaImage = (MediaImageView) findViewById(R.id.media_image_miv);
        sellerName = (LTextView) findViewById(R.id.seller_name_tv);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("确认订单");
    }

    @Override
    protected void initListeners() {
        // A null bean or an empty desc finishes the screen before anything is shown. The product
        // price is written twice, once as the item price and once as the order total.
        sellerBean = (MediaSellerListBean) getIntent().getSerializableExtra("MediaSellerListBean");
        desc = getIntent().getStringExtra("des");
        if (null != sellerBean && !TextUtils.isEmpty(desc)) {
            MediaUserBean userInfo = sellerBean.getUserInfo();
            sellerName.setText(userInfo.getUserName());
            ImageLoaderManager.getInstance().display(userInfo.getUserImage(), sellerAvatar,R.mipmap.icon_user_cover_default);
            ProductInfoBean productInfoBean = sellerBean.getProductInfo();
            mediaImage.loadMedia(productInfoBean);
            mediaTitle.setMedia(productInfoBean);
            priceText.setText(FormatUtils.formatPriceWithSymbol(productInfoBean.getPrice()));
            orderPriceText.setText(FormatUtils.formatPriceWithSymbol(productInfoBean.getPrice()));
            requireText.setText(desc);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.confirm_order_tv:
                submitOrder();
                break;
            case R.id.im_seller_tv:
                initSwipeBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(SubmitOrderSuccessEvent event) {
        finish();
    }
}
