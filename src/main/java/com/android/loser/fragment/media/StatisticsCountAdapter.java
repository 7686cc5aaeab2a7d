/*
 * Feeds MediaStatisticsFragment's count tiles to its grid. Each row shows a StatisticsItem's title
 * and, depending on the fragment's periodIndex, its 7-day or 30-day figure in compact form.
 */
package com.android.loser.fragment.media;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.loser.util.FormatUtils;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

class StatisticsCountAdapter extends BaseAdapter {
    final MediaStatisticsFragment fragment;
    
    StatisticsCountAdapter(MediaStatisticsFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count follows statisticsItems, which the fragment rebuilds before it notifies the
        // grid.
        return fragment.statisticsItems.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null, so callers read statisticsItems directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, and convertView is not reused.
        View view = View.inflate(fragment.getActivity(), R.layout.item_media_statistics_count, null);
        TextView countTV = (TextView) view.findViewById(R.id.count_tv);
        TextView titleTV = (TextView) view.findViewById(R.id.count_title_tv);
        StatisticsItem item = fragment.statisticsItems.get(position);
        String text;
        if(fragment.periodIndex == 0){
            text = FormatUtils.formatCountCompact(item.value);
        }else{
            text = FormatUtils.formatCountCompact(item.value30);
        }
        Spannable span = new SpannableString(text);
        // Only the trailing 万 is shrunk to 14dp; for a 4-character text ending in it, the span
        // covers index 3 to 4.
        if(text.endsWith("万")){
            span.setSpan(new AbsoluteSizeSpan(AppUtil.dp2px(14.0f)), text.length()-1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        countTV.setText(span);
        titleTV.setText(item.title);
        
        return view;
    }

}
