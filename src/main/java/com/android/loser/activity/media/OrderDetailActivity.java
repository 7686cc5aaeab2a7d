/*
 * Shows one order's detail screen, loaded by order id, and adapts it to whether the current user
 * is the buyer, the other buyer or the seller. loadOrderDetail posts the id with an
 * OrderDetailCallback, and bindOrderDetail fills the product, order, user and article sections
 * from orderDetail. It also rebuilds the role-specific button bar and recomputes the vertical band
 * that dispatchTouchEvent uses. Pull-to-refresh, error retry, PaySuccessEvent and ClassTaggedEvent
 * from other classes all reload through loadOrderDetail. The EventBus registration made in
 * initViews is released in onDestroy.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.loser.action.OrderActionHelper;
import com.android.loser.action.OrderActionListener;
import com.android.loser.action.OrderActionListener2;
import com.android.loser.action.OrderPresenter;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.activity.me.PersonalHomepageActivity;
import com.android.loser.activity.me.SellerOrderArticleLinkActivity;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.domain.media.OrderInfoBean;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.domain.media.OrderTimeAxisBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.event.ClassTaggedEvent;
import com.android.loser.event.PaySuccessEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.DisplayUtils;
import com.android.loser.util.FormatUtils;
import com.android.loser.util.OrderRoleUtils;
import com.android.loser.view.media.BuyerOrderButtonsLl;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.android.loser.view.media.OrderDetailTimelineLl;
import com.android.loser.view.media.PayerOrderButtonsLl;
import com.android.loser.view.media.SellerOrderButtonsLl;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends LoserBaseActivityWithTitleBar implements PtrHandler {
    private ScrollView scrollView;
    private HorizontalScrollView timelineScroll;
    /**
     * Host for the loading overlay shown by loadOrderDetail, and passed to every button presenter
     * created here.
     */
    RelativeLayout rootLayout;
    private LinearLayout bottomLayout;
    private LinearLayout topLayout;
    private LTextView dealTipsTv;
    PtbPtrFrameLayout refreshLayout;
    private LTextView orderNoTv;
    LTextView orderStatusTv;
    private LTextView orderMediaTypeTv;
    private MediaImageView mediaImage;
    private MediaTextView mediaNameTv;
    private LTextView mediaPriceTv;
    private View mediaInfoLayout;
    private LTextView mediaRequireTv;
    private OrderDetailTimelineLl timelineLayout;
    private LTextView userNameTv;
    private LImageView userHeadIv;
    private LTextView userTypeTv;
    private LTextView orderPayTypeTv;
    //order
    LTextView orderPriceTv;

    /**
     * Most recently loaded order, read by every bind method and click handler. This class only
     * reads it and never assigns it; it is null until something else sets it.
     */
    OrderListBean orderDetail;
    private String orderId;

    /**
     * Gate for pull-to-refresh, read by checkCanDoRefresh. dispatchTouchEvent clears it on a
     * touch-down inside the header band and sets it again on touch-up. Because it is static, its
     * value is shared by all instances of this activity.
     */
    private static boolean pullRefreshEnabled = true;
    /**
     * The band, recomputed on each bind, in which a touch-down blocks pull-to-refresh. Both fields
     * are 0 until the first bind, so before then no touch can fall inside, since y > 0 and y < 0
     * cannot both hold.
     */
    private int headerHeight;
    private int contentBottom;
    /**
     * The counterpart shown in the user row: the buyer when the current user is the seller,
     * otherwise the seller. Tapping the row opens this user's homepage.
     */
    private MediaUserBean currentUser;
    // 价格提示是否仍可显示
    private boolean priceTipsEnabled = true;

    /**
     * payHelper and payCallback are created only by the buyer or payer button setup, and
     * sellerHelper and sellerCallback only by the seller setup. Each rebind replaces them with new
     * instances.
     */
    private OrderPresenter payHelper;
    private OrderActionHelper sellerHelper;
    private OrderActionListener2 payCallback;
    private OrderActionListener sellerCallback;

    /**
     * Opens the product's media detail page from its type and pMid. It does nothing while the
     * order or its product info is missing.
     */
    private void openMediaDetail(){
        if(orderDetail != null && orderDetail.getProductInfo() != null) {
            ProductInfoBean bean = orderDetail.getProductInfo();
            MediaDetailActivity.start(this, bean.getType(), bean.getPMid());
        }
    }

    /**
     * Launch entry point. The order id travels as the "orderId" extra, which initListeners reads
     * back, finishing the activity when it is empty.
     */
    public static void start(Context context, String orderId){
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Posts the order id to api/order/detail with an OrderDetailCallback bound to this activity.
     * Only loading=true shows the full overlay over rootLayout. The first load and error retry
     * pass true; pull-to-refresh and event-driven reloads pass false, so the current content stays
     * on screen.
     */
    void loadOrderDetail(boolean loading){
        if(loading){
            showLoadingView(rootLayout, -1);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        HttpClient.getInstance().post("api/order/detail?", map, handler, new OrderDetailCallback(this));
    }

    /**
     * Renders orderDetail and leaves the screen untouched when it is null. Shared sections are
     * bound first. The role then decides the extra pay info, the button bar and the deal tip, and
     * the touch band is recomputed last. The role checks form an if/else-if chain, so only the
     * first matching role gets its buttons.
     */
    final void bindOrderDetail(){
        if(orderDetail != null){
            bindProductAndOrder();
            bindUserInfo();
            bindArticleData();
            // The price tip shows at most once per activity instance, because priceTipsEnabled is
            // cleared here. Message 101 then hides the tip again through onMessage 3000 ms later.
            if(shouldShowPriceTips()){
                priceTipsEnabled = false;
                findViewById(R.id.pull_refresh_price_tips_tv).setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(101, 3000);
            }
            //是否是买家
            if(OrderRoleUtils.isCurrentUserBuyer(orderDetail)){
                bindOtherPayInfo();
                addBuyerButtons();
                // For the buyer, the deal tip is visible whenever the order carries any non-empty
                // button string. Its text is not changed here.
                if(hasOrderButton()){
                    dealTipsTv.setVisibility(View.VISIBLE);
                }else {
                    dealTipsTv.setVisibility(View.GONE);
                }
            }else if(OrderRoleUtils.isCurrentUserOtherBuyer(orderDetail)){
                // hasOrderButton has already confirmed that the order info and its button string
                // exist. For the other buyer the tip also needs that string to contain "2", and it
                // switches to the payer-specific text; otherwise it is hidden.
                if(hasOrderButton() && orderDetail.getOrderInfo().getButton().contains("2")){
                    dealTipsTv.setVisibility(View.VISIBLE);
                    dealTipsTv.setText(R.string.str_order_detail_deal_tips_for_payer);
                }else {
                    dealTipsTv.setVisibility(View.GONE);
                }
                bindOtherPayInfo();
                addPayerButtons();
            }else if(OrderRoleUtils.isCurrentUserSeller(orderDetail)){
                // The seller's pay-type label gets a fixed received-amount caption, and the deal
                // tip is not touched for this role.
                orderPayTypeTv.setText("实际收款");
                addSellerButtons();
            }
            // The band starts 170dp down, or 280dp when the current user is the other buyer (170dp
            // plus 110dp), and ends 90dp lower. So the other buyer gets 280dp to 370dp and any
            // other role 170dp to 260dp, each converted through AppUtil.dp2px.
            headerHeight = 0;
            if(OrderRoleUtils.isCurrentUserOtherBuyer(orderDetail)){
                headerHeight += AppUtil.dp2px(110.0F);
            }
            headerHeight += AppUtil.dp2px(170.0F);
            contentBottom = headerHeight + AppUtil.dp2px(90.0F);
        }
    }

    /**
     * Fills the product rows and order rows, each only when its bean is present, so a missing bean
     * leaves those views with their previous text. The media row becomes clickable only when
     * product info exists. The timeline strip is hidden for a null or empty time axis.
     */
    private void bindProductAndOrder(){
        ProductInfoBean product = orderDetail.getProductInfo();
        if(product != null) {
            mediaInfoLayout.setOnClickListener(this);
            mediaImage.loadMedia(product);
            mediaNameTv.setMedia(product);
            mediaPriceTv.setText(FormatUtils.formatPriceWithSymbol(product.getPrice()));
        }
        OrderInfoBean info = orderDetail.getOrderInfo();
        if(info != null) {
            orderStatusTv.setText(info.getOrderStatusDesc());
            orderNoTv.setText(info.getOrderNo());
            mediaRequireTv.setText(info.getOrderDesc());
            orderPriceTv.setText(FormatUtils.formatPriceWithSymbol(info.getPayablePrice()));
        }
        List<OrderTimeAxisBean> times = orderDetail.getTimeAxis();
        if(times == null || times.size() == 0){
            timelineScroll.setVisibility(View.GONE);
        }else {
            timelineScroll.setVisibility(View.VISIBLE);
            timelineLayout.setTimeline(times);
        }
    }

    /**
     * Picks the party for the user row by role. When a role matches, currentUser is reassigned
     * even if that party is null; in that case the row text is kept and tapping it does nothing.
     * When no role matches, currentUser keeps its previous value.
     */
    private void bindUserInfo(){
        if(OrderRoleUtils.isCurrentUserSeller(orderDetail)){
            currentUser = orderDetail.getBuyerInfo();
            if(currentUser != null) {
                userNameTv.setText(currentUser.getUserName());
                ImageLoaderManager.getInstance().display(currentUser.getUserImage(), userHeadIv, R.mipmap.icon_user_cover_default);
                userTypeTv.setText("买家");
                orderMediaTypeTv.setText("出售媒体");
            }
        }else if(OrderRoleUtils.isCurrentUserBuyer(orderDetail)
                || OrderRoleUtils.isCurrentUserOtherBuyer(orderDetail)){
            currentUser = orderDetail.getSellerInfo();
            if(currentUser != null) {
                userNameTv.setText(currentUser.getUserName());
                ImageLoaderManager.getInstance().display(currentUser.getUserImage(), userHeadIv, R.mipmap.icon_user_cover_default);
                userTypeTv.setText("卖家");
                orderMediaTypeTv.setText("购买媒体");
            }
        }
    }

    /**
     * Acts only when isPayByOther is nonzero, and expects a non-null order info because it reads
     * it without a check. The other buyer sees a buyer card with avatar, name, bound phone if
     * present, and an auth badge when authType contains "3". The buyer instead sees the
     * pay-by-other status text from OrderRoleUtils.
     */
    private void bindOtherPayInfo() {
        OrderInfoBean orderInfoBean = orderDetail.getOrderInfo();
        if (orderInfoBean.getIsPayByOther() != 0) {
            if (OrderRoleUtils.isCurrentUserOtherBuyer(orderDetail) && orderDetail.getBuyerInfo() != null) {
                View buyerInfoLayout = findViewById(R.id.buyer_user_ll);
                buyerInfoLayout.setVisibility(View.VISIBLE);
                buyerInfoLayout.setOnClickListener(this);
                MediaUserBean buyerInfo = orderDetail.getBuyerInfo();
                LTextView userPhoneTv = (LTextView) findViewById(R.id.buyer_user_phone_tv);
                LImageView userAuthIv = (LImageView) findViewById(R.id.buyer_auth_iv);
                LTextView userNameTv = (LTextView) findViewById(R.id.buyer_user_name_tv);
                ImageView userHeadIcon = (ImageView) findViewById(R.id.buyer_user_head_iv);
                //头像
                ImageLoaderManager.getInstance().display(buyerInfo.getUserImage(), userHeadIcon, R.mipmap.icon_user_cover_default);
                //用户名
                userNameTv.setText(buyerInfo.getUserName());
                // An empty phone leaves the phone view's existing text in place.
                if (!TextUtils.isEmpty(buyerInfo.getPhone())) {
                    userPhoneTv.setText("绑定手机号：" + buyerInfo.getPhone());
                }
                if (!TextUtils.isEmpty(buyerInfo.getAuthType()) && buyerInfo.getAuthType().contains("3")) {
                    userAuthIv.setVisibility(View.VISIBLE);
                } else {
                    userAuthIv.setVisibility(View.GONE);
                }
            } else if (OrderRoleUtils.isCurrentUserBuyer(orderDetail) && orderDetail.getOtherBuyerInfo() != null) {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.other_pay_info_ll);
                linearLayout.setVisibility(View.VISIBLE);
                LTextView otherPayStatus = (LTextView) findViewById(R.id.other_pay_status);
                otherPayStatus.setText(OrderRoleUtils.getPayByOtherStatusText(orderDetail));
            }
        }
    }


    /**
     * Replaces the bottom bar with the buyer button layout. Clearing bottomLayout first stops
     * repeated binds from stacking bars. A new OrderPresenter and OrderBuyerButtonsListener are
     * made on every call and stored in payHelper and payCallback, which onActivityResult later
     * confirms through. The im_seller_tv icon is switched to the store icon before the order is
     * bound.
     */
    private void addBuyerButtons(){
        bottomLayout.removeAllViews();
        BuyerOrderButtonsLl view = (BuyerOrderButtonsLl)View.inflate(context, R.layout.view_buyer_buttons_ll_detail, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottomLayout.addView(view, params);
        payHelper = new OrderPresenter(handler, this, rootLayout);
        payCallback = new OrderBuyerButtonsListener(this, view);
        view.init(this, payHelper, payCallback, true);
        TextView tv = (TextView) view.findViewById(R.id.im_seller_tv);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_store, 0, 0);
        view.bind(orderDetail);
    }

    /**
     * Same replacement as for the buyer, but with the payer layout and OrderPayerButtonsListener.
     * It also fills payHelper and payCallback, so onActivityResult serves this role too. There is
     * no icon swap.
     */
    private void addPayerButtons(){
        bottomLayout.removeAllViews();
        PayerOrderButtonsLl view = (PayerOrderButtonsLl)View.inflate(context, R.layout.view_payer_buttons_ll_detail, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottomLayout.addView(view, params);
        payHelper = new OrderPresenter(handler, this, rootLayout);
        payCallback = new OrderPayerButtonsListener(this, view);
        view.init(this, payHelper, payCallback, true);
        view.bindOrder(orderDetail);
    }

    /**
     * Seller variant: builds an OrderActionHelper and an OrderSellerButtonsListener instead,
     * leaving payHelper and payCallback as they were. The store icon goes on im_buyer_tv.
     */
    private void addSellerButtons(){
        bottomLayout.removeAllViews();
        SellerOrderButtonsLl view = (SellerOrderButtonsLl) View.inflate(context, R.layout.view_seller_buttons_ll_detail, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottomLayout.addView(view, params);
        sellerHelper = new OrderActionHelper(handler, this, rootLayout);
        sellerCallback = new OrderSellerButtonsListener(this, view);
        view.init(this, sellerHelper, sellerCallback, true);
        TextView tv = (TextView) view.findViewById(R.id.im_buyer_tv);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_store, 0, 0);
        view.bindOrder(orderDetail);
    }

    /**
     * Shows the article section only when the order has an article with a non-empty URL. The data
     * block appears if there is a title or if the read or like count differs from -1, the value
     * the code treats as unset. The counters are then chosen by article type. Any type other than
     * 1, 2 or a direct type hides all three counters.
     */
    private void bindArticleData() {
        if (orderDetail != null) {
            PtbMediaArticle ptbMediaArticle = orderDetail.getOrderArticle();
            //文章链接
            if (ptbMediaArticle != null && !TextUtils.isEmpty(ptbMediaArticle.getUrl())) {
                LinearLayout orderArticleLl = (LinearLayout) findViewById(R.id.order_article_ll);
                orderArticleLl.setVisibility(View.VISIBLE);
                LTextView articleLinkTv = (LTextView) findViewById(R.id.article_link_tv);
                articleLinkTv.setOnClickListener(this);
                LTextView editArticleLinkTv = (LTextView) findViewById(R.id.edit_article_link_tv);
                OrderInfoBean order = orderDetail.getOrderInfo();
                String buyerState = order.getBuyerStatus();
                //卖家可编辑文章链接，买家状态为 3 时除外
                if (OrderRoleUtils.isCurrentUserSeller(orderDetail) && !"3".equals(buyerState)) {
                    editArticleLinkTv.setVisibility(View.VISIBLE);
                    editArticleLinkTv.setOnClickListener(this);
                }
                //是否设置数据
                if (!TextUtils.isEmpty(ptbMediaArticle.getTitle()) || ptbMediaArticle.getReadNum() != -1 || ptbMediaArticle.getZanNum() != -1) {
                    RelativeLayout articleDataRl = (RelativeLayout) findViewById(R.id.article_data_rl);
                    articleDataRl.setVisibility(View.VISIBLE);
                    LTextView articleTitleTv = (LTextView) findViewById(R.id.article_title_tv);
                    articleTitleTv.setText(ptbMediaArticle.getTitle());
                    LTextView countTv1 = (LTextView) findViewById(R.id.count_tv_1);
                    LTextView countTv2 = (LTextView) findViewById(R.id.count_tv_2);
                    LTextView countTv3 = (LTextView) findViewById(R.id.count_tv_3);
                    countTv1.setVisibility(View.VISIBLE);
                    countTv2.setVisibility(View.VISIBLE);
                    countTv3.setVisibility(View.VISIBLE);
                    if (ptbMediaArticle.getType() == 1) {
                        //阅读量
                        if (ptbMediaArticle.getReadNum() > 99999) {
                            countTv1.setText("10万+");
                        } else {
                            countTv1.setText(FormatUtils.formatCountCompact((long) ptbMediaArticle.getReadNum()));
                        }
                        countTv1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_read_num, 0, 0, 0);
                        //点赞
                        countTv2.setText(FormatUtils.formatCountCompact((long) ptbMediaArticle.getZanNum()));
                        countTv2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_praise_num, 0, 0, 0);
                        countTv3.setVisibility(View.GONE);
                    } else if (ptbMediaArticle.getType() == 2) {
                        //转发
                        countTv1.setText(FormatUtils.formatCountCompact(ptbMediaArticle.getSpreadNum()));
                        // Type 2 fills all three counters: spread, comment and like. Unlike the
                        // other counts, getSpreadNum is passed to formatCountCompact without a
                        // long cast.
                        countTv1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_spread_num, 0, 0, 0);
                        //评论
                        countTv2.setText(FormatUtils.formatCountCompact((long) ptbMediaArticle.getCommentNum()));
                        countTv2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_comment_num, 0, 0, 0);
                        //点赞
                        countTv3.setVisibility(View.VISIBLE);
                        countTv3.setText(FormatUtils.formatCountCompact((long) ptbMediaArticle.getZanNum()));
                        countTv3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_praise_num, 0, 0, 0);
                    } else if (DisplayUtils.isDirectType(ptbMediaArticle.getType())) {
                        //阅读量
                        countTv1.setText(FormatUtils.formatCountCompact((long) ptbMediaArticle.getLookNum()));
                        countTv1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_read_num, 0, 0, 0);
                        //评论
                        countTv2.setText(FormatUtils.formatCountCompact((long) ptbMediaArticle.getCommentNum()));
                        countTv2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_comment_num, 0, 0, 0);
                        //点赞
                        countTv3.setVisibility(View.VISIBLE);
                        countTv3.setText(FormatUtils.formatCountCompact((long) ptbMediaArticle.getZanNum()));
                        countTv3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_praise_num, 0, 0, 0);
                    } else {
                        //其他类型只显示文章链接
                        countTv1.setVisibility(View.GONE);
                        countTv2.setVisibility(View.GONE);
                        countTv3.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * True when the order info exists and carries a non-empty button string. orderDetail itself
     * must be non-null here.
     */
    private boolean hasOrderButton(){
        OrderInfoBean info = orderDetail.getOrderInfo();
        if(info == null || TextUtils.isEmpty(info.getButton())){
            return false;
        }
        return true;
    }

    /** 判断是否显示下拉刷新价格提示 */
    private boolean shouldShowPriceTips(){
        // True only when the order info is present, the button string is non-empty and contains
        // "2", and the tip has not yet been shown. For example, a button string "12" qualifies the
        // first time, and "1" never does.
        OrderInfoBean info = orderDetail.getOrderInfo();
        if(info == null || TextUtils.isEmpty(info.getButton()) || !priceTipsEnabled){
            return false;
        }else if(!info.getButton().contains("2")){
            return false;
        }
        return true;
    }

    /**
     * Opens the article URL in ArticleDetailActivity together with its type. It is reachable only
     * through the link view, which bindArticleData makes clickable once an article URL exists.
     */
    private void openArticle(){
        PtbMediaArticle article = orderDetail.getOrderArticle();
        ArticleDetailActivity.launch(this, article.getUrl(), article.getType());
    }

    /**
     * Opens the seller's article-link editor, passing the whole order.
     */
    private void openArticleEditor(){
        SellerOrderArticleLinkActivity.startNew(context, orderDetail);
    }

    /**
     * Inflates the layout, registers with EventBus and caches the views the bind methods write to.
     * It sets this activity as the pull-to-refresh handler, with a 1000 ms close duration.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_order_detail);
        EventBus.getDefault().register(this);
        bottomLayout = (LinearLayout)findViewById(R.id.bottom_ll);
        timelineScroll = (HorizontalScrollView)findViewById(R.id.order_time_hsv);
        timelineLayout = (OrderDetailTimelineLl)findViewById(R.id.order_time_ll);
        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        dealTipsTv = (LTextView)findViewById(R.id.deal_tips_tv);
        rootLayout = (RelativeLayout)findViewById(R.id.root);
        refreshLayout = (PtbPtrFrameLayout)findViewById(R.id.ppfl);
        orderPriceTv = (LTextView)findViewById(R.id.order_price_tv);
        orderPayTypeTv = (LTextView)findViewById(R.id.order_pay_type);
        //user
        findViewById(R.id.user_info_rl).setOnClickListener(this);
        userTypeTv = (LTextView)findViewById(R.id.user_type);
        userNameTv = (LTextView)findViewById(R.id.user_name_tv);
        userHeadIv = (LImageView)findViewById(R.id.user_head_iv);
        //media
        mediaRequireTv = (LTextView)findViewById(R.id.media_require_tv);
        mediaPriceTv = (LTextView)findViewById(R.id.media_price_tv);
        mediaInfoLayout = findViewById(R.id.media_info_rl);
        orderMediaTypeTv = (LTextView) findViewById(R.id.order_media_type);
        mediaImage = (MediaImageView)findViewById(R.id.media_image_miv);
        mediaNameTv = (MediaTextView)findViewById(R.id.media_name_tv);
        orderStatusTv = (LTextView)findViewById(R.id.order_status_tv);
        orderNoTv = (LTextView)findViewById(R.id.order_no_tv);
        refreshLayout.setPtrHandler(this);
        refreshLayout.setDurationToClose(1000);
    }

    /**
     * Message 101, posted by bindOrderDetail with a 3000 ms delay, hides the price tip. No other
     * message is handled here.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what){
            case 101:
                findViewById(R.id.pull_refresh_price_tips_tv).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Allows a pull only while the gate is open and the content sits at its top (scrollY 0). The
     * content is cast, so it must be a ScrollView.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        ScrollView svTemp = (ScrollView) content;
        if (pullRefreshEnabled && svTemp.getScrollY() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Wires the title bar: the back button's click goes to onClick, and the title gets fixed text.
     */
    @Override
    protected void initData() {
        topLayout = (LinearLayout)findViewById(R.id.top_ll);
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.title_common_title_tv);
        tv.setText("订单详情");
    }

    /**
     * An absent or empty order id finishes the activity without sending any request. Otherwise the
     * first load runs with the overlay.
     */
    @Override
    protected void initListeners() {
        orderId = getIntent().getStringExtra("orderId");
        //如果不存在则退出
        if(TextUtils.isEmpty(orderId)){
            finish();
        }else {
            loadOrderDetail(true);
        }
    }

    /**
     * Blocks pull-to-refresh for gestures that start inside the band between headerHeight and
     * contentBottom. On touch-down, both the raw y and y minus the scroll offset must lie within
     * the band. Say headerHeight is 340 and contentBottom 520: a down at y 400 with scroll 0
     * clears the gate. With scroll 100 the adjusted value is 300, outside the band, so the gate
     * stays open. Any touch-up reopens the gate, and every event still goes to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        float sy = scrollView.getScrollY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (pullRefreshEnabled && y > headerHeight && y < contentBottom) {
                if((y - sy) > headerHeight && (y - sy) < contentBottom){
                    pullRefreshEnabled = false;
                }
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            pullRefreshEnabled = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A pull reloads the order without the full loading overlay.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadOrderDetail(false);
    }

    /**
     * After the base class's retry handling, reloads with the overlay.
     */
    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        //刷新页面
        loadOrderDetail(true);
    }

    /**
     * Handles only RESULT_OK for request code 101. The "paypwd" extra is passed, with payCallback,
     * to the most recently created payHelper to confirm the order. Both fields are set only by the
     * buyer or payer button setup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    String pwd = data.getStringExtra("paypwd");
                    payHelper.confirmOrder(pwd, payCallback);
                    break;
            }
        }
    }

    /**
     * The user row opens the counterpart chosen in bindUserInfo and does nothing while that is
     * null. The buyer card opens the buyer's homepage when buyer info exists.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.media_info_rl:
                openMediaDetail();
                break;
            case R.id.user_info_rl:
                if(currentUser != null) {
                    PersonalHomepageActivity.start(context, currentUser.getUserId());
                }
                break;
            case R.id.article_link_tv:
                openArticle();
                break;
            case R.id.edit_article_link_tv:
                openArticleEditor();
                break;
            case R.id.buyer_user_ll:
                if (orderDetail.getBuyerInfo() != null) {
                    PersonalHomepageActivity.start(context, orderDetail.getBuyerInfo().getUserId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters from EventBus, balancing the registration in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A payment success reloads the order without the overlay.
     */
    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        loadOrderDetail(false);
    }

    /**
     * Events sent by this same class are ignored, so the activity does not reload on its own
     * posts. Events from any other class reload the order without the overlay.
     */
    @Subscribe
    public void onEvent(ClassTaggedEvent event) {
        if(event.getSenderClass() != getClass()) {
            loadOrderDetail(false);
        }
    }
}
