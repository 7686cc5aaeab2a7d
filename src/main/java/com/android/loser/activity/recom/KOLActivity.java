/*
 * Shows celebrity and KOL tags as a horizontal tab bar, with one KOLFragment page per tag, up to
 * 15. initData fetches the tag list, merges it with the tag order saved in AppPreferences, saves
 * the merged order, then builds the tabs and fragments from kolBeans. Tapping a tab or an item in
 * the pull-out tag list changes the shown page and the highlighted tab. Page changes reported by
 * the fragment group only update selectedTab. Add and remove media events of type 2 from EventBus
 * are forwarded to the fragments, so the activity registers in initViews and unregisters in
 * onDestroy.
 */
package com.android.loser.activity.recom;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.AppPreferences;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.recom.KOLTagAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.recom.KOLBean;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.fragment.recom.KOLFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.callback.ResultCallback;
import com.sydefen.framework.base.BaseFragment;
import com.sydefen.framework.base.BaseGroupFragment;
import com.sydefen.framework.base.PageSelectedListener;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 明星·KOL
 */
public class KOLActivity extends LoserBaseActivityWithTitleBar {
    RelativeLayout rootLayout;
    ListView listView;
    private HorizontalScrollView navScrollView;
    private LinearLayout navLayout;
    private LayoutInflater inflater;

    BaseGroupFragment fragmentGroup;

    /**
     * Index of the current page. It is -1 until the page listener reports a page, and showTagList
     * treats any out-of-range value as 0.
     */
    int selectedTab = -1;
    /**
     * Merged tag order, also saved under key_wb_kol_tags. Tabs and fragments use only its first 15
     * entries.
     */
    List<KOLBean> kolBeans = new ArrayList<KOLBean>();

    /**
     * Empty until buildFragments runs, so media events that arrive before the tags load reach no
     * fragment.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_kol);
        EventBus.getDefault().register(this);

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        listView = (ListView) findViewById(R.id.listview);
        navScrollView = (HorizontalScrollView) findViewById(R.id.hs_nav);
        navLayout = (LinearLayout) findViewById(R.id.ll_nav);
        findViewById(R.id.more_tv).setOnClickListener(this);

        inflater = LayoutInflater.from(this);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        case R.id.title_common_left_ib:
            onBackPressed();
            break;
        case R.id.more_tv:
            showTagList();
            break;
        default:
            break;
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        titleTv.setText("明星·KOL");
    }

    @Override
    protected void initData() {
        removeErrorView(rootLayout);
        showLoadingView(rootLayout, -1);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", 0);
        // Asks for tags 0 to 99 in a single request; this screen does no paging.
        params.put("end", 99);

        HttpClient.getInstance().post("media/koltaglist?", params, handler, new ResultCallback() {

            @Override
            public void onSuccess(RequestResult result) {
                // Overlays are cleared before the code check, so a failed load ends with only the
                // net error view shown.
                removeOverlays(rootLayout);
                if (result.getCode() == 0) {
                    handleTagResult(result);
                } else {
                    showNetOrServerError(rootLayout);
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                onSuccess(result);
            }
        });

    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        initData();
    }

    /**
     * Does nothing until tags have loaded.
     */
    private void showTagList() {
        if (kolBeans.isEmpty()) {
            return;
        }
        // A selectedTab outside 0 to size-1, such as the initial -1, falls back to the first tag.
        int position = selectedTab;
        if (position < 0 || position > kolBeans.size() - 1) {
            position = 0;
        }
        KOLTagAdapter adapter = new KOLTagAdapter(this, kolBeans.get(position), kolBeans, new KOLTagAdapter.OnItemClickListener() {

            @Override
            public void onItemClickListener(View view) {
                listView.setVisibility(View.GONE);
                fragmentGroup.setCurrentPage(view.getId());
                selectTab(view.getId());
            }
        });
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    private void handleTagResult(RequestResult result) {
        JSONObject obj = JSONObject.parseObject(result.getJson());
        int totalNum = obj.getIntValue("totalNum");

        List<KOLBean> beans = JSONObject.parseArray(obj.getString("tagList"), KOLBean.class);
        // An empty or missing tagList leaves the tabs, fragments and saved tags untouched.
        if (beans != null && beans.size() > 0) {
            // 本地的tag列表与最新大接口获取到的分别取交集与并集
            String localArray = AppPreferences.getInstance().getString("key_wb_kol_tags");
            if (!TextUtils.isEmpty(localArray)) {
                List<KOLBean> localList = JSONObject.parseArray(localArray, KOLBean.class);
                if (localList != null && localList.size() > 0) {
                    List<KOLBean> list1 = new ArrayList<KOLBean>();
                    list1.addAll(localList);
                    list1.removeAll(beans);// localList中已不在最新TAG集合里的

                    List<KOLBean> list2 = new ArrayList<KOLBean>();
                    list2.addAll(beans);
                    // New server tags that are not in the saved list.
                    list2.removeAll(localList);

                    // Keeps the saved order for tags still on the server and appends new ones at
                    // the end. For example, saved [A,B,C] and server [B,D,C] give [B,C,D]. Both
                    // removeAll calls depend on how KOLBean defines equality.
                    kolBeans.addAll(localList);
                    kolBeans.removeAll(list1);
                    kolBeans.addAll(list2);
                } else {
                    kolBeans.addAll(beans);
                }
            } else {
                kolBeans.addAll(beans);
            }

            // Saves the merged order so the next load uses it as the base.
            AppPreferences.getInstance().putString("key_wb_kol_tags", JSONObject.toJSONString(kolBeans));

            buildNavTabs();

            buildFragments();
        }
    }

    final void buildFragments() {
        fragments = new ArrayList<BaseFragment>();

        // Caps the count at 15, so with 20 tags only the first 15 get a page. This matches the tab
        // count in buildNavTabs.
        int size = kolBeans.size() >= 15 ? 15 : kolBeans.size();
        for (int i = 0; i < size; i++) {
            KOLFragment fragment = new KOLFragment();
            fragment.setKolBean(kolBeans.get(i));
            fragments.add(fragment);
        }

        setupFragments(fragments);
    }

    private void setupFragments(List<BaseFragment> fragments) {
        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        fragmentGroup = new BaseGroupFragment();
        fragmentGroup.setFragments(fragments);
        // Passes selectedTab as it is, which is -1 on the first build.
        fragmentGroup.setCurrentPage(selectedTab);
        fTransaction.replace(R.id.content_fl, fragmentGroup);
        fTransaction.commitAllowingStateLoss();

        fragmentGroup.setOnPageChangeListener(new PageSelectedListener() {

            @Override
            public void onPageSelected(int position) {
                // Only records the index; the tab highlight is moved only by selectTab from
                // clicks.
                selectedTab = position;
            }
        });

        // Highlights the first tab after every rebuild, whatever selectedTab holds.
        if (fragments.size() > 0) {
            selectTab(0);
        }
    }

    final void buildNavTabs() {
        navLayout.removeAllViews();

        int size = kolBeans.size() >= 15 ? 15 : kolBeans.size();
        for (int i = 0; i < size; i++) {
            View childView = inflater.inflate(R.layout.item_nav_radiobutton, null);
            // The view id is the tab's index, from 0 to 14. The click handler passes it to
            // setCurrentPage and selectTab.
            childView.setId(i);
            TextView radioButton = (TextView) childView.findViewById(R.id.rb);
            radioButton.setText(kolBeans.get(i).getTagName());
            childView.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT));
            childView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listView.setVisibility(View.GONE);
                    fragmentGroup.setCurrentPage(v.getId());
                    selectTab(v.getId());
                }
            });

            navLayout.addView(childView);
        }
    }

    private void selectTab(int index) {
        // Clears every tab's selected state and underline, then sets both for index only.
        for (int i = 0; i < navLayout.getChildCount(); i++) {
            View childView = navLayout.getChildAt(i);
            TextView radioButton = (TextView) childView.findViewById(R.id.rb);
            View lineView = childView.findViewById(R.id.line_v);
            lineView.setVisibility(View.INVISIBLE);
            radioButton.setSelected(false);
            if (i == index) {
                radioButton.setSelected(true);
                lineView.setVisibility(View.VISIBLE);
            }
        }
        // Scrolls so the selected tab lines up with where the third tab starts. The first two
        // tabs leave the bar at its start.
        int dx = index > 1 ? navLayout.getChildAt(index).getLeft() - navLayout.getChildAt(2).getLeft() : 0;
        navScrollView.smoothScrollTo(dx, 0);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the pull-out tag list if it is showing.
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AddMediaEvent event) {
        if (event != null && event.getMediaIdList() != null && event.getMediaIdList().size() != 0) {
            // Forwards only type-2 events that carry a non-empty id list. The cast to KOLFragment
            // holds because buildFragments adds only KOLFragment pages.
            if (event.getType() == 2) {
                for (int i = 0; i < fragments.size(); i++) {
                    ((KOLFragment) fragments.get(i)).onEvent(event);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(DelMediaEvent event) {
        // Unlike the add handler, this one does not check the id list before forwarding.
        if (event != null && event.getType() == 2) {
            for (int i = 0; i < fragments.size(); i++) {
                ((KOLFragment) fragments.get(i)).onEvent(event);
            }
        }
    }

    public static void start(Activity context, int respondCode, int type) {
        // Only type 0 or 1 is accepted; any other value returns without starting anything. The
        // type is stored as the tab extra.
        if (context == null || type > 1 || type < 0) {
            return;
        }
        Intent starter = new Intent(context, KOLActivity.class);
        starter.putExtra("tab", type);
        if (respondCode >= 0) {
            context.startActivityForResult(starter, respondCode);
        } else {
            context.startActivity(starter);
        }
    }
}
