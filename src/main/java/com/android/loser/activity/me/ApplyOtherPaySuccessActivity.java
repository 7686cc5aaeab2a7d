/*
 * Shows a confirmation screen after a pay-by-other request: start opens it from any Context,
 * initData hides the back button and shows a 完成 ("Done") button on the right of the title bar, and
 * that button leaves by calling onBackPressed.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.shvnya.ptb.R;

public class ApplyOtherPaySuccessActivity extends LoserBaseActivityWithTitleBar {

    public static void start(Context context) {
        // A null context is ignored and nothing opens.
        if (context != null) {
            Intent intent = new Intent(context, ApplyOtherPaySuccessActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_apply_other_pay_success);
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {

        View titleLeftView = findViewById(R.id.title_common_left_ib);
        // The back button is hidden, so the right-hand title button is the on-screen way out.
        titleLeftView.setVisibility(View.GONE);

        TextView titleRightText = (TextView) findViewById(R.id.title_common_right_tv);
        titleRightText.setText("完成");
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setOnClickListener(this);

        TextView titleCenterText = (TextView) findViewById(R.id.title_common_title_tv);
        titleCenterText.setText("申请成功");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.title_common_right_tv:
                // Done runs the same path as the back key.
                onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
