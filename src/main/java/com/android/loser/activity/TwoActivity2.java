/*
 * Shows counts of type 1 and type 2 media and of media groups, and opens the matching library,
 * group, article and collection screens. The three counts live in int fields. When logged in,
 * initListeners requests them from the server, with results going to callback objects built with
 * this activity; when logged out, it zeroes them. After that, EventBus events change the fields
 * locally, floor each at zero, and rewrite the text views through the two update methods. A login
 * or logout event runs initListeners again.
 */
package com.android.loser.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivity;

import com.android.loser.activity.group.MyArticleGroupActivity;
import com.android.loser.activity.group.MyMediaGroupActivity;
import com.android.loser.activity.media.AddMediaSearchActivity;
import com.android.loser.activity.media.ArticleTopActivity;
import com.android.loser.activity.media.MediaLibraryActivity;
import com.android.loser.event.AddGroupEvent;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.DelGroupEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.http.HttpClient;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TwoActivity2 extends LoserBaseActivity {

    /**
     * The two media counts shown by updateMediaCountText; they start at 0 and change with the add
     * and delete events.
     */
    int wechatMediaCount;
    int weiboMediaCount;
    /**
     * Shown by updateGroupCountText; it starts at 0 and changes by one per add or delete group
     * event.
     */
    int mediaGroupCount;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_two);
        EventBus.getDefault().register(this);
        bindViews();
    }

    private void bindViews() {
        findViewById(R.id.media_library_ll).setOnClickListener(this);
        findViewById(R.id.media_group_ll).setOnClickListener(this);
        // Draws the group label from the default 0 right away, so the label shows a number before
        // any request answers.
        updateGroupCountText();

        findViewById(R.id.media_article_ll).setOnClickListener(this);
        findViewById(R.id.collect_media_article_ll).setOnClickListener(this);

        findViewById(R.id.search_tv).setOnClickListener(this);
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // When logged in, the fields are not reset here; only the three requests are sent.
        if (isLoggedIn()) {
            loadWechatMediaTotal();
            loadWeiboMediaTotal();
            loadMediaGroupCount();
        } else {
			wechatMediaCount = 0;
			weiboMediaCount = 0;
			mediaGroupCount = 0;
			updateMediaCountText();
			updateGroupCountText();
        }
    }

    @Override
    public boolean isImmersive() {
		return false;
    }

    public int getTopViewId() {
        return R.id.top_empty_ll;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every entry except search requires login and otherwise goes to gotoLogin().
        switch (v.getId()) {
            case R.id.media_library_ll:
                if (isLoggedIn()) {
                    MediaLibraryActivity.start(this, UserManager.getInstance().getUser().getUserId());
                } else {
                    gotoLogin();
                }
                break;
            case R.id.media_group_ll:
                if (isLoggedIn()) {
                    MyMediaGroupActivity.start(this, -1, null, null);
                } else {
					gotoLogin();
                }
                break;
            case R.id.media_article_ll:
                if (isLoggedIn()) {
                    ArticleTopActivity.start((Context) this, 0);
                } else {
                    gotoLogin();
                }
                break;
            case R.id.collect_media_article_ll:
                if (isLoggedIn()) {
                    MyArticleGroupActivity.start(this, -1, 1, null);
                } else {
					gotoLogin();
                }
                break;
            case R.id.search_tv:
                AddMediaSearchActivity.start(this, -1);
                break;
            default:
                break;
        }
    }

    //查询微信号
    private void loadWechatMediaTotal() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 1);
        // Same endpoint as the next method; only the type parameter differs, and each result goes
        // to its own callback.
        HttpClient.getInstance().post("u/media/total?", params, handler, new WechatTotalCallback(this));
    }

    //微博号
    private void loadWeiboMediaTotal() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 2);
        HttpClient.getInstance().post("u/media/total?", params, handler, new WeiboTotalCallback(this));
    }

    //（微信、微博）媒体分组数量
    private void loadMediaGroupCount() {
        HashMap<String, Object> params = new HashMap<>();
        // Posted with an empty parameter map rather than null.
        HttpClient.getInstance().post("u/mediamix/groupnum?", params, handler, new MediaGroupCountCallback(this));
    }

	/**
	 * Package-visible so other classes in the package can call it. Example: counts 3 and 5 render
	 * as "3微信  5微博".
	 */
	final void updateMediaCountText() {
		((TextView) findViewById(R.id.media_count_tv)).setText(wechatMediaCount + "微信  "
				+ weiboMediaCount + "微博");
	}

	final void updateGroupCountText() {
		((TextView) findViewById(R.id.media_group_count_tv)).setText(mediaGroupCount
				+ "个媒体组");
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Events with a null or empty list are ignored. Otherwise the list size is subtracted from the
     * wechat count for type 1, or from the weibo count for any other type, floored at 0. Example:
     * wechat count 2 with a list of 3 ids gives -1, which is clamped to 0.
     */
    @Subscribe
    public void onEvent(DelMediaEvent event) {
        if (event != null) {
            if (event.getpMidList() == null
                    || event.getpMidList().size() == 0) {
                return;
            }
            if (event.getType() == 1) {
                wechatMediaCount -= event.getpMidList().size();
                if (wechatMediaCount < 0) {
                    wechatMediaCount = 0;
                }
            } else {
                weiboMediaCount -= event.getpMidList().size();
                if (weiboMediaCount < 0) {
                    weiboMediaCount = 0;
                }
            }
            updateMediaCountText();
        }
    }

    /**
     * Lowers the group count by exactly one, whatever the event holds, and floors it at 0.
     */
    @Subscribe
    public void onEvent(DelGroupEvent event) {
        if (event != null) {
			mediaGroupCount--;
			if (mediaGroupCount < 0) {
				mediaGroupCount = 0;
			}
			updateGroupCountText();
        }
    }

    /**
     * Adds one group per event, with no upper limit.
     */
    @Subscribe
    public void onEvent(AddGroupEvent event) {
        if (event != null) {
			mediaGroupCount++;
			updateGroupCountText();
        }
    }

    /**
     * Adds one media per event: type 1 goes to the wechat count, and any other type goes to the
     * weibo count.
     */
    @Subscribe
    public void onEvent(AddMediaEvent event) {
        if (event != null) {
            if (event.getType() == 1) {
                wechatMediaCount++;
                if (wechatMediaCount < 0) {
                    wechatMediaCount = 0;
                }
            } else {
                weiboMediaCount++;
                if (weiboMediaCount < 0) {
                    weiboMediaCount = 0;
                }
            }
            updateMediaCountText();
        }
    }

    @Subscribe
    public void onEvent(LogInOutEvent event) {
        if (event != null) {
            // Login and logout both rerun initListeners, which zeroes the media counts when logged
            // out.
            initListeners();
        }
    }
}
