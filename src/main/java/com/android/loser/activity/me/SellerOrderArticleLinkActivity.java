/*
 * Lets a seller enter or change the article link for an order passed in as an OrderListBean.
 * startNew opens it with type 1 and startEdit with type 2. On confirm, type 1 calls
 * OrderActionHelper.addArticle and type 2 calls confirmOrder, both with the order id, product type
 * and trimmed URL. A URL already on the order's article is kept as originalUrl and pre-filled. The
 * confirm button and the leave prompt both compare the current text against originalUrl.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.action.OrderActionHelper;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.view.ByteLengthInputFilter;
import com.shvnya.ptb.R;

/**
 * 卖家发布文章链接
 */
public class SellerOrderArticleLinkActivity extends LoserBaseActivityWithTitleBar {

    private EditText contentEt;
    private TextView rightTv;
    private RelativeLayout rootLayout;

    private CenterConfirmDialog dialog;

    private TextWatcher textWatcher;

    private String originalUrl;

    /**
     * Passed to the ByteLengthInputFilter on the link field.
     */
    private int maxLength = 200;

    /**
     * 1 adds a new link and 2 edits one; 2 is also the fallback when the extra is missing.
     */
    private int type = 2;

    OrderListBean orderBean;

    public static void startNew(Context context, OrderListBean orderBean) {
        Intent intent = new Intent(context, SellerOrderArticleLinkActivity.class);
        intent.putExtra("orderListBean", orderBean);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public static void startEdit(Context context, OrderListBean orderBean) {
        Intent intent = new Intent(context, SellerOrderArticleLinkActivity.class);
        intent.putExtra("orderListBean", orderBean);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_seller_order_article_link);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        contentEt = (EditText) findViewById(R.id.content_et);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        titleTv.setText("发文链接");
        rightTv = (TextView) findViewById(R.id.title_common_right_tv);
        rightTv.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        rightTv.setText("确定");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        // Starts disabled; only updateSubmitState, driven by the text watcher, enables it.
        rightTv.setEnabled(false);
    }

    @Override
    protected void initListeners() {
        orderBean = (OrderListBean) getIntent().getSerializableExtra("orderListBean");
        // Without an order bean the screen closes and no watcher or filter is attached.
        if(orderBean==null){
            finish();
        }else{
            type = getIntent().getIntExtra("type", 2);
            if(orderBean.getOrderArticle()!=null){
                originalUrl = orderBean.getOrderArticle().getUrl();
            }
            if (!TextUtils.isEmpty(originalUrl)) {
                contentEt.setText(originalUrl);
            }
            // The watcher and filter are attached after the pre-fill, so filling in originalUrl
            // neither triggers updateSubmitState nor passes through the filter.
            textWatcher = new ArticleTextWatcher(this);
            contentEt.setFilters(new InputFilter[]{new ByteLengthInputFilter(maxLength)});
            contentEt.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Asks before leaving whenever the trimmed text differs from originalUrl. With an original of
     * "a", empty text or "b" shows the dialog and "a" leaves. With no original, empty text leaves
     * and any text shows the dialog.
     */
    @Override
    public void onBackPressed() {
        String text = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(originalUrl)) {
                showConfirmDialog();
            } else {
                super.onBackPressed();
            }
        } else {
            if (text.equals(originalUrl)) {
                super.onBackPressed();
            } else {
                showConfirmDialog();
            }
        }
    }

    private void showConfirmDialog() {
        // The dialog and its listener are created once and reused on later back presses.
        if(dialog==null){
            dialog = CenterConfirmDialog.create(this);
            dialog.setListener(new OrderLinkCloseCallback(this));
        }
        dialog.show();
    }

    private void submitLink(){
        String url = contentEt.getText().toString().trim();
        OrderActionHelper orderActionHelper = new OrderActionHelper(handler,this,rootLayout);
        OrderLinkUpdateCallback callback = new OrderLinkUpdateCallback(this);
        // Any type other than 1 or 2 sends nothing.
        if(type==2){
            orderActionHelper.confirmOrder(orderBean.getOrderInfo().getOrderId(),orderBean.getProductInfo().getType(),url,callback);
        }else if(type==1){
            orderActionHelper.addArticle(orderBean.getOrderInfo().getOrderId(),orderBean.getProductInfo().getType(),url,callback);
        }
    }

    /**
     * Enabled only when the trimmed text is non-empty and differs from originalUrl, so an
     * unchanged link cannot be resubmitted.
     */
    final void updateSubmitState(){
        rightTv.setEnabled(false);
        rightTv.setTextColor(getResources().getColor(R.color.gray_b6b6b6));
        String url = contentEt.getText().toString().trim();
        if(TextUtils.isEmpty(url)||url.equals(originalUrl)){
            return;
        }
        rightTv.setEnabled(true);
        rightTv.setTextColor(getResources().getColor(R.color.gray_252525));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.title_common_right_tv:
                submitLink();
                break;
        }
    }
}
