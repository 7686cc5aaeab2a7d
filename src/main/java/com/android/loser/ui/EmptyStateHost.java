package com.android.loser.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.android.loser.widget.popup.ArticleActionHelper;

/**
 * A group list that shows its own empty or error prompt inside its root layout, below the group
 * header, and answers the group's action menu (ArticleActionHelper).
 */
public interface EmptyStateHost extends ArticleActionHelper.OnActionListener {

    void removePrompt(RelativeLayout rootLayout);

    void showPrompt(RelativeLayout rootLayout, int iconId, int infoId, int buttonId);

    void showPromptWithListener(RelativeLayout rootLayout, int iconId, int infoId, int bgId, int buttonId,
                                int aboveView, View.OnClickListener listener);
}
