/*
 * Base screen for a media filter panel. Subclasses supply the filter fields through fillContent
 * and decide in applyFilter and resetFilter what the choices mean. This base class reads the
 * no-tag entry and the tag list from the intent and shows the tags in a grid. It keeps
 * selectedTags as a single choice: either one grid tag or the no-tag entry. Leaving by back or by
 * tapping the empty left or top area applies the filter with backPress false, while the confirm
 * button applies it with true and then finishes.
 */
package com.android.loser.activity.media;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.media.MediaTag;
import com.android.loser.domain.media.MediaTagListHolder;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.util.NumberParser;
import com.sydefen.framework.view.LTextView;
import com.sydefen.framework.view.NoScrollGridView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMediaFilterActivity extends LoserBaseActivity implements AdapterView.OnItemClickListener {

    protected NoScrollGridView tagGridView;
    protected LinearLayout contentLayout;
    protected LinearLayout buttonsLayout;
    protected LTextView ensureView;
    protected LTextView resetView;
    protected LTextView noTagView;

    protected MediaTagListHolder tagHolder;
    protected MediaTag noTag;
    protected List<MediaTag> selectedTags = new ArrayList<>();

    /**
     * Set to true on a reset tap before resetFilter runs; nothing in this class clears it, so
     * subclasses decide what it means.
     */
    protected boolean resetPending;

    /**
     * The text is trimmed before parsing, and defaultValue is handed to NumberParser.parseInt as
     * the fallback.
     */
    protected int parseIntText(EditText view, int defaultValue) {
        // getText is read directly, so view must not be null.
        String text = view.getText().toString().trim();
        int value = NumberParser.parseInt(text, defaultValue);
        return value;
    }

    /**
     * Built at construction time; it reads tagHolder and selectedTags only later, when the grid
     * asks for rows.
     */
    private BaseAdapter tagAdapter = new TagGridAdapter(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_base_media_filter);
        buttonsLayout = (LinearLayout) findViewById(R.id.btns_ll);
        ensureView = (LTextView) findViewById(R.id.ensure_tv);
        resetView = (LTextView) findViewById(R.id.reset_tv);
        noTagView = (LTextView) findViewById(R.id.no_tag_tv);
        noTagView.setOnClickListener(this);
        tagGridView = (NoScrollGridView) findViewById(R.id.gridview);
        tagGridView.setAdapter(tagAdapter);
        tagGridView.setOnItemClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.content_data_ll);
        ensureView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        findViewById(R.id.root).setOnTouchListener(new RootTouchListener(this));

        findViewById(R.id.left_empty_tv).setOnClickListener(this);
        findViewById(R.id.top_empty_tv).setOnClickListener(this);
        // fillContent runs last in initViews, after every shared view is bound, so subclasses can
        // use those views.
        fillContent(contentLayout);
    }

    @Override
    public void onMessage(Message msg) {
    }

    protected abstract void fillContent(LinearLayout contentLayout);

    /**
     * Replaces the holder and redraws the grid; selectedTags is left untouched.
     */
    protected void updateTags(MediaTagListHolder value) {
        this.tagHolder = value;
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
    }

    protected abstract void applyFilter(boolean backPress);

    @Override
    protected void initData() {
        // Either extra may be absent; the casts accept null.
        noTag = (MediaTag) getIntent().getSerializableExtra("INTENT_KEY_NOTAG");
        tagHolder = (MediaTagListHolder) getIntent().getSerializableExtra("INTENT_KEY_TAGHOLDER");
    }

    @Override
    protected boolean isSwipeEnabledByDefault() {
        return false;
    }

    protected boolean enableStatusBarTint() {
        return true;
    }

    public int getRootViewId() {
        return R.id.root;
    }

    protected int getStatusBarColorRes() {
        return R.color.red;
    }

    /**
     * Selecting the no-tag entry clears every grid choice and redraws the grid before adding
     * noTag, so the two kinds of selection never coexist.
     */
    protected void toggleNoTag() {
        if (noTagView.isSelected()) {
            selectedTags.remove(noTag);
            noTagView.setSelected(false);
        } else {
            noTagView.setSelected(true);
            selectedTags.clear();
            tagAdapter.notifyDataSetChanged();
            selectedTags.add(noTag);
        }
    }

    protected abstract void resetFilter();

    /**
     * applyFilter runs before the screen closes, so subclasses record the current choice even when
     * the user backs out.
     */
    @Override
    public void onBackPressed() {
        applyFilter(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.root:
                FormatUtils.hideSoftInput(context);
                break;
            case R.id.left_empty_tv:
            case R.id.top_empty_tv:
                onBackPressed();
                break;
            case R.id.no_tag_tv:
                toggleNoTag();
                break;
            case R.id.reset_tv:
                resetPending = true;
                resetFilter();
                break;
            case R.id.ensure_tv:
                applyFilter(true);
                // finish does not go through onBackPressed, so applyFilter is called only once on
                // this path.
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view.findViewById(R.id.tag_tv);

        MediaTag tag = tagHolder.getList().get(position);
        if (selectedTags.contains(tag)) {
            selectedTags.remove(tag);
            tv.setSelected(false);
        } else {
            selectedTags.clear();
            selectedTags.add(tag);
            tv.setSelected(true);
            tagAdapter.notifyDataSetChanged();
        }

        // Any grid tap cancels the no-tag choice, whichever branch ran.
        selectedTags.remove(noTag);
        noTagView.setSelected(false);
    }

}
