/*
 * Opens the comment screen for the tapped order, shifting the list position past the header row.
 */
package com.android.loser.activity.media;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.domain.media.OrderListBean;

class OrderCommentSuccessItemClickListener implements AdapterView.OnItemClickListener {
    final AddMediaOrderCommentSuccessActivity activity;

    OrderCommentSuccessItemClickListener(AddMediaOrderCommentSuccessActivity addMediaOrderCommentSuccessActivity) {
        this.activity = addMediaOrderCommentSuccessActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // the list has one header row before the orders
        int i2 = i - 1;
        // E.g. position 1 opens orderList.get(0); position 0, the header, gives -1 and is ignored,
        // as is any position past the last order.
        if (i2 >= 0 && i2 <= this.activity.orderList.size() - 1) {
            AddMediaOrderCommentActivity.start(this.activity.context, this.activity.orderList.get(i2));
        }
    }
}
