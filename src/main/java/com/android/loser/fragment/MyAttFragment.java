/*
 * Screen of what the user follows: media groups, article groups and other users, each shown as a
 * short preview with a more link. One refresh posts three sub-requests inside a single combination
 * call, and handleResponse sorts the reply by each action's url into three lists and three server
 * totals. Those values then drive the user row, the visibility of each section and the adapter.
 * Refreshes come from the first load, each onShow, pull-to-refresh and the user or group follow
 * events. The two group lists are created once, handed to the adapter, then cleared and refilled
 * in place on each successful reply.
 */
package com.android.loser.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.group.GroupListActivity;
import com.android.loser.activity.me.UserListActivity;
import com.android.loser.adapter.group.MyGroupAdapter;
import com.android.loser.domain.CombinationRequestBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.domain.me.UserFriendBean;
import com.android.loser.event.AttOrUnAttGroupEvent;
import com.android.loser.event.AttOrUnAttUserEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.helper.GroupListHelper;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注
 */

public class MyAttFragment extends LoserBaseFragment implements PtrHandler {
    /**
     * The loading, error and empty views are all shown over this layout, so hideLayout on it
     * clears whichever one is up.
     */
    RelativeLayout headerLayout;
    PtbPtrFrameLayout ptrLayout;
    /**
     * Set once in initViews; handleResponse calls notifyDataSetChanged on it after refilling
     * mediaGroups and articleGroups, the lists passed to its constructor.
     */
    private MyGroupAdapter adapter;
    /**
     * Footer part holding the article group section and its more link; updateSectionVisibility
     * looks up its ids here.
     */
    private android.view.View articlePartView;
    private SwipeMenuListView listView;
    /**
     * Header part holding both the media group section and the user row with their more links, so
     * fillUserRow and updateSectionVisibility both search inside it.
     */
    private View mediaPartView;
    /**
     * Server totals read from totalNum, not list sizes: the requests ask only for the window start
     * 0 to end 3, so a total above 3 is what shows a more link. A count changes only when a
     * successful reply carries data; otherwise the previous value stays.
     */
    private int articleGroupCount;
    private int mediaGroupCount;
    private int userCount = 0;

    /**
     * Followed users from the last successful /u/othercare reply; bindUserItem reads at most its
     * first three entries.
     */
    private List<UserFriendBean> userFriends = new ArrayList<UserFriendBean>();


    /**
     * Cleared and refilled in place, never reassigned; these same objects are passed to the
     * MyGroupAdapter constructor.
     */
    private List<MediaGroupBean> articleGroups = new ArrayList<MediaGroupBean>();
    private List<MediaGroupBean> mediaGroups = new ArrayList<MediaGroupBean>();



    /**
     * Binds one of the three user slots. A position past the end of userFriends, or an entry
     * without user info, makes the slot INVISIBLE so it still holds its space in the row.
     * Otherwise the slot becomes a square of screenWitdh/3 with a click handler, the avatar (with
     * a default cover image) and the nickname.
     */
    private void bindUserItem(int position, int screenWitdh, View userLayout, ImageView userIconView, TextView userTitleView) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(screenWitdh / 3, screenWitdh / 3);

        if (position > userFriends.size() - 1) {
            userLayout.setVisibility(View.INVISIBLE);
        } else {
            UserBean user = userFriends.get(position).getUserInfo();
            if (user == null) {
                userLayout.setVisibility(View.INVISIBLE);
            } else {
                userLayout.setVisibility(View.VISIBLE);
                // Only slots 1 and 2 get this 7dp gap; together the two gaps make the 14dp that
                // fillUserRow subtracts from the width.
                if (position > 0) {
                    //设置横向间距
                    param.leftMargin = AppUtil.dp2px(7.f);
                }
                // Only shown slots get these params; hidden slots keep whatever the inflated
                // layout gave them.
                userLayout.setLayoutParams(param);
                userLayout.setOnClickListener(new UserClickListener(this, user));

                ImageLoaderManager.getInstance().display(user.getHeadImg(), userIconView, R.mipmap.icon_user_cover_default);
                userTitleView.setText(user.getNickName());
            }
        }
    }

    /**
     * Package-private and not called in this class. It reads the top-level actions array and
     * routes each entry by its url, so the order of the sub-requests does not matter. An action
     * whose body code is not 0 leaves that section's list and count as they were. If the actions
     * array is null or empty, nothing is redrawn at all, not even the empty state.
     */
    void handleResponse(RequestResult requestResult) {
        JSONArray actions = JSON.parseObject(requestResult.getJson()).getJSONArray("actions");
        if (actions != null && actions.size() > 0) {
            for (int i = 0; i < actions.size(); i++) {
                JSONObject action = (JSONObject) actions.get(i);

                if ("/u/mediamix/mixall".equals(action.getString("url"))) {
                    JSONObject body = JSON.parseObject(action.getString("body"));
                    if (body.getIntValue("code") == 0) {
                        JSONObject data = body.getJSONObject("data");
                        // The list is cleared before the data check, so a success without data
                        // empties the list while mediaGroupCount keeps its old value.
                        mediaGroups.clear();
                        if (data != null) {
                            // getIntValue yields 0 when totalNum is absent, which then hides this
                            // section in updateSectionVisibility.
                            mediaGroupCount = data.getIntValue("totalNum");
                            List<MediaGroupBean> matchedMediaGroups = JSON.parseArray(data.getString("list"), MediaGroupBean.class);
                            if (matchedMediaGroups != null) {
                                mediaGroups.addAll(matchedMediaGroups);
                            }
                        }
                    }

                } else if ("/articlegroup/mixall".equals(action.getString("url"))) {
                    JSONObject body = JSON.parseObject(action.getString("body"));
                    if (body.getIntValue("code") == 0) {
                        // Same rule as the media branch: the list is cleared on success even when
                        // data turns out to be missing.
                        articleGroups.clear();
                        JSONObject data = body.getJSONObject("data");
                        if (data != null) {
                            articleGroupCount = data.getIntValue("totalNum");
                            List<MediaGroupBean> matchedArticleGroups = JSON.parseArray(data.getString("list"), MediaGroupBean.class);
                            if (matchedArticleGroups != null) {
                                articleGroups.addAll(matchedArticleGroups);
                            }
                        }
                    }

                } else if ("/u/othercare".equals(action.getString("url"))) {
                    JSONObject body = JSON.parseObject(action.getString("body"));
                    if (body.getIntValue("code") == 0) {
                        userFriends.clear();
                        JSONObject data = body.getJSONObject("data");
                        if (data != null) {
                            userCount = data.getIntValue("totalNum");
                            // Users come from reqCareRelatInfoList, not from list as in the two
                            // group branches.
                            List<UserFriendBean> users = JSON.parseArray(data.getString("reqCareRelatInfoList"), UserFriendBean.class);
                            if (users != null) {
                                userFriends.addAll(users);
                            }
                        }

                    }
                }
            }

            //填充用户
            fillUserRow();

            //更新各部分显示状况
            updateSectionVisibility();
            // The user row and the section states are set first; the adapter then redraws the
            // group rows from the refilled lists.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Skipped entirely while handler is null, because handler is what the post is given. Any
     * overlay on headerLayout is cleared first. Only automatic refreshes (first load and onShow)
     * then call showLayout with -1; pull-to-refresh and the follow events show nothing there.
     */
    private void refresh(boolean isAutoRefresh) {
        if (handler != null) {
            hideLayout(headerLayout);
            if (isAutoRefresh) {
                showLayout(headerLayout, -1);
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The three sub-requests travel together as the actions list of one POST.
            params.put("actions", buildCombinationRequests());

            HttpClient.getInstance().post("media/combination?", params, handler, new ArticleResponseCallback(this));
        }
    }

    /**
     * Package-private and not called in this class; it shows the network error view over
     * headerLayout and ignores the result passed in.
     */
    void onLoadFinished(RequestResult requestResult) {
        showNetError(headerLayout);
    }


    /********************************************************************************************************************
     * 数据请求
     ********************************************************************************************************************/
    private List<CombinationRequestBean> buildCombinationRequests() {
        // Builds the sub-requests in the order media groups, article groups, followed users. Each
        // body gets its own copy of HttpClient.commonParams plus a data map asking for start 0 to
        // end 3; that 3 is the same threshold updateSectionVisibility compares the totals against.
        List<CombinationRequestBean> combinationRequests = new ArrayList<>();

        CombinationRequestBean mediaRequestBean = new CombinationRequestBean();
        mediaRequestBean.setUrl("/u/mediamix/mixall");
        mediaRequestBean.setMethod("post");
        Map<String, Object> mediaParams = new HashMap<>();
        // putAll copies the common entries into a fresh map for each request, so adding data here
        // leaves commonParams unchanged.
        mediaParams.putAll(HttpClient.commonParams);
        Map data = new HashMap<>();
        data.put("start", 0);
        data.put("end", 3);
        // Both group requests send sType 1 and kType 1; the user request sends neither.
        data.put("sType", 1);
        data.put("kType", 1);
        mediaParams.put("data", data);
        mediaRequestBean.setBody(mediaParams);
        combinationRequests.add(mediaRequestBean);

        CombinationRequestBean articleReqyestBean = new CombinationRequestBean();
        articleReqyestBean.setUrl("/articlegroup/mixall");
        articleReqyestBean.setMethod("post");
        Map<String, Object> articleParams = new HashMap<>();
        articleParams.putAll(HttpClient.commonParams);
        Map data1 = new HashMap<>();
        data1.put("start", 0);
        data1.put("sType", 1);
        data1.put("kType", 1);
        data1.put("end", 3);
        articleParams.put("data", data1);
        articleReqyestBean.setBody(articleParams);
        combinationRequests.add(articleReqyestBean);

        CombinationRequestBean userRequestBean = new CombinationRequestBean();
        userRequestBean.setUrl("/u/othercare");
        userRequestBean.setMethod("post");
        Map<String, Object> userParams = new HashMap<>();
        userParams.putAll(HttpClient.commonParams);
        Map data2 = new HashMap<>();
        data2.put("start", 0);
        data2.put("end", 3);
        userParams.put("data", data2);
        userRequestBean.setBody(userParams);
        combinationRequests.add(userRequestBean);

        return combinationRequests;
    }


    @Override
    public void onMessage(Message msg) {

    }


    /**
     * Applies the same three-way rule to each section from its server total: 0 hides the whole
     * section with GONE, above 3 shows its more link, and 1 to 3 makes the link INVISIBLE so it
     * keeps its space. For example, mediaGroupCount 5 shows the media list and its link, while
     * articleGroupCount 2 shows the articles with the link invisible. Each section is first reset
     * to VISIBLE, because an earlier refresh may have set it to GONE.
     */
    private void updateSectionVisibility() {
        //媒体分组分组列表
        mediaPartView.findViewById(R.id.att_media_group_ll).setVisibility(View.VISIBLE);
        //媒体分组数量为0时，隐藏
        if (mediaGroupCount == 0) {
            mediaPartView.findViewById(R.id.att_media_group_ll).setVisibility(View.GONE);
            //媒体分组更多
        } else if (mediaGroupCount > 3) {
            mediaPartView.findViewById(R.id.att_media_group_more_tv).setVisibility(View.VISIBLE);
        } else {
            mediaPartView.findViewById(R.id.att_media_group_more_tv).setVisibility(View.INVISIBLE);
        }

        //文章分组列表
        articlePartView.findViewById(R.id.att_article_group_ll).setVisibility(View.VISIBLE);
        //文章分组为0时隐藏
        if (articleGroupCount == 0) {
            articlePartView.findViewById(R.id.att_article_group_ll).setVisibility(View.GONE);
            //文章分组更多
        } else if (articleGroupCount > 3) {
            articlePartView.findViewById(R.id.att_article_group_more_tv).setVisibility(View.VISIBLE);
        } else {
            articlePartView.findViewById(R.id.att_article_group_more_tv).setVisibility(View.INVISIBLE);
        }

        // The user section sits in mediaPartView as well, not in the footer.
        mediaPartView.findViewById(R.id.att_user_more_ll).setVisibility(View.VISIBLE);
        //用户行
        if (userCount == 0) {
            mediaPartView.findViewById(R.id.att_user_more_ll).setVisibility(View.GONE);
        } else if (userCount > 3) {
            mediaPartView.findViewById(R.id.att_user_more_tv).setVisibility(View.VISIBLE);
        } else {
            mediaPartView.findViewById(R.id.att_user_more_tv).setVisibility(View.INVISIBLE);
        }

        // The empty layout with a button covers the page only when all three totals are 0; any
        // nonzero total clears the overlay instead, including one left by refresh(true).
        if (userCount + mediaGroupCount + articleGroupCount == 0) {
            showLayoutWithButton(headerLayout, R.mipmap.icon_empty_media_list, R.string.str_noting_att, -1);
        } else {
            hideLayout(headerLayout);
        }
    }


    /**
     * Rebuilds the user row from scratch on each call. The container is emptied first so repeated
     * refreshes don't stack rows, and with userCount 0 it stays empty. A row is inflated whenever
     * userCount is nonzero, even if userFriends is shorter; bindUserItem then hides the missing
     * slots.
     */
    private void fillUserRow() {
        // Width left for three squares: screen width minus 30dp and minus the 14dp of the two 7dp
        // gaps. For example, at 1080px with dp2px multiplying by 3, 1080 - 90 - 42 = 948, so each
        // square is 316px.
        int screenWitdh = AppUtil.getScreenWidth() - AppUtil.dp2px(30.f) - AppUtil.dp2px(14.f);
        LinearLayout userContainer = (LinearLayout) mediaPartView.findViewById(R.id.att_user_ll);
        userContainer.removeAllViews();
        if (userCount != 0) {
            View userRow = View.inflate(context, R.layout.item_att_user_ll, null);
            //第一个用户
            View user0Layout = userRow.findViewById(R.id.att_user_ll0);
            ImageView user0IconView = (ImageView) userRow.findViewById(R.id.att_user_iv0);
            TextView user0TitleView = (TextView) userRow.findViewById(R.id.att_user_title_tv0);
            bindUserItem(0, screenWitdh, user0Layout, user0IconView, user0TitleView);
            //第二个用户
            View user1Layout = userRow.findViewById(R.id.att_user_ll1);
            ImageView user1IconView = (ImageView) userRow.findViewById(R.id.att_user_iv1);
            TextView user1TitleView = (TextView) userRow.findViewById(R.id.att_user_title_tv1);
            bindUserItem(1, screenWitdh, user1Layout, user1IconView, user1TitleView);
            //第三个用户
            View user2Layout = userRow.findViewById(R.id.att_user_ll2);
            ImageView user2IconView = (ImageView) userRow.findViewById(R.id.att_user_iv2);
            TextView user2TitleView = (TextView) userRow.findViewById(R.id.att_user_title_tv2);
            bindUserItem(2, screenWitdh, user2Layout, user2IconView, user2TitleView);

            userContainer.addView(userRow);
        }
    }


    /**
     * super.onClick runs first; the switch then opens the full list for whichever more link was
     * tapped, with the media and article links using two different starters of GroupListActivity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //媒体分组全部
            case R.id.att_media_group_more_tv:
                GroupListActivity.start(getActivity());
                break;
            //媒体文章全部
            case R.id.att_article_group_more_tv:
                GroupListActivity.startCreated(getActivity());
                break;
            //全部用户
            case R.id.att_user_more_tv:
                UserListActivity.start(context);
                break;
        }
    }


    /**
     * Inflates the page and makes this fragment the pull-to-refresh handler. It builds the header
     * and footer parts before the adapter, because setPartViews takes them and fillUserRow and
     * updateSectionVisibility later search inside them.
     */
    @Override
    protected void initViews() {
        rootView = android.view.View.inflate(context, R.layout.fragment_myatt, null);
        headerLayout = (RelativeLayout) findView(R.id.root);
        ptrLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
        ptrLayout.setLoadingMinTime(1000);
        ptrLayout.setPtrHandler(this);
        //listview
        listView = (SwipeMenuListView) findView(R.id.listview);

        // add header
        mediaPartView = android.view.View.inflate(context, R.layout.item_view_myatt_media_part, null);
        //查看更多用户
        mediaPartView.findViewById(R.id.att_user_more_tv).setOnClickListener(this);
        //查看更多媒体分组
        mediaPartView.findViewById(R.id.att_media_group_more_tv).setOnClickListener(this);

        // add footer
        articlePartView = android.view.View.inflate(context, R.layout.item_view_myatt_article_part, null);
        //查看更多文章分组
        articlePartView.findViewById(R.id.att_article_group_more_tv).setOnClickListener(this);

        //适配器
        MyGroupAdapter adapter = new MyGroupAdapter(context, mediaGroups, articleGroups);
        adapter.setPartViews(mediaPartView, articlePartView);
        this.adapter = adapter;

        listView.setAdapter(adapter);
        // context is cast to LoserBaseActivity, so the fragment must be hosted by one or this line
        // throws ClassCastException. The helper supplies both the swipe menu and its click
        // listener, and that listener is bound to this adapter.
        GroupListHelper swipeListViewMenuHelper = new GroupListHelper(handler, (LoserBaseActivity) context, headerLayout);
        listView.setMenuCreator(swipeListViewMenuHelper.getMenuCreator());
        listView.setOnMenuItemClickListener(swipeListViewMenuHelper.getMenuItemClickListener(adapter));

    }



    /**
     * The first load goes through refresh(true), so it also calls showLayout on headerLayout.
     */
    @Override
    protected void initData() {
        refresh(true);
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refresh(false);
    }

    /**
     * Pull-to-refresh may start only while the list's touchState equals 2 and the list itself can
     * be pulled down; the content view passed in is ignored in favour of listView.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, android.view.View content, android.view.View header) {
        return listView.touchState == 2 ? PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header) : false;
    }

    /**
     * Reloads every time the fragment is shown, again through refresh(true).
     */
    @Override
    public void onShow() {
        super.onShow();
        refresh(true);
    }

    /**
     * Any follow change for a user reloads all three sections without calling showLayout; a null
     * event is ignored.
     */
    public void onEvent(AttOrUnAttUserEvent event) {
        if (event != null) {
            refresh(false);
        }
    }

    /**
     * Group follow changes reload everything in the same way, also ignoring null.
     */
    public void onEvent(AttOrUnAttGroupEvent event) {
        if (event != null) {
            refresh(false);
        }
    }
}
