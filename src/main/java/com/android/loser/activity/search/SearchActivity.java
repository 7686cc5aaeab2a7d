/*
 * Runs the search screen. initViews sets the layout, reads the "key_word" extra, puts a result
 * fragment and then a history fragment into one container, finds the text box and clear button,
 * and wires the clear and cancel clicks. The first onResume attaches a SearchTextWatcher and then
 * fills in the keyword. So the watcher sees the keyword exactly as if it had been typed. onDestroy
 * detaches that watcher.
 */
package com.android.loser.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.fragment.search.SearchHistoryFragment;
import com.android.loser.fragment.search.SearchResultFragment;
import com.sydefen.framework.analytics.Analytics;
import com.shvnya.ptb.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 搜索Activity
 */
public class SearchActivity extends LoserBaseActivity {

    private EditText searchEditText;

    private String keyWord;
    private TextWatcher textWatcher;
    /**
     * Makes the watcher setup in onResume run once. Later resumes then neither add a second
     * watcher nor overwrite what the user typed with keyWord.
     */
    private AtomicBoolean firstResume = new AtomicBoolean(true);
    View clearView;
    SearchHistoryFragment historyFragment;
    SearchResultFragment resultFragment;

    /**
     * A null activity is ignored. A negative requestCode, e.g. -1, starts the screen with
     * startActivity; 0 or more uses startActivityForResult.
     */
    public static void startSearch(Activity activity, int requestCode, String keyword) {
        if (activity == null) {
            return;
        }

        Intent _Intent = new Intent(activity, SearchActivity.class);
        _Intent.putExtra("key_word", keyword);
        if (requestCode >= 0) {
            activity.startActivityForResult(_Intent, requestCode);
        } else {
            activity.startActivity(_Intent);
        }
    }

    private void readKeyWord() {
        keyWord = getIntent().getStringExtra("key_word");
    }

    private void initFragments() {
        resultFragment = new SearchResultFragment();
        // Both fragments target the same container: the result fragment first, the history
        // fragment second.
        replaceFragment(resultFragment, R.id.search_fragment_container_fl);
        historyFragment = new SearchHistoryFragment();
        replaceFragment(historyFragment, R.id.search_fragment_container_fl);
    }

    private void findViews() {
        searchEditText = (EditText) findViewById(R.id.search_et);
        clearView = findViewById(R.id.clear_iv);
    }

    private void bindListeners() {
        clearView.setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);

        // 如果有关键字，不弹出键盘
        if (!TextUtils.isEmpty(keyWord)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
    }

    public int getRootViewId() {
        return R.id.root;
    }

    public void setSearchText(String text) {
        searchEditText.setText(text);
        // Caps the cursor at 50. An 80-character text puts it at 50 and a 12-character text at 12.
        // text must be non-null, since length() is called on it.
        int position = text.length() <= 50 ? text.length() : 50;
        searchEditText.setSelection(position);
    }

    public String getSearchText() {
        // Returns "" before findViews has set the field; otherwise returns the text with
        // surrounding whitespace trimmed.
        return searchEditText == null ? "" : searchEditText.getText().toString().trim();
    }

    /**
     * readKeyWord must run before bindListeners, which checks keyWord to keep the keyboard hidden.
     * findViews must run before it too, since it uses the views.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_search);
        readKeyWord();
        // Needs the layout from setContentView, because the fragments go into a container defined
        // there.
        initFragments();
        findViews();
        bindListeners();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clear_iv:
                searchEditText.setText("");
                break;
            case R.id.cancel_tv:
                finish();
                break;
        }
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
        // Request code 100 with RESULT_OK also closes this screen. Other codes, or other result
        // codes, only reach the base class.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher exists only after the first onResume, so it may still be null here.
        if (textWatcher != null) {
            searchEditText.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume.get()) {
            firstResume.set(false);
            // Attached before setText below, so putting the keyword in goes through the watcher.
            textWatcher = new SearchTextWatcher(this);
            searchEditText.addTextChangedListener(textWatcher);
            if (!TextUtils.isEmpty(keyWord)) {
                searchEditText.setText(keyWord);
                int position = keyWord.length() <= 50 ? keyWord.length() : 50;
                searchEditText.setSelection(position);
            }
        }
    }

}
