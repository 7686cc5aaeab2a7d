/*
 * Binds at most fifteen tag rows, each a single TextView whose colour shows whether its bean
 * equals the current one. Every bind writes the row's position into its view id and attaches a
 * fresh click handler, so the listener gets the tapped view and reads the index from getId().
 */
package com.android.loser.adapter.recom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.loser.domain.recom.KOLBean;
import com.shvnya.ptb.R;
import com.sydefen.framework.adapter.BaseListAdapter;

import java.util.List;

/**
 * 明星·KOL 的标签列表：当前标签标红；点击一行时，行视图的 id 为该标签的序号（即导航 tab 的序号）。
 * 只列出有 tab 的标签（KOLActivity 最多建 15 个）。
 */
public class KOLTagAdapter extends BaseListAdapter<KOLBean> {

    public interface OnItemClickListener {
        void onItemClickListener(View view);
    }

    private static final int MAX_TABS = 15;

    private KOLBean current;
    private OnItemClickListener listener;

    public KOLTagAdapter(Context context, KOLBean current, List<KOLBean> items, OnItemClickListener listener) {
        super(context, items);
        this.current = current;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Caps the row count even when the list is longer: 20 tags give 15 rows, while 4 tags give
        // 4.
        return Math.min(super.getCount(), MAX_TABS);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_kol_tag, null);
        }
        KOLBean bean = items.get(position);
        // The root of the item layout must be a TextView, or this cast throws.
        TextView tagView = (TextView) convertView;
        tagView.setText(bean.getTagName());
        // The colour is set on every bind, so a recycled row that was red turns grey again.
        tagView.setTextColor(context.getResources().getColor(
                bean.equals(current) ? R.color.red_ff3d00 : R.color.gray_252525));
        convertView.setId(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(v);
                }
            }
        });
        return convertView;
    }
}
