/*
 * Groups the item list into rows of three for a list view, so each row view receives the whole
 * list with its row index and chooses its own slice.
 */
package com.android.loser.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.recom.ColumnBean;
import com.android.loser.view.ItemBrandsLl;
import com.shvnya.ptb.R;

import java.util.List;

public class ColumnBrandsAdapter extends BaseMediaAdapter<ColumnBean> {

    public ColumnBrandsAdapter(Context context, List<ColumnBean> items) {
        super(context, items);
    }


    // Each row holds up to three items.
    @Override
    public int getCount() {
        int itemSize = this.items.size();
        // Rounds up so that a partial last row still gets shown: 7 items give (7+2)/3 = 3 rows, 6
        // give 2, and an empty list gives 0.
        return (itemSize + 2) / 3;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has no recycled view to reuse.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_article_recom_ll, null);
        }
        ((ItemBrandsLl) convertView).bindItems(this.items, position);
        return convertView;
    }
}
