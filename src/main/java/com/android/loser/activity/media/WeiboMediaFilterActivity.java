/*
 * Fills the shared media filter screen with Weibo range fields for fans, forwards, comments and
 * praise, and copies values between those fields and a WeiboSelectData passed in the intent.
 * initData shows the incoming values and tags, and the user edits them. applyFilter then checks
 * each low/high pair and, if anything changed or a reset is pending, writes the values back and
 * sets the object as the activity result under the same extra key. Blank fields are stored as -1,
 * and only values above 0 are shown back as text.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.loser.fragment.media.WeiboMediaLibraryFragment.WeiboSelectData;
import com.sydefen.framework.util.ToastUtil;
import com.shvnya.ptb.R;

public class WeiboMediaFilterActivity extends BaseMediaFilterActivity {

    private EditText fansLowView, fansHighView, forwardLowView, forwardHighView, commentLowView, commentHighView, praiseLowView, praiseHighView;
    private WeiboSelectData selectData;

    /**
     * Compares the tags picked on screen with the stored tag list using equals.
     */
    private boolean hasTagChanged() {
        return !selectedTags.equals(selectData.tagList);
    }

    /**
     * Reads every field with -1 for blank, the same encoding applyFilter stores, so an untouched
     * blank field matches a stored -1.
     */
    private boolean hasRangeChanged() {
        return !(parseIntText(fansLowView, -1) == (selectData.fanStart) &&
                parseIntText(fansHighView, -1) == (selectData.fanEnd) &&
                parseIntText(forwardLowView, -1) == (selectData.spreadStart) &&
                parseIntText(forwardHighView, -1) == (selectData.spreadEnd) &&
                parseIntText(commentLowView, -1) == (selectData.commentStart) &&
                parseIntText(commentHighView, -1) == (selectData.commentEnd) &&
                parseIntText(praiseLowView, -1) == (selectData.zanStart) &&
                parseIntText(praiseHighView, -1) == (selectData.zanEnd));
    }

    @Override
    protected void fillContent(LinearLayout parentView) {
        View.inflate(context, R.layout.view_weibo_filter, parentView);
        fansLowView = (EditText) findViewById(R.id.fans_low_tv);
        fansHighView = (EditText) findViewById(R.id.fans_height_tv);
        forwardLowView = (EditText) findViewById(R.id.forward_low_tv);
        forwardHighView = (EditText) findViewById(R.id.forward_height_tv);
        commentLowView = (EditText) findViewById(R.id.comment_low_tv);
        commentHighView = (EditText) findViewById(R.id.comment_height_tv);
        praiseLowView = (EditText) findViewById(R.id.praise_low_tv);
        praiseHighView = (EditText) findViewById(R.id.praise_height_tv);
    }

    @Override
    protected void applyFilter(boolean needToast) {
        // Here a blank low bound counts as 0 and a blank high bound as Integer.MAX_VALUE, so a
        // pair fails only when both values are filled and low is above high. For example, fans 500
        // to 100 shows the error, while 500 to blank passes. The error toast in this branch does
        // not depend on needToast.
        if (parseIntText(fansLowView, 0) > parseIntText(fansHighView, Integer.MAX_VALUE) ||
                parseIntText(forwardLowView, 0) > parseIntText(forwardHighView, Integer.MAX_VALUE) ||
                parseIntText(commentLowView, 0) > parseIntText(commentHighView, Integer.MAX_VALUE) ||
                parseIntText(praiseLowView, 0) > parseIntText(praiseHighView, Integer.MAX_VALUE)) {
            ToastUtil.show3("输入有误");
        } else {
            // The result is set only when something differs from the incoming data or a reset is
            // pending; otherwise the activity result is left as it was.
            if (hasRangeChanged() || hasTagChanged() || resetPending) {
                selectData.fanStart = parseIntText(fansLowView, -1);
                selectData.fanEnd = parseIntText(fansHighView, -1);
                selectData.spreadStart = parseIntText(forwardLowView, -1);
                selectData.spreadEnd = parseIntText(forwardHighView, -1);
                selectData.commentStart = parseIntText(commentLowView, -1);
                selectData.commentEnd = parseIntText(commentHighView, -1);
                selectData.zanStart = parseIntText(praiseLowView, -1);
                selectData.zanEnd = parseIntText(praiseHighView, -1);
                // tagList is cleared and refilled in place rather than replaced.
                selectData.tagList.clear();
                selectData.tagList.addAll(selectedTags);

                Intent i = new Intent();
                i.putExtra("intent_key_weiboselectdata", selectData);
                setResult(Activity.RESULT_OK, i);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Assumes the extra is present, because the tag state and every field below read from it.
        selectData = (WeiboSelectData) getIntent().getSerializableExtra("intent_key_weiboselectdata");
        if (noTag != null) {
            noTagView.setText(String.format(context.getString(R.string.str_filter_media_notag), noTag.getNum()));
            noTagView.setSelected(selectData.tagList.contains(noTag));
        }

        selectedTags.clear();
        selectedTags.addAll(selectData.tagList);
        updateTags(tagHolder);

        // Only values above 0 are shown, so 0 and -1 both appear as blank fields.
        fansLowView.setText(selectData.fanStart > 0 ?  selectData.fanStart + "" : "");
        fansHighView.setText(selectData.fanEnd > 0 ? selectData.fanEnd + "" : "");

        forwardLowView.setText(selectData.spreadStart > 0 ?  selectData.spreadStart + "" : "");
        forwardHighView.setText(selectData.spreadEnd > 0 ? selectData.spreadEnd + "" : "");

        commentLowView.setText(selectData.commentStart > 0 ?  selectData.commentStart + "" : "");
        commentHighView.setText(selectData.commentEnd > 0 ? selectData.commentEnd + "" : "");

        praiseLowView.setText(selectData.zanStart > 0 ?  selectData.zanStart + "" : "");
        praiseHighView.setText(selectData.zanEnd > 0 ? selectData.zanEnd + "" : "");
    }

    @Override
    protected void resetFilter() {
        fansLowView.setText("");
        fansHighView.setText("");
        forwardLowView.setText("");
        forwardHighView.setText("");
        commentLowView.setText("");
        commentHighView.setText("");
        praiseLowView.setText("");
        praiseHighView.setText("");

        selectedTags.clear();
        noTagView.setSelected(false);
        updateTags(tagHolder);

        // A fresh WeiboSelectData drops all stored ranges and tags but keeps the sort order, so a
        // later applyFilter writes onto a blank object.
        WeiboSelectData tmpData = new WeiboSelectData();
        tmpData.sortBy = selectData.sortBy;
        selectData = tmpData;
    }
}
