/*
 * Shows one text, and a spinner only while refreshing, driven by PtrFrameLayout's PtrUIHandler
 * callbacks, which reach it only after the frame registers it with addPtrUIHandler, as
 * PtbPtrFrameLayout does. The four text ids are shared state read by every callback at call time,
 * so setStateTexts takes effect from the next state change and also shows the pull text at once.
 * The pull text is shown on reset, on prepare and while a pull stays short of the refresh offset;
 * the release text is shown past it.
 */
package com.android.loser.view.pull;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Text header of PtbPtrFrameLayout: a spinner while refreshing and one text per state (pull,
 * release, refreshing, complete).
 */
public class PtbPtrHeader extends LinearLayout implements PtrUIHandler {

    private TextView stateText;
    private ProgressBar progressBar;
    /**
     * Resource ids, not strings; the defaults are replaced all together by setStateTexts.
     */
    private int refreshingTextId = R.string.im_refreshing;
    private int completeTextId = R.string.im_refreshing_complete;
    private int releaseTextId = R.string.im_release_to_refresh;
    private int pullTextId = R.string.im_pull_to_refresh;

    public PtbPtrHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = AppUtil.dp2px(15.0F);
        setPadding(0, padding, 0, padding);
        // GONE rather than INVISIBLE, so the text centres alone while idle; onUIRefreshBegin is
        // the only callback that makes it visible.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        stateText = new TextView(context);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        stateText.setTextColor(0xFF999999);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = AppUtil.dp2px(8.0F);
        addView(stateText, textParams);
        stateText.setText(pullTextId);
    }

    public void setStateTexts(int refreshingTextId, int completeTextId, int releaseTextId, int pullTextId) {
        this.refreshingTextId = refreshingTextId;
        this.completeTextId = completeTextId;
        this.releaseTextId = releaseTextId;
        this.pullTextId = pullTextId;
        // Called during a refresh, this overwrites the refreshing text with the pull text until
        // the next callback sets it again.
        stateText.setText(pullTextId);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        stateText.setText(pullTextId);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        stateText.setText(pullTextId);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(View.VISIBLE);
        stateText.setText(refreshingTextId);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        stateText.setText(completeTextId);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // While the finger pulls, the text tells whether letting go now starts a refresh.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            int offsetToRefresh = frame.getOffsetToRefresh();
            // Example: with an offset to refresh of 120 px, a pull to 119 px shows the pull text
            // and 120 px shows the release text, since the test is >=. After the finger lifts,
            // positions no longer change the text.
            if (indicator.getCurrentPosY() >= offsetToRefresh) {
                stateText.setText(releaseTextId);
            } else {
                stateText.setText(pullTextId);
            }
        }
    }
}
