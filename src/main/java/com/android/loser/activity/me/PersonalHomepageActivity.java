/*
 * Shows one user's homepage: a header with profile, follow counts and follow button above two
 * tabs, "agented media" and "collected media", each backed by a list fragment. initListeners reads
 * the target id from the intent, builds both fragments around one shared header view, and sends
 * one combined request that bundles a user-info call and a follow-count call.
 * handleCombinationResult sorts the returned actions by url into userBean, followFlag and the two
 * counts, then binds the header and shows the first tab. Both fragments report list scrolling to
 * onScroll, which fades in the top bar and shows a floating copy of the tabs once the header has
 * scrolled away. Follow and unfollow use separate requests, and updateFollowFlag stores the new
 * state and posts it on EventBus.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.action.chat.UserCache;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.CombinationRequestBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.me.UserFriendBean;
import com.android.loser.event.AttOrUnAttUserEvent;
import com.android.loser.fragment.me.PersonalHomePageBindMediaFragment;
import com.android.loser.fragment.me.PersonalHomePageCollectionFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.CommonTopTabLl;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页
 */
public class PersonalHomepageActivity extends LoserBaseActivity implements AbsListView.OnScrollListener {

    /**
     * Tab labels shared by the header tab strip and the floating tab strip; index 0 is the
     * agented-media fragment and index 1 the collected-media fragment, matching the positions
     * inflateView handles.
     */
    public static final String[] mediaTabs = {"代理的媒体", "收藏的媒体"};

    RelativeLayout rootLayout;
    CommonTopTabLl headerTabLayout;
    CommonTopTabLl floatTabLayout;
    TextView briefView;

    private String userId;

    /**
     * -1 means the count request has not succeeded, and bindFollowCounts then shows "--" instead
     * of a number; filled from "whoCareNum".
     */
    private int followingCount = -1;

    /**
     * Same -1 rule as followingCount; filled from "careNumWho".
     */
    private int followerCount = -1;

    /**
     * 是否关注
     */
    private int followFlag;

    /**
     * Inflated once in initViews and handed to both fragments as their list header, so whichever
     * fragment is shown hosts it; onScroll reads its height and top to derive the fade.
     */
    private View headerView;

    private TextView expandView;

    private RelativeLayout topLayout;

    private TextView titleView;

    private UserBean userBean;

    private CenterConfirmDialog confirmDialog;

    private PersonalHomePageBindMediaFragment bindMediaFragment;

    private PersonalHomePageCollectionFragment collectionFragment;

    /**
     * 简介最大行数
     */
    int briefLineCount;

    /**
     * Does nothing when context is null or userId is empty, so the activity is never opened
     * without a target id.
     */
    public static void start(Context context, String userId) {
        if (context != null && !TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(context, PersonalHomepageActivity.class);
            intent.putExtra("user_id", userId);
            context.startActivity(intent);
        }
    }

    /**
     * Both fragments are scrolled to the top on every call, whatever the position; only the
     * fragment at the matching position (0 or 1) then replaces content_fl, and any other position
     * just scrolls without switching.
     */
    void inflateView(int position) {
        //代理的媒体
        bindMediaFragment.scrollToTop();
        if (position == 0) {
            replaceFragment(bindMediaFragment, R.id.content_fl);
        }
        //收藏的媒体
        collectionFragment.scrollToTop();
        if (position == 1) {
            replaceFragment(collectionFragment, R.id.content_fl);
        }
    }

    @Override
    protected void initViews() {
        // The header tab strip scrolls with the list while floatTabLayout sits in the activity
        // layout; both get the same labels and white background so they look identical when
        // onScroll swaps them.
        setContentView(R.layout.activity_personal_homepage);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        topLayout = (RelativeLayout) findViewById(R.id.top_ll);
        headerView = View.inflate(context, R.layout.view_header_personal_home_page, null);
        headerTabLayout = (CommonTopTabLl) headerView.findViewById(R.id.tab_ll);
        headerTabLayout.setBackgroundResource(R.color.white);
        headerTabLayout.setTabs(mediaTabs);
        headerTabLayout.resetTabs();
        headerTabLayout.setOnTabSelectListener(new PersonalHomepageTabListener(this));

        floatTabLayout = (CommonTopTabLl) findViewById(R.id.float_tab_ll);
        floatTabLayout.setBackgroundResource(R.color.white);
        floatTabLayout.setTabs(mediaTabs);
        floatTabLayout.resetTabs();
        floatTabLayout.setOnTabSelectListener(new HomepageIndexListener(this));
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        // Runs again from handleCombinationResult once data has arrived: before that userBean is
        // null and the top bar is fully opaque, afterwards it is made transparent so onScroll can
        // fade it back in.
        setDefaultAnchorId(R.id.top_ll);
        topLayout.setBackgroundColor(Color.parseColor("#000002"));
        if (userBean == null) {
            topLayout.getBackground().setAlpha(255);
        } else {
            topLayout.getBackground().setAlpha(0);
        }
        titleView = (TextView) findViewById(R.id.title_common_title_tv);
        titleView.setTextColor(getResources().getColor(R.color.white));

        ImageButton backBtn = (ImageButton) findViewById(R.id.title_common_left_ib);
        backBtn.setOnClickListener(this);
        // Own page gets a preview title and a close icon; another user's page gets "TA's homepage"
        // and a back arrow.
        if (!isSelf()) {
            titleView.setText("TA的主页");
            backBtn.setImageResource(R.mipmap.icon_back_white);
        } else {
            titleView.setText("预览个人主页");
            backBtn.setImageResource(R.mipmap.icon_close_white);
        }
    }

    @Override
    protected void initListeners() {
        // finish() only asks the activity to close, so with an empty id the fragment setup and the
        // request below still run.
        userId = getIntent().getStringExtra("user_id");
        if (TextUtils.isEmpty(userId)) {
            finish();
        }
        bindMediaFragment = new PersonalHomePageBindMediaFragment();
        bindMediaFragment.setHeadView(headerView);
        bindMediaFragment.setTargetUserId(userId);
        bindMediaFragment.setScrollListener(this);
        collectionFragment = new PersonalHomePageCollectionFragment();
        collectionFragment.setHeadView(headerView);
        collectionFragment.setTargetUserId(userId);
        collectionFragment.setScrollListener(this);

        // true shows the full loading view over rootLayout while the first request is out.
        loadCombination(true);
    }

    /**
     * Redraws the title and back icon after the base error view is shown, choosing them by isSelf
     * just like initData.
     */
    @Override
    public void showNetOrServerError(RelativeLayout view) {
        super.showNetOrServerError(view);
        ImageButton backBtn = (ImageButton) findViewById(R.id.title_common_left_ib);
        if (isSelf()) {
            titleView.setText("预览个人主页");
            backBtn.setImageResource(R.mipmap.icon_close_white);
        } else {
            titleView.setText("TA的主页");
            backBtn.setImageResource(R.mipmap.icon_back_black);
        }
    }

    /**
     * Logged-in check comes first so the current user is only read when someone is logged in; an
     * empty target id never counts as self.
     */
    public boolean isSelf() {
        return isLoggedIn()
                && !TextUtils.isEmpty(userId)
                && userId.equals(UserManager.getInstance().getUser().getUserId());
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        loadCombination(true);
    }

    /**
     * Builds the two sub-requests in a fixed order, each with the shared common params plus a
     * "data" map holding the target userid; the response is later matched by url, not by position,
     * so the order does not matter to parseActions.
     */
    private List<CombinationRequestBean> buildCombinationRequests() {
        List<CombinationRequestBean> requests = new ArrayList<>();

        //获取用户信息
        Map<String, Object> userParams = new HashMap<>();
        userParams.putAll(HttpClient.commonParams);   //添加公用参数
        Map<String, Object> dataUser = new HashMap<>();
        dataUser.put("userid", userId); //data的内容
        userParams.put("data", dataUser);
        CombinationRequestBean requestUser = new CombinationRequestBean();
        requestUser.setUrl("/u/followinfo");
        requestUser.setMethod("post");
        requestUser.setBody(userParams);
        requests.add(requestUser);


        //获取关注数,被关注数
        Map<String, Object> followParams = new HashMap<>();
        followParams.putAll(HttpClient.commonParams);   //添加公用参数
        Map<String, Object> dataFollowParams = new HashMap<>();
        dataFollowParams.put("userid", userId); //data的内容
        followParams.put("data", dataFollowParams);
        CombinationRequestBean requestFollow = new CombinationRequestBean();
        requestFollow.setUrl("/u/caretotalnum");
        requestFollow.setMethod("post");
        requestFollow.setBody(followParams);
        requests.add(requestFollow);

        return requests;
    }

    /**
     * Shows the error view when the actions array is missing or empty, or when no user info could
     * be parsed; a failed count action alone does not fail the page, it leaves the counts at -1.
     */
    void handleCombinationResult(RequestResult result) {
        JSONObject object = JSON.parseObject(result.getJson());
        JSONArray array = object.getJSONArray("actions");
        if (array != null && array.size() != 0) {
            //解析用户信息,是否关注,关注数,被关注数信息
            parseActions(array);

            if (userBean == null) {
                showNetOrServerError(rootLayout);
            } else {
                // Both fragments receive the user before refreshViews swaps in the first one.
                bindMediaFragment.setUser(userBean);
                collectionFragment.setUser(userBean);
                // Rerun here so the top bar turns transparent and the title and back icon reflect
                // the loaded page.
                initData();
                //刷新头部信息和ListView
                refreshViews();
            }
        } else {
            showNetOrServerError(rootLayout);
        }
    }

    /**
     * Each action carries its own response body as a JSON string, so it is parsed a second time;
     * only bodies with code 0 and a non-null data object change any state, and unknown urls are
     * ignored.
     */
    private void parseActions(JSONArray array) {
        int length = array.size();
        for (int i = 0; i < length; i++) {
            JSONObject actionJo = (JSONObject) array.get(i);
            String url = actionJo.getString("url");
            JSONObject body = JSON.parseObject(actionJo.getString("body"));
            if ("/u/followinfo".equals(url)) {
                int code = body.getIntValue("code");
                if (code == 0) {
                    JSONObject data = body.getJSONObject("data");
                    if (data != null) {
                        // Besides keeping the full profile, stores a reduced copy holding only id,
                        // nickname and head image in UserCache under the target id.
                        userBean = JSON.parseObject(data.getString("userInfo"), UserBean.class);
                        UserBean user = new UserBean();
                        user.setUserId(userBean.getUserId());
                        user.setNickName(userBean.getNickName());
                        user.setHeadImg(userBean.getHeadImg());
                        UserCache.getInstance().putUser(userId, user);
                        // getIntValue yields 0 when "followflag" is absent, which bindFollowButton
                        // shows as not following.
                        followFlag = data.getIntValue("followflag");
                    }
                }
            } else if ("/u/caretotalnum".equals(url)) {
                int code = body.getIntValue("code");
                if (code == 0) {
                    JSONObject data = body.getJSONObject("data");
                    if (data != null) {
                        // "whoCareNum" feeds the "following" count and "careNumWho" the
                        // "followers" count.
                        followingCount = data.getIntValue("whoCareNum");
                        followerCount = data.getIntValue("careNumWho");
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button, the brief toggle and the four follow/chat views are handled here;
        // those four go through handleClick, which checks login first.
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.expand_tv:
                onExpandClick();
                break;
            case R.id.me_follow_user_ll:
            case R.id.follow_me_user_ll:
            case R.id.message_ib:
            case R.id.follow_me_ll:
                handleClick(v);
                break;
        }
    }

    /**
     * Sends a logged-out user to login instead of acting, so following, chatting and opening
     * follow lists all need a session.
     */
    private void handleClick(View v) {
        if (!isLoggedIn()) {
            gotoLogin();
            return;
        }
        switch (v.getId()) {
            case R.id.me_follow_user_ll://我关注的
                openFollowing();
                break;
            case R.id.follow_me_user_ll://关注我的
                openFollowers();
                break;
            case R.id.message_ib://私信
                ChatActivity.start(this, userId);
                break;
            case R.id.follow_me_ll://关注
                onFollowClick();
                break;
        }
    }

    /**
     * Binding order is independent, but inflateView(0) always comes last, so every successful load
     * lands on the agented-media tab.
     */
    private void refreshViews() {
        bindUserInfo();
        bindFollowCounts();
        bindFollowButton();

        inflateView(0);
    }

    /**
     * Company and industry lines are hidden entirely when empty instead of showing blank text.
     */
    private void bindUserInfo() {
        bindHeadImage();
        //昵称
        TextView nickNameView = (TextView) headerView.findViewById(R.id.user_name_tv);
        nickNameView.setText(userBean.getNickName());
        //公司
        TextView companyView = (TextView) headerView.findViewById(R.id.company_tv);
        if (TextUtils.isEmpty(userBean.getCompanyAddress())) {
            companyView.setVisibility(View.GONE);
        } else {
            companyView.setVisibility(View.VISIBLE);
            companyView.setText(userBean.getCompanyAddress());
        }
        //行业
        TextView positionView = (TextView) headerView.findViewById(R.id.position_tv);
        if (TextUtils.isEmpty(userBean.getIndustry())) {
            positionView.setVisibility(View.GONE);
        } else {
            positionView.setVisibility(View.VISIBLE);
            positionView.setText(userBean.getIndustry());
        }
        TextView companyAuthView = (TextView) headerView.findViewById(R.id.company_auth_tv);
        TextView personalAuthView = (TextView) headerView.findViewById(R.id.personal_auth_tv);
        TextView positionAuthView = (TextView) headerView.findViewById(R.id.position_auth_tv);
        String authType = userBean.getAuthType();
        // authType is read as three status characters, in order personal, company, position; a '3'
        // marks that badge selected. For example "303" selects personal and position and clears
        // company. Any other length leaves the badges unchanged.
        if (!TextUtils.isEmpty(authType) && authType.length() == 3) {
            char[] authTypeChars = authType.toCharArray();
            if (authTypeChars.length == 3) {
                personalAuthView.setSelected(authTypeChars[0] == '3');
                companyAuthView.setSelected(authTypeChars[1] == '3');
                positionAuthView.setSelected(authTypeChars[2] == '3');
            }
        }
        briefView = (TextView) headerView.findViewById(R.id.unexpand_brief_tv);
        expandView = (TextView) headerView.findViewById(R.id.expand_tv);
        expandView.setOnClickListener(this);
        // Always starts collapsed after a bind.
        setBriefText(false);
    }

    private void onExpandClick() {
        // The label reads "展开" (expand) only while collapsed, so that label means this click
        // should expand; any other label collapses.
        boolean expanded = "展开".equals(expandView.getText().toString());
        setBriefText(expanded);
    }

    /**
     * The line count is only known after layout, so a layout listener carrying the wanted state is
     * registered before the text is set; briefLineCount is still 0 on the first bind, so
     * toggleBrief is skipped then and only runs directly once a count exists. Your own empty brief
     * is replaced by a prompt to introduce yourself.
     */
    void setBriefText(boolean expanded) {
        String brief = userBean.getBrief();
        if (isSelf() && TextUtils.isEmpty(brief)) {
            brief = "介绍一下自己吧";
        }
        ViewTreeObserver vto = briefView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new HomepageLayoutListener(this, expanded));
        briefView.setText(brief);
        if (briefLineCount > 0) {
            toggleBrief(expanded);
        }
    }

    /**
     * A brief of one line or less needs no toggle. Otherwise, with briefLineCount 4, expanded
     * shows 4 lines with a "collapse" label and up arrow, and collapsed shows 1 line with an
     * "expand" label and down arrow.
     */
    void toggleBrief(boolean expanded) {
        if (briefLineCount <= 1) {
            expandView.setVisibility(View.GONE);
        } else {
            expandView.setVisibility(View.VISIBLE);
            if (expanded) {
                briefView.setLines(briefLineCount);
                expandView.setText("收起");
                expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_spread_arrow_up_white, 0);
            } else {
                briefView.setLines(1);
                expandView.setText("展开");
                expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_spread_arrow_down_white, 0);
            }
        }
    }

    private void bindHeadImage() {
        ImageView headImageView = (ImageView) headerView.findViewById(R.id.user_head_img_iv);
        headImageView.setOnClickListener(this);
        // Falls back to the default cover image while loading or when no head image can be shown.
        ImageLoaderManager.getInstance().display(userBean.getHeadImg(), headImageView, R.mipmap.icon_user_cover_default);
    }

    /**
     * 绑定关注,被关注数
     */
    private void bindFollowCounts() {
        // The follow-count blocks are clickable for everyone, but openFollowing and openFollowers
        // only act on another user's page.
        View followMeUserLL = headerView.findViewById(R.id.me_follow_user_ll);
        followMeUserLL.setOnClickListener(this);
        TextView followCountView = (TextView) headerView.findViewById(R.id.me_follow_count_tv);
        if (followingCount == -1) {
            followCountView.setText("--");
        } else {
            followCountView.setText("" + followingCount);
        }
        TextView followTitleView = (TextView) headerView.findViewById(R.id.me_follow_title_tv);
        if (isSelf()) {
            followTitleView.setText("我关注");
        } else {
            followTitleView.setText("TA关注");
        }

        View followerLL = headerView.findViewById(R.id.follow_me_user_ll);
        followerLL.setOnClickListener(this);
        TextView whoFollowCountView = (TextView) headerView.findViewById(R.id.follow_me_count_tv);
        if (followerCount == -1) {
            whoFollowCountView.setText("--");
        } else {
            whoFollowCountView.setText("" + followerCount);
        }
        TextView followerTitleView = (TextView) headerView.findViewById(R.id.follow_me_title_tv);
        if (isSelf()) {
            followerTitleView.setText("关注我");
        } else {
            followerTitleView.setText("关注TA");
        }
    }

    /**
     * 绑定是否关注按钮
     */
    private void bindFollowButton() {
        // followFlag values: 0 not following, 1 one-way follow, anything else is shown as mutual
        // follow.
        View followButton = headerView.findViewById(R.id.follow_me_ll);
        View chatBtn = headerView.findViewById(R.id.message_ib);

        if (isSelf()) {
            // INVISIBLE rather than GONE keeps the space the buttons take, so the header layout is
            // the same on your own page.
            followButton.setVisibility(View.INVISIBLE);
            chatBtn.setVisibility(View.INVISIBLE);
        } else {
            chatBtn.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
            followButton.setOnClickListener(this);
            TextView followText = (TextView) headerView.findViewById(R.id.follow_me_tv);
            if (followFlag == 0) { //未关注
                followText.setText("关注TA");
                followText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_unfollow, 0, 0, 0);
            } else if (followFlag == 1) {//单方面关注
                followText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_follow, 0, 0, 0);
                followText.setText("已关注");
            } else {      //双方面关注
                followText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_follow_both, 0, 0, 0);
                followText.setText("互相关注");
            }
            chatBtn.setOnClickListener(this);
        }
    }

    /**
     * 点击关注
     */
    private void onFollowClick() {
        // Flags 1 and 2 mean already following, so a confirm dialog is shown first; it is created
        // once and reused, with its text and listener reset on each show. Any other flag follows
        // at once with no prompt.
        if (followFlag == 1 || followFlag == 2) {//取消关注
            if (confirmDialog == null) {
                confirmDialog = CenterConfirmDialog.create(this);
            }
            confirmDialog.resolveAnimStyle().setText("确定不再关注此人吗?");
            confirmDialog.setListener(new HomepageLoginCallback(this));
            confirmDialog.show();
        } else { //添加关注
            addCare();
        }
    }

    /**
     * 0 selects the list of users this person follows; nothing happens on your own page.
     */
    private void openFollowing() {
        if (!isSelf()) {
            FollowActivity.start(this, 0, false, userId);
        }
    }

    /**
     * 1 selects the list of this person's followers; nothing happens on your own page.
     */
    private void openFollowers() {
        if (!isSelf()) {
            FollowActivity.start(this, 1, false, userId);
        }
    }

    /**
     * Maps how far the header has scrolled up onto a 0..255 alpha. Range is header height minus
     * 100dp. Example: header 400px at 2x density gives range 400 - 100 - 100 = 200px; header top
     * -100 gives alpha 127, top -200 gives 255 and shows the floating tabs, top -300 gives 382,
     * which is capped at 255 for the background. A header no longer attached to a list counts as
     * fully scrolled.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (headerView != null) {
            float targetScrollRange = headerView.getHeight() - AppUtil.dp2px(50.0F) - AppUtil.dp2px(50.0F);
            float temp = headerView.getParent() == null ? 255 : -headerView.getTop() / targetScrollRange * 255;
            int alpha = (int) temp;
            topLayout.getBackground().setAlpha(alpha > 255 ? 255 : alpha);
            if (alpha >= 255) {
                floatTabLayout.setVisibility(View.VISIBLE);
            } else {
                floatTabLayout.setVisibility(View.GONE);
            }

            // On another user's page the title becomes their nickname once the bar is mostly
            // opaque (alpha over 180) and goes back to the generic title below that.
            if (!isSelf()) {
                if (alpha > 180) {
                    if (userBean != null) {
                        titleView.setText(userBean.getNickName());
                    }
                } else {
                    titleView.setText("TA的主页");
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Uses the id from the loaded userBean, not the intent id, and covers rootLayout while the
     * request is out; the result goes to FollowCallback.
     */
    private void addCare() {
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userBean.getUserId());
        params.put("source", "personal_page");
        HttpClient.getInstance().post("u/addcare?", params, handler, new FollowCallback(this));
    }

    /**
     * Same request shape as addCare but against the delete endpoint, with the result going to
     * UnfollowCallback.
     */
    final void cancelCare() {
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userBean.getUserId());
        params.put("source", "personal_page");
        HttpClient.getInstance().post("u/delother?", params, handler, new UnfollowCallback(this));
    }

    /**
     * Stores the new flag, redraws the follow button, then posts an AttOrUnAttUserEvent carrying
     * updateType and a UserFriendBean that pairs the current profile with the new flag.
     */
    void updateFollowFlag(int updateType, int newFlag) {
        this.followFlag = newFlag;
        bindFollowButton();
        UserFriendBean userFriendBean = new UserFriendBean();
        userFriendBean.setFollowflag(newFlag);
        userFriendBean.setUserInfo(userBean);
        EventBus.getDefault().post(new AttOrUnAttUserEvent(updateType, userFriendBean));
    }

    /**
     * The top-level body holds only the "actions" list; common params travel inside each
     * sub-request. isFirst decides whether the loading view covers the page, and the reply goes to
     * FollowStatusCallback.
     */
    private void loadCombination(boolean isFirst) {
        if (isFirst) {
            showLoadingView(rootLayout, -1);
        }
        Map<String, Object> params = new HashMap<>();
        List<CombinationRequestBean> actions = buildCombinationRequests();
        params.put("actions", actions);
        HttpClient.getInstance().post("media/combination?", params, handler, new FollowStatusCallback(this));
    }

}
