/*
 * Lists the sellers of one media product, chosen by pMid and type, below a shared header, paging
 * 20 at a time through load-more. requestSellers posts the window and sets requesting.
 * onSellersLoaded and refreshSellers, which are reachable from this package, merge a page or show
 * the failure state. Empty and error prompts are appended as a list footer rather than laid over
 * the root layout. When the host is MediaDetailActivity, it is told when the list comes back empty
 * and asked to set up swipe-back after a left click. A ProductInfoBean for the same pMid reloads
 * from the top.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.adapter.media.MediaSellerAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.MediaSellerListBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.shvnya.ptb.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaSellerListFragment extends BaseMediaHeadFragment implements LoadMoreHandler
    {

        List<MediaSellerListBean> sellers = new ArrayList<MediaSellerListBean>();
        RelativeLayout rootLayout;
        private ListView listView;
        private PtbMoreListFrameLayout moreLayout;
        private View footerView;
        /**
         * Start of the next page. It grows by 20 per loaded page and is set back to 0 by reloads.
         */
        private int offset = 0;
        private MediaSellerAdapter adapter;
        /**
         * Per instance. While it is true, this instance starts no other seller request.
         */
        boolean requesting = false;

        /**
         * Parses the list field of the response into sellers, replacing them when offset is 0. For
         * example, a first page of 20 gives offset 20 with load-more on; a next page of 3 gives 23
         * sellers, load-more off and offset 40.
         */
        void onSellersLoaded(RequestResult requestResult)
        {
            removeLayout(rootLayout);
            JSONObject jsonObj = JSON.parseObject(requestResult.getJson());
            List<MediaSellerListBean> categories_net = JSON.parseArray(jsonObj.getString("list"), MediaSellerListBean.class);
            if (offset == 0) {
                sellers.clear();
            }
            if (categories_net != null && categories_net.size() > 0) {
                sellers.addAll(categories_net);
                moreLayout.loadMoreFinish(false, (categories_net.size() == 20));
            } else {
                moreLayout.loadMoreFinish(false, false);
            }
            // An empty result puts load-more into its empty state, tells a MediaDetailActivity
            // host that loading is done, and shows the empty prompt with a button.
            if (sellers.size() == 0) {
                moreLayout.loadMoreFinish(true, false);
                FragmentActivity activity = getActivity();
                if(activity!=null && activity instanceof MediaDetailActivity){
                    ((MediaDetailActivity)activity).onDataLoaded();
                }
                showLayoutWithButton(rootLayout,0, R.string.str_media_seller_empty, R.string.str_media_seller_empty_btn);
            } else
                adapter.notifyDataSetChanged();
            if (offset == 0 && sellers.size() > 0) {//第一次加载选中第一条
                listView.setSelection(0);
            }
            offset += 20;
        }

        private void requestSellers(boolean isFirst)
        {
            // Load-more, reload and product events all go through this check, so while requesting
            // is true none of them posts a request.
            if(requesting){
                return;
            }
            if (isFirst) showLayoutWithIcon(rootLayout,-1);
            requesting = true;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pMid", pMid);
            params.put("type", type);
            params.put("start", offset);
            params.put("end", offset + 20);
            HttpClient.getInstance().post("api/product/soldlist?", params, handler, new MediaSellerRequestCallback(this));
        }

        /**
         * Shows the network error prompt whatever the number of sellers held, and keeps load-more
         * enabled so that scrolling can try again.
         */
        final void refreshSellers()
        {
            showNetError(rootLayout);
            moreLayout.loadMoreFinish(false, true);
        }

        /**
         * Asks the host LoserBaseActivity for an error view and appends it as the list footer,
         * replacing any earlier prompt footer. When the activity returns null, nothing is hidden
         * or added.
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
            footerView = ((LoserBaseActivity) atc).getErrorView(rootLayout, iconId, topBtnTxtId, midBtnTxtId, bottomBtnTxtId, listener);
            if(footerView != null){
                hideLayout(rootLayout);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                listView.addFooterView(footerView);
            }
        }

        /**
         * Also detaches the prompt footer, if one is attached, and clears footerView so that no
         * stale reference is reused.
         */
        @Override
        public void removeLayout(RelativeLayout rootLayout) {
            super.removeLayout(rootLayout);
            if(footerView != null && listView.getFooterViewsCount() > 0){
                listView.removeFooterView(footerView);
                footerView = null;
            }
        }

        @Override
        public void onMessage(Message msg) {

        }

        @Override
        public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            requestSellers(false);
        }

        @Override
        public void onReload() {
            super.onReload();
            offset = 0;
            requestSellers(true);
        }

        /**
         * After the base left-click handling, a MediaDetailActivity host is asked to set up
         * swipe-back again.
         */
        @Override
        public void onLeftClick() {
            super.onLeftClick();
            FragmentActivity activity = getActivity();
            if(activity!=null && activity instanceof MediaDetailActivity){
                ((MediaDetailActivity)activity).initSwipeBack();
            }
        }

        @Override
        protected void initViews() {
            rootView = View.inflate(context, R.layout.common_listview_more, null);
            rootLayout = (RelativeLayout) rootView.findViewById(R.id.root);
            listView = (ListView) rootView.findViewById(R.id.listview);
            moreLayout = (PtbMoreListFrameLayout) rootView.findViewById(R.id.pmlfl);
            // Load-more is wired up here and starts in its empty state until the first page
            // arrives.
            moreLayout.useDefaultFooter();
            moreLayout.setLoadMoreHandler(this);
            moreLayout.loadMoreFinish(true, false);
        }

        @Override
        protected void initData()
        {
            // headView is added only when the list has no header yet, so running initData again on
            // the same list does not add it twice.
            if (listView.getHeaderViewsCount() == 0 && headView != null) {
                listView.addHeaderView(headView);
            }
            moreLayout.setOnScrollListener(scrollListener);
            adapter = new MediaSellerAdapter(context, sellers);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new MediaSellerItemClickListener(this));
            // Sellers that survive from an earlier view are reused. Load-more is turned back on
            // only when their count is a multiple of 20: 40 sellers turn it on, 35 do not.
            if (sellers.size() == 0) {
                requestSellers(true);
            } else {
                moreLayout.loadMoreFinish(false, (sellers.size() % 20 == 0));
            }
        }

        public void scrollToTop(){
            if(listView!=null && adapter!=null){
                listView.setSelectionFromTop(0, 0);
            }
            if(headView!=null){
                headView.clearFocus();
            }
        }

        @Override
        public void onDestroyView()
        {
            super.onDestroyView();
        }

        /**
         * Reacts only to product info for this fragment's pMid, reloading the sellers from the
         * first page.
         */
        public void onEvent(ProductInfoBean bean)
        {
            if (bean == null || !bean.getPMid().equals(pMid)) {
                return;
            }
            offset = 0;
            requestSellers(true);
        }
    }
