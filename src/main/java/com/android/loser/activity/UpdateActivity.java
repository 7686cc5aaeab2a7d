/*
 * Update prompt built from an UpdateBean passed in the intent. It shows the bean's title and
 * description and offers download or install. For a forced update, it hides the left button and
 * ignores back. initListeners reads the bean and finishes at once if it is missing. onResume then
 * chooses between the download and install buttons and sets the left button's visibility.
 */
package com.android.loser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.UpdateBean;
import com.android.loser.util.AppUpdateHelper;
import com.sydefen.framework.view.LButton;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

public class UpdateActivity extends LoserBaseActivity {
    private LTextView titleView;
    private LTextView descView;
    private LButton rightButton;
    private LButton leftButton;
    private LButton installButton;
    private View contentView2;

    private UpdateBean update;

    @Override
    public boolean isSwipeEnabledByDefault() {
        return false;
    }

    /**
     * A requestCode above 0 starts for result, so 5 returns a result to the caller, while 0 or a
     * negative value starts plainly.
     */
    public static void start(Activity activity, int requestCode, UpdateBean update) {
        Intent intent = new Intent(activity, UpdateActivity.class);
        intent.putExtra("UpdateBean", update);

        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_update);

        contentView2 = findViewById(R.id.content_root);

        // The install and download buttons share a slot; onResume makes one visible and the other
        // gone.
        installButton = (LButton) findViewById(R.id.right__install_btn);
        installButton.setOnClickListener(this);

        rightButton = (LButton) findViewById(R.id.right_btn);
        rightButton.setOnClickListener(this);

        leftButton = (LButton) findViewById(R.id.left_btn);
        leftButton.setOnClickListener(this);


        descView = (LTextView) findViewById(R.id.content);
        titleView = (LTextView) findViewById(R.id.title);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        update = (UpdateBean) getIntent().getSerializableExtra("UpdateBean");
        // Without a bean there is nothing to show, so the screen closes.
        if (update == null) {
            finish();
        } else {

            titleView.setText(update.getTitle());
            descView.setText(update.getDes());


            contentView2.setOnTouchListener(new BackTouchListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // For a forced update, back does nothing; the left button, which calls this method, does
        // nothing either.
        if (!AppUpdateHelper.isForceUpdate(update)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_btn:
                AppUpdateHelper.downloadApk(update, true);
                showToast("开始下载...");

                // A forced update keeps this screen open after the download starts; otherwise it
                // closes.
                if (!AppUpdateHelper.isForceUpdate(update)) {
                    finish();
                }
                break;
            case R.id.right__install_btn:
                // The APK file is located by the update's version.
                AppUpdateHelper.installApk(this, AppUpdateHelper.getApkFile(update.getVersion()));
                break;
            case R.id.left_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so once the APK is downloaded, a return to this screen shows
        // install in place of download.
        if (AppUpdateHelper.isApkDownloaded(update)) {
            rightButton.setVisibility(View.GONE);
            installButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            installButton.setVisibility(View.GONE);
        }
        // The left button is hidden for forced updates, matching the back handling in
        // onBackPressed.
        if (AppUpdateHelper.isForceUpdate(update)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
        }
    }
}
