/*
 * Base activity that lays overlay views over a RelativeLayout root: a loading view, a masked
 * prompt view and an error prompt view, each cached per root in a SparseArray keyed by
 * root.hashCode(). Each show method fetches or builds the cached view, detaches it from any old
 * parent, removes the overlays it replaces, and adds it with MATCH_PARENT params. The view goes
 * below the given anchor id, else below defaultAnchorId, else at the top. Clicks on error views
 * come back through onClick, which calls the onErrorRetry or onLeftClick hooks for subclasses to
 * override.
 */
package com.android.loser.activity.base;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.loser.UserManager;
import com.android.loser.activity.me.LoginActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.LoadingView;
import com.android.loser.view.MaskLoadingView;
import com.android.loser.view.PromptView;
import com.sydefen.framework.base.BaseActivity;
import com.shvnya.ptb.R;

/**
 * Base activity with shared helpers for overlay views, login and navigation.
 */
public abstract class LoserBaseActivity extends BaseActivity {

    // overlay views, keyed by the hash code of their root layout
    public SparseArray<PromptView> errorViews = new SparseArray<PromptView>();
    /**
     * One LoadingView per root; getLoadingView adds entries and removeLoadingView drops them.
     */
    public SparseArray<LoadingView> loadingViews = new SparseArray<LoadingView>();
    /**
     * Holds the MaskLoadingView instances used by showPromptView and its variants, one per root.
     */
    public SparseArray<MaskLoadingView> promptViews = new SparseArray<MaskLoadingView>();
    /**
     * Fallback anchor for all three show methods; only values above 0 are used, so the default 0
     * lets overlays start at the top of the root.
     */
    public int defaultAnchorId;
    private int flag = 0;

    /**
     * sets the view id that overlays are placed below when no anchor is given
     *
     * @param id
     */
    public void setDefaultAnchorId(int id) {
        this.defaultAnchorId = id;
    }


    @Override
    protected boolean isSwipeEnabledByDefault() {
        return true;
    }

    /**
     * removes the loading and prompt overlays from the root layout
     *
     * @param root
     */
    public void removeOverlays(RelativeLayout root) {
        // remove loading view
        removeLoadingView(root);
        // remove prompt view
        removePromptView(root);
    }

    /**
     * Hides the soft keyboard after finishing, so jumpToActivity, which ends with finish(), also
     * closes it.
     */
    @Override
    public void finish() {
        super.finish();
        FormatUtils.hideSoftInput(this);
    }

    /**
     * run if user click on error view
     */
    public void onErrorRetry() {

    }


    /**
     * Returns the error view for this root without adding it. The first call builds and caches a
     * PromptView, and later calls update the cached one with the new icon, texts and listener. The
     * view is then detached and made visible so the caller can add it again; a null root returns
     * null.
     */
    public View getErrorView(RelativeLayout root, int icon_resId, int msgID, int showTextId, int leftTextId,
                             View.OnClickListener l) {
        if (root != null) {
            PromptView view = errorViews.get(root.hashCode(), null);
            if (view == null) {
                view = new PromptView(this);
                view.show(icon_resId, msgID, showTextId, leftTextId, l);
                errorViews.put(root.hashCode(), view);
            } else {
                view.update(icon_resId, msgID, showTextId, leftTextId, l);
            }
            try {
                // A view that already has a parent cannot be added to another ViewGroup, so a view
                // still attached from an earlier showing is detached here first.
                if (view.getView().getParent() != null) {
                    ((ViewGroup) view.getView().getParent()).removeView(view.getView());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.getView().setVisibility(View.VISIBLE);
            return view.getView();
        }
        return null;
    }

    /**
     * Also drops the cache entry, so the next getErrorView builds a new PromptView instead of
     * updating the old one.
     */
    public void removeErrorView(RelativeLayout root) {
        if (root != null) {
            PromptView view = errorViews.get(root.hashCode(), null);
            if (view != null && view.getView() != null) {
                errorViews.remove(root.hashCode());
                root.removeView(view.getView());
            }
        }
    }

    /**
     * Any cached view for this root is removed first, so desc is always applied to a fresh view.
     */
    private View getPromptView(RelativeLayout root, String desc) {
        if (root != null) {
            removePromptView(root);
            MaskLoadingView view = promptViews.get(root.hashCode(), null);
            if (view == null) {
                view = new MaskLoadingView(this);
                view.show(desc);
                promptViews.put(root.hashCode(), view);
            }
            if (view.getView().getParent() != null) {
                ((ViewGroup) view.getView().getParent()).removeView(view.getView());
            }
            view.getView().setVisibility(View.VISIBLE);
            return view.getView();
        }
        return null;
    }

    private void removePromptView(RelativeLayout root) {
        if (root != null) {
            MaskLoadingView view = promptViews.get(root.hashCode(), null);
            if (view != null && view.getView() != null) {
                promptViews.remove(root.hashCode());
                root.removeView(view.getView());
            }
        }
    }

    /**
     * Unlike getPromptView, this reuses the cached LoadingView as it is. show() runs only when the
     * view is first built, and the view is detached so it can be added again.
     */
    private View getLoadingView(RelativeLayout root) {
        if (root != null) {
            LoadingView view = loadingViews.get(root.hashCode(), null);
            if (view == null) {
                view = new LoadingView(this);
                view.show();
                loadingViews.put(root.hashCode(), view);
            }
            if (view.getView().getParent() != null) {
                ((ViewGroup) view.getView().getParent()).removeView(view.getView());
            }
            view.getView().setVisibility(View.VISIBLE);
            return view.getView();
        }
        return null;
    }

    /**
     * Removes the view from root and forgets it, so the next showLoadingView builds a fresh
     * LoadingView.
     */
    private void removeLoadingView(RelativeLayout root) {
        if (root != null) {
            LoadingView view = loadingViews.get(root.hashCode(), null);
            if (view != null && view.getView() != null) {
                loadingViews.remove(root.hashCode());
                root.removeView(view.getView());
            }
        }
    }

    /**
     * Removes the error view but leaves any prompt view in place. For the anchor, anchorId 5 gives
     * BELOW 5. An anchorId of -1 or 0 falls back to defaultAnchorId when that is above 0;
     * otherwise no rule is added and the view fills the root from its top.
     */
    public void showLoadingView(RelativeLayout root, int anchorId) {
        if (root != null) {
            View loadingView = getLoadingView(root);
            if (loadingView != null) {
                removeErrorView(root);
                android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                if (anchorId > 0) {
                    params.addRule(RelativeLayout.BELOW, anchorId);
                } else if (this.defaultAnchorId > 0) {
                    params.addRule(RelativeLayout.BELOW, defaultAnchorId);
                }
                root.addView(loadingView, params);
            }
        }
    }

    /**
     * show network error prompts..
     *
     * @param rl
     */
    public void showNetErrorView(RelativeLayout rl) {
        // Anchor 0 puts it below defaultAnchorId. Passing this as the listener routes a click on
        // common_error_rl to onErrorRetry.
        showErrorView(rl, R.mipmap.icon_error_net, 0, R.string.reload_prompt, 0, 0, this);
    }


    /**
     * shows an empty prompt view below the default anchor
     *
     * @param root
     */
    public void showEmptyView(RelativeLayout root) {
        showPromptView(root, 0, "");
    }

    /**
     * Same as showEmptyView but with an explicit anchor; EditGroupInfoActivity shows it below
     * R.id.top_ll before sending a save request.
     */
    public void showEmptyPrompt(RelativeLayout root, int anchorId) {
        showPromptView(root, anchorId, "");
    }

    /**
     * match {@link #getPromptView(RelativeLayout, String)}
     *
     * @param root
     * @param tips
     */
    public void showPromptText(RelativeLayout root, String tips) {
        showPromptView(root, 0, tips);
    }

    /**
     * shows the prompt view with the given text below the anchor
     *
     * @param root
     * @param tips
     */
    public void showPromptView(RelativeLayout root, int anchorId, String tips) {
        // Clears the error view so the prompt is not stacked over it; any earlier prompt was
        // already removed inside getPromptView.
        if (root != null) {
            View promptView = getPromptView(root, tips);
            if (promptView != null) {
                removeErrorView(root);
                android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                if (anchorId > 0) {
                    params.addRule(RelativeLayout.BELOW, anchorId);
                } else if (this.defaultAnchorId > 0) {
                    params.addRule(RelativeLayout.BELOW, defaultAnchorId);
                }
                root.addView(promptView, params);
            }
        }
    }


    /**
     * shows the error view with the given icon and texts
     *
     * @param rl
     * @param icon_resId
     * @param msgId
     * @param textId
     */
    public void showErrorWithIcon(RelativeLayout rl, int icon_resId, int msgId, int textId) {
        // Passes textId as the left text, and 0 for the main button text and the anchor, so the
        // default anchor applies.
        showErrorView(rl, icon_resId, msgId, 0, textId, 0, this);
    }

    /**
     * getErrorView runs first, then removeOverlays clears the loading and prompt views.
     * removeOverlays leaves errorViews alone, so the cached error view survives, and it is already
     * detached, so addView does not fail on it.
     */
    public void showErrorView(RelativeLayout root,
                              int icon_resId,
                              int msgID,
                              int showTextId,
                              int leftTextId,
                              int anchorId,
                              View.OnClickListener l) {
        if (root != null) {
            View errorView = getErrorView(
                    root,
                    icon_resId,
                    msgID,
                    showTextId,
                    leftTextId,
                    l);
            if (errorView != null) {
                removeOverlays(root);
                android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                if (anchorId > 0) {
                    params.addRule(RelativeLayout.BELOW, anchorId);
                } else if (this.defaultAnchorId > 0) {
                    params.addRule(RelativeLayout.BELOW, defaultAnchorId);
                }
                root.addView(errorView, params);
            }
        }
    }

    /**
     * jump from one <code>Activity</code> to another.
     *
     * @param targetC
     */
    @SuppressWarnings("rawtypes")
    protected void jumpToActivity(Class targetC) {
        // Reuses this activity's own Intent so its extras carry over to the target.
        // FLAG_ACTIVITY_CLEAR_TOP makes Android close any activities above an existing target
        // instance in the task, and this activity finishes itself afterwards.
        Intent intent = getIntent();
        intent.setClass(this, targetC);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * EditGroupInfoActivity and GroupListAddActivity call super first in their own onClick, so
     * these two common ids keep working alongside theirs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_error_rl:
                onErrorRetry();
                break;
            case R.id.common_left_tv:
                onLeftClick();
                break;
        }
    }

    public void onLeftClick() {
    }


    public boolean isLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }

    public void gotoLogin() {
        LoginActivity.startLoginActivity(this, -1);
    }

    /**
     * True when the window draws under a translucent status bar.
     */
    public boolean isStatusBarTranslucent() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }



    /**
     * Picks the server icon when HttpClient reports a network, otherwise the network icon. Both
     * retry through onErrorRetry.
     */
    public void showNetOrServerError(RelativeLayout rl) {
        // Both branches use anchor 0, so the error view sits below defaultAnchorId when one is
        // set.
        if (!HttpClient.isNetworkAvailable()) {
            showNetErrorView(rl);
        } else {
            showErrorView(rl, R.mipmap.icon_error_server, 0, R.string.reload_prompt, 0, 0, this);
        }
    }

    /**
     * Falls back to 服务器异常 when result is null or its message is empty. For example, a
     * RequestResult whose getMessage() is null toasts the fallback, while one that carries text
     * toasts that text.
     */
    public void showRequestError(RequestResult result) {
        String msg = "服务器异常";
        if (result != null && !TextUtils.isEmpty(result.getMessage())) {
            msg = result.getMessage();
        }
        showToast(msg);
    }
}//end class
