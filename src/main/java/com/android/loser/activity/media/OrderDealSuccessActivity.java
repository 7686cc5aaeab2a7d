/*
 * Confirmation page after an order is completed: it shows the payable price, links to the order
 * detail and comment pages, and hides or shows the comment button from event-bus events. initViews
 * reads the order from the intent before showPrice uses it, and registers for events that
 * onDestroy unregisters. The right-hand "完成" button is the only title-bar exit, since initData
 * hides the back arrow.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.event.ClassTaggedEvent;
import com.android.loser.util.FormatUtils;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDealSuccessActivity extends LoserBaseActivityWithTitleBar {

    private OrderListBean order;

    /**
     * The order goes in under "OrderListBean" and is read back with getSerializableExtra in
     * initSwipeBack.
     */
    public static void start(Context ctx, OrderListBean order) {
        Intent intent = new Intent(ctx, OrderDealSuccessActivity.class);
        intent.putExtra("OrderListBean", order);
        ctx.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_order_deal_success);
        // This has to run before showPrice, which reads order.
        initSwipeBack();
        EventBus.getDefault().register(this);
        showPrice();
    }

    @Override
    public void onMessage(Message msg) {

    }

    private void initSwipeBack() {
        order = (OrderListBean) getIntent().getSerializableExtra("OrderListBean");
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("交易成功");
        TextView tv = (TextView) findViewById(R.id.title_common_right_tv);
        tv.setText("完成");
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    private void showPrice() {
        TextView moneyTv = (TextView) findViewById(R.id.money_tv);
        // A null order or a missing order info hides the price instead of showing it.
        if (order != null && order.getOrderInfo() != null) {
            moneyTv.setVisibility(View.VISIBLE);
            moneyTv.setText(FormatUtils.formatPriceWithSymbol(order.getOrderInfo().getPayablePrice()));
        } else {
            moneyTv.setVisibility(View.GONE);
        }
        // The detail and comment buttons get listeners whether or not a price was shown.
        findViewById(R.id.order_detail_btn).setOnClickListener(this);
        findViewById(R.id.order_comment_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.order_detail_btn:
                // The detail page is opened by the order id alone, while the comment page gets the
                // whole order.
                OrderDetailActivity.start(context, order.getOrderInfo().getOrderId());
                break;
            case R.id.order_comment_btn:
                AddMediaOrderCommentActivity.start(this, order);
                break;
            case R.id.title_common_right_tv:
                // "完成" leaves the page the same way a back press does.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据订单状态决定是否展示评价按钮
     * @param event
     */
    @Subscribe
    public void onEvent(ClassTaggedEvent event) {
        // Only events for this page's order id change the button. Button code "9" (评价) shows it
        // and any other code hides it.
        if (event != null && order.getOrderInfo().getOrderId().equals(event.getOrderId())) {
            if ("9".equals(event.getButton())) {
                findViewById(R.id.order_comment_btn).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.order_comment_btn).setVisibility(View.GONE);
            }
        }
    }
}
