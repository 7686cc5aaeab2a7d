/*
 * Confirmation screen shown after a media binding succeeds. The title bar hides its back button
 * and offers only a "完成" button, which leaves through onBackPressed.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.shvnya.ptb.R;

public class BindMediaSuccessActivity extends LoserBaseActivityWithTitleBar{

    public static void launch(Context context) {
        // Unlike the other launchers in this package, this one does not check for a null context.
        Intent intent = new Intent(context, BindMediaSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bind_media_success);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        // Hiding the left button leaves the right-hand text button as the only exit in the title
        // bar.
        findViewById(R.id.title_common_left_ib).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.title_common_title_tv)).setText("代理成功");
        TextView tvComplete = (TextView) findViewById(R.id.title_common_right_tv);
        tvComplete.setText("完成");
        tvComplete.setVisibility(View.VISIBLE);
        tvComplete.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_right_tv:
                // Goes through onBackPressed, so it acts the same as the system back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
