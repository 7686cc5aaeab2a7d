/*
 * Lists the users who collected one media item, supplying BaseUserListActivity with a title, an
 * endpoint path and request parameters. start puts the media type and id into the intent,
 * initAdapter reads them back, initSwipeBack returns the endpoint and getRequestParams builds each
 * page's window from page.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;

import com.android.loser.activity.base.BaseUserListActivity;

import java.util.HashMap;
import java.util.Map;

public class MediaUserListActivity extends BaseUserListActivity {


    public static void start(Context context, int mediaType, String mediaId) {
        if (null == context) {
            return;
        }

        Intent intent = new Intent(context, MediaUserListActivity.class);
        intent.putExtra("mediaType", mediaType);
        intent.putExtra("mediaId", mediaId);
        context.startActivity(intent);
    }

    int mediaType = 0;
    String mediaId;

    @Override
    protected void initData() {
        super.initData();
        titleView.setText("收藏此媒体的用户");
    }

    @Override
    public String initSwipeBack() {
        return "u/media/userlist?";
    }

    @Override
    public void initAdapter() {
        // A missing extra gives -1, which replaces the field's initial 0.
        mediaType = getIntent().getIntExtra("mediaType", -1);
        mediaId = getIntent().getStringExtra("mediaId");
    }

    @Override
    public Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        // Each request asks for the window page to page + 20 for the item named by pMid.
        params.put("start", page);
        params.put("end", page + 20);
        params.put("type", mediaType);
        params.put("pMid", mediaId);
        return params;
    }
}
