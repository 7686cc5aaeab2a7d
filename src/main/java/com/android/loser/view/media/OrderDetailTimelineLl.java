/*
 * Builds an order's timeline from a list of time-axis entries. setTimeline clears the layout and
 * inflates one item_order_timeline row per entry, in list order. Each row shows the action
 * description and the entry's time, split into a date and a clock time. The last row is drawn in
 * gray and hides its connecting line, so each line only joins a row to the next one.
 */
package com.android.loser.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.loser.domain.media.OrderTimeAxisBean;
import com.sydefen.framework.util.DateFormatter;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * @ClassName: OrderDetailTimelineLl
 */
public class OrderDetailTimelineLl extends LinearLayout {

    public OrderDetailTimelineLl(Context context) {
        super(context);
    }

    public OrderDetailTimelineLl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeline(List<OrderTimeAxisBean> timeAxisList) {

        removeAllViews();
        // The list must not be null, since size() is called on it; an empty list just leaves the
        // layout empty.
        for (int i=0; i<timeAxisList.size(); i++) {
            OrderTimeAxisBean timeAxis = timeAxisList.get(i);

            View view = View.inflate(getContext(), R.layout.item_order_timeline, null);

            LTextView timeTv = (LTextView)view.findViewById(R.id.item_order_timeline_time_tv);
            LTextView dateTv = (LTextView)view.findViewById(R.id.item_order_timeline_date_tv);
            LTextView titleTv = (LTextView)view.findViewById(R.id.item_order_timeline_title_tv);
            titleTv.setText(timeAxis.getActionDesc());

            // Both views format the same time value: the date view uses a year, month and day
            // pattern, and the time view uses 24-hour HH:mm:ss.
            dateTv.setText(DateFormatter.format2(timeAxis.getTime(), "yyyy年MM月dd日"));
            timeTv.setText(DateFormatter.format2(timeAxis.getTime(), "HH:mm:ss"));

            ImageView dot = (ImageView)view.findViewById(R.id.item_order_timeline_dot_iv);
            LTextView line = (LTextView)view.findViewById(R.id.item_order_timeline_line_tv);

            if (i == timeAxisList.size()-1) {
                dot.setImageResource(R.color.gray_646464);
                timeTv.setTextColor(getResources().getColor(R.color.gray_646464));
                dateTv.setTextColor(getResources().getColor(R.color.gray_646464));
                titleTv.setTextColor(getResources().getColor(R.color.gray_646464));
                line.setVisibility(View.INVISIBLE);
            } else {

                line.setVisibility(View.VISIBLE);
            }

            addView(view);
        }
    }

}
