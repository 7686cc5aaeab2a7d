/*
 * Loads Weibo media lists (request type 2) in pages of 20. buildParams asks for the range from
 * offset to offset plus 20. parseResult replaces medias when offset is 0 and appends otherwise,
 * sets the load-more footer, shows an empty layout when nothing is held, then advances offset.
 * updateFooter sets the footer from the held count and shows a network error when the list is
 * empty.
 */
package com.android.loser.fragment.base;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.WeiboMedia;
import com.android.loser.domain.media.WeiboMediaListHolder;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WBBaseMediaListFragment extends BaseMediaListFragment {

    public List<WeiboMedia> medias = new ArrayList<WeiboMedia>();

    @Override
    protected void updateFooter(RequestResult result) {
        // More loading is allowed when the held count is a multiple of 20, so 40 gives true and 35
        // gives false.
        getLoadMoreLayout().loadMoreFinish(false, medias.size() % 20 == 0);
        if (medias.size() == 0) {
            showNetError(getRoot());
        }
    }

    @Override
    protected void parseResult(RequestResult result) {
        removeLayout(getRoot());

        WeiboMediaListHolder container = JSON.parseObject(result.getJson(), WeiboMediaListHolder.class);
        if (offset == 0) {
            medias.clear();
        }

        if (container.getList() != null && container.getList().size() > 0) {
            medias.addAll(container.getList());
            // Only a full page of exactly 20 leaves load-more open. A page of 12 closes it.
            getLoadMoreLayout().loadMoreFinish(false, container.getList().size() == 20);
        } else {
            getLoadMoreLayout().loadMoreFinish(false, false);
        }
        if (medias.size() == 0) {
            getAdapter().notifyDataSetChanged();
            showLayoutWithButton(getRoot(), R.mipmap.icon_empty_media_list, R.string.media_empty, 0);
        } else {
            getAdapter().notifyDataSetChanged();
        }

        if (offset == 0 && medias.size() > 0) {
            getListView().setSelection(0);
        }
        // Offset advances by 20 even for an empty page, so after the first page the next request
        // asks for start 20, end 40.
        offset += 20;

    }

    @Override
    protected Map<String, Object> buildParams(){

        Map<String, Object> param = new HashMap<String,Object>();
        param.put("start", offset);
        param.put("end", offset + 20);
        param.put("type", 2);
        param.put("sortBy", 0);
        param.put("tagList", new ArrayList<String>().toArray());

        return param;
    }
}
