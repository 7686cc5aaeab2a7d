/*
 * Search screen with two tabs, each an AddMediaSearchFragment for one media type (type 1 on page
 * 0, type 2 on page 1), held in a BaseGroupFragment pager. The launch extras choose the starting
 * tab and an optional keyword. The keyword is pre-filled and handed to both fragments, and
 * performSearch later sends the trimmed text to both, so the two tabs get the same keyword. Tab
 * header clicks call setCurrentPage and selectTab together so the pager and the header styling
 * match, and activity results are passed on to both fragments. initViews creates the fragments and
 * the search box before initListeners uses them.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.fragment.media.AddMediaSearchFragment;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.base.BaseFragment;
import com.sydefen.framework.base.BaseGroupFragment;
import com.sydefen.framework.view.LRelativeLayout;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

public class AddMediaSearchActivity extends LoserBaseActivity {
    /**
     * Made visible when a keyword is pre-filled.
     */
    View clearButton;
    private LTextView weibo;
    private LTextView weixin;
    private EditText searchEdit;
    private View weiboLine;
    private View weixinLine;

    /**
     * Pager over the two fragments; the page index equals the tab index used by selectTab.
     */
    private BaseGroupFragment tabFragment;
    private AddMediaSearchFragment firstFragment;
    private AddMediaSearchFragment secondFragment;

    private LRelativeLayout weiboTabLayout;
    private LRelativeLayout weixinTabLayout;

    private TextWatcher searchWatcher;

    /**
     * Starts at -1 so the first selectTab call always restyles.
     */
    private int tabIndex = -1;

    /**
     * Restyles only the headers, so the caller must move the pager; an index equal to the current
     * one is skipped. 0 highlights weixin, any other value highlights weibo.
     */
    void selectTab(int tabIndex) {
        if (tabIndex != this.tabIndex) {
            this.tabIndex = tabIndex;
            //选中微信
            if (tabIndex == 0) {
                weixin.setTextColor(AddMediaSearchActivity.this.getResources().getColor(R.color.white));
                weixinLine.setBackgroundResource(R.color.white);
                weibo.setTextColor(AddMediaSearchActivity.this.getResources().getColor(R.color.gray_b6b6b6));
                weiboLine.setBackgroundResource(R.color.transparent);
            } else {
                //选中微博
                weixin.setTextColor(AddMediaSearchActivity.this.getResources().getColor(R.color.gray_b6b6b6));
                weixinLine.setBackgroundResource(R.color.transparent);
                weibo.setTextColor(AddMediaSearchActivity.this.getResources().getColor(R.color.white));
                weiboLine.setBackgroundResource(R.color.white);
            }
        }
    }

    /**
     * Opens the type-1 tab with no keyword; a negative requestCode starts the screen without
     * expecting a result.
     */
    public static void start(Activity activity, int requestCode) {
        if (activity != null) {
            Intent it = new Intent(activity, AddMediaSearchActivity.class);
            it.putExtra("media_type", 1);
            it.putExtra("key_word", "");
            if (requestCode >= 0) {
                activity.startActivityForResult(it, requestCode);
            } else {
                activity.startActivity(it);
            }
        }
    }

    /**
     * 带搜索词打开搜索界面
     */
    public static void startWithKeyword(Activity activity, int requestCode, int mediaType, String keyword) {
        // mediaType 2 opens the second tab and any other value stays on the first, e.g. (activity,
        // -1, 2, "x") opens the second tab pre-filled, with no result expected.
        if (activity != null) {
            Intent it = new Intent(activity, AddMediaSearchActivity.class);
            it.putExtra("media_type", mediaType);
            it.putExtra("key_word", keyword);
            if (requestCode >= 0) {
                activity.startActivityForResult(it, requestCode);
            } else {
                activity.startActivity(it);
            }
        }
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_add_media_search);
        weiboTabLayout = (LRelativeLayout) findViewById(R.id.weibo_tab_rl);
        weiboLine = findViewById(R.id.weibo_tab_line_view);
        weibo = (LTextView) findViewById(R.id.weibo_tab_tv);

        weixinTabLayout = (LRelativeLayout) findViewById(R.id.weixin_tab_rl);
        weixinLine = findViewById(R.id.weixin_tab_line_view);
        weixin = (LTextView) findViewById(R.id.weixin_tab_tv);

        weixinTabLayout.setOnClickListener(this);
        weiboTabLayout.setOnClickListener(this);

        // Both helpers run here because initListeners uses searchEdit and the fragments.
        setupSearchView();

        setupFragments();

    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListeners() {
        int mediaType = getIntent().getIntExtra("media_type", 1);
        String keyword = getIntent().getStringExtra("key_word");
        // Only type 2 switches pages; otherwise the pager stays on page 0 and no header is
        // restyled here.
        if (mediaType == 2) {
            tabFragment.setCurrentPage(1);
            selectTab(1);
        }

        // 搜索框
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            clearButton.setVisibility(View.VISIBLE);
            // Cursor at the end of the keyword but no further than 50, e.g. an 80-character
            // keyword puts it at 50.
            searchEdit.setSelection(keyword.length() <= 50 ? keyword.length() : 50);
            // Both fragments get the keyword directly, before the watcher is attached, so
            // pre-filling does not pass through it.
            secondFragment.setKeyword(keyword);
            firstFragment.setKeyword(keyword);
        }
        searchWatcher = new SearchTextWatcher(this);
        searchEdit.addTextChangedListener(searchWatcher);


    }

    public int getRootViewId() {
        return R.id.root;
    }

    private void setupFragments() {
        tabFragment = new BaseGroupFragment();
        firstFragment = new AddMediaSearchFragment();
        secondFragment = new AddMediaSearchFragment();
        firstFragment.setMediaType(1);
        secondFragment.setMediaType(2);

        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        tabFragment.setFragments(fragments);

        // Page changes go to a TabChangeListener that holds this activity.
        tabFragment.setOnPageChangeListener(new TabChangeListener(this));
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_fl, tabFragment);
        // commitAllowingStateLoss commits even after the activity state is saved instead of
        // throwing.
        ft.commitAllowingStateLoss();

    }

    private void setupSearchView() {
        searchEdit = (EditText) findViewById(R.id.search_et);
        clearButton = findViewById(R.id.clear_iv);
        setDefaultAnchorId(R.id.search_rl);

        clearButton.setOnClickListener(this);
        findViewById(R.id.cancel_iv).setOnClickListener(this);
        // Key events from the search box go to SearchKeyListener, which holds this activity.
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
    }

    private void clearSearchText() {
        searchEdit.setText("");
    }

    /**
     * Trims the text and sends it to the second fragment, then the first; an empty string is sent
     * the same way.
     */
    final void performSearch() {
        String kw = searchEdit.getText().toString().trim();
        secondFragment.searchKeyword(kw);
        firstFragment.searchKeyword(kw);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_iv:
                onBackPressed();
                break;
            case R.id.clear_iv:
                clearSearchText();
                break;
            case R.id.weixin_tab_rl:
                tabFragment.setCurrentPage(0);
                selectTab(0);
                break;
            case R.id.weibo_tab_rl:
                tabFragment.setCurrentPage(1);
                selectTab(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (secondFragment != null) {
            secondFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (firstFragment != null) {
            firstFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a watcher attached in initListeners is removed, then cleared so it is not removed
        // twice.
        if (searchWatcher != null) {
            searchEdit.removeTextChangedListener(searchWatcher);
            searchWatcher = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard on every close path, including the cancel button and back.
        FormatUtils.hideSoftInput(this);
    }
}
