/*
 * Clicking an ItemMediaCommentLl passes its comment to the owner's callback and then shows it; if
 * no callback is set, the click does nothing.
 */
package com.android.loser.view.media;

import android.view.View;

class ItemMediaCommentClickListener implements View.OnClickListener {
        final ItemMediaCommentLl owner;

        ItemMediaCommentClickListener(ItemMediaCommentLl itemmediacommentll)
        {
            super();
            owner = itemmediacommentll;
        }

        @Override
        public void onClick(View view)
        {
            if(owner.callback != null)
            {
                owner.callback.setComment(owner.comment);
                owner.callback.show();
            }
        }
    }
