/*
 * Shows the signed-in user's media groups and article groups in one swipe-menu list, with a media
 * header view and an article header view that also show totals. loadData posts one combined
 * request holding two sub-requests, and handleCombinationResult routes each sub-response by its
 * url into mediaGroups or articleGroups. It also starts three separate total requests whose
 * results are summed into the headers. Data is reloaded on first load, on every onShow, on
 * pull-to-refresh and from most EventBus subscribers, while delete and edit events patch the lists
 * in place. New groups are named through two lazily built InputDialogs.
 */
package com.android.loser.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.media.AllCollectArticleActivity;
import com.android.loser.activity.media.ArticleTopActivity;
import com.android.loser.activity.media.MediaLibraryActivity;
import com.android.loser.UserManager;
import com.android.loser.activity.me.LoginActivity;
import com.android.loser.adapter.group.MyGroupAdapter;
import com.android.loser.dialog.InputDialog;
import com.android.loser.domain.CombinationRequestBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.event.AddArticle2GroupEvent;
import com.android.loser.event.AddGroupEvent;
import com.android.loser.event.AddMedia2GroupEvent;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.event.BatchRemoveArticleEvent;
import com.android.loser.event.BatchRemoveMediaEvent;
import com.android.loser.event.DelGroupEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.event.EditGroupEvent;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.helper.GroupMenuHelper;
import com.android.loser.callback.ResultCallback;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.shvnya.ptb.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class MyMyFragment extends LoserBaseFragment implements PtrHandler {

	/**
	 * Container for the loading overlay (showLayout, hideLayout, removeLayout); it is also given
	 * to GroupMenuHelper.
	 */
	RelativeLayout rootLayout;
	PtbPtrFrameLayout ptrFrameLayout;
	private SwipeMenuListView listView;
	/**
	 * Both part views are inflated once here and passed to the adapter; the count text views are
	 * looked up inside them on every redraw.
	 */
	private View mediaPartView;
	private View articlePartView;
	MyGroupAdapter adapter;
	/**
	 * These two list instances go to the adapter constructor and are only ever mutated in place
	 * (clear, addAll, remove, set), never reassigned, with notifyDataSetChanged called after each
	 * change.
	 */
	List<MediaGroupBean> mediaGroups = new ArrayList<MediaGroupBean>();
	List<MediaGroupBean> articleGroups = new ArrayList<MediaGroupBean>();
	/**
	 * Each dialog is built on first use and reused afterwards.
	 */
	InputDialog  mediaGroupPopup;
	InputDialog articleGroupPopup;
	//媒体数量
	int mediaTypeOneCount;
	int mediaTypeTwoCount;
	//文章数量
	int articleTypeOneCount;
	int articleTypeTwoCount;

	@Override
	protected void initViews() {
		// rootView is set here, ahead of the findView lookups below.
		rootView = View.inflate(context, R.layout.fragment_mymy, null);
	    rootLayout = (RelativeLayout) findView(R.id.root);
		ptrFrameLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
		// Duration in milliseconds for the refresh header to close.
		ptrFrameLayout.setDurationToClose(1000);
		// This fragment decides when a pull may start (checkCanDoRefresh) and what a pull does
		// (onRefreshBegin).
		ptrFrameLayout.setPtrHandler(this);
		listView = (SwipeMenuListView)findView(R.id.listview);
		mediaPartView = View.inflate(context,R.layout.item_view_mymy_media_part,null);
		// Clicks on the header rows and the add-group buttons all go to this fragment's onClick.
		mediaPartView.findViewById(R.id.all_media_rl).setOnClickListener(this);
		mediaPartView.findViewById(R.id.add_media_group_tv).setOnClickListener(this);
		articlePartView = View.inflate(context,R.layout.item_view_mymy_article_part,null);
		articlePartView.findViewById(R.id.all_media_article_rl).setOnClickListener(this);
		articlePartView.findViewById(R.id.all_collection_rl).setOnClickListener(this);
		articlePartView.findViewById(R.id.add_article_group_tv).setOnClickListener(this);
		adapter = new MyGroupAdapter(context,mediaGroups,articleGroups);
		adapter.setPartViews(mediaPartView,articlePartView);
		listView.setAdapter(adapter);
		// The context is cast to LoserBaseActivity, so this fragment must be hosted by one. The
		// helper supplies the swipe menu items and their click handling, which gets the adapter.
		GroupMenuHelper groupAction = new GroupMenuHelper(handler, (LoserBaseActivity) context,rootLayout);
		listView.setMenuCreator(groupAction.createMenuCreator());
		listView.setOnMenuItemClickListener(groupAction.createMenuItemClickListener(adapter));
	}

    @Override
    public void onMessage(Message msg) {

    }

    @Override
	public void onRefreshBegin(PtrFrameLayout frame) {
	   // Reloads without the full loading overlay, since the pull header is already on screen.
	   loadData(false);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// A pull is allowed only while listView.touchState equals 2 and PtrDefaultHandler finds
		// the list scrolled to the top; any other touch state refuses it.
		return listView.touchState == 2 ? PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header) : false;
	}

     @Override
	protected void initData() {
		// The first load shows the loading overlay.
		loadData(true);
	 }

	@Override
	 public void onShow() {
		    super.onShow();
		   // Reloads every time the fragment is shown again, so changes made on other screens
		   // appear.
		   loadData(true);
      }
    @Override
	 public void onClick(View v) {
		super.onClick(v);
		// Each branch checks login first. When not logged in, the login screen opens and the
		// action is skipped.
		switch (v.getId()) {
			case R.id.all_collection_rl:
				if (ensureLoggedIn()) {
					AllCollectArticleActivity.start(context,0);
				}
				break;
 		    case R.id.all_media_rl:
				if (ensureLoggedIn()) {
					// The login check runs first, so getUser() is expected to be non-null here.
					MediaLibraryActivity.start(context, UserManager.getInstance().getUser().getUserId());
				}
				 break;
			case R.id.all_media_article_rl:
				if (ensureLoggedIn()) {
					ArticleTopActivity.start(context,0);
				}
				break;
			case R.id.add_media_group_tv:
				if (ensureLoggedIn()) {
					showMediaGroupDialog();
				}
				break;
			case R.id.add_article_group_tv:
				if (ensureLoggedIn()) {
					showArticleGroupDialog();
				}
				break;

		}
	}
	/***********媒体分组相关的action**********************************/
	private void createMediaGroup(String groupName){
		// An empty name stops with a toast before any request is sent.
		if(TextUtils.isEmpty(groupName)){
			showToast("");
			return;
		}
		showLayout(rootLayout, -1);
		FormatUtils.hideSoftInput(context);
		Map<String,Object> params = new HashMap<>();
		params.put("name",groupName);
		HttpClient.getInstance().post("u/mediamix/create?", params, handler, new ResultCallback() {
			@Override
			public void onSuccess(RequestResult rr) {
				hideLayout(rootLayout);
				if(rr != null) {
					// Success does not add the group locally. The AddGroupEvent is answered by the
					// AddGroupEvent subscriber below with loadData(false), so the new group
					// arrives through a reload.
					EventBus.getDefault().post(new AddGroupEvent());
				}

			}

			@Override
			public void onFailure(RequestResult result) {
				hideLayout(rootLayout);
				showError(result);
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void loadData(boolean isNeedLoadingView){
		// Clears any earlier overlay state first; isNeedLoadingView decides whether a fresh
		// loading overlay is shown.
		removeLayout(rootLayout);
		if(isNeedLoadingView)showLayout(rootLayout,-1);
		Map<String,Object> params = new HashMap<>();
		List<CombinationRequestBean> requestBeans = buildCombinationRequests();
		// The server receives both sub-requests under the "actions" key in one POST.
		params.put("actions",requestBeans);
		HttpClient.getInstance().post("media/combination?", params, handler, new ResultCallback() {
			@Override
			public void onSuccess(RequestResult rr) {
				hideLayout(rootLayout);
				handleCombinationResult(rr);
			}

			@Override
			public void onFailure(RequestResult result) {
				hideLayout(rootLayout);
				showError(result);
			}
		});
		//加载媒体和文章的数量
		refreshTotals();
	}

	/**
	 * Expects JSON with an "actions" array whose elements carry a "url" and a "body" string that
	 * holds JSON. Urls are matched against the strings set in buildCombinationRequests. For
	 * example, an element with url "/u/mediamix/mixall" and body {"code":0,"data":{"list":[...]}}
	 * replaces mediaGroups and leaves articleGroups untouched. A missing or empty array skips
	 * notifyDataSetChanged.
	 */
	private void handleCombinationResult(RequestResult rr) {
		JSONObject o = JSON.parseObject(rr.getJson());
		JSONArray a = o.getJSONArray("actions");
		if(a != null && a.size() > 0){
			for(int i = 0 ; i < a.size();i++){
				JSONObject object = (JSONObject)a.get(i);
				if("/u/mediamix/mixall".equals(object.getString("url"))){
					JSONObject response = JSON.parseObject(object.getString("body"));
					// A list is cleared only when its sub-response code is 0, so a failed
					// sub-request keeps the groups already shown.
					if(response.getIntValue("code") == 0){
						mediaGroups.clear();
						JSONObject data = response.getJSONObject("data");
						if(data != null){
							List<MediaGroupBean> groups = JSON.parseArray(data.getString("list"), MediaGroupBean.class);
							// If "data" or "list" is missing, the list stays empty after the
							// clear.
							if(groups != null) mediaGroups.addAll(groups);
						}
					}
				}else if("/articlegroup/mixall".equals(object.getString("url"))){
					JSONObject response = JSON.parseObject(object.getString("body"));
					if(response.getIntValue("code") == 0){
						articleGroups.clear();
						JSONObject data = response.getJSONObject("data");
						if(data != null){
							List<MediaGroupBean> groups = JSON.parseArray(data.getString("list"), MediaGroupBean.class);
							if(groups != null) articleGroups.addAll(groups);
						}
					}
				}
			}
			// One adapter refresh after both sub-responses have been handled.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 创建文章分组
	 */
	private void createArticleGroup(String groupName){
		// Same flow as createMediaGroup: an empty name stops with a toast, then the overlay shows,
		// the keyboard hides and the name is posted.
		if(TextUtils.isEmpty(groupName)){
			showToast("\u8bf7\u8f93\u5165\u6587\u7ae0\u7ec4\u540d\u79f0");
			return;
		}
		showLayout(rootLayout, -1);
		FormatUtils.hideSoftInput(context);
		Map<String,Object> params = new HashMap<>();
		params.put("name",groupName);
		HttpClient.getInstance().post("articlegroup/addgroup?", params, handler, new ResultCallback() {
			@Override
			public void onSuccess(RequestResult rr) {
				onArticleGroupAddResult(rr);
			}

			@Override
			public void onFailure(RequestResult result) {
				hideLayout(rootLayout);
				showError(result);
			}
		});
	}

	private void onArticleGroupAddResult(RequestResult rr) {
		// Only hides the overlay; no event is posted on this path.
		hideLayout(rootLayout);
	}

	private void showMediaGroupDialog() {
		  // The confirm listener reads the dialog's current input when tapped. Names are capped at
		  // 32 characters.
		  if(mediaGroupPopup == null){
			  mediaGroupPopup = InputDialog.create(getActivity(),"","");
			  mediaGroupPopup.setConfirmListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
					 //添加媒体分组
					  createMediaGroup(mediaGroupPopup.getInputText());
				  }
			  });
			  mediaGroupPopup.setMaxLength(32);
		  }
		  // Clearing before each show keeps text from an earlier use from coming back.
		  mediaGroupPopup.clearInput();
		  mediaGroupPopup.show();
	}
	private void showArticleGroupDialog() {
		if(articleGroupPopup == null){
			articleGroupPopup = InputDialog.create(getActivity(),"","");
			articleGroupPopup.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//添加文章分组
					createArticleGroup(articleGroupPopup.getInputText());
				}
			});
			articleGroupPopup.setMaxLength(32);
		}
		articleGroupPopup.clearInput();
		articleGroupPopup.show();
	}
	 /**
	 * 判断是否在登录
	 */
	private boolean ensureLoggedIn(){
	 // Opens the login screen when not logged in, then returns a fresh isLoggedIn() check; callers
	 // act only when it returns true.
	 if(!isLoggedIn())LoginActivity.startLoginActivity(getActivity(), -1);
		 return isLoggedIn();
	}

    //创建联合请求的body
	private List<CombinationRequestBean> buildCombinationRequests() {
		List<CombinationRequestBean> requestBeans = new ArrayList<CombinationRequestBean>();
		CombinationRequestBean  mediaRequest = new CombinationRequestBean();
		mediaRequest.setUrl("/u/mediamix/mixall");
		mediaRequest.setMethod("post");
		Map<String,Object> actionParams = new HashMap<>();
		// putAll copies the entries into a new map, so adding "data" below leaves
		// HttpClient.commonParams unchanged.
		actionParams.putAll(HttpClient.commonParams);
		Map<String,Object> actionData = new HashMap<>();
		actionData.put("start",0);
		actionData.put("sType",1);
		actionData.put("kType",2);
		actionData.put("end",Integer.MAX_VALUE);
		actionParams.put("data",actionData);
		mediaRequest.setBody(actionParams);
		requestBeans.add(mediaRequest);
		CombinationRequestBean  articleRequest = new CombinationRequestBean();
		articleRequest.setUrl("/articlegroup/mixall");
		articleRequest.setMethod("post");
		Map<String,Object> articleActionParams = new HashMap<>();
		articleActionParams.putAll(HttpClient.commonParams);
		Map<String,Object> articleActionData = new HashMap<>();
		articleActionData.put("start",0);
		articleActionData.put("sType",1);
		articleActionData.put("kType",2);
		articleActionData.put("end",Integer.MAX_VALUE);
		articleActionParams.put("data",articleActionData);
		articleRequest.setBody(articleActionParams);
		requestBeans.add(articleRequest);
		return requestBeans;
	}

	//刷新媒体和文章总数
	private void refreshTotals(){
		// When logged out, all four counts are zeroed and both headers redraw at once without any
		// network call.
		if (!isLoggedIn()) {
			mediaTypeOneCount = 0;
			mediaTypeTwoCount = 0;
			articleTypeOneCount = 0;
			articleTypeTwoCount = 0;
			updateMediaCountView();
			updateArticleCountView();
			return;
		}else{
			// Three independent requests; each sets only its own fields and then redraws the sum.
			// Arrival order does not matter, though the header can briefly show a partial sum.
			loadMediaTypeOneTotal();
			loadMediaTypeTwoTotal();
			loadArticleTotal();
		}
	}

	final void updateMediaCountView(){
		TextView mediaCountTV = (TextView)mediaPartView.findViewById(R.id.media_count_tv);
		// The parentheses make the sum numeric before "" turns it into text: 3 and 5 show "8".
		mediaCountTV.setText((mediaTypeOneCount + mediaTypeTwoCount) + "");
	}

	final void updateArticleCountView(){
		TextView articleCountTV = (TextView)articlePartView.findViewById(R.id.article_count_tv);
		// Evaluated left to right, the two ints are added before "" is appended, so 3 and 5 also
		// show "8".
		articleCountTV.setText(articleTypeOneCount+ articleTypeTwoCount+"");
	}

	/**
	 * 一类媒体总数
	 */
	private void loadMediaTypeOneTotal() {
		Map<String,Object> params = new HashMap<>();
		// Same endpoint as loadMediaTypeTwoTotal; only this "type" value differs.
		params.put("type",1);
		HttpClient.getInstance().post("u/media/total?", params, handler, new ResultCallback() {
			@Override
			public void onSuccess(RequestResult result) {
				// A null or empty response returns without redrawing. A nonzero code or missing
				// data still redraws with the previous count.
				if(result == null || TextUtils.isEmpty(result.getJson()))return;
				JSONObject object = JSON.parseObject(result.getJson());
				if(object.getIntValue("code") == 0){
					JSONObject data = object.getJSONObject("data");
					if(data != null){
						mediaTypeOneCount = data.getIntValue("total");
					}
				}
				updateMediaCountView();
			}

			@Override
			public void onFailure(RequestResult result) {
			}
		});
	}

	/**
	 * 二类媒体总数
	 */
	private void loadMediaTypeTwoTotal() {
		Map<String,Object> params = new HashMap<>();
		params.put("type",2);
		HttpClient.getInstance().post("u/media/total?", params, handler, new ResultCallback() {
			@Override
			public void onSuccess(RequestResult result) {
				if(result == null || TextUtils.isEmpty(result.getJson()))return;
				JSONObject object = JSON.parseObject(result.getJson());
				if(object.getIntValue("code") == 0){
					JSONObject data = object.getJSONObject("data");
					if(data != null){
						mediaTypeTwoCount = data.getIntValue("total");
					}
				}
				updateMediaCountView();
			}

			@Override
			public void onFailure(RequestResult result) {
			}
		});
	}

	/**
	 * 文章总数
	 */
	private void loadArticleTotal() {
		// Sends no parameters; one response fills both article counts.
		HttpClient.getInstance().post("u/article/total?", null, handler, new ResultCallback() {
			@Override
			public void onSuccess(RequestResult result) {
				if(result == null || TextUtils.isEmpty(result.getJson()))return;
				JSONObject resultJSON = JSON.parseObject(result.getJson());
				if(resultJSON.getIntValue("code") == 0){
					JSONObject data = resultJSON.getJSONObject("data");
					if(data != null){
						articleTypeOneCount = data.getIntValue("totalOne");
						articleTypeTwoCount = data.getIntValue("totalTwo");
					}
				}
				updateArticleCountView();
			}

			@Override
			public void onFailure(RequestResult result) {
			}
		});
	}

	@Subscribe
	public void onEvent(DelGroupEvent groupEvent) {
		// groupType 2 targets mediaGroups, and any other value targets articleGroups. Only the
		// first group with an equal id is removed, and the break ends the loop right after that
		// removal. The event group's id must be non-null for equals.
		if (groupEvent != null && groupEvent.getGroup() != null) {
			if (groupEvent.getGroupType() == 2) {
				for (int i = 0; i < mediaGroups.size(); i++) {
					MediaGroupBean groupBean = mediaGroups.get(i);
					if (groupEvent.getGroup().getId().equals(groupBean.getId())) {
						mediaGroups.remove(groupBean);
						break;
					}
				}
			} else {
				for (int i = 0; i < articleGroups.size(); i++) {
					MediaGroupBean groupBean = articleGroups.get(i);
					if (groupEvent.getGroup().getId().equals(groupBean.getId())) {
						articleGroups.remove(groupBean);
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onEvent(EditGroupEvent groupEvent) {
		// The matching group is replaced at the same index, so its place in the list is kept; a
		// group with no matching id changes nothing.
		if (groupEvent != null && groupEvent.getGroupBean() != null) {
			if (groupEvent.getGroupType() == 2) {
				for (int i = 0; i < mediaGroups.size(); i++) {
					MediaGroupBean groupBean = mediaGroups.get(i);
					if (groupEvent.getGroupBean().getId().equals(groupBean.getId())) {
						mediaGroups.set(i, groupEvent.getGroupBean());
						break;
					}
				}
			} else {
				for (int i = 0; i < articleGroups.size(); i++) {
					MediaGroupBean groupBean = articleGroups.get(i);
					if (groupEvent.getGroupBean().getId().equals(groupBean.getId())) {
						articleGroups.set(i, groupEvent.getGroupBean());
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onEvent(LogInOutEvent logInOutEvent){
		if(logInOutEvent != null){
			loadData(false);
		}
	}

	@Subscribe
	public void onEvent(AddArticle2GroupEvent event){
		if(event != null){
			loadData(false);
		}
	}

	@Subscribe
	public void onEvent(AddGroupEvent event){
		if(event != null){
			loadData(false);
		}
	}

	@Subscribe
	public void onEvent(AddMedia2GroupEvent event){
		if(event != null){
			loadData(false);
		}
	}

	@Subscribe
	public void onEvent(AddMediaEvent event){
		if(event != null){
			loadData(false);
		}
	}

	@Subscribe
	public void onEvent(ArticleCollectChangeEvent event){
		if(event != null){
			loadData(false);
		}
	}

	@Subscribe
	public void onEvent(BatchRemoveArticleEvent event){
		if(event != null){
			loadData(false);
		}
	}

	@Subscribe
	public void onEvent(BatchRemoveMediaEvent event){
		if(event != null){
			loadData(false);
		}
	}

	@Subscribe
	public void onEvent(DelMediaEvent event){
		if(event != null){
			loadData(false);
		}
	}

}
