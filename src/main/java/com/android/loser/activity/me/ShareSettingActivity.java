/*
 * Shows two share switches, price and remark, set from the signed-in user, and sends them when the
 * user leaves. initViews binds the switches; initData copies the user's values into the price and
 * remark fields and attaches listeners. On back, isChanged compares those fields with the user's
 * stored values and either submits or goes back normally.
 */
package com.android.loser.activity.me;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.UserManager;
import com.android.loser.domain.UserBean;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.view.LSwitchButton;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class ShareSettingActivity extends LoserBaseActivityWithTitleBar {
    UserBean user;
    LSwitchButton remarkSwitch;
    LSwitchButton priceSwitch;

    /**
     * 1 means the matching switch is on; any other value means off.
     */
    int remark = 0;
    int price = 0;
    RelativeLayout rootLayout;

    @Override
    protected void initListeners() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleTV = (TextView) findViewById(R.id.title_common_title_tv);
        titleTV.setText("分享设置");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_share_setting);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        priceSwitch = (LSwitchButton) findViewById(R.id.price_lsb);
        remarkSwitch = (LSwitchButton) findViewById(R.id.remark_lsb);
        // This state is replaced in initData by the user's remark value.
        remarkSwitch.setChecked(true);
    }

    @Override
    protected void initData() {
        user = UserManager.getInstance().getUser();

        // Each switch is set before its listener is attached, so setting the initial state reaches
        // no listener.
        price = user.getPrice();
        priceSwitch.setChecked(price == 1);
        priceSwitch.setOnCheckedChangeListener(new PriceChangeListener(this));

        remark = user.getRemark();
        remarkSwitch.setChecked(remark == 1);
        remarkSwitch.setOnCheckedChangeListener(new RemarkChangeListener(this));
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onBackPressed() {
        // When something changed, back submits instead of closing; this method does not close the
        // screen in that case.
        if (isChanged()) {
            submit();
        } else {
            super.onBackPressed();
        }
    }

    private void submit() {
        showEmptyView(rootLayout);
        Map<String, Object> params = new HashMap<>();
        params.put("price", price);
        params.put("remark", remark);
        HttpClient.getInstance().post("u/permission/share?", params, handler,
                new ShareCallback(this));
    }

    /**
     * Example: user price 0 and local price 1 give true. With a null user it returns false, so
     * back closes normally.
     */
    private boolean isChanged() {
        return user != null && (user.getRemark() != remark || user.getPrice() != price);
    }
}
