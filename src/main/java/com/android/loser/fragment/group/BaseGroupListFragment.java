/*
 * Base for group detail list fragments that provides the EmptyStateHost prompt.
 * showPromptWithListener takes an error view from the host LoserBaseActivity, hides the list
 * layout and adds the prompt to the root RelativeLayout below the header (getScrollOffset plus
 * 68dp). removePrompt detaches the prompt last added. The host supplies the group id and the
 * header and footer views through setters, which subclasses use when building their lists.
 */
package com.android.loser.fragment.group;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.ui.EmptyStateHost;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

public abstract class BaseGroupListFragment extends LoserBaseFragment implements EmptyStateHost {

    protected String groupId;
    protected View topView;
    protected View bottomView;
    /**
     * Created at construction with this fragment, ready for subclasses to attach to their lists.
     */
    protected AbsListView.OnScrollListener scrollListener = new AbsScrollListener(this);
    /**
     * The prompt currently attached by showPromptWithListener, or null when there is none.
     */
    private View promptView;


    @Override
    public void removePrompt(RelativeLayout rootLayout) {
        // Errors from removing the view are printed and swallowed. If removal throws, promptView
        // keeps its reference.
        try{
            if (promptView != null) {
                rootLayout.removeView(promptView);
                promptView = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showPrompt(RelativeLayout rootLayout,int iconId, int infoId, int buttonId) {
        // No background, no anchor view, and this fragment handles the prompt's button clicks.
        this.showPromptWithListener(rootLayout, iconId, infoId, 0, buttonId, 0, this);
    }

    @Override
    public void showPromptWithListener(RelativeLayout rootLayout,int iconId, int infoId, int bgId, int buttonId, int aboveView, View.OnClickListener listener) {
        // Returns without showing anything when the root is null or the host is not a
        // LoserBaseActivity.
        if (rootLayout == null ||!(getActivity() instanceof LoserBaseActivity) || rootLayout == null) {
            return;
        }
        promptView = ((LoserBaseActivity)getActivity()).getErrorView(rootLayout, iconId, infoId, buttonId, 0, listener);
        if (promptView != null) {
            this.hideLayout(rootLayout);
            ImageView imageView = (ImageView) promptView.findViewById(R.id.prompt_icon_iv);
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // Pushes the icon 50dp down inside the prompt.
            imageLayoutParams.topMargin = AppUtil.dp2px(50.0f);
            imageView.setLayoutParams(imageLayoutParams);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // A positive aboveView is a view id to place the prompt below; showPrompt passes 0, so
            // it has no anchor.
            if (aboveView > 0) {
                layoutParams.addRule(RelativeLayout.BELOW, aboveView);
            }
            // Keep the prompt below the group header
            layoutParams.setMargins(0,this.getScrollOffset() + AppUtil.dp2px(68.0f), 0, 0);
            // The top margin plus alignment to the parent bottom makes the prompt fill from just
            // under the header to the bottom. With a 300px header and 68dp = 136px at density 2,
            // the margin is 436px.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootLayout.addView(promptView, layoutParams);
        }
    }

    public void setTopAndBottomViews(View header,View footer){
        // Subclasses add topView as a list header and hide bottomView on resetScroll, so set these
        // before their views are built.
        topView = header;
        bottomView = footer;
    }

    public void setGroupId(String inputData) {
        this.groupId = inputData;
    }

    public abstract void resetScroll();

    public abstract void setHeaderView(View v);

    public abstract void initHelper();

    public abstract int getScrollOffset();
}
