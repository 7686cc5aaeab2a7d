package com.android.loser.activity.media;

import android.view.View;

import com.android.loser.domain.media.MediaTag;

/**
 * A tapped tag of "my tags" joins the chosen tags, unless it is there already or six are chosen.
 */
class MyTagClickListener implements View.OnClickListener {

    final AddTagActivity activity;

    MyTagClickListener(AddTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaTag tag = (MediaTag) v.getTag();
        for (MediaTag selected : activity.selectedTags) {
            if (selected.getName() != null && selected.getName().equals(tag.getName())) {
                activity.showToast("此标签已存在！");
                return;
            }
        }
        if (activity.selectedTags.size() >= 6) {
            activity.showToast("最多输入6个标签");
            return;
        }
        MediaTag chosen = new MediaTag();
        chosen.setName(tag.getName());
        // The flow layout shares selectedTags, so the tag joins the list and then gets its view.
        activity.selectedTags.add(chosen);
        activity.tagsLayout.addTagView(chosen);
    }
}
