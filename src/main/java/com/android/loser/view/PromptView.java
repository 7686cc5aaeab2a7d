/*
 * Builds a prompt page with an optional icon, message, reload text and left-side text, each given
 * as a resource id. show() stores the ids and listener and inflates a new view; update() does the
 * same only when the icon, message or reload id has changed. Each inflation replaces the held
 * view, which the caller takes from getView() and must attach itself, since it is inflated without
 * a parent.
 */
package com.android.loser.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shvnya.ptb.R;

public class PromptView {

    private Context context;
    private int reloadMessageResId;
    private int messageResId;
    private int iconResId;
    private View view;
    private TextView messageView;
    private TextView reloadView;
    private View.OnClickListener clickListener;
    private ImageView iconView;
    private TextView leftView;
    private int leftTextResId;

    public PromptView(Context c) {
        context = c;
    }

    private void inflateView() {
        // The view that a new one replaces leaves its parent, so two prompts never stack.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.page_prompt_common, null);
        // Clickable so touches on the prompt don't reach the views below it.
        view.setClickable(true);
        iconView = view.findViewById(R.id.prompt_icon_iv);
        messageView = view.findViewById(R.id.prompt_msg_tv);
        reloadView = view.findViewById(R.id.reload_msg_tv);
        leftView = view.findViewById(R.id.common_left_tv);

        // For each part, an id of 0 or below hides it; only positive ids are shown.
        if (iconResId > 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconResId);
        } else {
            iconView.setVisibility(View.GONE);
        }

        if (messageResId > 0) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(messageResId);
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (reloadMessageResId > 0) {
            // The listener goes on the whole error container, and only when a reload message is
            // shown, so a prompt without reload text fires nothing from that area.
            view.findViewById(R.id.common_error_rl).setOnClickListener(clickListener);

            reloadView.setVisibility(View.VISIBLE);
            reloadView.setText(reloadMessageResId);
        } else {
            reloadView.setVisibility(View.GONE);
        }

        if (leftTextResId > 0) {
            leftView.setVisibility(View.VISIBLE);
            // The left text shares the reload area's listener, so when both are shown the listener
            // can tell them apart by view id.
            leftView.setOnClickListener(clickListener);
            leftView.setText(leftTextResId);
        } else {
            leftView.setVisibility(View.GONE);
        }
    }

    private void setData(int iconResId, int messageResId, int reloadMessageResId, int leftTextResId,
                         View.OnClickListener l) {
        this.iconResId = iconResId;
        this.messageResId = messageResId;
        this.reloadMessageResId = reloadMessageResId;
        this.leftTextResId = leftTextResId;
        clickListener = l;
    }

    public View getView() {
        return view;
    }

    public void show(int iconResId, int messageResId, int reloadMessageResId, int leftTextResId,
                     View.OnClickListener l) {
        // With a null context nothing is stored or inflated, and getView() keeps its previous
        // value.
        if (context != null) {
            setData(iconResId, messageResId, reloadMessageResId, leftTextResId, l);
            inflateView();
        }
    }

    public void update(int iconResId, int messageResId, int reloadMessageResId, int leftTextResId,
                       View.OnClickListener l) {
        // A change in only the left text id or the listener doesn't rebuild the view, and the
        // stored old values stay.
        if (this.iconResId != iconResId || this.messageResId != messageResId
                || this.reloadMessageResId != reloadMessageResId) {
            setData(iconResId, messageResId, reloadMessageResId, leftTextResId, l);
            inflateView();
        }
    }
}
