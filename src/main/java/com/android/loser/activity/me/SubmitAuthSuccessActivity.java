/*
 * Confirmation screen shown after an authentication submission. Its back button is hidden, and the
 * "完成" button in the title bar leaves the screen through onBackPressed.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.shvnya.ptb.R;

public class SubmitAuthSuccessActivity extends LoserBaseActivityWithTitleBar {

	public static void launch(Context context) {
		if (context != null) {
			Intent intent = new Intent(context, SubmitAuthSuccessActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_submit_auth_success);
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	protected void initData() {
		// With the left button hidden, the right button and the system back key are the only ways
		// out.
		findViewById(R.id.title_common_left_ib).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_common_title_tv)).setText("认证状态");
		TextView rightTv = (TextView) findViewById(R.id.title_common_right_tv);
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setText("完成");
		rightTv.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.title_common_right_tv:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
