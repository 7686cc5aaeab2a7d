/*
 * Loads WeChat media lists (request type 1) in pages of 20, the same way as the Weibo variant. The
 * request range runs from offset to offset plus 20, and parseResult clears medias only on the
 * offset-0 request. updateFooter keeps load-more open while the held count divides by 20 and shows
 * a network error when the list is empty.
 */
package com.android.loser.fragment.base;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.WeixinMedia;
import com.android.loser.domain.media.WeixinMediaListHolder;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WXBaseMediaListFragment extends BaseMediaListFragment{

    public List<WeixinMedia> medias = new ArrayList<WeixinMedia>();

    @Override
    protected void updateFooter(RequestResult result) {
        // With 60 items held, 60 % 20 == 0 keeps load-more enabled. With 47 it is closed.
        getLoadMoreLayout().loadMoreFinish(false, medias.size() % 20 == 0);
        if (medias.size() == 0) {
            showNetError(getRoot());
        }
    }

    @Override
    protected void parseResult(RequestResult result) {
        removeLayout(getRoot());

        WeixinMediaListHolder container = JSON.parseObject(result.getJson(), WeixinMediaListHolder.class);
        if (offset == 0) {
            medias.clear();
        }

        if (container.getList() != null && container.getList().size() > 0) {
            medias.addAll(container.getList());
            // A short page, such as 7 items, means the server has no more, so load-more closes.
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
        // Incremented after every parse, even an empty one, keeping start and end in step with the
        // page count.
        offset += 20;
    }

    @Override
    protected Map<String, Object> buildParams(){

        Map<String, Object> param = new HashMap<String,Object>();
        // For offset 40 this asks for items 40 to 60.
        param.put("start", offset);
        param.put("end", offset + 20);
        param.put("type", 1);
        param.put("sortBy", 0);
        param.put("tagList", new ArrayList<String>().toArray());

        return param;
    }


}
