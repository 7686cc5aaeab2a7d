/*
 * Lists price ranges for MediaPriceDialog from an array of upper bounds. Each row runs from the
 * previous bound, or from 0 for the first row, up to its own bound. A row is marked selected when
 * its upper bound equals the dialog's selected end price. Clicking a row stores its range through
 * PriceRangeClickListener. A null array gives an empty list.
 */
package com.android.loser.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shvnya.ptb.R;

class PriceRangeAdapter extends BaseAdapter {

    private long[] priceBounds;

    final MediaPriceDialog host;

    public PriceRangeAdapter(MediaPriceDialog host,long[] priceBounds){
        this.host = host;
        this.priceBounds = priceBounds;
    }

    @Override
    public int getCount() {
        return priceBounds == null ? 0 : priceBounds.length;
    }

    @Override
    public Object getItem(int position) {
        return priceBounds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceRangeViewHolder holder;
        // Rows are inflated once and reused through the holder kept in the view's tag.
        if (convertView == null){
            holder = new PriceRangeViewHolder();
            convertView = View.inflate(host.context,R.layout.item_media_price_range_select,null);
            holder.priceText = (TextView) convertView.findViewById(R.id.media_price_range_tv);
            convertView.setTag(holder);
        } else {
            holder = (PriceRangeViewHolder) convertView.getTag();
        }

        // For example, bounds {100, 500} give the rows 0–100 and 100–500.
        long max = priceBounds[position];
        long min = 0;
        if (position > 0){
            min = priceBounds[position - 1];
        }
        holder.priceText.setText(host.formatRange(min,max));
        holder.priceText.setSelected(max == host.selection.getPriceEnd());
        // A new listener is set on each bind, because a recycled view may show a different range.
        holder.priceText.setOnClickListener(new PriceRangeClickListener(this,min,max));
        return convertView;
    }
}
