/*
 * Pages through a media list, with pull-to-refresh and load-more both going through loadData.
 * loadData asks the subclass for request parameters and posts them to "u/medialist?", passing this
 * fragment to a MediaListRequestCallback. The shared offset is reset to 0 only on refresh, so the
 * subclass replaces its list on that request and appends on load-more requests. Subclasses supply
 * the views, adapter, parameters and result handling.
 */
package com.android.loser.fragment.base;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.loser.domain.RequestResult;
import com.android.loser.http.HttpClient;
import com.android.loser.callback.VoidCallback;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.swipe.SwipeMenuListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Map;

public abstract class BaseMediaListFragment extends LoserBaseFragment implements LoadMoreHandler,PtrHandler{

    /**
     * Paging cursor that buildParams reads and subclasses advance after each parsed page; 0 marks
     * the request whose result replaces the list.
     */
    public int offset = 0;
    /**
     * Handle returned by the most recent post; each loadData call overwrites it.
     */
    public VoidCallback requestTask;

    protected abstract RelativeLayout getRoot();
    protected abstract Map<String, Object> buildParams();
    protected abstract ListView getListView();
    protected abstract BaseAdapter getAdapter();
    protected abstract PtbPtrFrameLayout getRefreshLayout();
    protected abstract PtbMoreListFrameLayout getLoadMoreLayout();
    protected abstract void parseResult(RequestResult result);
    protected abstract void updateFooter(RequestResult result);

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        offset = 0;
        loadData(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
         // Refresh is refused when there is no list view, or when the list is a SwipeMenuListView
         // whose touchState is anything other than 2; otherwise the library check decides from the
         // list and header whether the content can be pulled down.
         return getListView() == null ? false :
                    getListView() instanceof SwipeMenuListView && ((SwipeMenuListView) getListView()).touchState != 2 ? false :
                            PtrDefaultHandler.checkContentCanBePulledDown(frame,getListView(),header);
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // Offset is left as is, so the request continues from where the last parsed page ended.
        loadData(false);
    }

    protected void loadData(boolean withDialog){
        // Without a handler, nothing is sent and no dialog is shown.
        if (handler == null){
            return;
        }
        if (withDialog){
            showLayout(getRoot(),-1);
        }
        Map<String, Object> param = buildParams();
        // The request handle is kept in requestTask, and the callback receives this fragment.
        requestTask = HttpClient.getInstance().post("u/medialist?", param,
                handler,new MediaListRequestCallback(this));

    }
}
