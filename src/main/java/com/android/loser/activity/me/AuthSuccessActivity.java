/*
 * Shows the details of a completed verification. start passes an AuthBean as the "authBean" extra;
 * initViews reads it and fills two labelled rows, and initData sets the title, both branching on
 * the same type value: 0 for identity, 1 for enterprise, and any other value for position.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.me.AuthBean;
import com.shvnya.ptb.R;

public class AuthSuccessActivity extends LoserBaseActivityWithTitleBar {

    /**
     * Does nothing when either argument is null, so no screen opens without data.
     */
    public static void start(Activity activity, AuthBean authBean) {
        if (activity != null && authBean != null) {
            Intent intent = new Intent(activity, AuthSuccessActivity.class);
            intent.putExtra("authBean", authBean);
            activity.startActivity(intent);
        }
    }

    private AuthBean authBean;

    /**
     * A missing extra asks the activity to finish.
     */
    private void initSwipeBack() {
        authBean = (AuthBean) getIntent().getSerializableExtra("authBean");
        if (authBean == null) {
            finish();
        }
    }

    private void showAuthInfo() {

        TextView infoTitle = (TextView) findViewById(R.id.title_info_tv);
        TextView sub1Title = (TextView) findViewById(R.id.sub_title_1_tv);
        TextView subTitle1 = (TextView) findViewById(R.id.sub_content_1_tv);
        TextView sub2Title = (TextView) findViewById(R.id.sub_title_2_tv);
        TextView subTitle2 = (TextView) findViewById(R.id.sub_content_2_tv);

        // Type 0 shows full name and ID number (姓名, 身份证号); type 1 shows enterprise name and
        // unified social credit code; any other value, such as 2, shows company name and
        // industry/position.
        if (authBean.getType() == 0) {
            infoTitle.setText("身份认证信息");
            sub1Title.setText("姓名");
            subTitle1.setText(authBean.getFullName());
            sub2Title.setText("身份证号");
            subTitle2.setText(authBean.getIdentificationNum());
        } else if (authBean.getType() == 1) {
            infoTitle.setText("企业认证信息");
            sub1Title.setText("企业名称");
            subTitle1.setText(authBean.getEnterpriseName());
            sub2Title.setText("统一社会信用代码");
            subTitle2.setText(authBean.getCode());
        } else {
            infoTitle.setText("职位认证信息");
            sub1Title.setText("公司名称");
            subTitle1.setText(authBean.getPositionCompany());
            sub2Title.setText("行业/职位");
            subTitle2.setText(authBean.getPosition());
        }

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_auth_success);

        // Reads the extra before showAuthInfo and initData, which both call authBean.getType().
        initSwipeBack();

        showAuthInfo();
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.title_common_title_tv);
        // The title follows the same type split as showAuthInfo: real-name, enterprise or position
        // verification.
        if (authBean.getType() == 0) {
            titleText.setText("实名认证");
        } else if (authBean.getType() == 1) {
            titleText.setText("企业认证");
        } else {
            titleText.setText("职位认证");
        }
    }

    @Override
    protected void initListeners() {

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

}
