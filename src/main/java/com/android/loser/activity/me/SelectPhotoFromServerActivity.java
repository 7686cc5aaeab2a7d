/*
 * Shows server images in a grid and returns the one the user picks. The list is fetched from
 * common/groupImages into photos, the same list ServerPhotoAdapter is built on. The grid click
 * listener and the list callback are separate classes that work on this activity's package-visible
 * fields. The confirm button follows selectedUrl through updateConfirmButton, and confirming
 * returns that value as the url extra with RESULT_OK.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media2.ServerPhotoAdapter;
import com.android.loser.http.HttpClient;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从服务器图片中选择一张，并返回其地址
 */
public class SelectPhotoFromServerActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;
    private TextView rightTv;
    private GridView gridView;

    private String title;
    private int frag;

    String selectedUrl;

    List<String> photos = new ArrayList<String>();

    ServerPhotoAdapter adapter;

    /**
     * Does nothing when activity is null. frag must be supplied, since readIntentExtras closes the
     * screen when it is missing.
     */
    public static void start(Activity activity, int requestCode, String title, int frag) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectPhotoFromServerActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("frag", frag);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_select_photo_from_server);
        readIntentExtras();
        findViews();
        setupGrid();
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        frag = getIntent().getIntExtra("frag", -1);
        // finish() only marks the activity to close, so the remaining setup in initViews still
        // runs.
        if (frag == -1) {
            finish();
        }
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        gridView = (GridView) findViewById(R.id.gridview);
    }

    /**
     * Uses rightTv, which is assigned in initData, so this must not run before initData. Confirm
     * is enabled for any non-empty selectedUrl.
     */
    final void updateConfirmButton() {
        if (TextUtils.isEmpty(selectedUrl)) {
            rightTv.setEnabled(false);
            rightTv.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
        } else {
            rightTv.setEnabled(true);
            rightTv.setTextColor(getResources().getColor(R.color.gray_252525));
        }
    }

    private void setupGrid() {
        adapter = new ServerPhotoAdapter(this, photos);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ServerPhotoItemClickListener(this));
    }

    /**
     * selectedUrl goes back under the url key; leaving through the back button sets no result.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("url", selectedUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        titleTv.setText(title);
        rightTv = (TextView) findViewById(R.id.title_common_right_tv);
        rightTv.setText("确定");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        updateConfirmButton();
    }

    private void loadPhotos() {
        showLoadingView(rootLayout, -1);
        Map<String, Object> params = new HashMap<String, Object>();
        // Requests the range 0 to 999 in one call rather than paging.
        params.put("start", 0);
        params.put("end", 999);
        HttpClient.getInstance().post("common/groupImages?", params, handler, new ServerPhotoListCallback(this));
    }

    @Override
    protected void initListeners() {
        loadPhotos();
    }

    /**
     * After a failed load, the retry issues the same request again.
     */
    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        loadPhotos();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.title_common_right_tv:
                finishWithResult();
                break;
        }
    }
}
