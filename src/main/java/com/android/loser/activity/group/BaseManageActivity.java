/*
 * Provides a base screen for managing a list of media, with a select-all header and a four-button
 * bottom bar, while subclasses supply the selection count, the selection state, the adapter and
 * each button's action. initViews inflates the shared layout, routes every button click back to
 * onClick, and fills the selection tip from the subclass's format resource and count. initData
 * reads the media type and group from the launching Intent. onClick dispatches to the abstract
 * handlers and then hides the message view. A subclass must assign adapter before select-all is
 * used, because toggleSelectAll notifies it.
 */
package com.android.loser.activity.group;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.view.MessageView;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LListView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

public abstract class BaseManageActivity extends LoserBaseActivityWithTitleBar {

    /**
     * -1 means "not supplied": initData finishes the screen when the Intent has no "mediaType"
     * extra.
     */
    protected int mediaType = -1;

    /**
     * Read from the "groupBean" serializable extra, so it is null when the caller did not pass
     * one.
     */
    protected MediaGroupBean mediaGroup;

    protected RelativeLayout rootLayout;
    protected LinearLayout bottomLayout;

    protected MessageView messageView;

    protected LListView listView;

    protected BaseMediaAdapter adapter;

    protected RelativeLayout topLayout;

    protected LTextView selectTipsTv;
    protected LTextView selectTv;
    protected LImageView selectIv;

    protected LTextView bottomSetTv;
    protected LTextView bottomAddTv;
    protected LTextView bottomShareTv;
    protected LTextView bottomRemoveTv;

    @Override
    public void onMessage(Message msg) {
    }

    protected void initTitleBar() {
        // The activity itself is the listener, so the back button is handled in onClick like the
        // other views.
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_base_manage);
        initTitleBar();

        bottomRemoveTv = (LTextView) findViewById(R.id.bottom_remove_tv);
        bottomShareTv = (LTextView) findViewById(R.id.bottom_share_tv);
        bottomAddTv = (LTextView) findViewById(R.id.bottom_add_tv);
        bottomSetTv = (LTextView) findViewById(R.id.bottom_set_tv);
        bottomRemoveTv.setOnClickListener(this);
        bottomShareTv.setOnClickListener(this);
        bottomAddTv.setOnClickListener(this);
        bottomSetTv.setOnClickListener(this);

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
        messageView = (MessageView) findViewById(R.id.view_message);

        listView = (LListView) findViewById(R.id.listview);

        topLayout = (RelativeLayout) findViewById(R.id.top_rl);

        selectTipsTv = (LTextView) findViewById(R.id.select_tips_tv);
        // This runs during view setup, so getTitleFormatRes and getSelectedCount must already
        // return usable values before any subclass data is loaded.
        selectTipsTv.setText(String.format(getString(getTitleFormatRes()), getSelectedCount()));
        selectTv = (LTextView) findViewById(R.id.select_tv);
        selectIv = (LImageView) findViewById(R.id.select_iv);

        selectTv.setOnClickListener(this);
        selectIv.setOnClickListener(this);

        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    protected void initData() {
        mediaType = getIntent().getIntExtra("mediaType", -1);
        mediaGroup = (MediaGroupBean) getIntent().getSerializableExtra(
                "groupBean");
        if (mediaType == -1) {
            finish();
        }
    }

    /**
     * Used as a String.format pattern with the selected count as its single argument, both here
     * and in toggleSelectAll.
     */
    protected abstract int getTitleFormatRes();

    protected abstract int getSelectedCount();

    protected abstract boolean isSelectable();

    /**
     * Called by toggleSelectAll to set every item's selection. The base class refreshes the tip
     * text and notifies the adapter afterwards.
     */
    protected abstract void setAllSelected(boolean selected);

    @Override
    public void onClick(View v) {
        // The superclass handling runs before this dispatch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;

            case R.id.select_iv:
            case R.id.select_tv:
                toggleSelectAll();
                break;

            case R.id.bottom_set_tv:
                onSetClick();
                break;

            case R.id.bottom_add_tv:
                onAddClick();
                break;

            case R.id.bottom_share_tv:
                onShareClick();
                break;

            case R.id.bottom_remove_tv:
                onRemoveClick();
                break;

            default:
                break;
        }
        // Runs after every click, including ids that match no case above.
        messageView.hide();
    }

    protected abstract void onRemoveClick();

    protected abstract void onSetClick();

    protected abstract void onAddClick();

    protected abstract void onShareClick();

    /**
     * The selected state of selectIv records whether everything is selected. For example, when it
     * is not selected, the label changes to the "unall" string, every item is selected, the icon
     * flips to selected, and the tip is reformatted with the new count. A second tap reverses each
     * step.
     */
    protected void toggleSelectAll() {
        if (selectIv.isSelected()) {
            setAllSelected(false);
            selectTv.setText(R.string.all);
        } else {
            selectTv.setText(R.string.unall);
            setAllSelected(true);
        }
        selectIv.setSelected(!selectIv.isSelected());
        selectTipsTv.setText(String.format(getString(getTitleFormatRes()), getSelectedCount()));
        // adapter is only assigned by subclasses, so it must be set before this runs.
        adapter.notifyDataSetChanged();
    }

    protected abstract void onListItemClick(int position);
}
