/*
 * Opens the article recommendation list. It is a BaseColumnListActivity subclass that supplies
 * only the title text, the request path and the adapter, while the base class runs loading,
 * refresh and paging.
 */
package com.android.loser.activity.recom;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.adapter.list.ColumnBrandsAdapter;
import com.shvnya.ptb.R;

public class ArticleColumnListActivity extends BaseColumnListActivity {
	
	public static void start(Activity context, int requestCode) {
		if (context == null) {
			return;
		}
		
		Intent starter = new Intent(context, ArticleColumnListActivity.class);
		// A negative requestCode starts the screen without expecting a result.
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
		titleTv.setText("文章推荐");
	}
	
	@Override
	protected String getRequestUrl() {
		return "article/articlerecommend?";
	}
	
	@Override
	protected BaseMediaAdapter createAdapter() {
		// The adapter is built over the inherited columns list, which the base class clears and
		// appends to before calling notifyDataSetChanged.
		ColumnBrandsAdapter adapter = new ColumnBrandsAdapter(this, columns);

		return adapter;
	}
	
}
