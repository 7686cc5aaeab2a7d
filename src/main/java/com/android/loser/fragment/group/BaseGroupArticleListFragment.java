/*
 * Handles tab taps for an article group screen, using the host ArticleGroupDetailActivity's
 * isOnShelf flag as select mode. In select mode, tab 0 asks the host to edit the group and tab 1
 * asks it to delete the group. Otherwise tab 0 opens the collection and tab 1 shows the article
 * list. Tab 2 always shows the type picker and tab 3 always shows the article list. Every host
 * call is guarded by an instanceof check, so under any other activity those calls do nothing,
 * getScrollOffset gives 0 and select mode is false.
 */
package com.android.loser.fragment.group;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.loser.activity.group.ArticleGroupDetailActivity;
import com.android.loser.dialog.ArticleTypeSelector;
import com.android.loser.widget.popup.ArticleActionHelper;

public abstract class BaseGroupArticleListFragment extends BaseGroupListFragment {

    protected ArticleTypeSelector typeSelector;
    protected ArticleActionHelper helper;
    protected View headerView;

    @Override
    public void onTabChanged(int tabIndex,String tag) {
        // Tab indexes outside 0 to 3 are ignored.
        if (tabIndex == 0) {
            if (this.isSelectMode()) {
                this.onSecondaryAction();
            } else {
                this.openCollection();
            }
        } else if (tabIndex == 1) {
            if (this.isSelectMode()) {
                this.onPrimaryAction();
            } else {
                this.showArticleList();
            }
        }else if (tabIndex == 2) {

            // The picker opens regardless of select mode.
            this.showPicker();
        } else if (tabIndex == 3) {
            this.showArticleList();
        }
    }

    private void onPrimaryAction() {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof ArticleGroupDetailActivity) {
            ((ArticleGroupDetailActivity) activity).deleteGroup();
        }
    }
    private void onSecondaryAction() {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof ArticleGroupDetailActivity) {
            ((ArticleGroupDetailActivity) activity).editGroup();
        }
    }

    @Override
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public void initHelper() {
        // The helper is built once, and its mode comes from select mode at that moment, so a later
        // change of select mode does not change the helper's mode.
        if (helper == null) {
            helper = new ArticleActionHelper(context,
                    this.isSelectMode() ? ArticleActionHelper.MODE_ARTICLE_SELECT :
                            ArticleActionHelper.MODE_NORMAL);
            helper.setActionListener(this);

        }
        // Shown on every call, anchored at the view from setHeaderView, so that should be called
        // first.
        helper.show(headerView);
    }

    protected abstract void showArticleList();

    protected void openCollection() {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof ArticleGroupDetailActivity) {
            ((ArticleGroupDetailActivity) activity).notifyCurrentFragment();
        }
    }

    protected abstract void showPicker();

    @Override
    public int getScrollOffset() {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof ArticleGroupDetailActivity) {
            // Header height is used by showPromptWithListener to push the empty prompt below the
            // group header.
            return ((ArticleGroupDetailActivity) activity).getHeaderHeight();
        }
        return 0;
    }

    public boolean isSelectMode() {

        FragmentActivity activity = this.getActivity();

        if (activity != null && activity instanceof ArticleGroupDetailActivity) {
            return ((ArticleGroupDetailActivity) activity).isOnShelf();
        }
        return false;
    }
}
