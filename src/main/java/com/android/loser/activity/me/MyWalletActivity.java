/*
 * Wallet screen: a header showing total, available and frozen balances sits above one of three
 * WalletDealFragment transaction lists, switched by inflateView when a tab is chosen. Balance and
 * pay-password state arrive together from loadCombination, which posts two batched sub-requests,
 * and handleInfoResult matches each sub-response by its URL. The tab bar exists twice, once inside
 * the scrolling header and once floating; onScroll fades the top bar in as the header scrolls away
 * and shows the floating tab once it is fully opaque. On finish, the last loaded AccountBean goes
 * back to the caller as the activity result.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.dialog.SortDialog;
import com.android.loser.domain.AccountBean;
import com.android.loser.domain.CombinationRequestBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.event.RechargeSuccessEvent;
import com.android.loser.event.SetPayPwdSuccessEvent;
import com.android.loser.fragment.me.WalletDealFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.CommonTopTabLl;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyWalletActivity extends LoserBaseActivity implements OnScrollListener {

	/**
	 * Launched for a result so the caller can read the AccountBean that finish puts in the result
	 * intent.
	 */
	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, MyWalletActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Both tab bars use the same titles, so positions line up, and the three entries match
	 * inflateView types 0 to 2.
	 */
	public final static String[] tabTitles = new String[] {"", "", ""};

	
	/**
	 * topTab scrolls with the header; floatTab stays fixed and is visible only when the top bar is
	 * fully opaque.
	 */
	CommonTopTabLl topTab;
	CommonTopTabLl floatTab;

	private View headerView;
	private View topBar;

	private WalletDealFragment allDealFragment;
	private WalletDealFragment incomeDealFragment;
	private WalletDealFragment expenseDealFragment;

	private SortDialog menuDialog;

	RelativeLayout rootLayout;

	/**
	 * Stays false until a haspaypwd sub-response or a SetPayPwdSuccessEvent sets it;
	 * goSetPayPassword uses it to choose the next screen.
	 */
	private boolean hasPayPassword;

	/**
	 * Null until a queryInfo sub-response returns code 0; finish returns a result only when it is
	 * set.
	 */
	private AccountBean account;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_my_wallet);
		setDefaultAnchorId(R.id.top_ll);
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		EventBus.getDefault().register(this);
		headerView = View.inflate(context, R.layout.view_header_my_wallet, null);
		headerView.findViewById(R.id.freeze_account_tv).setOnClickListener(this);
		topTab = (CommonTopTabLl) headerView.findViewById(R.id.tab_ll);
		topTab.setBackgroundResource(R.color.white);
		topTab.setTabs(tabTitles);
		topTab.resetTabs();
		topTab.bringToFront();
		topTab.setOnTabSelectListener(new MyWalletTabListener(this));
		floatTab = (CommonTopTabLl) findViewById(R.id.float_tab_ll);
		floatTab.setBackgroundResource(R.color.white);
		floatTab.setTabs(tabTitles);
		floatTab.resetTabs();
		floatTab.bringToFront();
		floatTab.setOnTabSelectListener(new MyWalletTabSelectListener(this));
		setHeaderListeners();
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	protected void initData() {
		topBar = findViewById(R.id.top_ll);
		topBar.setBackgroundColor(getResources().getColor(R.color.gray_252525));
		// The bar starts fully transparent over the header; onScroll raises this alpha as the
		// header moves up.
		topBar.getBackground().setAlpha(0);
		findViewById(R.id.title_common_line_tv).setVisibility(View.GONE);
		// 返回按钮
		ImageButton backButton = (ImageButton) findViewById(R.id.title_common_left_ib);
		backButton.setImageResource(R.mipmap.icon_back_white);
		backButton.setOnClickListener(this);
		// 标题
		TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
		titleTv.setTextColor(getResources().getColor(R.color.white));
		titleTv.setText("");
		// 菜单
		ImageButton menuButton = (ImageButton) findViewById(R.id.title_common_right_ib_1);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(this);
		menuButton.setImageResource(R.mipmap.icon_menu_white);
	}

	@Override
	protected void initListeners() {
		// All three fragments share one headerView and report scrolls to this activity, so the
		// header and the fading work on whichever list is showing.
		allDealFragment = new WalletDealFragment();
		allDealFragment.setDealType(1);
		allDealFragment.setHeadView(headerView);
		allDealFragment.setScrollListener(this);
		incomeDealFragment = new WalletDealFragment();
		incomeDealFragment.setDealType(2);
		incomeDealFragment.setHeadView(headerView);
		incomeDealFragment.setScrollListener(this);
		expenseDealFragment = new WalletDealFragment();
		expenseDealFragment.setDealType(3);
		expenseDealFragment.setHeadView(headerView);
		expenseDealFragment.setScrollListener(this);
		// The screen opens on tab 0, then loads balances with the loading background.
		inflateView(0);
		loadCombination(true);
	}

	public void initSwipeBack() {
		// Reloads without the loading background.
		loadCombination(false);
	}

	@Override
	public void finish() {
		// The extra key is "AccountBean"; if no account was ever loaded, no result is set and the
		// caller receives the default cancelled result.
		if (account != null) {
			Intent intent = new Intent();
			intent.putExtra("AccountBean", account);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}
	
	@Override
	public void onErrorRetry() {
		super.onErrorRetry();
		loadCombination(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_common_left_ib:
			// 返回按钮
			onBackPressed();
			break;
		case R.id.title_common_right_ib_1:
			showMenu();
			break;
		case R.id.recharge_tv:
			// 充值
			ChooseRechargeTypeActivity.start(this, "");
			break;
		case R.id.withdraw_tv:
			// 提现
			loadIdentityState();
			break;
		case R.id.invoice_tv:
			// 发票管理
			InvoiceManagerActivity.start(this);
			break;
		case R.id.freeze_account_tv:
			// 冻结问号
			showFreezeExplain();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(RechargeSuccessEvent rechargeSuccessEvent) {
		// A recharge reloads the balances and forwards the event to the income list only.
		loadCombination(false);
		incomeDealFragment.onEvent(rechargeSuccessEvent);
	}
	
	@Subscribe
	public void onEvent(SetPayPwdSuccessEvent event) {
		hasPayPassword = true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (headerView != null) {
			// The fade distance is the header height minus 44dp and 50dp. With a 600px header and
			// a density of 3 (132px and 150px), maxHeight is 318; a header top of -159 gives alpha
			// 159 / 318 * 255 = 127, and from -318 upward it reaches 255. A header with no parent
			// counts as fully scrolled away.
			float maxHeight = headerView.getHeight() - AppUtil.dp2px(44.0F) - AppUtil.dp2px(50.0F);
			int alpha = headerView.getParent() == null ? 255
					: (int) (-headerView.getTop() / maxHeight * 255);
			// Clamped because the header can scroll past maxHeight, pushing the computed alpha
			// above 255.
			topBar.getBackground().setAlpha(alpha > 255 ? 255 : alpha);
			if (alpha >= 255) {
				floatTab.setVisibility(View.VISIBLE);
			} else {
				floatTab.setVisibility(View.GONE);
			}
		}
	}

	// 显示列表类型
	void inflateView(int type) {
		// Every fragment is scrolled to its top on each switch, not just the one shown, so the
		// shared header starts fully visible; only the fragment matching type is placed in
		// content_fl, and a type outside 0 to 2 places none.
		allDealFragment.scrollToTop();
		if (type == 0) {
			replaceFragment(allDealFragment, R.id.content_fl);
		}
		incomeDealFragment.scrollToTop();
		if (type == 1) {
			replaceFragment(incomeDealFragment, R.id.content_fl);
		}
		expenseDealFragment.scrollToTop();
		if (type == 2) {
			replaceFragment(expenseDealFragment, R.id.content_fl);
		}
	}

	// 显示余额
	private void showBalance(AccountBean accountBean) {
		// A null account is ignored; the total is frozen plus available money, each formatted by
		// FormatUtils.formatMoneyDisplay.
		if (accountBean != null) {
			((TextView) headerView.findViewById(R.id.total_num_tv)).setText(FormatUtils
					.formatMoneyDisplay(accountBean.getFrozenAccountMoney() + accountBean.getMasterAccountMoney()));
			((TextView) headerView.findViewById(R.id.balance_num_tv)).setText(
					FormatUtils.formatMoneyDisplay(accountBean.getMasterAccountMoney()));
			((TextView) headerView.findViewById(R.id.freeze_num_tv)).setText(
					FormatUtils.formatMoneyDisplay(accountBean.getFrozenAccountMoney()));
		}
	}

	// 处理余额返回
	void handleInfoResult(RequestResult result) {
		// The reply holds an "actions" array of {url, body} entries whose body is itself a JSON
		// string, so it is parsed a second time. Each entry is matched by URL, so order does not
		// matter, and only a code of 0 changes state. For example data {"haspaypwd":1} sets
		// hasPayPassword true; any other value sets it false.
		JSONObject json = JSON.parseObject(result.getJson());
		JSONArray array = json.getJSONArray("actions");
		if (array != null && array.size() > 0) {
			JSONObject entry;
			for (int i = 0; i < array.size(); i++) {
				entry = (JSONObject) array.get(i);
				if ("/api/account/queryInfo".equals(entry.getString("url"))) {
					JSONObject innerObj = JSON.parseObject(entry.getString("body"));
					if (innerObj.getIntValue("code") == 0) {
						account = JSON.parseObject(innerObj.getString("data"), AccountBean.class);
						showBalance(account);
					}
				} else if ("/api/payPassword/haspaypwd".equals(entry.getString("url"))) {
					JSONObject innerObj = JSON.parseObject(entry.getString("body"));
					if (innerObj.getIntValue("code") == 0) {
						hasPayPassword = innerObj.getJSONObject("data").getIntValue("haspaypwd") == 1;
					}
				}
			}
		}
	}

	// 请求余额和支付密码状态
	private void loadCombination(boolean showloadingbg) {
		if (showloadingbg) {
			showLoadingView(rootLayout, -1);
		}
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Both sub-requests travel in one post under the "actions" key.
		paramsMap.put("actions", buildCombinationRequests());
		HttpClient.getInstance().post("media/combination?", paramsMap, handler,
				new MyWalletRequestCallback(this));
	}

	private void setHeaderListeners() {
		headerView.findViewById(R.id.recharge_tv).setOnClickListener(this);
		headerView.findViewById(R.id.withdraw_tv).setOnClickListener(this);
		headerView.findViewById(R.id.invoice_tv).setOnClickListener(this);
	}

	// 显示冻结金额说明
	private void showFreezeExplain() {
		View popupView = View.inflate(context, R.layout.popup_explain_down, null);
		((TextView) popupView.findViewById(R.id.explain_tv)).setText("\u51bb\u7ed3\u91d1\u989d\u4e3a\u51fa\u552e\u5a92\u4f53\uff08\u6216\u670d\u52a1\uff09\u6536\u5230\u7684\u4e70\u5bb6\u5df2\u4ed8\u6b3e\u91d1\u989d\uff0c\u5728\u8ba2\u5355\u5b8c\u6210\u540e\u4f1a\u7531\u51bb\u7ed3\u91d1\u989d\u81ea\u52a8\u8f6c\u4e3a\u53ef\u7528\u4f59\u989d!");
		// The popup is two-thirds of the screen wide and shifted left of its anchor; on a 1080px
		// screen the width is 720 and the x offset is -720 * 2 / 3 - 20 = -500.
		int width = AppUtil.getScreenWidth() * 2 / 3;
		PopupWindow explainPop = new PopupWindow(popupView, width, LayoutParams.WRAP_CONTENT);
		explainPop.setTouchable(true);
		explainPop.setFocusable(true);
		// A background drawable together with outside touchability lets a tap outside the popup
		// dismiss it.
		explainPop.setBackgroundDrawable(new BitmapDrawable());
		explainPop.setOutsideTouchable(true);
		explainPop.showAsDropDown(headerView.findViewById(R.id.freeze_account_tv), -width * 2 / 3 - 20, 0);
	}

	// 检验身份状态
	private void loadIdentityState() {
		// A prompt covers the root while the identity request is in flight; the request carries an
		// empty parameter map.
		showEmptyPrompt(rootLayout, -1);
		HashMap<String, Object> params = new HashMap<String, Object>();
		HttpClient.getInstance().post("api/u/iden/getstate?", params, handler,
				new RealNameStateCallback(this));
	}

	// 查询银行卡列表
	final void loadBankCards() {
		// Same pattern as loadIdentityState: a prompt on the root, then an empty-parameter post.
		showEmptyPrompt(rootLayout, -1);
		HashMap<String, Object> params = new HashMap<String, Object>();
		HttpClient.getInstance().post("api/account/bankcard?", params, handler, new BindBankCallback(this));
	}

	// 去设置支付密码
	final void goSetPayPassword() {
		// With a pay password already set, the user picks how to update it; otherwise the
		// set-password screen opens.
		if (hasPayPassword) {
			ChooseUpdatePayPwdTypeActivity.start(this);
		} else {
			SetPayPwdActivity.launch(this);
		}
	}

	// 显示菜单
	private void showMenu() {
		// The menu dialog is built once and its option listener attached once; later calls only
		// show it again.
		if (menuDialog == null) {
			menuDialog = SortDialog.create(MyWalletActivity.this);
			menuDialog.setOptionListener(new MyWalletBalanceListener(this));
		}
		menuDialog.show("", new String[] {""}, -1);
	}

	// 创建余额、支付密码两个请求
	private List<CombinationRequestBean> buildCombinationRequests() {
		// Each sub-request gets its own body map holding a copy of HttpClient.commonParams plus an
		// empty "data" map. The URLs set here must match the ones handleInfoResult checks, or the
		// replies are ignored.
		List<CombinationRequestBean> list = new ArrayList<CombinationRequestBean>();
		CombinationRequestBean request1 = new CombinationRequestBean();
		request1.setUrl("/api/account/queryInfo");
		request1.setMethod("post");
		Map<String, Object> body1 = new HashMap<String, Object>();
		body1.putAll(HttpClient.commonParams);
		body1.put("data", new HashMap<String, Object>());
		request1.setBody(body1);
		list.add(request1);
		CombinationRequestBean request2 = new CombinationRequestBean();
		request2.setUrl("/api/payPassword/haspaypwd");
		request2.setMethod("post");
		Map<String, Object> body2 = new HashMap<String, Object>();
		body2.putAll(HttpClient.commonParams);
		body2.put("data", new HashMap<String, Object>());
		request2.setBody(body2);
		list.add(request2);
		return list;
	}
}
