/*
 * Shows another user's collected articles, split into a Weixin tab and a Weibo tab, each an
 * OtherAllCollectArticleTopFragment built for userId. The intent supplies the starting tab and
 * userId. initListeners shows that tab's fragment, draws the tab labels and requests the counts
 * from u/article/total. Collect-change events adjust the counts in the labels and are passed on to
 * both fragments. The option button opens ArticleManagePopup, whose title_tv_2 entry opens the
 * manager screen for the current tab.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.fragment.media.OtherAllCollectArticleTopFragment;
import com.android.loser.dialog.SortDialog;
import com.android.loser.http.HttpClient;
import com.android.loser.widget.popup.ArticleManagePopup;
import com.sydefen.framework.base.BaseFragment;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * TA的全部收藏
 *
 */
public class OtherAllCollectArticleActivity extends LoserBaseActivityWithTitleBar {
	/**
	 * 0 is Weixin and 1 is Weibo. The value indexes fragments, so the intent's tab must be 0 or 1.
	 */
	private int currentTab;
	private OtherAllCollectArticleTopFragment weixinFragment;
	private OtherAllCollectArticleTopFragment weiboFragment;
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private SortDialog collectHelper;

	// 微信
	int weixinCount = 0;
	// 微博
	int weiboCount = 0;

	private void selectTab(int which) {
		// Reselecting the current tab does nothing, so the fragment is not replaced again.
		if (currentTab != which) {
			currentTab = which;
			replaceFragment(fragments.get(currentTab), R.id.content_fl);
			updateTabs();
		}
	}

	private String userId;

	public static void start(Context context, int tab, String uid) {
		// A call without a uid is ignored.
		if (context != null && !TextUtils.isEmpty(uid)) {
			Intent intent = new Intent(context,
					OtherAllCollectArticleActivity.class);
			intent.putExtra("tab", tab);
			intent.putExtra("userId", uid);
			context.startActivity(intent);
		}
	}

	private void readIntent() {
		currentTab = getIntent().getIntExtra("tab", 0);// 当前选中的Tab页
		userId = getIntent().getStringExtra("userId");// TA的userId
	}

	private void createFragments() {
		weixinFragment = new OtherAllCollectArticleTopFragment();
		Bundle args = new Bundle();
		args.putInt("media_type", 1);
		args.putString("userId", userId);
		weixinFragment.setArguments(args);

		weiboFragment = new OtherAllCollectArticleTopFragment();
		args = new Bundle();
		args.putInt("media_type", 2);
		args.putString("userId", userId);
		weiboFragment.setArguments(args);

		// The add order matches the tab indexes: 0 is Weixin and 1 is Weibo.
		fragments.add(weixinFragment);
		fragments.add(weiboFragment);
	}

	/**
	 * Rewrites both labels with their counts, for example 微信(12). The current tab gets the red
	 * text and the visible underline, and the other gets gray text with no line. It also rebinds
	 * both tab click listeners on every call.
	 */
	final void updateTabs() {
		findViewById(R.id.tab0_rl).setOnClickListener(this);
		findViewById(R.id.tab1_rl).setOnClickListener(this);

		TextView tab0 = (TextView) findViewById(R.id.tab0_tv);
		tab0.setText("微信" + "(" + weixinCount + ")");
		View tab0Mark = findViewById(R.id.tab0_line);

		TextView tab1 = (TextView) findViewById(R.id.tab1_tv);
		tab1.setText("微博" + "(" + weiboCount + ")");
		View tab1Mark = findViewById(R.id.tab1_line);

		if (currentTab == 0) {
			tab0.setTextColor(getResources().getColor(R.color.red_ff3d00));
			tab0Mark.setVisibility(View.VISIBLE);

			tab1.setTextColor(getResources().getColor(R.color.gray_646464));
			tab1Mark.setVisibility(View.GONE);
		} else {
			tab0.setTextColor(getResources().getColor(R.color.gray_646464));
			tab0Mark.setVisibility(View.GONE);

			tab1.setTextColor(getResources().getColor(R.color.red_ff3d00));
			tab1Mark.setVisibility(View.VISIBLE);
		}
	}

	private ArticleManagePopup actionPopup;

	private void showActionPopup() {
		if (actionPopup == null) {
			actionPopup = new ArticleManagePopup(this, this);
		}
		actionPopup.show(findViewById(R.id.top_ll), false);
	}

	/**
	 * Sends userId; the reply goes to CollectCountCallback through handler.
	 */
	private void loadCounts() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		HttpClient.getInstance().post("u/article/total?",
				params, handler, new CollectCountCallback(this));
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_all_collect_article);

		readIntent();

		// Registered here and unregistered in onDestroy.
		EventBus.getDefault().register(this);

		createFragments();
	}

	@Override
	public void onMessage(Message msg) {
	}

	@Override
	protected void initData() {

		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		((TextView) findViewById(R.id.title_common_title_tv))
				.setText("TA的全部收藏");

		ImageButton rightBtn = (ImageButton) findViewById(R.id.title_common_right_ib);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		rightBtn.setImageResource(R.mipmap.icon_media_detail_option);
	}

	@Override
	protected void initListeners() {

		// The fragment is shown directly instead of through selectTab, because currentTab already
		// equals the intent's tab and selectTab would skip it.
		replaceFragment(fragments.get(currentTab), R.id.content_fl);

		updateTabs();

		loadCounts();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tab0_rl:
			selectTab(0);
			break;
		case R.id.tab1_rl:
			selectTab(1);
			break;
		case R.id.title_tv_2:
			actionPopup.dismiss();
			// The manager screen gets media type 1 or 2 from the current tab, plus that fragment's
			// current order type.
			if (currentTab == 0) {
				OtherAllCollectArticleManagerActivity.start(this, userId, 1,
						weixinFragment.getOrderType());
			} else {
				OtherAllCollectArticleManagerActivity.start(this, userId, 2,
						weiboFragment.getOrderType());
			}
			break;

		case R.id.title_common_left_ib:
			onBackPressed();
			break;
		case R.id.title_common_right_ib:
			showActionPopup();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregistering, dropping the fragment references and dismissing the dialog share one try
		// block. An exception in an earlier step skips the later ones and is only printed.
		try {
			EventBus.getDefault().unregister(this);

			this.weixinFragment = null;
			this.weiboFragment = null;
			if (collectHelper != null) {
                collectHelper.dismiss();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The whole batch is counted against the tab of its first article, and that article's
	 * collected flag decides whether to add or subtract. For example, weixinCount 5 minus 3
	 * uncollected Weixin articles gives 2; minus 7 would give -2, which is clamped to 0.
	 */
	@Subscribe
	public void onEvent(ArticleCollectChangeEvent event) {
		if (event == null || event.getArticleList() == null
				|| event.getArticleList().size() == 0) {
			return;
		}

		List<? extends BaseArticle> articleList = event.getArticleList();

		// ---------------------- for top bar -------------------------
		BaseArticle first = articleList.get(0);
		if (first.getType() == 1) {// 微信
			if (first.getCollected() == 1) {
                weixinCount += articleList.size();
            } else {
                weixinCount -= articleList.size();
                if (weixinCount < 0) {
                    weixinCount = 0;
                }
            }
		} else if (first.getCollected() == 1) {
            weiboCount += articleList.size();
        } else {
            weiboCount -= articleList.size();
            if (weiboCount < 0) {
                weiboCount = 0;
            }
        }
		updateTabs();

		// Both fragments receive every event, whatever its type.
		weixinFragment.onEvent(event);
		weiboFragment.onEvent(event);
	}
}
