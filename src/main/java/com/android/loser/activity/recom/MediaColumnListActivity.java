/*
 * Opens the media recommendation list. It is a BaseColumnListActivity subclass that sets only the
 * title, the request path and a MediaAdapter, while the base class handles loading and paging.
 */
package com.android.loser.activity.recom;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.adapter.recom.MediaAdapter;
import com.shvnya.ptb.R;

public class MediaColumnListActivity extends BaseColumnListActivity {
	
	public static void start(Activity context, int requestCode) {
		if (context == null) {
			return;
		}
		
		Intent starter = new Intent(context, MediaColumnListActivity.class);
		// A negative requestCode starts the screen without waiting for a result.
		if (requestCode >= 0) {
			context.startActivityForResult(starter, requestCode);
		} else {
			context.startActivity(starter);
		}
	}
	
	@Override
	protected void initData() {
		super.initData();

		TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
		titleTv.setText("媒体推荐");
	}
	
	@Override
	protected String getRequestUrl() {
		return "media/classify?";
	}
	
	@Override
	protected BaseMediaAdapter createAdapter() {
		// Built over the inherited columns list, which the base class fills page by page.
		MediaAdapter adapter = new MediaAdapter(this, columns);
		return adapter;
	}
	
}
