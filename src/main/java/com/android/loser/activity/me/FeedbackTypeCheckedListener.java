/*
 * Maps the checked radio button of the feedback type group to the feedbackType string on
 * FeedbackActivity.
 */
package com.android.loser.activity.me;

import android.widget.RadioGroup;

import com.shvnya.ptb.R;

class FeedbackTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final FeedbackActivity activity;

    FeedbackTypeCheckedListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The three checks are independent. An id that matches none of type1_rb, type2_rb or
        // type3_rb, such as -1 when the group is cleared, leaves feedbackType unchanged.
        if (checkedId == R.id.type1_rb) {
            activity.feedbackType = "产品使用";
        }
        if (checkedId == R.id.type2_rb) {
            activity.feedbackType = "BUG";
        }
        if (checkedId == R.id.type3_rb) {
            activity.feedbackType = "功能建议";
        }
    }
}
