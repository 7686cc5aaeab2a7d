/*
 * Shows one media group: a header with cover, name, update date and a collapsible brief sits above
 * a list of the group's media, under a title bar that fades in as the header scrolls away.
 * initViews registers with EventBus and inflates the header, and initData styles the title bar.
 * initListeners binds the shared medias list to the adapter and posts the detail request;
 * bindGroupInfo fills the header and requests the media list, whose result reaches showMediaList.
 * EventBus events from other screens edit medias in place or rebind the group. The empty or error
 * view is attached as a list footer, and the shown code adds at most one footer at a time.
 */
package com.android.loser.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.me.PersonalHomepageActivity;
import com.android.loser.adapter.media.MediaLibraryAdapter;
import com.android.loser.action.MediaGroupDeleter;
import com.android.loser.dialog.SortDialog;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.event.AddMedia2GroupEvent;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.BatchRemoveMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.event.EditGroupEvent;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.util.DateFormatter;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MediaGroupDetailActivity extends LoserBaseActivity implements AbsListView.OnScrollListener {

	protected RelativeLayout rootLayout;
	protected String groupId;
	protected LTextView titleTv;
	ListView listView;
	private MediaLibraryAdapter adapter;
	protected View header;
	protected View footer;
	TextView briefTv;
	private TextView expandTv;
	/**
	 * Line count of the brief text; at one line or fewer, updateExpandButton hides the expand
	 * toggle.
	 */
	int briefLines;
	/**
	 * Created on the first menu tap and then reused, so its option listener is set only once.
	 */
	private SortDialog shareHelper;
	private View topLayout;
	/**
	 * The same list instance backs the adapter, so handlers mutate it and then notify. It is never
	 * reassigned, and openManageActivity's cast to ArrayList relies on that.
	 */
	List<PtbMedia> medias = new ArrayList<PtbMedia>();
	/**
	 * Null until assigned; isOnShelf treats null as off shelf, and showMoreMenu shows no menu.
	 */
	MediaGroupBean group;
	boolean firstLoad = true;
	
	/**
	 * Only the group id travels in the intent, so the screen loads the group again itself. A
	 * negative requestCode starts it without expecting a result.
	 */
	public static void start(Activity from, int requestCode, MediaGroupBean group) {
		if (from == null || group == null)
			return;
		Intent intent = new Intent(from, MediaGroupDetailActivity.class);
		intent.putExtra("groupId", group.getId());
		if (requestCode >= 0) {
			from.startActivityForResult(intent, requestCode);
		} else {
			from.startActivity(intent);
		}
	}

	@Override
	protected void initViews() {
		// Paired with the unregister in onDestroy; the @Subscribe handlers below receive events
		// only between these two calls.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_media_group_detail);
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		// Inflated without a parent; initListeners attaches it to the list as the header.
		header = View.inflate(this, R.layout.view_media_group_header, null);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	protected void initData() {
		topLayout = findViewById(R.id.top_ll);
		// The bar starts opaque here; bindGroupInfo sets its alpha to 0 and onScroll raises it
		// again.
		topLayout.setBackgroundColor(Color.parseColor("#000002"));
		titleTv = (LTextView) findViewById(R.id.title_common_title_tv);
		titleTv.setTextColor(getResources().getColor(R.color.white));
		titleTv.setText("媒体组详情");
		findViewById(R.id.title_common_line_tv).setVisibility(View.GONE);
		ImageButton backIB = (ImageButton) findViewById(R.id.title_common_left_ib);
		backIB.setImageResource(R.mipmap.icon_back_white);
		backIB.setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.title_common_title_tv);
		tv.setTextColor(getResources().getColor(R.color.white));

		ImageButton shareBtn = (ImageButton) findViewById(R.id.title_common_right_ib);
		shareBtn.setVisibility(View.VISIBLE);
		shareBtn.setOnClickListener(this);
		shareBtn.setImageResource(R.mipmap.icon_menu_white);
	}

	@Override
	protected void initListeners() {
		// Rerunning this method, as the AddMedia2GroupEvent handler does, builds a new adapter
		// over the same medias list and posts the detail request again.
		groupId = getIntent().getStringExtra("groupId");
		adapter = new MediaLibraryAdapter(this, medias);
		// The count check keeps a rerun from adding the header a second time.
		if (listView.getHeaderViewsCount() <= 0)
			listView.addHeaderView(header);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new MediaGroupItemClickListener(this));
		loadDetail();
	}

	/**
	 * Adds the empty-list footer only when no footer is present, so an error footer already in
	 * place stays as it is.
	 */
	public void initSwipeBack() {
		if (listView.getFooterViewsCount() <= 0) {
			footer = getErrorView(rootLayout, R.mipmap.icon_empty_media_list, 0, R.string.empty_prompt, 0, null);
			if (footer != null)
				footer.setMinimumHeight(AppUtil.dp2px(300));
			listView.addFooterView(footer);
		}
	}

	@Override
	public void onErrorRetry() {
		super.onErrorRetry();
		loadDetail();
	}

	/**
	 * Follows the same one-footer rule as initSwipeBack, but with a retry click listener attached.
	 */
	public void showErrorView() {
		if (listView.getFooterViewsCount() <= 0) {
			footer = getErrorView(rootLayout, R.mipmap.icon_error_net, 0, R.string.reload_prompt, 0, new MediaGroupDetailRemoveClickListener(this));
			if (footer != null)
				footer.setMinimumHeight(AppUtil.dp2px(300));
			listView.addFooterView(footer);
		}
	}

	/**
	 * Height of the group header at the top of the list, 0 before it is laid out.
	 */
	public int getHeaderHeight() {
		return header == null ? 0 : header.getHeight();
	}

	public boolean isOnShelf() {
		if (group == null)
			return false;
		return group.isShelf();
	}

	/**
	 * Opens the owner's homepage only when the group carries user info; group must already be set.
	 */
	public void openOwnerProfile() {
		UserBean user = group.getUserInfo();
		if (user != null) {
			PersonalHomepageActivity.start(this, user.getUserId());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_common_left_ib:
			onBackPressed();
			break;
		case R.id.title_common_right_ib:
			showMoreMenu();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(AddMedia2GroupEvent event) {
		if (handler != null) {
			// Reloads the whole detail instead of patching medias, and only while handler is
			// non-null.
			initListeners();
		}
	}

	@Subscribe
	public void onEvent(AddMediaEvent event) {
		if (handler != null) {
			// Marks each listed media that is also in medias as collected (collection 1), changing
			// only the first match per id. Example: event ids A and C against list A, B gives A
			// the value 1, and C is ignored.
			if (event != null && event.getMediaList() != null && event.getMediaList().size() != 0) {
				for (int i = 0; i < event.getMediaList().size(); i++) {
					String id = event.getMediaList().get(i).getpMid();
					for (PtbMedia m : medias) {
						if (m.getpMid().equals(id)) {
							m.setCollection(1);
							break;
						}
					}
				}
				refreshList();
			}
		}
	}

	@Subscribe
	public void onEvent(BatchRemoveMediaEvent event) {
		// For each event id, the first matching entry is removed and the scan stops; ids not
		// present change nothing.
		List<PtbMedia> lists = event.getMedias();
		if (lists != null) {
			for (int i = 0; i < lists.size(); i++) {
				String id = lists.get(i).getpMid();
				Iterator<PtbMedia> iterator = medias.iterator();
				while (iterator.hasNext()) {
					if (iterator.next().getpMid().equals(id)) {
						iterator.remove();
						break;
					}
				}
			}
		}
		refreshList();
	}

	@Subscribe
	public void onEvent(DelMediaEvent event) {
		if (handler != null) {
			if (event != null) {
				Iterator<PtbMedia> mediaIterator = medias.iterator();
				while (mediaIterator.hasNext()) {
					PtbMedia media = mediaIterator.next();
					for (int i = 0; i < event.getMedias().size(); i++) {
						if (media.getpMid().equals(event.getMedias().get(i).getpMid())) {
							// Every list item is compared with every event item. In a shelf group
							// a match is dropped from the list; otherwise it stays and only its
							// collected mark is reset to 0.
							if (isOnShelf()) {
								mediaIterator.remove();
							} else {
								media.setCollection(0);
							}
						}
					}
				}
				refreshList();
			}
		}
	}

	@Subscribe
	public void onEvent(EditGroupEvent event) {
		if (event != null && event.getGroupBean() != null) {
			group = event.getGroupBean();
			// Rebinding also reloads the media list, because bindGroupInfo ends with
			// loadMediaList(true).
			firstLoad = true;
			bindGroupInfo();
		}
	}

	private void loadDetail() {
		// Clears any error view before the loading view appears, so a retry from onErrorRetry
		// starts from a clean state.
		removeErrorView(rootLayout);
		showLoadingView(rootLayout, R.id.top_ll);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", groupId);
		HttpClient.getInstance().post("u/mediamix/detail?", params, handler, new MediaGroupDetailResultCallback(this));
	}

	public final void bindGroupInfo() {
		// group must be non-null here, since its cover, name, update time and remark are all read.
		header.findViewById(R.id.my_group_header_rl).setVisibility(View.VISIBLE);
		briefTv = (TextView) header.findViewById(R.id.unexpand_brief_tv);
		expandTv = (TextView) header.findViewById(R.id.expand_tv);
		LImageView iv = (LImageView) header.findViewById(R.id.cover_iv);
		ImageLoaderManager.getInstance().display(group.getImg(), iv, R.mipmap.bg_loading_small);
		((LTextView) header.findViewById(R.id.title_tv)).setText(group.getName());
		((LTextView) header.findViewById(R.id.update_time_tv)).setText(DateFormatter.format2(group.getuTime(), "yyyy年MM月dd日") + "更新");
		showRemark(false);
		expandTv.setOnClickListener(new MediaGroupRetryClickListener(this));
		// Makes the title bar background transparent so that it appears only as onScroll measures
		// the header leaving the screen.
		topLayout.getBackground().setAlpha(0);
		loadMediaList(true);
	}

	void showRemark(boolean expand) {
		String rm = group.getRemark();
		// A null or empty remark is replaced by placeholder text.
		if (TextUtils.isEmpty(rm)) {
			rm = "暂无简介";
		}
		briefTv.setMaxLines(2);
		// the line count of the brief is measured once it has been laid out
		briefTv.getViewTreeObserver().addOnGlobalLayoutListener(new LineCountLayoutListener(this, expand));
		briefTv.setText(rm);
		// This reads briefLines as it stands now; the listener registered above can act only after
		// the next layout pass.
		updateExpandButton(expand);
	}

	void loadMediaList(boolean showLoading) {
		if(showLoading)
			showEmptyView(rootLayout);
		removeErrorView(rootLayout);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", groupId);
		// The request carries a fixed window of start 0 and end 200, and no further page is
		// requested from this screen.
		params.put("start", 0);
		params.put("end", 200);
		HttpClient.getInstance().post("u/mediamix/medialistnew?", params, handler, new MediaGroupDetailAddResultCallback(this));
	}

	private void updateExpandButton(boolean expand) {
		// Example: with briefLines 4, expand true shows all 4 lines with the collapse label and up
		// arrow, and expand false clamps to 1 line with the expand label and down arrow. With
		// briefLines 1 the toggle is hidden.
		if (briefLines <= 1) {
			expandTv.setVisibility(View.GONE);
		} else {
			expandTv.setVisibility(View.VISIBLE);
			if (expand) {
				briefTv.setMaxLines(briefLines);
				expandTv.setText("收起");
				expandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_spread_arrow_up, 0);
			} else {
				briefTv.setMaxLines(1);
				expandTv.setText("展开");
				expandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_spread_arrow_down, 0);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (header != null) {
			// h is the header height minus the 44dp bar, and alpha grows as the header's top goes
			// negative. Example: a 300px header and a 132px bar give h 168. A top of -84 gives
			// alpha 127, and a top of -200 gives 303, clamped to 255. Once the header has no
			// parent, the bar is fully opaque.
			float h = header.getHeight() - AppUtil.dp2px(44);
			int alpha = header.getParent() == null ? 255 : (int) (-header.getTop() / h * 255);
			topLayout.getBackground().setAlpha(alpha > 255 ? 255 : alpha);
		}
	}

	private void refreshList() {
	
		adapter.notifyDataSetChanged();
		// A non-empty list jumps back to the first row; an empty one gets the empty footer.
		if (medias.size() > 0) {
			listView.setSelectionFromTop(0, 0);
		} else {
			initSwipeBack();
		}
	}

	private void showMoreMenu() {
		if (group == null)
			return;
		if (shareHelper == null) {
			shareHelper = SortDialog.create(this);
			shareHelper.setOptionListener(new MediaGroupDetailMenuListener(this));
		}
		// The menu's option set depends on whether the group is on shelf.
		if (isOnShelf()) {
			shareHelper.show(group.getName(), SortDialog.OPTIONS_ON_SHELF, -1);
		} else {
			shareHelper.show(group.getName(), SortDialog.OPTIONS_OFF_SHELF, -1);
		}
	}
	final void toggleBrief() {
		// The label's current text decides the direction: while it shows the expand label, the
		// brief is redrawn expanded, otherwise collapsed.
		showRemark("展开".equals(expandTv.getText().toString()));
	}

	void showMediaList(RequestResult result) {
		// Drops any empty or error footer before the new data arrives, so a filled list shows no
		// prompt.
		if (listView.getFooterViewsCount() > 0 && footer != null) {
			listView.removeFooterView(footer);
		}
		medias.clear();
		
		//解析Json
		List<PtbMedia> tmp = JSON.parseArray(JSON.parseObject(result.getJson()).getString("list"), PtbMedia.class);
		if (tmp != null)
			medias.addAll(tmp);
		adapter.notifyDataSetChanged();
		if (medias.size() == 0)
			initSwipeBack();
	}
	public final void updateGroupShelf() {
		GroupDeleteResultCallback getao = new GroupDeleteResultCallback(this);
		MediaGroupDeleter wikiDells = new MediaGroupDeleter(handler, this, rootLayout);
		wikiDells.setGroup(group, getao);
	}
	public final void openManageActivity() {
		// The cast holds because medias is always the ArrayList created at its declaration.
		MediaGroupManageActivity.start(this, group, (ArrayList<PtbMedia>) medias);
	}
	public final void openEditGroup(){
		if (group != null)
			EditGroupInfoActivity.start(this, -1, group);
	}
}
