/*
 * Searches media by keyword in pages of 20 and lets the user add a result to their library or
 * report a media name that was not found. requestSearch posts the keyword, offset and media type.
 * The package's callbacks hand results back through the static deliver methods, and
 * applySearchResult rebuilds mediaList, which the adapter shares. The requesting flag decides
 * whether showLayout and hideLayout use the base-class overlay (add and report requests) or the
 * inline loading layout (searches). A successful add is posted as an AddMediaEvent. The fragment
 * registers with EventBus in initViews, so its own subscribers update the collection flag of
 * selectedMedia on add and delete events.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.adapter.media.MediaSearchAdapter;
import com.android.loser.dialog.InputDialog;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.domain.search.SearchHolder;
import com.android.loser.http.HttpClient;
import com.android.loser.callback.VoidCallback;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.MessageView;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddMediaSearchFragment extends LoserBaseFragment {
    RelativeLayout rootLayout;
    ListView listView;
    private PtbMoreListFrameLayout loadMoreLayout;
    private View loadingLayout;
    MessageView messageView;

    /**
     * The same list object is passed to MediaSearchAdapter in initList. Clearing or appending
     * here, followed by notifyDataSetChanged, is what changes the rows on screen.
     */
    List<BaseMedia> mediaList;
    /**
     * 1 makes applySearchResult read the holder's weixin list and 2 its weibo list. Any other
     * value adds no rows.
     */
    int mediaType;
    /**
     * The offset sent as start. When it is 0, the next result replaces the list instead of being
     * appended to it. searchKeyword resets it for each new keyword.
     */
    int start;
    String keyword;
    /**
     * The item most recently passed to addMediaToLibrary. showAddSuccess and both event handlers
     * act only on this item, not on the rest of the list.
     */
    BaseMedia selectedMedia;
    /**
     * Lets showNotFoundPrompt show once per keyword. It is turned off when the prompt shows and
     * turned back on by searchKeyword for a new keyword.
     */
    private boolean notFoundEnabled;
    /**
     * Set while an add or a missing-media submit is in flight. It routes showLayout and
     * hideLayout to the base-class loading instead of the inline loading layout, and hideLayout
     * clears it.

     */
    private boolean requesting;
    private MediaSearchAdapter adapter;
    /**
     * Holds the latest search, first-page or load-more, so the next first-page search can cancel
     * it.
     */
    private VoidCallback searchRequest;
    private InputDialog inputDialog;

    public AddMediaSearchFragment() {
        mediaList = new ArrayList();
        notFoundEnabled = true;
    }

    /**
     * The adapter gets a copy of this int when initList runs. A later call changes requests and
     * result parsing but not the adapter.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }


    /**
     * A keyword set here before initData, with an empty list, is searched automatically.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    // Entry points for the request and list callbacks of this package
    static void deliverAddResult(AddMediaSearchFragment fragment, RequestResult result) {
        fragment.handleRequestResult(result);
    }

    static void deliverSearchResult(AddMediaSearchFragment fragment, SearchHolder holder) {
        fragment.applySearchResult(holder);
    }

    static void startSearch(AddMediaSearchFragment fragment, boolean first) {
        fragment.requestSearch(first);
    }

    // ================================ Request ================================ //

    private void requestSearch(boolean first) {
        // A first-page search cancels any earlier search still pending, so its late
        // result cannot overwrite the new keyword's list.
        if (first) {
            if (searchRequest != null) {
                searchRequest.cancel();
            }
            showLayout(rootLayout, R.id.search_rl);
        }

        // The window is 20 wide. For example, start 40 asks for 40 to 60. A result of exactly 20
        // items is taken to mean more may follow.
        Map<String, Object> params = new HashMap<>();
        params.put("key", keyword);
        params.put("start", start);
        params.put("end", start + 20);
        params.put("type", mediaType);
        // The handle is kept for first pages and load-more pages alike, so a later first-page
        // search can cancel whichever request is newest.
        VoidCallback searchHandle = HttpClient.getInstance().post("media/search?", params, handler, new SearchMediaCallback(this));
        if (first) {
            searchRequest = searchHandle;
        } else {
            searchRequest = searchHandle;
        }
    }

    /**
     * A null or empty name is dropped without feedback. Otherwise requesting is set before
     * showLayout, so the base overlay covers the screen until the report request ends.
     */
    private void submitMissingMedia(String mediaName) {
        if (!TextUtils.isEmpty(mediaName)) {
            requesting = true;
            showLayout(rootLayout, -1);
            Map<String, Object> params = new HashMap<>();
            params.put("mediaName", mediaName);
            HttpClient.getInstance().post("media/lostmedia?", params, handler, new LostMediaCallback(this));
        }
    }

    // ================================ Result ================================ //

    public void addMediaToLibrary(BaseMedia media, int position) {
        if (media != null) {
            if (!isLoggedIn()) {
                ((LoserBaseActivity) getActivity()).gotoLogin();
            } else {
                // This must be set before showLayout, otherwise the inline loading layout
                // would replace the list.
                requesting = true;
                // Recorded before the post, because showAddSuccess later reads this item's id to
                // build the event.
                selectedMedia = media;
                showLayout(rootLayout, R.id.search_rl);
                FormatUtils.hideSoftInput(getActivity());

                Map<String, Object> params = new HashMap<>();
                params.put("pMid", media.getpMid());
                params.put("type", mediaType);
                params.put("key", keyword);
                // The list position and current keyword travel with the add request together with
                // the media id.
                params.put("index", position);
                HttpClient.getInstance().post("u/media/add?", params, handler, new AddMediaCallback(this));
            }
        }
    }

    /**
     * Only code 1140 counts as a successful add. Any other code shows the server's message as a
     * toast.
     */
    private void handleRequestResult(RequestResult result) {
        if (result.getCode() == 1140) {
            showAddSuccess();
        } else {
            showToast(result.getMessage());
        }
    }

    /**
     * Removes any status layout and shows the list before filling it. A first page (start 0)
     * empties mediaList first.
     */
    private void applySearchResult(SearchHolder holder) {
        removeLayout(rootLayout);
        loadMoreLayout.setVisibility(View.VISIBLE);

        if (start == 0) {
            mediaList.clear();
        }

        // With an empty keyword, the list stays as it was after the clear and no more pages are
        // offered.
        if (TextUtils.isEmpty(keyword)) {
            loadMoreLayout.loadMoreFinish(true, false);
            adapter.setKeyword(keyword);
            adapter.notifyDataSetChanged();
        } else {
            if (mediaType == 1) {
                if (holder.getWeixin() != null && holder.getWeixin().getList() != null) {
                    mediaList.addAll(holder.getWeixin().getList());
                    // More pages are offered only for a full page: 20 items leaves load-more open,
                    // while 13 closes it.
                    loadMoreLayout.loadMoreFinish(false, holder.getWeixin().getList().size() == 20);
                } else {
                    loadMoreLayout.loadMoreFinish(false, false);
                }
            }
            if (mediaType == 2) {
                if (holder.getWeibo() != null && holder.getWeibo().getList() != null) {
                    mediaList.addAll(holder.getWeibo().getList());
                    loadMoreLayout.loadMoreFinish(false, holder.getWeibo().getList().size() == 20);
                } else {
                    loadMoreLayout.loadMoreFinish(false, false);
                }
            }
            adapter.setKeyword(keyword);
            adapter.notifyDataSetChanged();
            // Jumps to the top only for a first page that has rows, so load-more keeps the scroll
            // position.
            if (start == 0 && mediaList.size() > 0) {
                listView.setSelection(0);
            }
            // Checked after the rows are appended, so an empty first page shows the empty-search
            // layout over the list.
            if (mediaList.size() == 0) {
                showLayoutWithButton(rootLayout, R.mipmap.icon_error_search_empty, R.string.add_search_media_empty, 0);
            }
        }
    }

    /**
     * Shows the network-error layout and closes the footer with more pages still flagged as
     * available.
     */
    final void showSearchResultView() {
        showNetError(rootLayout);
        loadMoreLayout.loadMoreFinish(false, true);
    }

    /**
     * Does nothing without a selectedMedia. The posted event also reaches this fragment's own
     * onEvent, which marks the item collected and refreshes the list.
     */
    final void showAddSuccess() {
        if (selectedMedia != null) {
            List<String> midList = new ArrayList<>();
            midList.add(selectedMedia.getpMid());
            EventBus.getDefault().post(new AddMediaEvent(mediaType, midList));
            messageView.setVisibility(View.GONE);
            messageView.setOnActionClickListener(new AddSuccessMessageListener(this));
            messageView.show("已成功添加到我的媒体库", "设置分组");
        }
    }

    /**
     * Because the flag is cleared here, the prompt appears at most once until searchKeyword
     * re-enables it for a new keyword.
     */
    final void showNotFoundPrompt() {
        if (notFoundEnabled) {
            notFoundEnabled = false;
            messageView.setVisibility(View.GONE);
            messageView.setOnActionClickListener(new NotFoundMessageListener(this));
            messageView.show("还没找到想要的媒体？告诉小蜜吧。", "提交");
        }
    }

    /**
     * The dialog is built once, with a 40-character limit, and then reused. This fragment is its
     * confirm listener, and onClick's add_tv case reads its text.
     */
    final void showSubmitDialog() {
        if (inputDialog == null) {
            inputDialog = InputDialog.create(getActivity(), "告诉小密你想找的媒体", "提交");
            inputDialog.setConfirmListener(this);
            inputDialog.setMaxLength(40);
            inputDialog.getInputEt().setHint("输入微信号ID或微博昵称");
        }
        inputDialog.show();
    }

    // ================================ Base ================================ //

    @Override
    protected void initViews() {
        // Registration here is matched by the unregister in onDestroy.
        rootView = View.inflate(getActivity(), R.layout.fragment_add_media_search, null);
        EventBus.getDefault().register(this);

        rootLayout = (RelativeLayout) findView(R.id.root);
        loadingLayout = findView(R.id.loading_ll);
        loadMoreLayout = (PtbMoreListFrameLayout) findView(R.id.lmlvc);
        listView = (ListView) findView(R.id.listview);
        messageView = (MessageView) findView(R.id.view_message);

        setStatusLayout(R.id.search_rl);
        initList();
    }

    /**
     * The footer starts closed and the adapter is bound to the shared mediaList. Load-more, touch,
     * item click and footer UI events go to package listener classes that hold this fragment.
     */
    private void initList() {
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new SearchLoadMoreHandler(this));
        loadMoreLayout.loadMoreFinish(true, true);
        listView.setOnTouchListener(new SearchListTouchListener(this));
        adapter = new MediaSearchAdapter(getActivity(), this, mediaType, mediaList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        loadMoreLayout.setLoadMoreUIHandler(new SearchLoadMoreUIHandler(this));
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(keyword) && mediaList.size() == 0) {
            requestSearch(true);
        }
    }

    @Override
    public void onMessage(Message message) {

    }


    @Override
    public void showLayout(RelativeLayout rootView, int anchorId) {
        if (requesting) {
            super.showLayout(rootView, anchorId);
        } else {
            removeLayout(rootLayout);
            loadingLayout.setVisibility(View.VISIBLE);
            loadMoreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLayout(RelativeLayout rootView) {
        if (requesting) {
            requesting = false;
            super.hideLayout(rootView);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        // Clear the current keyword so the same keyword is searched again
        String key = this.keyword;
        this.keyword = "";
        // If the keyword was already empty, searchKeyword takes its empty branch and clears the
        // list instead of searching.
        searchKeyword(key);
    }

    // ================================ Others ================================ //

    public void searchKeyword(String key) {
        if (TextUtils.isEmpty(key)) {
            this.keyword = key;
            mediaList.clear();
            start = 0;
            adapter.notifyDataSetChanged();
            loadMoreLayout.setVisibility(View.GONE);
        } else if (!key.equals(keyword)) {
            this.keyword = key;
            mediaList.clear();
            start = 0;
            notFoundEnabled = true;
            requestSearch(true);
        }
    }

    // ================================ Event ================================ //

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.add_tv:
                submitMissingMedia(inputDialog.getInputText());
                FormatUtils.hideSoftInput(getActivity());
                inputDialog.dismiss();

                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AddMediaEvent event) {
        if (event != null && event.getMediaIdList() != null && event.getMediaIdList().size() != 0) {
            if (selectedMedia != null && mediaType == event.getType()) {
                for (int i = 0; i < event.getMediaIdList().size(); i++) {
                    String pMid = event.getMediaIdList().get(i);
                    if (selectedMedia.getpMid().equals(pMid)) {
                        selectedMedia.setCollection(1);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEvent(DelMediaEvent event) {
        if (event != null && selectedMedia != null && mediaType == event.getType()) {
            List<String> midList = event.getpMidList();
            if (midList != null && midList.size() != 0) {
                for (int i = 0; i < midList.size(); i++) {
                    String pMid = midList.get(i);
                    if (!TextUtils.isEmpty(pMid) && pMid.equals(selectedMedia.getpMid())) {
                        selectedMedia.setCollection(0);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

}
