/*
 * Runs an all-platform media search for a keyword and shows the results as up to three platform
 * sections. setKeyword posts to media/homesearch for types 1, 2 and 3. SearchResponseCallback
 * fills the three holder fields and calls showResults, which rebuilds the content list, one
 * section per non-empty holder, with a "more" link when a total exceeds three. Row taps go to
 * MediaItemClickListener, "more" taps go to MoreResultClickListener, and touches on the root or
 * content hide the keyboard. The package-private fields let those helper classes read and write
 * this fragment's state.
 */
package com.android.loser.fragment.search;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.loser.domain.media.PtbMedia;
import com.android.loser.domain.search.SearchMediaHolder;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.media.ItemSearchMediaView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAllPlatformMediaResultFragment extends LoserBaseFragment {

    RelativeLayout rootLayout;

    /**
     * Last non-empty keyword; onReload reuses it, row views bind with it, and both click listeners
     * forward it.
     */
    String keyword;
    private ScrollView scrollView;
    /**
     * Set by SearchResponseCallback from the response entry with mediaType 3 (weixin is 1, weibo
     * is 2); a holder keeps its earlier value when a response has no entry for its type.
     */
    SearchMediaHolder liveHolder;
    SearchMediaHolder weixinHolder;
    SearchMediaHolder weiboHolder;
    /**
     * A single listener serves every row and tells rows apart by their tag.
     */
    private View.OnClickListener itemClickListener = new MediaItemClickListener(this);

    @Override
    public void onMessage(Message msg) {

    }

    private View createMediaItemView(int position, PtbMedia media) {
        ItemSearchMediaView itemSearchMediaView = (ItemSearchMediaView) View.inflate(getActivity
                (), R.layout.item_search_media, null);
        itemSearchMediaView.bindMedia(media, keyword);
        // Ids restart at 0 in each section, so ids repeat across sections and only the tag
        // identifies the media.
        itemSearchMediaView.setId(position);
        itemSearchMediaView.setTag(media);
        itemSearchMediaView.setOnClickListener(itemClickListener);
        return itemSearchMediaView;
    }

    private View createPlatformSection(int type, String title, SearchMediaHolder holder) {
        View layout = View.inflate(getActivity(), R.layout.item_search_all_platform_media_result,
                null);
        TextView titleTv = ((TextView) layout.findViewById(R.id.title_tv));
        titleTv.setText(title);
        titleTv.append("媒体");
        LinearLayout container = (LinearLayout) layout.findViewById(R.id.media_result_ll);
        container.removeAllViews();
        // Every media in the holder becomes a row; the number shown depends only on the list
        // length the server returned.
        for (int i = 0; i < holder.getList().size(); i++) {
            container.addView(createMediaItemView(i, holder.getList().get(i)));
        }
        View moreResultView = layout.findViewById(R.id.more_result_ll);
        // Example: totalNum 12 for 微博 shows the link with text 更多微博媒体(12); totalNum 3 hides it.
        if (holder.getTotalNum() > 3) {
            moreResultView.setVisibility(View.VISIBLE);
            // The platform type is passed, so the single-platform screen opens on the platform of
            // this section.
            moreResultView.setOnClickListener(new MoreResultClickListener(this, type));
            TextView moreResultTv = (TextView) layout.findViewById(R.id.more_result_tv);
            moreResultTv.setText("更多");
            moreResultTv.append(title);
            moreResultTv.append("媒体(");
            moreResultTv.append(String.valueOf(holder.getTotalNum()));
            moreResultTv.append(")");
        } else {
            moreResultView.setVisibility(View.GONE);
        }
        return layout;
    }


    public void setKeyword(String keyword) {
        // A null or empty keyword is ignored: the previous keyword and results stay and no request
        // is sent.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            loadSearchResults(false);
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        loadSearchResults(true);
    }

    private void loadSearchResults(boolean check) {
        if (check) {
            // Only onReload passes true, so showLayout runs on the root layout for a reload but
            // not for a new keyword.
            showLayout(rootLayout, R.id.root);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        // All three platform types are requested every time, matching the three holders the
        // callback can fill.
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        params.put("mediaTypes", list);
        // SearchResponseCallback receives the outcome and writes the holders and views of this
        // fragment.
        HttpClient.getInstance().post("media/homesearch?", params, handler, new
                SearchResponseCallback(this));
    }

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_search_all_platform_media_result,
                null);
        scrollView = (ScrollView) findView(R.id.scroll_view);
        rootLayout = (RelativeLayout) findView(R.id.root);
        rootLayout.setOnTouchListener(new RootTouchListener(this));
    }

    @Override
    protected void initData() {

    }

    final void showResults() {
        // Stays true unless at least one holder has a non-empty list.
        boolean empty = true;
        LinearLayout contentLayout = (LinearLayout) findView(R.id.content_ll);
        contentLayout.removeAllViews();
        contentLayout.setOnTouchListener(new ContentTouchListener(this));
        // Scrolls back to the top so a new result set is not shown partway down.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        // Sections always appear in the order 微信, 微博, 直播, whatever the order in the response; a
        // null or empty holder adds nothing.
        if (weixinHolder != null && weixinHolder.getList() != null && weixinHolder.getList()
                .size() > 0) {
            contentLayout.addView(createPlatformSection(1, "微信", weixinHolder));
            empty = false;
        }
        if (weiboHolder != null && weiboHolder.getList() != null && weiboHolder.getList()
                .size() > 0) {
            contentLayout.addView(createPlatformSection(2, "微博", weiboHolder));
            empty = false;
        }
        if (liveHolder != null && liveHolder.getList() != null && liveHolder.getList()
                .size() > 0) {
            contentLayout.addView(createPlatformSection(3, "直播", liveHolder));
            empty = false;
        }
        // The content was already cleared, so with no section the root layout shows only the
        // empty-search icon and message.
        if (empty) {
            showLayoutWithButton(rootLayout, R.mipmap.icon_search_empty, R.string
                    .add_search_media_empty, -1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }
}
