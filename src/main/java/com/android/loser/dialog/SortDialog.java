/*
 * Bottom-sheet option picker with an optional title and a list of text rows. Each call to
 * show(title, options, selectIndex) rebuilds the rows, marks the row at selectIndex and shows the
 * last entries of ACTION_OPTIONS_4 and OPTIONS_ON_SHELF in red. A tap on a row goes through
 * SortItemClickListener, which closes the dialog and passes the row's index to the
 * OnOptionSelectedListener. The static arrays are the option lists that callers pass in, and some
 * have parallel value arrays that turn the index back into a sort value.
 */
package com.android.loser.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydefen.framework.dialog.BaseDialog;
import com.shvnya.ptb.R;

public class SortDialog extends BaseDialog implements OnClickListener {

	/**
	 * These per-platform name lists have no parallel value array here, so callers work from the
	 * index alone.
	 */
	public static final String[] SORT_NAMES_PLATFORM_1 = { "收藏时间 近-远", "头条均阅读 高-低" };

	public static final String[] SORT_NAMES_PLATFORM_2 = { "收藏时间 近-远", "粉丝数 高-低", "篇均转发 高-低", "篇均评论 高-低",
			"篇均点赞 高-低" };

	public static final String[] SORT_NAMES_PLATFORM_3 = { "收藏时间 近-远", "粉丝数 高-低", "均观看量 高-低" };

	/**
	 * For example, choosing "头条报价 低-高" gives index 2, and SORT_VALUES_TYPE1[2] is 5.
	 */
	public static final String[] SORT_LABELS_TYPE1 = { "营销影响力排序", "头条均阅读数 高-低", "头条报价 低-高", "头条报价 高-低" };
	/**
	 * Parallel to SORT_LABELS_TYPE1. Index i maps to the sort value at SORT_VALUES_TYPE1[i], so both
	 * arrays must keep the same length and order.
	 */
	public static final int[] SORT_VALUES_TYPE1 = { 4, 0, 5, 6 };
	
	public static final String[] SORT_LABELS_TYPE2 = { "粉丝数 高-低", "篇均转发 高-低", "篇均评论 高-低", "篇均点赞 高-低",
			"直发报价 低-高", "直发报价 高-低" };
	/**
	 * Parallel to SORT_LABELS_TYPE2, with the same length and order rule.
	 */
	public static final int[] SORT_VALUES_TYPE2 = { 0, 1, 2, 3, 5, 6 };
	
	public static final String[] SORT_LABELS_TYPE3 = { "粉丝数 高-低", "均观看量 高-低", "线上直播报价 低-高", "线上直播报价 高-低" };
	/**
	 * Parallel to SORT_LABELS_TYPE3, with the same length and order rule.
	 */
	public static final int[] SORT_VALUES_TYPE3 = { 2, 1, 5, 6 };
	
	/**
	 * For example, tapping "价格 高-低" gives index 2, and PRICE_ORDERS[2] is 1.
	 */
	public static final String[] SORT_NAMES = { "默认排序", "价格 低-高", "价格 高-低" };
    /**
     * Parallel to SORT_NAMES. The low-to-high entry maps to 2 and the high-to-low entry maps
     * to 1.
     */
    public static final int[] PRICE_ORDERS = { 0, //默认排序
    		2, 
    		1 };
    
    /**
     * Parallel to ARTICLE_SORT_NAMES.
     */
    public static final String[] ARTICLE_SORT_TYPES = { "time", "recent", "hot" }; 
	/**
	 * For example, index 1 ("发布时间 近-远") maps to ARTICLE_SORT_TYPES[1], which is "recent".
	 */
	public static final String[] ARTICLE_SORT_NAMES = { "收藏时间 近-远", "发布时间 近-远", "文章热度 高-低" };

	/**
	 * The last entry, "删除组", is one of the two texts that isHighlighted matches.
	 */
	public static final String[] OPTIONS_ON_SHELF = { "编辑媒体组", "多选", "删除组" };
	public static final String[] OPTIONS_OFF_SHELF = { "查看个人主页", "多选" };
	public static final String[] ACTION_OPTIONS_3 = { "分享", "代理媒体" };
	public static final String[] ACTION_OPTIONS_4 = { "分享", "代理媒体", "设置分组", "取消收藏" };
	public static final String[] CONFIRM_DONE_OPTIONS = { "投放完成（添加发文链接）", "投放完成（暂不添加发文链接）" };

	private Context context;
	/**
	 * Package-visible so that SortItemClickListener can read it when a row is tapped.
	 */
	OnOptionSelectedListener optionListener;

	public SortDialog(Context context, View view) {
		super(context, view);
		this.context = context;
	}

	public static SortDialog create(Activity activity) {
		View v = View.inflate(activity, R.layout.dialog_normal_select, null);
		SortDialog sortDialog = new SortDialog(activity, v);
		return sortDialog;
	}

	/**
	 * 是否高亮options
	 */
	private boolean isHighlighted(String text) {
		// Matching is by text, so the last entries of ACTION_OPTIONS_4 and OPTIONS_ON_SHELF are
		// shown in red in any option list that contains them.
		if (ACTION_OPTIONS_4[ACTION_OPTIONS_4.length - 1].equals(text)
				|| OPTIONS_ON_SHELF[OPTIONS_ON_SHELF.length - 1].equals(text)) {
			return true;
		}
		return false;
	}

	@Override
	public void initViews(View v) {
		v.findViewById(R.id.normal_select_cancel_tv).setOnClickListener(this);
	}

	public void setOptionListener(OnOptionSelectedListener optionListener) {
		this.optionListener = optionListener;
	}

	public void show(String title, String[] options, int selectIndex) {
		// Without a context nothing is built or shown.
		if (context != null) {
			TextView titleTv = (TextView) dialog.findViewById(R.id.title_tv);
			View titleDivider = dialog.findViewById(R.id.title_divider);
			// An empty or null title hides both the title and its divider.
			if (TextUtils.isEmpty(title)) {
				titleTv.setVisibility(View.GONE);
				titleDivider.setVisibility(View.GONE);
			} else {
				titleTv.setVisibility(View.VISIBLE);
				titleTv.setText(title);
				titleDivider.setVisibility(View.VISIBLE);
			}
			// Null or empty options skip the rebuild, so any rows from an earlier show stay in
			// place.
			if (options != null && options.length > 0) {
				LinearLayout selectLl = (LinearLayout) dialog.findViewById(R.id.select_option_ll);
				// Clears the rows from an earlier show so that repeated calls do not stack rows.
				selectLl.removeAllViews();
				for (int i = 0; i < options.length; i++) {
					View view = View.inflate(context, R.layout.item_dialog_normal_select, null);
					TextView optionTv = (TextView) view.findViewById(R.id.select_option_tv);
					optionTv.setText(options[i]);
					if (isHighlighted(options[i])) {
						optionTv.setTextColor(context.getResources().getColor(R.color.red_ff001f));
					} else {
						optionTv.setTextColor(context.getResources().getColor(R.color.gray_252525));
					}
					// Each row's listener carries its own index, which is what the option listener
					// later receives.
					view.setOnClickListener(new SortItemClickListener(this, i));
					ImageView selectIv = (ImageView) view.findViewById(R.id.select_iv);
					// A selectIndex such as -1, which matches no row, leaves every row without a
					// checkmark.
					if (i == selectIndex) {
						selectIv.setVisibility(View.VISIBLE);
					} else {
						selectIv.setVisibility(View.GONE);
					}
					View divider = view.findViewById(R.id.divider);
					// Only the last row's divider is hidden. Every row is freshly inflated, so no
					// divider needs to be reset.
					if (i == options.length - 1) {
						divider.setVisibility(View.GONE);
					}
					selectLl.addView(view);
				}
			}
			show();
		}
	}

	@Override
	protected int getAnimRes() {
		return R.style.style_bottom_dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.normal_select_cancel_tv:
			dismiss();
			break;
		}
	}

}
