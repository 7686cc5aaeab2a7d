/*
 * Shows one product's detail page. initListeners reads the product id from the launching intent,
 * then sends a product-info request behind a loading view and a comment-list request, each with a
 * callback built around this activity. showProductInfo binds sellerListBean to the views and shows
 * or hides the bottom bar, so it must not run before sellerListBean is set, which this class never
 * does itself. Buying and chatting both send a logged-out user to login first. The EventBus
 * registration made in initViews is undone in onDestroy; login changes refresh the bottom bar, and
 * a successful payment or order submission closes the page.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.action.chat.UserCache;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.activity.me.ChatActivity;
import com.android.loser.activity.me.PersonalHomepageActivity;
import com.android.loser.UserManager;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.domain.media.MediaSellerListBean;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.event.PaySuccessEvent;
import com.android.loser.event.SubmitOrderSuccessEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.util.ImUtils;
import com.android.loser.view.DINLTextView;
import com.android.loser.view.media.ItemMediaCommentLl;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.view.LButton;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 确认购买 --》媒体详情
 */
public class MediaBuyDetailActivity extends LoserBaseActivityWithTitleBar {
    /**
     * Required: an empty value makes initListeners finish the activity before any request is sent.
     */
    private String productId;
    /**
     * Product and seller data the page renders; it starts null, and the click handlers and
     * isOwnProduct dereference it without checks, so they depend on it having been loaded.
     */
    MediaSellerListBean sellerListBean;
    RelativeLayout rootLayout;

    private LinearLayout bottomLayout;
    private LTextView mediaBuyView, imSellerView;
    private LImageView sellerHeadView, sellerAuthView;
    private LTextView sellerNameView;
    private LTextView sellerDesView, priceView, commentNumView;
    ItemMediaCommentLl commentView;
    LinearLayout commentLayout;
    private LButton commentAllButton;
    private MediaTextView titleView;
    private MediaImageView productImage;
    private DINLTextView sellerBindMediaNumView, sellerDealMediaNumView;

    /**
     * Set from the "isCanDetail" extra; when true, showProductInfo attaches click listeners to the
     * product image and title.
     */
    private boolean canDetail = false;


    /**
     * Passes false, so the image and title get no click listeners from showProductInfo.
     */
    public static void start(Context context, String productId) {
        start(context, productId, false);
    }

    /**
     * isFromChat is stored under the "isCanDetail" key, which initListeners reads back into
     * canDetail.
     */
    public static void start(Context context, String productId, boolean isFromChat) {
        Intent intent = new Intent(context, MediaBuyDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("isCanDetail", isFromChat);
        context.startActivity(intent);
    }

    /**
     * im该卖家
     */
    private void chatWithSeller() {
        // A logged-out user is sent to login instead, and nothing is cached or opened.
        if (isLoggedIn()) {
            MediaUserBean userBean = sellerListBean.getUserInfo();
            if (userBean != null) {
                // Copies the seller's id, name and image into a UserBean and caches it under the
                // seller id before the chat screen opens.
                UserBean previousUserInfo = new UserBean();
                previousUserInfo.setUserId(userBean.getUserId());
                previousUserInfo.setNickName(userBean.getUserName());
                previousUserInfo.setHeadImg(userBean.getUserImage());
                UserCache.getInstance().putUser(userBean.getUserId(), previousUserInfo);
                EMMessageExtras emMessageExtras = ImUtils.buildProductExtras(sellerListBean);
                // Chat opens only when extras could be built from sellerListBean; a null result
                // does nothing.
                if (emMessageExtras != null) {
                    ChatActivity.startWithExtras(context, userBean.getUserId(), emMessageExtras);
                }
            }
        } else {
            gotoLogin();
        }
    }

    /**
     * 购买
     */
    private void buy() {
        //判断是否是登录状态
        if (!isLoggedIn()) {
            gotoLogin();
        } else {
            MediaBuyOrderActivity.start(context, sellerListBean);
        }
    }

    /**
     * 获取商品详情
     */
    private void loadProductInfo() {
        // rootLayout is covered by the loading view while the request runs; the callback receives
        // this activity.
        showLoadingView(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        HttpClient.getInstance().post("api/product/productinfo?", params, handler, new MediaBuyDetailCallback(this));
    }

    /**
     * 获取评论列表
     */
    private void loadComments() {
        Map<String, Object> params = new HashMap<>();
        // Falls back to the loaded product's id when productId is empty, which needs
        // sellerListBean to be non-null; through initListeners productId is always non-empty.
        if (TextUtils.isEmpty(productId)) {
            params.put("productId", sellerListBean.getProductInfo().getId());
        } else {
            params.put("productId", productId);
        }
        // Requests only the range start 0 to end 1 of the comment list, with commentQuality 0.
        params.put("commentQuality", 0);
        params.put("start", 0);
        params.put("end", 1);
        HttpClient.getInstance().post("api/comment/productcommentlist", params, handler, new CommentListCallback(this));
    }

    /**
     * 显示产品详情
     */
    final void showProductInfo() {
        // Both the product and the seller info are dereferenced below without null checks.
        ProductInfoBean productBean = sellerListBean.getProductInfo();

        productImage.loadMedia(productBean);

        titleView.setMedia(productBean);
        priceView.setText(FormatUtils.formatCentsToYuan(productBean.getPrice()));
        //描述
        sellerDesView.setText(productBean.getProductDesc());

        // Listeners are attached only when the page was opened with the flag set; otherwise this
        // method leaves the image and title without one.
        if (canDetail) {
            productImage.setOnClickListener(new ProductCardClickListener(this, productBean));
            titleView.setOnClickListener(new ProductCardTapListener(this, productBean));

        }
        //媒体卖家
        MediaUserBean userBean = sellerListBean.getUserInfo();
        sellerNameView.setText(userBean.getUserName());
        ImageLoaderManager.getInstance().display(userBean.getUserImage(), sellerHeadView, R.mipmap.icon_user_cover_default);

        // Both counts are widened to long for the compact formatter.
        sellerBindMediaNumView.setText(FormatUtils.formatCountCompact((long) userBean.getBindMediaNum()));
        sellerDealMediaNumView.setText(FormatUtils.formatCountCompact((long) userBean.getUserDealNum()));

        String isAuth = userBean.getAuthType();


        //评论
        commentNumView.setText(String.format(getString(R.string.str_media_comment_info), String.valueOf(productBean.getCommentNum()), FormatUtils.formatCentsToYuan(productBean.getApplauseRage())));

        // Runs last, so the bottom bar reflects the seller just shown compared with the current
        // login.
        updateBottomBar();
    }

    private void updateBottomBar() {
        // Hidden when the logged-in user is the seller, and visible otherwise, including when
        // nobody is logged in.
        if (isOwnProduct()) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_media_buy_detail);
        // Paired with the unregister in onDestroy; the @Subscribe handlers below receive events
        // only while registered.
        EventBus.getDefault().register(this);

        commentView = (ItemMediaCommentLl) findViewById(R.id.comment_view);
        commentLayout = (LinearLayout) findViewById(R.id.comment_ll);
        commentAllButton = (LButton) findViewById(R.id.comment_all_btn);
        // All clickable views route to this activity's onClick, which switches on the view id.
        commentAllButton.setOnClickListener(this);
        commentNumView = (LTextView) findViewById(R.id.comment_num_tv);

        sellerDealMediaNumView = (DINLTextView) findViewById(R.id.seller_deal_media_num_tv);
        sellerBindMediaNumView = (DINLTextView) findViewById(R.id.seller_bind_media_num_tv);
        sellerAuthView = (LImageView) findViewById(R.id.seller_auth_iv);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        findViewById(R.id.seller_info_rl).setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
        mediaBuyView = (LTextView) findViewById(R.id.media_buy_tv);
        mediaBuyView.setOnClickListener(this);
        imSellerView = (LTextView) findViewById(R.id.im_seller_tv);
        imSellerView.setOnClickListener(this);

        sellerNameView = (LTextView) findViewById(R.id.seller_name_tv);
        sellerHeadView = (LImageView) findViewById(R.id.seller_head_iv);

        sellerDesView = (LTextView) findViewById(R.id.seller_des_tv);

        priceView = (LTextView) findViewById(R.id.price_tv);

        titleView = (MediaTextView) findViewById(R.id.title_tv);
        productImage = (MediaImageView) findViewById(R.id.media_image_miv);

    }


    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        View view = findViewById(R.id.title_common_left_ib);
        view.setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        titleTv.setText("媒体购买");
    }

    @Override
    protected void initListeners() {
        productId = getIntent().getStringExtra("productId");
        // With no product id nothing can be loaded, so the page closes at once.
        if (TextUtils.isEmpty(productId)) {
            finish();
        } else {
            canDetail = getIntent().getBooleanExtra("isCanDetail", false);
            loadProductInfo();
            loadComments();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch hides the soft keyboard before normal dispatch continues.
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when logged in, the seller info exists, its id is non-empty and it equals the
     * current user's id; seller "42" and user "42" give true, and a logged-out user always gets
     * false. sellerListBean must be non-null.
     */
    public boolean isOwnProduct() {
        boolean isOwnProduct = false;
        if (isLoggedIn()) {
            MediaUserBean userBean = sellerListBean.getUserInfo();
            if (userBean != null) {
                String sellerId = userBean.getUserId();
                if (!TextUtils.isEmpty(sellerId) && sellerId.equals(UserManager.getInstance().getUser().getUserId())) {
                    isOwnProduct = true;
                }
            }
        }
        return isOwnProduct;
    }


    @Override
    public void onErrorRetry() {
        // Repeats both initial requests after the base class handles the retry.
        super.onErrorRetry();
        loadProductInfo();
        loadComments();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.media_buy_tv:
                buy();
                break;
            case R.id.seller_info_rl:
                MediaUserBean userBean = sellerListBean.getUserInfo();
                if (userBean != null) {
                    PersonalHomepageActivity.start(context, userBean.getUserId());
                }
                break;
            case R.id.im_seller_tv:
                chatWithSeller();
                break;
            case R.id.comment_all_btn:
                // Opens the full comment list for the loaded product's id.
                MediaCommentListActivity.start(this, sellerListBean.getProductInfo().getId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A failing unregister only prints a stack trace and does not interrupt teardown.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(LogInOutEvent event) {
        // A login or logout can arrive before the product has loaded; updateBottomBar would
        // dereference the null sellerListBean, so it is skipped then.
        if (sellerListBean != null) {
            updateBottomBar();
        }
    }

    /**
     * Both a successful payment and a successful order submission close this page.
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
