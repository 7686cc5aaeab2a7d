/*
 * Shows the buyer's action buttons for one order and turns taps into confirm dialogs or screen
 * launches. onFinishInflate finds every button and makes this view their shared click listener;
 * init must then supply the activity, callbacks and the single confirm dialog before bind or any
 * tap. bind hides all action buttons and shows again those whose codes appear in the order's
 * comma-separated button string. Cancel, refund, refuse and done taps reuse the one dialog,
 * swapping in a new confirm listener that holds this view, while chat, pay and comment taps open
 * screens directly.
 */
package com.android.loser.view.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.loser.UserManager;
import com.android.loser.action.OrderActionListener2;
import com.android.loser.action.OrderPresenter;
import com.android.loser.action.chat.UserCache;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.me.ChatActivity;
import com.android.loser.activity.me.LoginActivity;
import com.android.loser.activity.me.PayDetailActivity;
import com.android.loser.activity.media.AddMediaOrderCommentActivity;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.util.ImUtils;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

public class BuyerOrderButtonsLl extends LinearLayout implements View.OnClickListener {

    private LoserBaseActivity activity;
    private LTextView commentButton;
    private LTextView confirmDoneButton;
    private LTextView refuseOrderButton;
    private LTextView payOrderButton;
    private LTextView requestRefundButton;
    private LTextView cancelRefundButton;
    private LTextView cancelOrderButton;
    private LTextView sellerChatButton;
    /**
     * Package-private, as are order and refundCallback, so classes in this package, including the
     * confirm listeners that receive this view, have access to them.
     */
    OrderPresenter selectionCallback;
    OrderListBean order;
    OrderActionListener2 refundCallback;
    /**
     * One dialog shared by every confirmation; each show first replaces its listener and text.
     */
    private CenterConfirmDialog dialog;
    /**
     * When true, bind resizes the seller chat button depending on whether any action button is
     * visible.
     */
    private boolean wrapButtons;

    public BuyerOrderButtonsLl(Context context) {
        super(context);
    }

    public BuyerOrderButtonsLl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyerOrderButtonsLl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only ever makes a button visible, relying on bind to hide them all first; an unknown code
     * such as "7" or a padded one such as " 2" changes nothing.
     */
    private void updateButtonVisibility(String btn) {

        if ("1".equals(btn)) {
            //取消订单
            cancelOrderButton.setVisibility(VISIBLE);
        } else if ("4".equals(btn)) {
            //取消退款
            cancelRefundButton.setVisibility(VISIBLE);
        } else if ("3".equals(btn)) {
            //申请退款
            requestRefundButton.setVisibility(VISIBLE);
        } else if ("2".equals(btn)) {
            //立即支付
            payOrderButton.setVisibility(VISIBLE);
        } else if ("5".equals(btn)) {
            //确认完成
            confirmDoneButton.setVisibility(VISIBLE);
        } else if ("9".equals(btn)) {
            //评价
            commentButton.setVisibility(VISIBLE);
        } else if ("11".equals(btn)) {
            //拒绝代付
            refuseOrderButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Covers every action button but not the seller chat button, which bind never hides.
     */
    private boolean allButtonsHidden() {
        return cancelOrderButton.getVisibility() == GONE
            && cancelRefundButton.getVisibility() == GONE
            && requestRefundButton.getVisibility() == GONE
            && payOrderButton.getVisibility() == GONE
            && confirmDoneButton.getVisibility() == GONE
            && confirmDoneButton.getVisibility() == GONE
            && commentButton.getVisibility() == GONE
            && refuseOrderButton.getVisibility() == GONE;
    }

    /**
     * Like the other dialog actions, does nothing while no order is bound.
     */
    private void showRefuseDialog() {
        if (order != null) {
            // Setting the listener before the text and show means a later confirmation goes to
            // this action, not to whichever use of the dialog came before.
            dialog.setListener(new BuyerRefuseConfirmListener(this));
            dialog.resolveAnimStyle().setText("确认拒绝代付请求吗？");
            dialog.show();
        }
    }

    private void showCancelOrderDialog() {
        if (order != null) {
            dialog.setListener(new BuyerCancelOrderConfirmListener(this));
            dialog.resolveAnimStyle().setText("确认取消这笔订单吗？");
            dialog.show();
        }
    }

    /**
     * Logged-out users go to the login screen instead; when logged in, nothing happens unless the
     * order, its seller info and the built extras are all non-null.
     */
    private void chatWithSeller() {

        if (UserManager.getInstance().isLoggedIn()) {
            if (order != null) {
                MediaUserBean sellerInfo = order.getSellerInfo();
                if (sellerInfo != null) {
                    // The seller is cached in UserCache under their user id, with name and avatar,
                    // before the chat screen starts.
                    UserBean seller = new UserBean();
                    seller.setUserId(sellerInfo.getUserId());
                    seller.setNickName(sellerInfo.getUserName());
                    seller.setHeadImg(sellerInfo.getUserImage());
                    UserCache.getInstance().putUser(sellerInfo.getUserId(), seller);

                    EMMessageExtras extras = ImUtils.buildOrderExtras(order);
                    if (extras != null) {
                        ChatActivity.startWithExtras(activity, sellerInfo.getUserId(), extras);
                    }
                }
            }
        } else {
            LoginActivity.startLoginActivity(activity, -1);
        }

    }

    private void showCancelRefundDialog() {
        if (order != null) {
            dialog.setListener(new BuyerCancelRefundConfirmListener(this));
            dialog.resolveAnimStyle().setText("确认取消申请退款吗？");
            dialog.show();
        }
    }

    private void showRequestRefundDialog() {
        if (order != null) {
            dialog.setListener(new BuyerRefundConfirmListener(this));
            dialog.resolveAnimStyle().setText("确认申请退款？申请退款前，最好先和卖家协商，在卖家同意的情况下申请");
            dialog.show();
        }
    }

    /**
     * Pay opens the detail screen at once, with no confirmation step.
     */
    private void openPayDetail() {
        PayDetailActivity.start(activity, order);
    }

    private void showConfirmDoneDialog() {
        if (order != null) {

            dialog.setListener(new BuyerDoneConfirmListener(this));
            dialog.resolveAnimStyle().setText("确认完成后，付款的金额将打款给卖家，是否确认？");
            dialog.show();
        }
    }

    /**
     * Must run after inflation and before bind or any tap, since the dialog and activity it sets
     * are used there; the No and Yes labels are set once here for every later dialog.
     */
    public void init(LoserBaseActivity activity, OrderPresenter seletionCallback,
                     OrderActionListener2 refundCallback, boolean wrapButtons) {
        this.activity = activity;
        this.selectionCallback = seletionCallback;
        this.refundCallback = refundCallback;

        dialog = CenterConfirmDialog.create(activity);
        dialog.getLeftText().setText("否");
        dialog.getRightText().setText("是");
        this.wrapButtons = wrapButtons;
    }

    /**
     * Requires a non-null order with order info. Example: a button string "2,1" shows pay and
     * cancel order, while a null or empty string leaves every action button hidden.
     */
    public void bind(OrderListBean order) {
        setVisibility(VISIBLE);
        this.order = order;
        cancelOrderButton.setVisibility(GONE);
        cancelRefundButton.setVisibility(GONE);
        requestRefundButton.setVisibility(GONE);
        payOrderButton.setVisibility(GONE);
        confirmDoneButton.setVisibility(GONE);
        commentButton.setVisibility(GONE);
        refuseOrderButton.setVisibility(GONE);

        String button = order.getOrderInfo().getButton();
        if (!TextUtils.isEmpty(button)) {
            String[] codes = button.split(",");
            int length = codes.length;
            if (length >= 0) {
                for (int i = 0; i < length; i++) {
                    String btn = codes[i];
                    updateButtonVisibility(btn);
                }
            }
        }
        if (wrapButtons) {
            // With no action visible the chat button fills the row; otherwise its width is fixed
            // at 90dp, converted to pixels for the screen density.
            if (allButtonsHidden()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
                sellerChatButton.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtil.dp2px(90.0F),
                    LayoutParams.MATCH_PARENT);
                sellerChatButton.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each button is matched by its layout id; the comment button opens the comment screen
        // directly with the bound order.
        switch (v.getId()) {
        case R.id.im_seller_tv:
            chatWithSeller();
            break;
        case R.id.comment_tv:
            AddMediaOrderCommentActivity.start(activity, order);
            break;
        case R.id.cancel_order_tv:
            showCancelOrderDialog();
            break;
        case R.id.cancel_refund_tv:
            showCancelRefundDialog();
            break;
        case R.id.request_refund_tv:
            showRequestRefundDialog();
            break;
        case R.id.refuse_pay_order_tv:
            showRefuseDialog();
            break;
        case R.id.pay_order_tv:
            openPayDetail();
            break;
        case R.id.confirm_done_tv:
            showConfirmDoneDialog();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onFinishInflate() {
        // Every button id must exist in the inflated layout, since each lookup result is used at
        // once.
        super.onFinishInflate();
        commentButton = findViewById(R.id.comment_tv);
        commentButton.setOnClickListener(this);
        confirmDoneButton = findViewById(R.id.confirm_done_tv);
        confirmDoneButton.setOnClickListener(this);
        refuseOrderButton = findViewById(R.id.refuse_pay_order_tv);
        refuseOrderButton.setOnClickListener(this);
        payOrderButton = findViewById(R.id.pay_order_tv);
        payOrderButton.setOnClickListener(this);
        requestRefundButton = findViewById(R.id.request_refund_tv);
        requestRefundButton.setOnClickListener(this);
        cancelRefundButton = findViewById(R.id.cancel_refund_tv);
        cancelRefundButton.setOnClickListener(this);
        cancelOrderButton = findViewById(R.id.cancel_order_tv);
        cancelOrderButton.setOnClickListener(this);
        sellerChatButton = findViewById(R.id.im_seller_tv);
        sellerChatButton.setOnClickListener(this);

    }
}
