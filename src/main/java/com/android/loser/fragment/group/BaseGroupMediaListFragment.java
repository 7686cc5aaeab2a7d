/*
 * Handles tab taps for a media group screen, using the host MediaGroupDetailActivity's isOnShelf
 * flag as select mode. In select mode, tab 0 opens the group editor and tab 1 updates the group
 * shelf. Otherwise tab 0 goes to openCollection and tab 1 shows the list. Tab 2 always opens the
 * picker and tab 3 always shows the list. Host calls are guarded by instanceof checks. Subclasses
 * must also handle BatchRemoveMediaEvent and provide the list and picker.
 */
package com.android.loser.fragment.group;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.loser.activity.group.MediaGroupDetailActivity;
import com.android.loser.event.BatchRemoveMediaEvent;
import com.android.loser.dialog.ArticleTypeSelector;
import com.android.loser.ui.EmptyStateHost;
import com.android.loser.widget.popup.ArticleActionHelper;

public abstract class BaseGroupMediaListFragment extends BaseGroupListFragment implements EmptyStateHost{

    protected View headerView;
    protected ArticleTypeSelector typeSelector;
    protected ArticleActionHelper helper;

    /**
     * Subclasses react here to a batch removal of media.
     */
    public abstract void onEvent(BatchRemoveMediaEvent event);

    @Override
    public void onTabChanged(int tabIndex,String tag) {
        // Indexes other than 0 to 3 are ignored.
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

            // Select mode is not consulted for the picker.
            this.showPicker();
        } else if (tabIndex == 3) {
            this.showArticleList();
        }
    }

    private void onPrimaryAction() {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof MediaGroupDetailActivity) {
            ((MediaGroupDetailActivity) activity).updateGroupShelf();
        }
    }
    private void onSecondaryAction() {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof MediaGroupDetailActivity) {
            ((MediaGroupDetailActivity) activity).openEditGroup();
        }
    }

    @Override
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public void initHelper() {
        if (helper == null) {
            // Built once with the media-select or normal mode in effect at that time; later calls
            // only show it again.
            helper = new ArticleActionHelper(context,
                    this.isSelectMode() ? ArticleActionHelper.MODE_MEDIA_SELECT :
                            ArticleActionHelper.MODE_NORMAL);
            helper.setActionListener(this);
        }
        // Anchored at headerView, which setHeaderView must have set before this call.
        helper.show(headerView);

    }

    protected void openCollection() {
        FragmentActivity activity = this.getActivity();
        // This base performs no action even under the right host; an overriding subclass supplies
        // the behaviour.
        if (activity != null && activity instanceof MediaGroupDetailActivity) {
            // 子类打开媒体库
        }
    }

    protected abstract void showArticleList();

    protected abstract void showPicker();

    @Override
    public int getScrollOffset() {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof MediaGroupDetailActivity) {
            // Header height from the host lets the empty prompt sit below the header; any other
            // host gives 0.
            return ((MediaGroupDetailActivity) activity).getHeaderHeight();
        }
        return 0;
    }

    public boolean isSelectMode() {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof MediaGroupDetailActivity) {
            // Select mode comes from the host's isOnShelf flag.
            return ((MediaGroupDetailActivity) activity).isOnShelf();
        }
        return false;
    }

}
