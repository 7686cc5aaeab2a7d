/*
 * Shows a user's media-group collection below the shared personal-homepage head view, in a
 * pull-to-refresh list. requestData sends two posts: a combination request wrapping a single
 * /u/mediamix/mixall action, and a media-total request, each with its own callback object.
 * handleCombinationResult parses the combination reply into mediaGroups, and updateCountText
 * formats mediaCount into the media part view. Error and empty states are placed as a list footer
 * instead of over the list, so the head view and media part stay visible. Whether the viewed user
 * is the current user decides the request parameters and whether tapping the media row opens the
 * library.
 */
package com.android.loser.fragment.me;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.media.MediaLibraryActivity;
import com.android.loser.adapter.media2.OwnMediaGroupAdapter;
import com.android.loser.domain.CombinationRequestBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.domain.media.PtbMediaCount;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.pull.PtbPtrGifHeader;
import com.shvnya.ptb.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalHomePageCollectionFragment extends BasePersonalHomePageHeadFragment implements
        PtrHandler {

    /**
     * Container passed to the loading and error layout helpers.
     */
    RelativeLayout rootLayout;

    PtbPtrFrameLayout ptrFrameLayout;

    private ListView listView;

    /**
     * Media part row holding the count text and the all-media link; it is set as the adapter's
     * header, not the ListView's.
     */
    private View mediaPartView;

    private OwnMediaGroupAdapter mediaAdapter;

    /**
     * Backing list shared with the adapter; it is refilled in place so the adapter keeps the same
     * list reference.
     */
    private List<MediaGroupBean> mediaGroups = new ArrayList<MediaGroupBean>();

    /**
     * Count data read by updateCountText; it must be set before that method is called, or getWxNum
     * is called on null.
     */
    PtbMediaCount mediaCount;

    /**
     * Error view currently added as the list footer, or null when none is shown.
     */
    private View footerView;

    /**
     * Besides the base removal, the error footer is taken off the list and forgotten, so a later
     * error builds a new one.
     */
    @Override
    public void removeLayout(RelativeLayout relativeLayout) {
        super.removeLayout(relativeLayout);

        if (footerView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
    }

    /**
     * Shows the error or empty view as a list footer instead of covering the list; without a
     * LoserBaseActivity host or a null layout nothing is shown.
     */
    @Override
    public void showLayoutFull(RelativeLayout relativeLayout, int resId, int titleId, int buttonTextId, int buttonBgId, int appearAnim,
                               View.OnClickListener clickListener) {
        if (relativeLayout != null) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof LoserBaseActivity) {
                // An old footer is removed first so that repeated errors never stack more than one
                // footer.
                if (footerView != null && listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }

                footerView = ((LoserBaseActivity) activity).getErrorView(relativeLayout, resId, titleId, buttonTextId, buttonBgId,
                        clickListener);

                if (footerView != null) {
                    // The base overlay is hidden because the footer now carries the message.
                    hideLayout(relativeLayout);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
                    listView.addFooterView(footerView);
                }
            }
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    /**
     * Builds the pull-to-refresh list, adds the shared head view and sets the media part as the
     * adapter's header before the adapter is attached.
     */
    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.common_listview_pull, null);
        rootLayout = (RelativeLayout) findView(R.id.root);
        ptrFrameLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
        PtbPtrGifHeader header = new PtbPtrGifHeader(context);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.setDurationToClose(1000);
        ptrFrameLayout.setPtrHandler(this);

        listView = (ListView) rootView.findViewById(R.id.listview);

        // The head view is added only when the list has no headers yet, so a rebuilt view does not
        // get it twice.
        if (listView.getHeaderViewsCount() == 0 && headView != null) {
            listView.addHeaderView(headView);
        }

        mediaAdapter = new OwnMediaGroupAdapter(context, targetUserId, mediaGroups);
        mediaPartView = View.inflate(context, R.layout.item_view_mymy_media_part, null);
        // The whole media row listens through this fragment's onClick, which handles all_media_rl.
        mediaPartView.findViewById(R.id.all_media_rl).setOnClickListener(this);
        mediaPartView.findViewById(R.id.media_title_tv).setVisibility(View.GONE);
        mediaAdapter.setHeaderView(mediaPartView);

        listView.setAdapter(mediaAdapter);
        // The base scrollListener is attached to follow list scrolling.
        listView.setOnScrollListener(scrollListener);
    }

    @Override
    protected void initData() {
        // Data is requested only when no groups are held, so coming back to a fragment that kept
        // its list skips the reload.
        if (mediaGroups.size() == 0) {
            requestData(true);
        }
    }

    @Override
    public void onMessage(Message msg) {

    }

    /**
     * A pull refresh reloads without the full-screen loading icon.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        requestData(false);
    }

    /**
     * Jumps to the first list row with no offset, only once the view and adapter are built.
     */
    public void scrollToTop() {
        if(listView != null && mediaAdapter != null) {
            listView.setSelectionFromTop(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        switch (id) {
            case R.id.all_media_rl:
                // Tapping the media row opens the media library only when viewing another user;
                // for the current user nothing more happens here.
                if (!isCurrentUser()) {
                    MediaLibraryActivity.start(context, targetUserId);
                }
                break;
        }
    }

    /**
     * Builds a line such as 微信3 微博1 直播0 from the WeChat, Weibo and live counts in mediaCount.
     */
    final void updateCountText() {
        TextView countTV = (TextView) mediaPartView.findViewById(R.id.media_count_tv);
        countTV.setText("微信" + mediaCount.getWxNum() + " 微博" + mediaCount.getWbNum() + " 直播" + mediaCount.getZbNum());
    }

    /**
     * showReload true shows the loading icon over rootLayout; a pull refresh passes false because
     * the header already shows progress.
     */
    private void requestData(boolean showReload) {
        if (showReload) {
            showLayoutWithIcon(rootLayout, -1);
        }

        Map<String, Object> requestParams = new HashMap<String, Object>();

        List<CombinationRequestBean> requests = buildCombinationRequests();
        requestParams.put("actions", requests);
        // The combination endpoint receives the list of sub-requests under actions.
        HttpClient.getInstance().post("media/combination?", requestParams, handler,
                new PersonalHomePageCollectionRequestCallback(this));

        // The count request is sent right after the combination one, so the two replies may arrive
        // in either order.
        requestMediaTotal();
    }

    /**
     * Walks each action in the combination reply and uses only the one whose url is
     * /u/mediamix/mixall; its body is a JSON string parsed separately.
     */
    void handleCombinationResult(RequestResult result) {
        JSONObject jsonObj = JSON.parseObject(result.getJson());
        com.alibaba.fastjson.JSONArray actionArr = jsonObj.getJSONArray("actions");
        for (int i = 0; i < actionArr.size(); i++) {
            com.alibaba.fastjson.JSONObject resObj = (com.alibaba.fastjson.JSONObject) actionArr.get(i);
            String uri = resObj.getString("url");
            com.alibaba.fastjson.JSONObject resBody = JSON.parseObject(resObj
                    .getString("body"));
            if ("/u/mediamix/mixall".equals(uri)) {
                // Only a body code of 0 with a data object replaces the groups; any other reply
                // leaves the current list as it was.
                if (resBody.getIntValue("code") == 0) {
                    com.alibaba.fastjson.JSONObject resData = resBody.getJSONObject("data");
                    if (null != resData) {
                        List<MediaGroupBean> groupBeans = JSON.parseArray(resData.getString("list"), MediaGroupBean.class);
                        // The list is cleared before adding, so a refresh replaces rather than
                        // appends; a null parsed list leaves it empty.
                        mediaGroups.clear();
                        if (groupBeans != null) {
                            mediaGroups.addAll(groupBeans);
                        }
                    }
                }
            }
        }

        // The adapter is notified even when nothing matched, which does no harm when the data is
        // unchanged.
        mediaAdapter.notifyDataSetChanged();
    }

    private void requestMediaTotal() {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        // type 1 and the target user's id select the totals whose reply is handled by the count
        // callback.
        requestParams.put("type", 1);
        requestParams.put("userId", targetUserId);
        HttpClient.getInstance().post("u/media/total?", requestParams, handler,
                new PersonalHomePageCountCallback(this));
    }

    /**
     * Builds the single sub-request for mixall: the body copies HttpClient.commonParams and nests
     * the query under data.
     */
    private List<CombinationRequestBean> buildCombinationRequests() {
        List<CombinationRequestBean> requests = new ArrayList<CombinationRequestBean>();
        CombinationRequestBean mixAll = new CombinationRequestBean();
        mixAll.setUrl("/u/mediamix/mixall");
        mixAll.setMethod("post");

        Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(HttpClient.commonParams);

        Map<String, Object> data = new HashMap<String, Object>();
        // start 0 and end 4 ask for the first groups only, not a paged list.
        data.put("start", 0);
        data.put("end", 4);

        // For the current user sType is 1; for another user sType is 2 and otherId names that
        // user. kType is 2 in both cases.
        if (isCurrentUser()) {
            data.put("sType", 1);
            data.put("kType", 2);
        } else {
            data.put("otherId", targetUserId);
            data.put("sType", 2);
            data.put("kType", 2);
        }

        params.put("data", data);

        mixAll.setBody(params);
        requests.add(mixAll);

        return requests;
    }
}
