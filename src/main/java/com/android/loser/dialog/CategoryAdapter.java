package com.android.loser.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.recom.MediaCategoryBean;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * Lays out a flat category list in rows of three cells.
 */
class CategoryAdapter extends BaseMediaAdapter<MediaCategoryBean>
{
    final MediaCategoryDialog dialog;

    public CategoryAdapter(MediaCategoryDialog dialog, Context context, List<MediaCategoryBean> mediaCategories)
    {
        super(context, mediaCategories);
        this.dialog = dialog;
    }

    // 每行显示三个分类
    @Override
    public int getCount()
    {
        // Rounds the row count up: 7 items give (7+2)/3 = 3 rows, and 6 items give 2 rows.
        return items == null ? super.getCount() : (items.size() + 2) / 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CategoryViewHolder holder = null;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = View.inflate(context, R.layout.dialog_media_category_select_item, null);
            holder.firstText = (TextView) convertView.findViewById(R.id.tv0);
            holder.secondText = (TextView) convertView.findViewById(R.id.tv1);
            holder.thirdText = (TextView) convertView.findViewById(R.id.tv2);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        MediaCategoryBean category = null;

        // The first cell always exists, because the row count is rounded up. Row 2 covers indices
        // 6, 7 and 8.
        int firstIndex = position * 3;
        category = items.get(firstIndex);
        holder.firstText.setText(category.getName());
        // The flat index is stored in the tag for CategoryItemClickListener and compared with
        // selectedIndex to set the highlight.
        holder.firstText.setTag(firstIndex);
        holder.firstText.setOnClickListener(dialog.itemClickListener);
        holder.firstText.setSelected(dialog.selectedIndex == firstIndex);

        int secondIndex = position * 3 + 1;
        // The last row may be partial. For 7 items, row 2 fills only its first cell, and the other
        // two are left empty.
        if (secondIndex < items.size()) {
            category = items.get(secondIndex);
            holder.secondText.setText(category.getName());
            holder.secondText.setTag(secondIndex);
            holder.secondText.setOnClickListener(dialog.itemClickListener);
            holder.secondText.setSelected(dialog.selectedIndex == secondIndex);
        } else {
            // A recycled row keeps the cell's old tag and selection, so the empty cell is also
            // made inert and unselected.
            holder.secondText.setText("");
            holder.secondText.setOnClickListener(null);
            holder.secondText.setSelected(false);
        }
        int thirdIndex = position * 3 + 2;
        if (thirdIndex < items.size()) {
            category = items.get(thirdIndex);
            holder.thirdText.setText(category.getName());
            holder.thirdText.setTag(thirdIndex);
            holder.thirdText.setOnClickListener(dialog.itemClickListener);
            holder.thirdText.setSelected(dialog.selectedIndex == thirdIndex);
        } else {
            // A recycled row keeps the cell's old tag and selection, so the empty cell is also
            // made inert and unselected.
            holder.thirdText.setText("");
            holder.thirdText.setOnClickListener(null);
            holder.thirdText.setSelected(false);
        }
        return convertView;
    }

}
