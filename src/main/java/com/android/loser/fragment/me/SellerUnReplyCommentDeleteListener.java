package com.android.loser.fragment.me;

import com.android.loser.dialog.CommentReplyListener;
import com.android.loser.domain.media.CommentListBean;
import com.android.loser.domain.media.OrderListBean;

/**
 * Removes at most one order from the list each time onReply is called.
 */
class SellerUnReplyCommentDeleteListener implements CommentReplyListener {

	final SellerUnReplyOrderListFragment fragment;

	SellerUnReplyCommentDeleteListener(SellerUnReplyOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReply(String orderNo, CommentListBean item) {
		// Drop the order whose comment has just been replied to
		for (int i = 0; i < this.fragment.orders.size(); i++) {
			// A match is a stored comment id equal to the replied id; the loop stops after one
			// removal, since later indices shift.
			if (this.fragment.orders.get(i).getComment().getCommentId().equals(item.getCommentInfo().getCommentId())) {
				this.fragment.orders.remove(i);
				this.fragment.unreplyAdapter.notifyDataSetChanged();
				return;
			}
		}
	}
}
