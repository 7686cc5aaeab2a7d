/*
 * Shows a centered notice dialog whose only wired control is the cancel button, which closes it.
 * The show, dismiss and onDismissed overrides only delegate to BaseDialog, so the dialog's
 * behavior comes from the base class and the inflated layout.
 */
package com.android.loser.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.sydefen.framework.dialog.BaseDialog;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

public class InAuthDialog extends BaseDialog implements View.OnClickListener
{
    private Activity activity;
    private View contentView;

    /**
     * Private so the dialog is built only by create, which inflates its layout.
     */
    private InAuthDialog(Activity activity, View contentView)
    {
        super(activity, contentView, Gravity.CENTER, AppUtil.dp2px(300.0F));
        this.contentView = contentView;
        this.activity = activity;
    }

    public static InAuthDialog create(Activity activity)
    {
        View contentView = View.inflate(activity, R.layout.dialog_in_auth, null);
        return new InAuthDialog(activity, contentView);
    }

    /**
     * Only the cancel view is wired to onClick.
     */
    @Override
    public void initViews(View popupView)
    {
        View cancelView = popupView.findViewById(R.id.cancel_tv);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected int getAnimRes()
    {
        return R.style.style_popup_alpha_anim;
    }

    @Override
    public void show()
    {
        super.show();
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }
    
    @Override
    protected void onDismissed()
    {
        super.onDismissed();
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
        }
    }
}
