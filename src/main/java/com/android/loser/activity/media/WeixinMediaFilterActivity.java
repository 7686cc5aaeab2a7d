/*
 * Weixin version of the media filter screen. It adds average read and praise range fields, loads
 * them and the tag choice from a WeixinSelectData passed in the intent, and on apply validates,
 * stores and returns that object as the activity result. Blank fields are stored as -1 and
 * restored as empty text. A result is set only when the ranges or tags differ from what came in,
 * or when a reset is pending.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.loser.fragment.media.WeixinMediaLibraryFragment.WeixinSelectData;
import com.sydefen.framework.util.ToastUtil;
import com.shvnya.ptb.R;

public class WeixinMediaFilterActivity extends BaseMediaFilterActivity {

    private EditText readLowView, readHighView, praiseLowView, praiseHighView;
    private WeixinSelectData selectData;

    /**
     * Checks the on-screen tags against the stored tag list with equals.
     */
    private boolean hasTagChanged() {
        return !selectedTags.equals(selectData.tagList);
    }

    /**
     * Each field is read with -1 for blank, so it compares directly with the stored encoding.
     */
    private boolean hasRangeChanged() {
        return !(parseIntText(readLowView, -1) == (selectData.readStart) &&
                parseIntText(readHighView, -1) == (selectData.readEnd) &&
                parseIntText(praiseLowView, -1) == (selectData.zanStart) &&
                parseIntText(praiseHighView, -1) == (selectData.zanEnd));
    }

    @Override
    protected void fillContent(LinearLayout parentView) {
        View.inflate(context, R.layout.view_weixin_filter, parentView);
        readLowView = (EditText) findViewById(R.id.average_read_low_tv);
        readHighView = (EditText) findViewById(R.id.average_read_height_tv);
        praiseLowView = (EditText) findViewById(R.id.average_praise_low_tv);
        praiseHighView = (EditText) findViewById(R.id.average_praise_height_tv);
    }

    @Override
    protected void applyFilter(boolean needToast) {
        // The range check always runs; an inverted range such as low 500 and high 100 is never
        // stored, and the toast is shown only when needToast is true. Blank bounds are checked as
        // 0 and Integer.MAX_VALUE.
        if (parseIntText(readLowView, 0) > parseIntText(readHighView, Integer.MAX_VALUE) || parseIntText(praiseLowView, 0) > parseIntText(praiseHighView, Integer.MAX_VALUE)) {
            if (needToast) {
                ToastUtil.show3("输入有误");
            }
        } else {
            // If nothing changed and no reset is pending, no result is set and the previous result
            // stays in place.
            if (hasRangeChanged() || hasTagChanged() || resetPending) {
                selectData.readStart = parseIntText(readLowView, -1);
                selectData.readEnd = parseIntText(readHighView, -1);
                selectData.zanStart = parseIntText(praiseLowView, -1);
                selectData.zanEnd = parseIntText(praiseHighView, -1);
                selectData.tagList.clear();
                selectData.tagList.addAll(selectedTags);

                Intent i = new Intent();
                // This key must match the one initData reads, character for character.
                i.putExtra("intent_key_weixinselectdate", selectData);
                setResult(Activity.RESULT_OK, i);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The incoming object has to exist, because every line below reads from it.
        selectData = (WeixinSelectData) getIntent().getSerializableExtra("intent_key_weixinselectdate");
        if (noTag != null) {
            noTagView.setText(String.format(context.getString(R.string.str_filter_media_notag), noTag.getNum()));
            // The no-tag option appears selected only if the stored tag list already contains it.
            noTagView.setSelected(selectData.tagList.contains(noTag));
        }

        selectedTags.clear();
        selectedTags.addAll(selectData.tagList);
        updateTags(tagHolder);

        // Values of 0 or less are shown as empty fields, matching the -1 that applyFilter stores
        // for blanks.
        readLowView.setText(selectData.readStart > 0 ?  selectData.readStart + "" : "");
        readHighView.setText(selectData.readEnd > 0 ? selectData.readEnd + "" : "");

        praiseLowView.setText(selectData.zanStart > 0 ?  selectData.zanStart + "" : "");
        praiseHighView.setText(selectData.zanEnd > 0 ? selectData.zanEnd + "" : "");
    }

    @Override
    protected void resetFilter() {
        readLowView.setText("");
        readHighView.setText("");
        praiseLowView.setText("");
        praiseHighView.setText("");

        selectedTags.clear();
        noTagView.setSelected(false);
        updateTags(tagHolder);

        // Resetting keeps only sortBy; the ranges and tags start fresh for the next applyFilter.
        WeixinSelectData tmpData = new WeixinSelectData();
        tmpData.sortBy = selectData.sortBy;
        selectData = tmpData;
    }
}
