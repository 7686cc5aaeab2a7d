/*
 * Offers two paths for the payment password: changing it, which starts ChangePayPwdStep1Activity,
 * or resetting a forgotten one, which starts ForgetPayPwdStep1Activity. The title bar's text and
 * back button are set up in initData, and clicks from those three controls are routed through
 * onClick.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.shvnya.ptb.R;

/**
 * 选择修改支付密码类型：修改 忘记
 */
public class ChooseUpdatePayPwdTypeActivity extends LoserBaseActivityWithTitleBar {

    public static void start(Context ctx) {
        // A null context is ignored and nothing starts.
        if (ctx != null) {
            Intent starter = new Intent(ctx, ChooseUpdatePayPwdTypeActivity.class);
            ctx.startActivity(starter);
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.update_pay_pwd_rl).setOnClickListener(this);
        findViewById(R.id.forget_pay_pwd_rl).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_choose_update_pay_pwd_type);
        bindClickListeners();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        // The back button's listener is attached here, in initData, rather than in
        // bindClickListeners with the two rows.
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        titleTv.setText("支付密码");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.update_pay_pwd_rl:
                ChangePayPwdStep1Activity.start(this);
                break;
            case R.id.forget_pay_pwd_rl:
                ForgetPayPwdStep1Activity.start(this);
                break;
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
        }
    }
}
