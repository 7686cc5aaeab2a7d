/*
 * Shows the articles of one media item below a shared header view, with a two-tab sort header that
 * switches between recent and hot. requestArticles posts a 20-item window for type, pMid and
 * sortType. onArticlesLoaded and onLoadFailed, which are package-visible, merge a page or handle a
 * failure. Empty and error prompts are appended as a list footer rather than laid over the root
 * layout, and removeLayout takes that footer away again. The fragment registers on EventBus when
 * its view is built and keeps the collected flags of its rows in sync from
 * ArticleCollectChangeEvent.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.adapter.media.MediaArticleListAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.view.PromptView;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.sydefen.framework.util.Logger;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MediaArticleListFragment extends BaseMediaHeadFragment
    {

        RelativeLayout rootLayout;
        private PtbMoreListFrameLayout moreLayout;
        private ListView listView;
        private MediaArticleListAdapter adapter;
        /**
         * Start of the next page. It is reset to 0 for a reload or a sort change, and advanced by
         * 20 for each loaded page.
         */
        private int offset;
        /**
         * Either recent or hot. It is sent as atype and decides which tab is highlighted.
         */
        private String sortType = "recent";
        private View sortHeaderView;
        /**
         * The prompt view currently attached as the list footer, or null when none is attached.
         */
        private View footerView;

        protected List<PtbMediaArticle> articles = new ArrayList<PtbMediaArticle>();

        /**
         * Picking the tab already active does nothing, so no reload happens. Otherwise the tabs
         * are repainted and the first page is fetched for the new order.
         */
        private void setSortType(String sortType) {
            if(sortType.equals(this.sortType)){
                return;
            }
            this.sortType = sortType;
            updateSortTabs();
            offset = 0;
            requestArticles(true);
        }

        /**
         * offset is advanced before the rows are merged, so the clear check above still sees the
         * old value. For example, a first page of 20 gives offset 20 and load-more on; an empty
         * page at offset 20 gives offset 40 and load-more off.
         */
        void onArticlesLoaded(final List<PtbMediaArticle> articles_net)
        {
            removeLayout(rootLayout);
            if(offset == 0){
                articles.clear();
            }
            offset += 20;
            if (articles_net != null && articles_net.size() > 0) {
                articles.addAll(articles_net);
                moreLayout.loadMoreFinish(false, (20 == articles_net.size()));
            } else {
                moreLayout.loadMoreFinish(false, false);
            }
            if (articles.size() == 0) {
                // With no rows at all, load-more is put into its empty state before the empty
                // prompt is shown.
                moreLayout.loadMoreFinish(true, false);
                showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_detail_article_empty_default_msg,
                        0);
            }
            adapter.notifyDataSetChanged();
        }

        void requestArticles(boolean isFirst) {
            // Only a first load shows the loading layout; load-more requests keep the list
            // visible.
            if (isFirst) showLayoutWithIcon(rootLayout,-1);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("start", offset);
            params.put("end", offset + 20);
            params.put("type", type);
            params.put("atype", sortType);
            params.put("pMid", pMid);
            HttpClient.getInstance().post("media/articlelist?", params, handler, new MediaArticleRequestCallback(this));
        }

        /**
         * Puts load-more into its empty state so that no further pages are asked for. The network
         * error prompt appears only when no rows are held, so rows already shown stay visible.
         */
        void onLoadFailed(RequestResult requestResult)
        {
            moreLayout.loadMoreFinish(true, false);
            if (articles.size() == 0) {
                showNetError(rootLayout);
            }
        }

        /**
         * Rebinds both tab clicks to this fragment, paints the selected tab yellow with dark text
         * and the other one gray, and raises the selected tab in its parent's drawing order with
         * bringToFront. It needs sortHeaderView to be inflated first.
         */
        private void updateSortTabs()
        {
            TextView recentTV = (TextView) sortHeaderView.findViewById(R.id.sort_time_tv);
            recentTV.setOnClickListener(this);
            TextView hotTV = (TextView) sortHeaderView.findViewById(R.id.sort_hot_tv);
            hotTV.setOnClickListener(this);
            if ("recent".equals(sortType)) {
                recentTV.setBackgroundResource(R.drawable.rectangle_yellow_ffc72f_radius_2);
                recentTV.setTextColor(getResources().getColor(R.color.gray_252525));
                recentTV.bringToFront();

                hotTV.setBackgroundResource(R.drawable.rectangle_gray_f7f8fa_radius_2);
                hotTV.setTextColor(getResources().getColor(R.color.gray_646464));
            } else {
                recentTV.setBackgroundResource(R.drawable.rectangle_gray_f7f8fa_radius_2);
                recentTV.setTextColor(getResources().getColor(R.color.gray_646464));
                hotTV.setBackgroundResource(R.drawable.rectangle_yellow_ffc72f_radius_2);
                hotTV.setTextColor(getResources().getColor(R.color.gray_252525));
                hotTV.bringToFront();
            }
        }

        private void initListView()
        {
            moreLayout.useDefaultFooter();
            moreLayout.setLoadMoreHandler(new MediaArticleLoadMoreListener(this));
            adapter = new MediaArticleListAdapter(context, articles,type);
            // headView is added only when the list has no header yet, and it goes in before the
            // sort header, so the sort tabs sit below it.
            if (listView.getHeaderViewsCount() == 0 && headView != null) {
                listView.addHeaderView(headView);
            }
            listView.addHeaderView(sortHeaderView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new MediaArticleItemClickListener(this));
            // Load-more starts in its empty state until the first page arrives.
            moreLayout.loadMoreFinish(true, false);
        }

        @Override
        public void onMessage(Message msg) {

        }

        /**
         * The footer-count check keeps removeFooterView from running on a list with no footers.
         * Clearing footerView records that no prompt is attached.
         */
        @Override
        public void removeLayout(RelativeLayout rootLayout) {
            super.removeLayout(rootLayout);
            if(footerView != null && listView.getFooterViewsCount() > 0){
                listView.removeFooterView(footerView);
                footerView = null;
            }
        }

        /**
         * Instead of drawing over rootLayout, builds a PromptView and appends it as the list
         * footer, so it scrolls along with the headers. Any earlier prompt footer is removed
         * first. Nothing happens without a rootLayout or when the host is not a LoserBaseActivity.
         */
        @Override
        public void showLayoutFull(RelativeLayout rootLayout, int iconId, int topBtnTxtId, int midBtnTxtId,
                                   int bottomBtnTxtId, int text, final View.OnClickListener listener) {
            if (rootLayout == null)
                return;
            FragmentActivity atc = getActivity();
            if (atc == null || !(atc instanceof LoserBaseActivity))
                return;
            if(footerView != null && listView.getFooterViewsCount() > 0){
                listView.removeFooterView(footerView);
            }
            PromptView errorView = new PromptView(context);
            errorView.show(iconId, topBtnTxtId, midBtnTxtId, bottomBtnTxtId, listener);
            errorView.update(iconId, topBtnTxtId, midBtnTxtId, bottomBtnTxtId, listener);
            footerView = errorView.getView();
            hideLayout(rootLayout);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            Logger.debug("top margin " + layoutParams.topMargin);
            listView.addFooterView(footerView);
        }

        @Override
        public void onReload() {
            super.onReload();
            // A reload always restarts from the first page behind the loading layout.
            offset = 0;
            requestArticles(true);
        }

        @Override
        protected void initViews() {
            rootView = View.inflate(context, R.layout.fragment_media_article_list, null);
            // The sort header is inflated here, before updateSortTabs and initListView use it.
            sortHeaderView = View.inflate(context, R.layout.view_media_detail_article_sort, null);
            // Registered each time the view is built; the matching unregister is in onDestroy.
            EventBus.getDefault().register(this);
            setStatusLayout(R.id.top_rl);

            rootLayout = (RelativeLayout) findView(R.id.root);
            moreLayout = (PtbMoreListFrameLayout) findView(R.id.more_lv);
            listView = (ListView) findView(R.id.listview);

            moreLayout.setOnScrollListener(scrollListener);
            moreLayout.loadMoreFinish(true, false);
            updateSortTabs();
            initListView();
        }

        /**
         * Rows that survive from an earlier view are reused rather than fetched again. Load-more
         * is turned back on only when their count is a multiple of 20: 40 rows turn it on, 35 rows
         * do not.
         */
        @Override
        protected void initData()
        {
            if (articles.size() == 0) {
                requestArticles(true);
            } else {
                moreLayout.loadMoreFinish(false, articles.size() % 20 == 0);
            }
        }

        /**
         * Scrolls only once the list and its adapter exist, and drops focus from the header so it
         * does not pull the scroll position back.
         */
        public void scrollToTop(){
            if(listView!=null && adapter!=null){
                listView.setSelectionFromTop(0, 0);
            }
            if(headView!=null){
                headView.clearFocus();
            }
        }

        @Override
        public void onClick(View v)
        {
            super.onClick(v);
            switch (v.getId())
            {
                // The title's left button also switches the order back to recent.
                case R.id.title_common_left_ib:
                    setSortType("recent");
                    break;
                case R.id.sort_time_tv:
                    setSortType("recent");
                    break;
                case R.id.sort_hot_tv:
                    setSortType("hot");
                    break;
            }
        }

        /**
         * Pairs with the register in initViews. Any exception thrown by unregister is printed, not
         * rethrown.
         */
        @Override
        public void onDestroy()
        {
            super.onDestroy();
            try {
                EventBus.getDefault().unregister(this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Copies the collected flag onto the row with the same URL and leaves the row in the list.
         * An event article with an empty URL matches nothing, and only the first matching row per
         * event article is updated.
         */
        @Subscribe
        public void onEvent(ArticleCollectChangeEvent event) {
            if (adapter == null || event == null || event.getArticleList() == null || event.getArticleList().size() == 0)
                return;
            List<PtbMediaArticle> articleList = event.getArticleList();
            for (int i = 0; i < articleList.size(); i++) {
                PtbMediaArticle article = articleList.get(i);
                for (int j = 0; j < this.articles.size(); j++) {
                    PtbMediaArticle ptbMediaArticle = this.articles.get(j);
                    if (TextUtils.isEmpty(article.getUrl()) || !article.getUrl().equals(ptbMediaArticle.getUrl())) {
                        continue;
                    }
                    ptbMediaArticle.setCollected(article.getCollected());
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
