/*
 * Lets the user ask someone else to pay an order. start passes the OrderListBean as the "order"
 * extra; initViews reads it, finds the views and shows the buyer, media and price. The submit
 * button enables only for an 11-character entry starting with 1, and tapping it searches for that
 * payer through "u/payer?" with PayerInfoCallback; a click on right_tv posts
 * "api/order/paybyother?" with the payer's user id and the order id through ApplyOtherPayCallback.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.dialog.PayerSelector;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.media.MediaTextView;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class ApplyOtherPayActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;

    private EditText otherNameEdit;
    private TextView submitText;

    private OrderListBean order;
    /**
     * Package-visible, so other classes in this package can read or set it; payByOther sends its
     * user id and showPayerDialog binds it into the dialog.
     */
    MediaUserBean payer;
    private PayerSelector payerSelector;

    /**
     * Created with this activity, added to the name field in bindData and removed in onDestroy.
     */
    private TextWatcher textWatcher = new OtherPayTextWatcher(this);

    public static void start(Activity a, int requestCode, OrderListBean order) {
        if (a != null && order != null) {
            Intent intent = new Intent(a, ApplyOtherPayActivity.class);
            intent.putExtra("order", order);
            // A negative request code starts the screen without expecting a result.
            if (requestCode >= 0) {
                a.startActivityForResult(intent, requestCode);
            } else {
                a.startActivity(intent);
            }
        }
    }

    private void initSwipeBack() {
        order = (OrderListBean) getIntent().getSerializableExtra("order");
        // Without an order the activity is asked to finish.
        if (order == null) {
            finish();
        }
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        otherNameEdit = (EditText) findViewById(R.id.other_name_et);
        submitText = (TextView) findViewById(R.id.submit_tv);
    }

    private void bindData() {
        submitText.setOnClickListener(this);
        TextView nicknameText = (TextView) findViewById(R.id.nickname_tv);
        MediaUserBean buyerInfo = order.getBuyerInfo();
        if (buyerInfo == null) {
            nicknameText.setVisibility(View.GONE);
        } else {
            nicknameText.setVisibility(View.VISIBLE);

            // The phone is appended in parentheses only when present, giving the user name
            // followed by "(phone)"; otherwise only the user name shows.
            if (!TextUtils.isEmpty(buyerInfo.getPhone())) {
                nicknameText.setText(buyerInfo.getUserName() + "(" + buyerInfo.getPhone() + ")");
            } else {
                nicknameText.setText(buyerInfo.getUserName());
            }
        }

        MediaTextView mediaNameText = (MediaTextView) findViewById(R.id.media_name_tv);
        TextView moneyText = (TextView) findViewById(R.id.money_tv);

        ProductInfoBean productInfo = order.getProductInfo();
        if (productInfo == null) {
            mediaNameText.setVisibility(View.GONE);
            moneyText.setVisibility(View.GONE);
        } else {
            mediaNameText.setVisibility(View.VISIBLE);
            mediaNameText.setMedia(productInfo);
            moneyText.setVisibility(View.VISIBLE);
            moneyText.setText(FormatUtils.formatPriceWithSymbol(productInfo.getPrice()));
        }

        otherNameEdit.addTextChangedListener(textWatcher);

        // Sets the initial button state from the field's current text.
        updateSubmitState();
    }

    /**
     * Starts from the disabled gray state and returns early unless the trimmed text is exactly 11
     * characters beginning with "1". Example: "12345678901" enables the button, while "1234567890"
     * (10 characters), "22345678901" or empty text keeps it disabled.
     */
    final void updateSubmitState() {
        submitText.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        submitText.setEnabled(false);
        submitText.setSelected(false);
        final String otherName = otherNameEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(otherName)) {
            if (!otherName.startsWith("1") || otherName.length() != 11) {
                return;
            }
            submitText.setEnabled(true);
            submitText.setSelected(true);
            submitText.setTextColor(getResources().getColor(R.color.gray_252525));
        }
    }

    private void payByOther() {
        // Shows the base class's empty view on the root layout while the request runs, as
        // searchPayer does too.
        showEmptyView(rootLayout);

        Map<String, Object> params = new HashMap<>();
        params.put("userId", payer.getUserId());
        params.put("orderId", order.getOrderInfo().getOrderId());
        HttpClient.getInstance().post("api/order/paybyother?", params, handler, new ApplyOtherPayCallback(this));
    }

    private void onSubmitClick() {
        searchPayer();
    }

    /**
     * Builds the PayerSelector once and reuses it, rebinding the current payer each time.
     */
    final void showPayerDialog() {
        if (payerSelector == null) {
            payerSelector = PayerSelector.create(this, this);
        }
        payerSelector.bindData(payer);
    }

    private void searchPayer() {
        showEmptyView(rootLayout);
        Map<String, Object> params = new HashMap<>();
        // Sends the same trimmed text that updateSubmitState checked.
        params.put("nameOrPhone", otherNameEdit.getText().toString().trim());
        HttpClient.getInstance().post("u/payer?", params, handler, new PayerInfoCallback(this));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_apply_other_pay);

        // The order is read before bindData, which uses it for the buyer, media and price rows.
        initSwipeBack();
        findViews();

        bindData();
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {
        View titleLeftView = findViewById(R.id.title_common_left_ib);
        titleLeftView.setOnClickListener(this);
        TextView titleCenterText = (TextView) findViewById(R.id.title_common_title_tv);
        titleCenterText.setText("找人代付");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard once the activity finishes.
        FormatUtils.hideSoftInput(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            // right_tv is not among the views this class wires itself; its click sends the
            // pay-by-other request for the current payer.
            case R.id.right_tv:
                payByOther();
                break;
            case R.id.submit_tv:
                onSubmitClick();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the watcher and nulling the field makes a repeat of this cleanup a no-op.
        if (textWatcher != null) {
            otherNameEdit.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
    }
}
