/*
 * Shows a user's media library as three pages, filtered by types 1, 2 and 3, inside a
 * BaseGroupFragment below a tab bar. initListeners builds the pages for the intent's userId,
 * attaches the group with commitAllowingStateLoss, and then asks u/media/total for the counts,
 * which MediaLibraryCountCallback receives. Add and delete events change the per-type counts
 * locally, rewrite the tab titles through initSwipeBack, and then pass the event to every page.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.domain.media.PtbMediaCount;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.fragment.media.MediaLibraryFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.util.DisplayUtils;
import com.android.loser.view.CommonTopTabLl;
import com.sydefen.framework.base.BaseFragment;
import com.sydefen.framework.base.BaseGroupFragment;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 媒体库
 */
public class MediaLibraryActivity extends LoserBaseActivityWithTitleBar {
    /**
     * List order follows the tab order and the type filters 1, 2 and 3; the event handlers walk it
     * to forward events.
     */
    private List<MediaLibraryFragment> fragments = new ArrayList<>();
    private String userId;
    /**
     * Starts as an empty count object; the events change it locally, one item at a time.
     */
    PtbMediaCount mediaCount = new PtbMediaCount();
    /**
     * The array is static and initSwipeBack overwrites its entries in place, so the titles with
     * counts stay in the shared array for any later instance until they are rewritten.
     */
    public static final String[] tabTitles = new String[]{"微信", "微博", "直播"};
    // 列表
    BaseGroupFragment groupFragment;
    CommonTopTabLl tabLayout;
    /**
     * Used as the group's starting page in initListeners; it is never changed in this class before
     * that, so the first page shows.
     */
    int position;

    /**
     * Only the context must be non-null; a null userId is passed through to the filters and the
     * count request.
     */
    public static void start(Context context, String userId) {
        if (context != null) {
            Intent i = new Intent(context, MediaLibraryActivity.class);
            i.putExtra("userId", userId);
            context.startActivity(i);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_media_library);
        setDefaultAnchorId(R.id.tab_ll);
        EventBus.getDefault().register(this);

        tabLayout = (CommonTopTabLl) findViewById(R.id.tab_ll);
        tabLayout.setTabs(tabTitles);
        // Tab taps go to MediaLibraryTabListener, and page swipes go to MediaLibraryPageListener,
        // set in initListeners.
        tabLayout.setOnTabSelectListener(new MediaLibraryTabListener(this));
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.title_common_title_tv);
        titleText.setText("全部媒体");
    }

    @Override
    protected void initListeners() {
        Intent i = getIntent();
        userId = i.getStringExtra("userId");
        MediaLibraryFragment weixin = new MediaLibraryFragment();
        weixin.setFilter(1, userId);
        fragments.add(weixin);
        MediaLibraryFragment weibo = new MediaLibraryFragment();
        weibo.setFilter(2, userId);
        fragments.add(weibo);
        MediaLibraryFragment zhibo = new MediaLibraryFragment();
        zhibo.setFilter(3, userId);
        fragments.add(zhibo);
        // The transaction is committed only after the group has its pages, its listener and its
        // starting page.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        groupFragment = new BaseGroupFragment();
        List<BaseFragment> fments = new ArrayList<>();
        fments.addAll(fragments);
        groupFragment.setFragments(fments);
        groupFragment.setOnPageChangeListener(new MediaLibraryPageListener(this));
        groupFragment.setCurrentPage(position);
        transaction.replace(R.id.content_fl, groupFragment);
        transaction.commitAllowingStateLoss();
        loadMediaTotal();
    }

    private void loadMediaTotal() {
        Map<String, Object> params = new HashMap<>();
        // The total request always sends type 1 together with the userId.
        params.put("type", 1);
        params.put("userId", userId);
        HttpClient.getInstance().post("u/media/total?", params,
                handler, new MediaLibraryCountCallback(this));
    }

    /**
     * Rewrites the titles with counts, e.g. a WeChat count of 12 becomes "微信(12)". Until the counts
     * arrive, mediaCount holds zeros.
     */
    final void initSwipeBack() {
        tabTitles[0] = "微信(" + mediaCount.getWxNum() + ")";
        tabTitles[1] = "微博(" + mediaCount.getWbNum() + ")";
        tabTitles[2] = "直播(" + mediaCount.getZbNum() + ")";
        // Passes the rewritten shared array back to the tab bar so the new counts show.
        tabLayout.updateTabTitles(tabTitles);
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AddMediaEvent event) {
        if (event == null || event.getMediaList() == null) {
            return;
        }
        // Type 1 counts as WeChat and type 2 as Weibo; any type that DisplayUtils.isDirectType
        // accepts counts as live, and other types change no count.
        for (int i = 0; i < event.getMediaList().size(); i++) {
            PtbMedia entity = event.getMediaList().get(i);
            int type = entity.getType();
            if (type == 1) {
                mediaCount.setWxNum(mediaCount.getWxNum() + 1);
            } else if (type == 2) {
                mediaCount.setWbNum(mediaCount.getWbNum() + 1);
            } else if (DisplayUtils.isDirectType(type)) {
                mediaCount.setZbNum(mediaCount.getZbNum() + 1);
            }
        }
        // Titles are rewritten before the pages get the event, so the counts update even if a page
        // does nothing with it.
        initSwipeBack();
        for (int index = 0; index < fragments.size(); index++) {
            fragments.get(index).onEvent(event);
        }
    }

    @Subscribe
    public void onEvent(DelMediaEvent event) {
        if (event == null || event.getMedias() == null || event.getMedias().size() == 0) {
            return;
        }
        List<PtbMedia> medias = event.getMedias();
        if (medias != null) {
            for (int i = 0; i < medias.size(); i++) {
                PtbMedia entity = medias.get(i);
                int type = entity.getType();
                if (type == 1) {
                    // One is taken off for each removed item of the matching type; removing two
                    // WeChat items from 12 leaves "微信(10)".
                    mediaCount.setWxNum(mediaCount.getWxNum() - 1);
                } else if (type == 2) {
                    mediaCount.setWbNum(mediaCount.getWbNum() - 1);
                } else if (DisplayUtils.isDirectType(type)) {
                    mediaCount.setZbNum(mediaCount.getZbNum() - 1);
                }
            }
        }
        // As on add, titles refresh first and then every page receives the same event.
        initSwipeBack();
        for (int index = 0; index < fragments.size(); index++) {
            fragments.get(index).onEvent(event);
        }
    }

}
