/*
 * Button bar for the seller side of an order. onFinishInflate finds the five buttons and routes
 * their clicks to onClick. init stores the activity, OrderActionHelper and listener and prepares
 * the refund dialog. bindOrder shows the buttons that the order's code list allows and sizes the
 * chat button. The clicks open the article link screen, a delivery-done options dialog, a price
 * dialog, a refund confirmation, or a chat with the buyer. The dialog callbacks read this view's
 * package-private fields when the user confirms.
 */
package com.android.loser.view.media;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.loser.UserManager;
import com.android.loser.action.OrderActionHelper;
import com.android.loser.action.OrderActionListener;
import com.android.loser.action.chat.UserCache;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.me.ChatActivity;
import com.android.loser.activity.me.LoginActivity;
import com.android.loser.activity.me.SellerOrderArticleLinkActivity;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.dialog.PriceInputDialog;
import com.android.loser.dialog.SortDialog;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.util.FormatUtils;
import com.android.loser.util.ImUtils;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

/**
 * @ClassName: SellerOrderButtonsLl
 */
public class SellerOrderButtonsLl extends LinearLayout implements View.OnClickListener {

    private LTextView updatePriceButton;
    private LTextView agreeRefundButton;
    private LTextView addArticleLinkButton;
    private LTextView confirmDoneButton;
    private LTextView imBuyerButton;
    private CenterConfirmDialog refundDialog;
    /**
     * Built on first use and then reused, with a single SellerOrderCallback attached.
     */
    private SortDialog deliveryDialog;

    /**
     * These fields are package-private because SellerOrderCallback, PriceConfirmListener and
     * RefundConfirmListener read them when the user confirms.
     */
    LoserBaseActivity activity;
    OrderActionListener sellerActionService;
    OrderActionHelper orderService;
    PriceInputDialog priceDialog;
    OrderListBean order;
    /**
     * Set by init. When true, bindOrder resizes the chat button depending on whether any action
     * button is visible.
     */
    private boolean fullWidthLink = false;

    public SellerOrderButtonsLl(Context context) {
        super(context);
    }

    public SellerOrderButtonsLl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SellerOrderButtonsLl(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * Maps one code to one action button: 6 is price update, 7 agree refund, 8 confirm done and 12
     * add article link. The chat button has no code and is never hidden here.
     */
    private void updateButtonVisibility(String button) {
        if ("6".equals(button)) {
            updatePriceButton.setVisibility(VISIBLE);
        } else if ("7".equals(button)) {
            agreeRefundButton.setVisibility(VISIBLE);
        } else if ("8".equals(button)) {
            confirmDoneButton.setVisibility(VISIBLE);
        } else if ("12".equals(button)) {
            addArticleLinkButton.setVisibility(VISIBLE);
        }
    }

    /**
     * True only when all four code-driven buttons are GONE; the chat button is not part of this
     * check.
     */
    private boolean allButtonsHidden() {
        return updatePriceButton.getVisibility() == GONE
                && agreeRefundButton.getVisibility() == GONE
                && confirmDoneButton.getVisibility() == GONE
                && addArticleLinkButton.getVisibility() == GONE;
    }

    /**
     * A logged-out user is sent to login instead. For a logged-in user with a bound order and
     * buyer info, the buyer's id, name and image are cached in UserCache before the chat opens.
     * The chat opens only if ImUtils could build extras from the order.
     */
    private void openChat() {
        if (UserManager.getInstance().isLoggedIn()) {
            if (order!=null) {
                MediaUserBean buyerInfo = order.getBuyerInfo();
                if (buyerInfo != null) {
                    UserBean u = new UserBean();
                    u.setUserId(buyerInfo.getUserId());
                    u.setNickName(buyerInfo.getUserName());
                    u.setHeadImg(buyerInfo.getUserImage());
                    UserCache.getInstance().putUser(buyerInfo.getUserId(), u);
                    EMMessageExtras extras = ImUtils.buildOrderExtras(order);
                    if (extras != null) {
                        ChatActivity.startWithExtras(activity, buyerInfo.getUserId(), extras);
                    }
                }
            }
        } else {
            LoginActivity.startLoginActivity(activity, -1);
        }
    }

    /**
     * 显示确认投放完成对话框
     */
    private void showDeliveryConfirm() {
        if (order != null) {
            // The dialog is built once; later calls show the same dialog again with the
            // confirm-done options.
            if (deliveryDialog == null) {
                deliveryDialog = SortDialog.create(activity);
                deliveryDialog.setOptionListener(new SellerOrderCallback(this));
            }
            deliveryDialog.show("投放完成", SortDialog.CONFIRM_DONE_OPTIONS, -1);
        }
    }

    private void showPriceDialog() {
        if (order != null) {
            // Created once and reused. Each show refreshes the price text from the currently bound
            // order's payable price, formatted with a currency symbol.
            if (priceDialog == null) {
                priceDialog = PriceInputDialog.create((Activity) activity);
                priceDialog.setConfirmListener(new PriceConfirmListener(this));
            }

            priceDialog.setPrice(FormatUtils.formatPriceWithSymbol(order.getOrderInfo().getPayablePrice()));
            priceDialog.show();
        }
    }

    private void showRefundConfirm() {
        if (order != null) {
            // A new RefundConfirmListener is set on each show, but the dialog itself comes from
            // init, so init must have run.
            refundDialog.setListener(new RefundConfirmListener(this));
            refundDialog.resolveAnimStyle().setText("确认同意退款？");
            refundDialog.show();
        }
    }

    private void openArticleLink() {
        SellerOrderArticleLinkActivity.startNew(activity, order);
    }

    /**
     * Must be called before any refund confirmation is shown: it creates the refund dialog and
     * labels its left and right buttons 否 and 是 (no and yes).
     */
    public void init(LoserBaseActivity activity, OrderActionHelper orderService, OrderActionListener orderActionListener, boolean fullWidthLink) {
        this.activity = activity;
        this.orderService = orderService;
        this.sellerActionService = orderActionListener;
        refundDialog = CenterConfirmDialog.create(activity);
        refundDialog.getLeftText().setText("否");
        refundDialog.getRightText().setText("是");
        this.fullWidthLink = fullWidthLink;

    }
    /**
     * The order and its order info must not be null. All four action buttons are hidden first,
     * then the codes in the comma-separated string are shown, e.g. "6,8" shows price update and
     * confirm done. An empty or null string leaves the buttons hidden while the bar itself stays
     * visible.
     */
    public void bindOrder(OrderListBean order) {
        setVisibility(VISIBLE);
        this.order = order;

        updatePriceButton.setVisibility(GONE);
        agreeRefundButton.setVisibility(GONE);
        confirmDoneButton.setVisibility(GONE);
        addArticleLinkButton.setVisibility(GONE);

        String buttons = order.getOrderInfo().getButton();

        if (!TextUtils.isEmpty(buttons)) {
            String[] buttonArray = buttons.split(",");
            if (buttonArray != null && buttonArray.length > 0) {
                setVisibility(VISIBLE);
                for (int i = 0; i < buttonArray.length; i++) {
                    updateButtonVisibility(buttonArray[i]);
                }
            }
        }
        // With fullWidthLink set, the chat button fills the bar when no other button is visible;
        // otherwise it is 90 dp wide, e.g. for codes "7". Without the flag, the chat button keeps
        // the layout parameters it already has.
        if (fullWidthLink) {
            if (allButtonsHidden()) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                imBuyerButton.setLayoutParams(layoutParams);
            } else {
                LayoutParams layoutParams = new LayoutParams(AppUtil.dp2px(90.0F), LayoutParams.MATCH_PARENT);
                imBuyerButton.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_article_link_tv:
                openArticleLink();
                break;
            case R.id.confirm_done_tv:
                showDeliveryConfirm();
                break;
            case R.id.update_price_tv:
                showPriceDialog();
                break;
            case R.id.agree_refund_tv:
                showRefundConfirm();
                break;
            case R.id.im_buyer_tv:
                openChat();
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addArticleLinkButton = (LTextView) findViewById(R.id.add_article_link_tv);
        addArticleLinkButton.setOnClickListener(this);
        confirmDoneButton = (LTextView) findViewById(R.id.confirm_done_tv);
        confirmDoneButton.setOnClickListener(this);
        updatePriceButton = (LTextView) findViewById(R.id.update_price_tv);
        updatePriceButton.setOnClickListener(this);
        agreeRefundButton = (LTextView) findViewById(R.id.agree_refund_tv);
        agreeRefundButton.setOnClickListener(this);
        imBuyerButton = (LTextView) findViewById(R.id.im_buyer_tv);
        imBuyerButton.setOnClickListener(this);
    }
}
