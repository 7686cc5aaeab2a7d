/*
 * Shown when a search finds nothing, with three entries that each open the single-platform search
 * for one platform with an empty keyword, plus an optional bind hint area. setBindHintVisible has
 * to be called before initData runs, because the flag is read only there.
 */
package com.android.loser.fragment.search;

import android.os.Message;
import android.view.View;

import com.android.loser.activity.search.SearchSinglePlatformMediaActivity;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.shvnya.ptb.R;

public class SearchAllPlatformMediaEmptyFragment extends LoserBaseFragment {

    /**
     * Read once in initData; setting it later does not change the visible hint.
     */
    private boolean bindHintVisible;

    public void setBindHintVisible(boolean bindHintVisible) {
        this.bindHintVisible = bindHintVisible;
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_search_all_platform_media_empty, null);
        setClickListeners();
    }

    @Override
    protected void initData() {
        // This only turns the hint on; with false, the layout's own default visibility decides.
        if (bindHintVisible) {
            findView(R.id.search_medias_for_bind_ll).setVisibility(View.VISIBLE);
        }
    }

    private void setClickListeners() {
        findView(R.id.wx_media_tv).setOnClickListener(this);
        findView(R.id.wb_media_tv).setOnClickListener(this);
        findView(R.id.zb_media_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each entry maps to a platform type: 1 for wx_media_tv, 2 for wb_media_tv, 3 for
        // zb_media_tv, the same numbering the result fragment uses for its sections.
        switch (v.getId()) {
            case R.id.wx_media_tv:
                SearchSinglePlatformMediaActivity.start(getActivity(), 100, "", 1);
                break;
            case R.id.wb_media_tv:
                SearchSinglePlatformMediaActivity.start(getActivity(), 100, "", 2);
                break;
            case R.id.zb_media_tv:
                SearchSinglePlatformMediaActivity.start(getActivity(), 100, "", 3);
                break;
            default:
                break;
        }
    }
}
