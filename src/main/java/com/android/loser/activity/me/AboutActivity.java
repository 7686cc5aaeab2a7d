/*
 * Shows a static About screen: initViews sets the layout, initData wires the back button and sets
 * the title 关于 ("About"), and initListeners fills in the app's version name.
 */
package com.android.loser.activity.me;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

public class AboutActivity extends LoserBaseActivityWithTitleBar {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_about);

    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {
        View titleLeftView = findViewById(R.id.title_common_left_ib);
        titleLeftView.setOnClickListener(this);
        TextView titleCenterText = (TextView) findViewById(R.id.title_common_title_tv);
        titleCenterText.setText("关于");
    }

    @Override
    protected void initListeners() {
        TextView versionText = (TextView) findViewById(R.id.version_tv);
        // The version name is read through AppUtil at runtime, so the label follows the installed
        // build; it is shown after the prefix 版本 ("Version").
        versionText.setText("版本 " + AppUtil.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Only the title bar's back button is handled; other clicks fall through after the
            // base class has seen them.
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            default:
                break;
        }

    }


}
