/*
 * Pull-to-refresh handler for the seller order list. Pulls are allowed only when the fragment's
 * listView can be pulled down, and each refresh reloads from the first page.
 */
package com.android.loser.fragment.me;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SellerOrderListPtrHandler implements PtrHandler {

	final SellerOrderListFragment fragment;

	SellerOrderListPtrHandler(SellerOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout ptrFrame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrame, this.fragment.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrFrame) {
		// Zeroing pageOffset before the request makes the refresh start again from page 0, where
		// the load-more handler keeps the current offset.
		this.fragment.pageOffset = 0;
		this.fragment.requestOrders(false);
	}
}
