/*
 * Runs a search across all media platforms: a search box sits above one fragment container, which
 * starts out holding the empty-state fragment. initViews reads the intent extras first, because
 * the fragments and listeners depend on forBind and keyWord. The text watcher is attached only on
 * the first onResume, and an intent keyword is written into the box after that, so the watcher
 * sees it like typed text. Any touch hides the keyboard. Cancel, or a RESULT_OK for request code
 * 100, closes the page.
 */
package com.android.loser.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.fragment.search.SearchAllPlatformMediaEmptyFragment;
import com.android.loser.fragment.search.SearchAllPlatformMediaResultFragment;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.analytics.Analytics;
import com.shvnya.ptb.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class SearchAllPlatformMediaActivity extends LoserBaseActivity {

    private EditText searchEditText;
    View clearView;
    private TextWatcher textWatcher;
    private String keyWord;

    /**
     * 从Binding账号界面进入
     */
    private boolean forBind;

    /**
     * Both fragments are built in initFragments; only the empty one is left in the container once
     * the view is set up.
     */
    SearchAllPlatformMediaEmptyFragment emptyFragment;
    SearchAllPlatformMediaResultFragment resultFragment;

    private AtomicBoolean firstResume = new AtomicBoolean(true); // 是否第一次onResume

    /**
     * 启动本页，模糊搜索媒体。
     * @param start
     */
    public static void start(Context start) {
        startWithBinding(start, false);
    }

    /**
     * 启动本页，模糊搜索媒体，并可以与添加账号结合。
     * @param start
     * @param forBind
     */
    public static void startWithBinding(Context start, boolean forBind) {
        Intent intent = new Intent(start, SearchAllPlatformMediaActivity.class);
        intent.putExtra("forBind", forBind);
        start.startActivity(intent);
    }

    /**
     * Neither start method puts a key_word extra, so keyWord is null when launched through them;
     * forBind defaults to false.
     */
    private void readIntent() {
        keyWord = getIntent().getStringExtra("key_word");
        forBind = getIntent().getBooleanExtra("forBind", false);
    }


    private void initFragments() {
        resultFragment = new SearchAllPlatformMediaResultFragment();
        // The result fragment goes in first and is then replaced by the empty fragment, so the
        // empty one is shown while resultFragment stays constructed.
        replaceFragment(resultFragment, R.id.search_fragment_container_fl);

        // 首先显示搜索界面。
        emptyFragment = new SearchAllPlatformMediaEmptyFragment();
        emptyFragment.setBindHintVisible(forBind);
        replaceFragment(emptyFragment, R.id.search_fragment_container_fl);
    }

    private void bindViews() {
        searchEditText = (EditText)findViewById(R.id.search_et);
        clearView = findViewById(R.id.clear_iv);
    }

    private void setListeners() {
        clearView.setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);

        // With a preset keyword the keyboard starts hidden, since onResume fills in the box.
        if (!TextUtils.isEmpty(keyWord)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // 给EditText添加按键监听
        searchEditText.setOnKeyListener(new SearchAllKeyListener(this));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_search_all_platform_media);
        readIntent();
        initFragments();
        bindViews();
        setListeners();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//触摸别处时隐藏软键盘
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the trimmed box text, so "  abc " gives "abc", or an empty string if called before
     * bindViews has found the EditText.
     */
    public String getSearchText() {
        return (searchEditText == null) ? "" : searchEditText.getText().toString().trim();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void trackPageResume() {
        Analytics.onResume(this);
    }

    @Override
    protected void trackPagePause() {
        Analytics.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A page started with request code 100 that returns RESULT_OK closes this search too.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 取消按钮
            case R.id.cancel_tv:
                finish();
                break;

            // 清除文字按钮
            case R.id.clear_iv:
                searchEditText.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textWatcher != null) {
            searchEditText.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // firstResume makes this block run once per instance; later resumes, such as coming back
        // from another page, leave the box and watcher alone.
        if (firstResume.get()) {
            firstResume.set(false);
            textWatcher = new SearchAllTextWatcher(this);
            searchEditText.addTextChangedListener(textWatcher);

            if (!TextUtils.isEmpty(keyWord)) {
                searchEditText.setText(keyWord);
                // The cursor goes to the end of the keyword but never past 50: a 12-character
                // keyword puts it at 12, a 70-character one at 50.
                int length = keyWord.length() > 50 ? 50 : keyWord.length();
                searchEditText.setSelection(length);
            }
        }
    }
}
