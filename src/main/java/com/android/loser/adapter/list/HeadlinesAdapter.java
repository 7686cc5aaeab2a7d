/*
 * Binds article rows, passing each row its article, its index and one category shared by all rows.
 */
package com.android.loser.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.domain.recom.HeadlineCategoryBean;
import com.android.loser.view.ItemHeadlinesLl;
import com.shvnya.ptb.R;

import java.util.List;

public class HeadlinesAdapter extends BaseMediaAdapter<PtbMediaArticle> {

    /**
     * Stays null until setCategory is called, and every row then receives that null.
     */
    private HeadlineCategoryBean category;


    public HeadlinesAdapter(Context context, List<PtbMediaArticle> items) {
        super(context, items);
    }

    /**
     * Nothing here refreshes the list, so rows already bound keep the old category until they are
     * bound again.
     */
    public void setCategory(HeadlineCategoryBean category) {
        this.category = category;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_headlines, null);
        }
        ((ItemHeadlinesLl) convertView).bind(this.items.get(position), this.category, position);
        return convertView;
    }
}
