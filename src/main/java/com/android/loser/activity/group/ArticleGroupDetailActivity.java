/*
 * Shows one article group: its header, plus two lists, one of Weixin articles and one of Weibo
 * articles. initData registers with EventBus and posts a detail request. refreshHeader then draws
 * either the owner layout or the visitor layout, depending on isShelf, and writes both tab counts.
 * The event handlers route article changes to the fragment at index 0 (Weixin) or index 1 (Weibo),
 * so they depend on the order that createFragments builds. The static openGroupDetail is the entry
 * point and checks privacy before starting the screen.
 */
package com.android.loser.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.loser.UserManager;
import com.android.loser.activity.me.PersonalHomepageActivity;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.domain.media.WeixinArticle;
import com.android.loser.event.AddArticle2GroupEvent;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.event.BatchRemoveArticleEvent;
import com.android.loser.event.EditGroupEvent;
import com.android.loser.fragment.group.BaseGroupListFragment;
import com.android.loser.fragment.group.WBGroupArticleListFragment;
import com.android.loser.fragment.group.WXGroupArticleListFragment;
import com.android.loser.helper.GroupHelper;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.DateFormatter;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.util.ToastUtil;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description 文章组详情
 */
public class ArticleGroupDetailActivity extends BaseGroupDetailActivity {

    /**
     * Inflated once by createHeaderView during base initViews; every header bind method looks up
     * its child views here.
     */
    private View groupHeaderView;

    /**
     * Null until a detail result or an EditGroupEvent supplies it; refreshHeader and the header
     * binders dereference it without a check, while getHeaderHeight, isOnShelf and editGroup guard
     * against null.
     */
    MediaGroupBean groupBean;

    @Override
    protected void initListeners() {
        // Runs the base setup first, so the title and more button exist before they are overridden
        // here; the more button is then hidden for article groups.
        super.initListeners();
        setDefaultAnchorId(R.id.top_ll);
        titleView.setText("文章组详情");
        setMoreButtonVisible(false);
    }

    @Override
    protected void initData() {
        // Registration comes before the request so that events posted while the detail loads are
        // already received; onDestroy undoes it.
        super.initData();
        EventBus.getDefault().register(this);
        loadGroupDetail();
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        loadGroupDetail();
    }

    @Override
    protected List<BaseGroupListFragment> createFragments() {
        // Index order matters: Weixin must be at 0 and Weibo at 1, because the event handlers,
        // refreshWxCount and refreshWbCount cast fragments.get(0) and fragments.get(1) to those
        // exact types, and the base class requires exactly two entries.
        List<BaseGroupListFragment> fragments = new ArrayList<>();
        BaseGroupListFragment fragment1 = new WXGroupArticleListFragment();
        fragment1.setGroupId(groupId);

        BaseGroupListFragment fragment0 = new WBGroupArticleListFragment();
        fragment0.setGroupId(groupId);

        fragments.add(fragment1);
        fragments.add(fragment0);
        return fragments;
    }

    @Override
    protected View createHeaderView() {
        groupHeaderView = View.inflate(this, R.layout.view_media_group_header, null);
        return groupHeaderView;
    }

    private void loadGroupDetail() {
        // Clears any earlier error view and covers the content below top_ll with a loading view
        // before posting the id of this group.
        removeErrorView(rootLayout);
        showLoadingView(rootLayout, R.id.top_ll);
        Map<String, Object> params = new HashMap<>();
        params.put("id", groupId);

        HttpClient.getInstance().post("articlegroup/detail?", params, handler, new GroupDetailCallback(this));
    }

    final void refreshHeader() {
        // isShelf selects the owner header, with share info; otherwise the visitor header, with a
        // follow button and creator. Both tab labels are then refreshed from the bean's counts.
        if (groupBean.isShelf()) {
            bindMyGroupHeader();
        } else {
            bindOtherGroupHeader();
        }
        updateWbTab(groupBean.getWbNum());
        updateWxTab(groupBean.getWxNum());

    }

    private void bindMyGroupHeader() {
        groupHeaderView.findViewById(R.id.my_group_header_rl).setVisibility(View.VISIBLE);
        groupHeaderView.findViewById(R.id.other_group_header_rl).setVisibility(View.GONE);

        LTextView subTitleTv = (LTextView) groupHeaderView.findViewById(R.id.sub_title_tv);
        LTextView titleTv = (LTextView) groupHeaderView.findViewById(R.id.title_tv);
        LImageView coverIv = (LImageView) groupHeaderView.findViewById(R.id.cover_iv);
        LTextView shareTimeTv = (LTextView) groupHeaderView.findViewById(R.id.share_time);
        LTextView attnumTv = (LTextView) groupHeaderView.findViewById(R.id.attnum_tv);
        // The user_ll view is looked up again in the else branch, where it gets the click
        // listener.
        groupHeaderView.findViewById(R.id.user_ll);

        LTextView shareUsernameTv = (LTextView) groupHeaderView.findViewById(R.id.share_username);
        LImageView shareHeaderIv = (LImageView) groupHeaderView.findViewById(R.id.share_header);

        titleTv.setText(groupBean.getName());
        subTitleTv.setText(groupBean.getRemark());
        attnumTv.setText(FormatUtils.formatCountCompact(groupBean.getFollowNum()));
        ImageLoaderManager.getInstance().display(groupBean.getImg(), coverIv, R.mipmap.icon_default_cover_media_group);
        // With no share name, the sharer views are hidden and the date shown is uTime. Otherwise
        // the sharer row becomes clickable and the date shown is shareTime, formatted as
        // yyyy-MM-dd in both cases.
        if (TextUtils.isEmpty(groupBean.getShareName())) {
            shareUsernameTv.setVisibility(View.GONE);
            shareHeaderIv.setVisibility(View.GONE);
            shareTimeTv.setText(String.format(getString(R.string.str_last_update),
                    DateFormatter.format2(groupBean.getuTime(), "yyyy-MM-dd")));
        } else {
            groupHeaderView.findViewById(R.id.user_ll).setOnClickListener(new ShareUserClickListener(this));
            shareUsernameTv.setVisibility(View.VISIBLE);
            shareHeaderIv.setVisibility(View.VISIBLE);
            shareUsernameTv.setText(groupBean.getShareName());
            shareTimeTv.setText(String.format(getString(R.string.str_last_update),
                    DateFormatter.format2(groupBean.getShareTime(), "yyyy-MM-dd")));
        }
    }

    private void bindOtherGroupHeader() {
        groupHeaderView.findViewById(R.id.my_group_header_rl).setVisibility(View.GONE);
        groupHeaderView.findViewById(R.id.other_group_header_rl).setVisibility(View.VISIBLE);

        LTextView subTitleTv = (LTextView) groupHeaderView.findViewById(R.id.other_sub_title_tv);
        LTextView titleTv = (LTextView) groupHeaderView.findViewById(R.id.other_title_tv);
        LImageView coverIv = (LImageView) groupHeaderView.findViewById(R.id.other_cover_iv);
        LTextView updateTimeTv = (LTextView) groupHeaderView.findViewById(R.id.other_update_time_tv);
        LTextView attnumTv = (LTextView) groupHeaderView.findViewById(R.id.other_attnum_tv);

        LTextView usernameTv = (LTextView) groupHeaderView.findViewById(R.id.other_username_tv);
        LImageView headerIv = (LImageView) groupHeaderView.findViewById(R.id.other_header_iv);

        titleTv.setText(groupBean.getName());
        // The visitor header caps the title at two lines; the owner header leaves its title view
        // as configured.
        titleTv.setMaxLines(2);
        subTitleTv.setText(groupBean.getRemark());
        attnumTv.setText(FormatUtils.formatCountCompact(groupBean.getFollowNum()));
        ImageLoaderManager.getInstance().display(groupBean.getImg(), coverIv, R.mipmap.icon_default_cover_media_group);

        updateFocusButton();

        // The creator row shows a name and avatar only when user info exists.
        UserBean user = groupBean.getUserInfo();
        if (user != null) {
            groupHeaderView.findViewById(R.id.other_user_ll).setOnClickListener(this);
            usernameTv.setText(user.getNickName());
            ImageLoaderManager.getInstance().display(user.getHeadImg(), headerIv, R.mipmap.icon_user_cover_default);
        }

        // The listener is set whether or not user info exists; openUserHomepage rechecks for null,
        // so a click with no user does nothing.
        groupHeaderView.findViewById(R.id.other_user_ll).setOnClickListener(this);

        updateTimeTv.setText(String.format(getString(R.string.str_last_update),
                DateFormatter.format2(groupBean.getuTime(), "yyyy-MM-dd")));
    }

    final void updateFocusButton() {
        LTextView attTv = (LTextView) groupHeaderView.findViewById(R.id.user_att_tv);
        // Selected state tracks isFocus == 0. For example, isFocus 1 gives unselected, "已关注" and
        // no listener, so repeat taps cannot re-follow. isFocus 0 gives selected, "关注" and this
        // activity as listener. Any other value also gets "关注" and the listener, but stays
        // unselected.
        attTv.setSelected(groupBean.getIsFocus() == 0);
        if (groupBean.getIsFocus() == 1) {
            attTv.setOnClickListener(null);
            attTv.setText("已关注");
        } else {
            attTv.setText("关注");
            attTv.setOnClickListener(this);
        }
    }

    private void focusGroup() {
        // Not logged in leads to the login screen. An already-followed group returns without a
        // request. Otherwise a prompt with -1 covers the root layout while the follow request for
        // groupId is posted.
        if (!isLoggedIn()) {
            gotoLogin();
        } else {
            if (groupBean.getIsFocus() == 1) {
                return;
            }
            showEmptyPrompt(rootLayout, -1);
            Map<String, Object> params = new HashMap<>();
            params.put("id", groupId);
            HttpClient.getInstance().post("articlegroup/follow/focus?", params, handler, new FocusGroupCallback(this));
        }
    }

    public static void openGroupDetail(Activity activity, int requestCode, MediaGroupBean groupBean) {
        // Does nothing for a null activity or bean. Access is allowed when isGPub is 1. For any
        // other value it is allowed only if a user is logged in and that user's id equals the
        // group creator's id. Otherwise a privacy toast is shown. A requestCode below 0 starts the
        // screen without expecting a result.
        if (activity != null && groupBean != null) {
            int permission = groupBean.getIsGPub();
            boolean hasPermission = permission == 1;
            if (!hasPermission) {
                if (UserManager.getInstance().isLoggedIn()) {
                    UserBean user = groupBean.getUserInfo();
                    if (user != null && user.getUserId().equals(UserManager.getInstance().getUser().getUserId())) {
                        hasPermission = true;
                    }
                }
            }
            if (!hasPermission) {
                ToastUtil.show3("对方设置了隐私权限，暂时无法查看");
            } else {
                Intent intent = new Intent(activity, ArticleGroupDetailActivity.class);
                intent.putExtra("groupId", groupBean.getId());
                if (requestCode >= 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            }
        }
    }

    //更新wx标签
    private void updateWxTab(int wx) {
        // The same text goes to the tab inside the scrolling header and to the floating tab, so
        // both show the same count, for example str_wx formatted with 12.
        LTextView tab0Tv = (LTextView) headerView.findViewById(R.id.tab0_tv);
        String wxText = String.format(getString(R.string.str_wx), wx);
        tab0Tv.setText(wxText);
        LTextView floatTab0Tv = (LTextView) findViewById(R.id.float_tab0_tv);
        floatTab0Tv.setText(wxText);
    }

    //更新wb标签
    private void updateWbTab(int wb) {
        // Mirrors updateWxTab for the Weibo tab at index 1, updating both the header copy and the
        // floating copy.
        LTextView tab1Tv = (LTextView) headerView.findViewById(R.id.tab1_tv);
        String wb_text = String.format(getString(R.string.str_wb), wb);
        tab1Tv.setText(wb_text);
        LTextView floatTab1Tv = (LTextView) findViewById(R.id.float_tab1_tv);
        floatTab1Tv.setText(wb_text);
    }

    @Override
    public void onClick(View v) {
        // The base handles back, the more button and tab switching; this class adds the follow
        // button and the creator row.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_att_tv:
                //文章组 关注
                focusGroup();
                break;
            case R.id.other_user_ll:
                openUserHomepage();
                break;
        }
    }

    public void openUserHomepage() {
        // No user info means no navigation; otherwise it opens that user's homepage by user id.
        UserBean user = groupBean.getUserInfo();
        if (user != null) {
            PersonalHomepageActivity.start(this, user.getUserId());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber that initData registered.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AddArticle2GroupEvent event) {
        // Acts only when this group's id is among the target ids. It reloads the header counts and
        // forwards the event by media type (1 to Weixin at index 0, 2 to Weibo at index 1; other
        // types only reload). It returns after the first match, so a repeated id is handled once.
        if (event != null && event.getGroupIds() != null && event.getGroupIds().size() != 0) {
            for (int i = 0; i < event.getGroupIds().size(); i++) {
                if (groupId.equals(event.getGroupIds().get(i))) {
                    loadGroupDetail();
                    if(event.getMediaType()==1){
                        WXGroupArticleListFragment fragment = (WXGroupArticleListFragment) fragments.get(0);
                        fragment.onEvent(event);
                    }else if(event.getMediaType()==2){
                        WBGroupArticleListFragment fragment = (WBGroupArticleListFragment) fragments.get(1);
                        fragment.onEvent(event);
                    }
                    return;
                }
            }
        }
    }

    @Subscribe
    public void onEvent(ArticleCollectChangeEvent event) {
        // The type of the first article in the list decides the target for the whole list: type 1
        // goes to the Weixin fragment, and every other type goes to the Weibo fragment.
        if (event != null && event.getArticleList() != null && event.getArticleList().size() != 0) {
            if(((BaseArticle) event.getArticleList().get(0)).getType()==1){
                WXGroupArticleListFragment fragment = (WXGroupArticleListFragment) fragments.get(0);
                fragment.onEvent(event);
            }else {
                WBGroupArticleListFragment fragment = (WBGroupArticleListFragment) fragments.get(1);
                fragment.onEvent(event);
            }
        }
    }

    @Subscribe
    public void onEvent(BatchRemoveArticleEvent event) {
        // Type 1 goes to the Weixin fragment and type 2 to the Weibo fragment; any other type is
        // ignored.
        if (event != null) {
            if (event.getType() == 1) {
                WXGroupArticleListFragment fragment = (WXGroupArticleListFragment) fragments.get(0);
                fragment.onEvent(event);
            } else if (event.getType() == 2) {
                WBGroupArticleListFragment fragment = (WBGroupArticleListFragment) fragments.get(1);
                fragment.onEvent(event);
            }
        }
    }

    @Subscribe
    public void onEvent(EditGroupEvent event) {
        // The edited bean replaces the current one and the header is redrawn; a null bean is
        // ignored.
        if (event != null && event.getGroupBean() != null) {
            this.groupBean = event.getGroupBean();
            refreshHeader();
        }

    }


    public void deleteGroup() {
        // Wraps this single group id in a list because GroupHelper deletes groups in batches.
        GroupHelper helper = new GroupHelper(handler, this, rootLayout);
        List<String> groupIds = new ArrayList<>();
        groupIds.add(groupId);
        helper.deleteGroups(groupIds, new DeleteGroupCallback(this));
    }

    public void editGroup() {

        // Nothing opens before the detail has loaded; the request code -1 is passed through.
        if (groupBean != null) {
            EditGroupInfoActivity.start(this, -1, groupBean);
        }
    }

    public int getHeaderHeight() {
        // Returns 0 before the group loads, 110dp for an owner group and 180dp otherwise; the dp
        // value is converted to pixels through AppUtil.dp2px.
        if (groupBean == null) {
            return 0;
        } else if (groupBean.isShelf()) {
            return AppUtil.dp2px(110.0F);
        } else {
            return AppUtil.dp2px(180.0F);
        }
    }

    public boolean isOnShelf() {
        // False before the detail loads, so callers treat an unloaded group as not the user's own.
        if (groupBean == null) {
            return false;
        } else {
            return groupBean.isShelf();
        }
    }

    public void refreshWxCount() {
        // Rewrites the Weixin tab using the count the index-0 fragment returns from
        // onSecondaryAction.
        updateWxTab(((WXGroupArticleListFragment) fragments.get(0)).onSecondaryAction());
    }

    public void refreshWbCount() {
        // Rewrites the Weibo tab using the index-1 fragment's article count.
        updateWbTab(((WBGroupArticleListFragment) fragments.get(1)).getArticleCount());

    }

    public void manageWxArticles(ArrayList<WeixinArticle> articles){
        // Opens the manage screen in Weixin mode with the current bean and the given articles,
        // without a request code.
        ArticleGroupManageActivity.startWxManage(this, -1, groupBean, articles);
    }

    public void manageWbArticles(ArrayList<WeiboArticle> articles){
        // Same as manageWxArticles, but in Weibo mode.
        ArticleGroupManageActivity.startWbManage(this, -1, groupBean, articles);
    }
}
