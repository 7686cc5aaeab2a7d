/*
 * Wires the removal dialog to ArticleCollectRemover: the left button calls removeFromCollection,
 * and the right button runs no code here.
 */
package com.android.loser.action;

import com.android.loser.dialog.CenterConfirmListener;

class ArticleRemoveDialogListener implements CenterConfirmListener {

    final ArticleCollectRemover presenter;

    ArticleRemoveDialogListener(ArticleCollectRemover presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLeftClick() {
        presenter.removeFromCollection();
    }

    @Override
    public void onRightClick() {
    }
}
