/*
 * Presents a bottom sheet for filtering bound media by platform and status, edited on a private
 * copy of the caller's choice. setSelection copies the bean and highlights the matching options.
 * Each option tap changes the copy and re-highlights. Cancel closes without reporting, and confirm
 * hands the copy to the BindMediaSelectListener before closing. Option handling dereferences
 * selection, so setSelection must run before the sheet takes any option tap.
 */
package com.android.loser.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.loser.domain.media.BindMediaSelectBean;
import com.sydefen.framework.dialog.BaseDialog;
import com.shvnya.ptb.R;

public class BindMediaSelectDialog extends BaseDialog implements View.OnClickListener
{
    private Context context;
    private BindMediaSelectListener selectListener;
    private TextView platformAllTv;
    private TextView platformWxTv;
    private TextView platformZbTv;
    private TextView statusAllTv;
    private TextView statusOnTv;
    private TextView statusOffTv;
    private TextView platformWbTv;
    /**
     * Null until setSelection runs; after that it is a dialog-owned copy, never the caller's bean.
     */
    private BindMediaSelectBean selection;

    /**
     * Looks up the option views once so the highlight refresh can reach them without searching the
     * layout again.
     */
    public BindMediaSelectDialog(Context context, View contentView)
    {
        super(context, contentView);
        this.context = context;
        platformAllTv = (TextView) contentView.findViewById(R.id.platform_all_tv);
        platformWxTv = (TextView) contentView.findViewById(R.id.platform_wx_tv);
        platformWbTv = (TextView) contentView.findViewById(R.id.platform_wb_tv);
        platformZbTv = (TextView) contentView.findViewById(R.id.platform_zb_tv);
        statusAllTv = (TextView) contentView.findViewById(R.id.status_all_tv);
        statusOnTv = (TextView) contentView.findViewById(R.id.status_on_tv);
        statusOffTv = (TextView) contentView.findViewById(R.id.status_off_tv);
    }
    
    public static BindMediaSelectDialog create(Activity activity)
    {
        View contentView = View.inflate(activity, R.layout.dialog_bind_media_select, null);
        return new BindMediaSelectDialog(activity, contentView);
    }
    
    /**
     * Marks one platform view and one status view as selected for codes in range, and leaves all
     * of them unmarked for an unknown code. Platform codes are 0 all, 1 wx, 2 wb and 3 zb. Status
     * codes are 0 all, 2 on and 1 off, so the on and off codes do not follow view order.
     */
    private void resolveAnimStyle()
    {
        platformAllTv.setSelected(selection.getPlatform() == 0);
        platformWxTv.setSelected(selection.getPlatform() == 1);
        platformWbTv.setSelected(selection.getPlatform() == 2);
        platformZbTv.setSelected(selection.getPlatform() == 3);
        statusAllTv.setSelected(selection.getStatus() == 0);
        statusOnTv.setSelected(selection.getStatus() == 2);
        statusOffTv.setSelected(selection.getStatus() == 1);
    }
    
    /**
     * Copying lets cancel leave the caller's bean unchanged; a null argument yields a fresh bean
     * whose platform and status keep their initial values.
     */
    private void copySelection(BindMediaSelectBean selection)
    {
        this.selection = new BindMediaSelectBean();
        if (selection != null) {
            this.selection.setStatus(selection.getStatus());
            this.selection.setPlatform(selection.getPlatform());
        }
    }   


    @Override
    public void initViews(View popupView)
    {
        // 平台选择
        popupView.findViewById(R.id.platform_all_tv).setOnClickListener(this);
        popupView.findViewById(R.id.platform_wx_tv).setOnClickListener(this);
        popupView.findViewById(R.id.platform_wb_tv).setOnClickListener(this);
        popupView.findViewById(R.id.platform_zb_tv).setOnClickListener(this);
        // 状态选择
        popupView.findViewById(R.id.status_all_tv).setOnClickListener(this);
        popupView.findViewById(R.id.status_on_tv).setOnClickListener(this);
        popupView.findViewById(R.id.status_off_tv).setOnClickListener(this);
        // 底部按钮
        popupView.findViewById(R.id.normal_select_cancel_tv).setOnClickListener(this);
        popupView.findViewById(R.id.normal_select_ensure_tv).setOnClickListener(this);
    }
    
    /**
     * Option cases only update the copy and break out to the highlight refresh below. Cancel,
     * confirm and unknown ids return early, so no refresh runs on a dismissed sheet.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.platform_all_tv:
                selection.setPlatform(0);
                break;
            case R.id.platform_wx_tv:
                selection.setPlatform(1);
                break;
            case R.id.platform_wb_tv:
                selection.setPlatform(2);
                break;
            case R.id.platform_zb_tv:
                selection.setPlatform(3);
                break;
            // Status on is stored as 2 and off as 1, matching the checks in resolveAnimStyle.
            case R.id.status_on_tv:
                selection.setStatus(2);
                break;            
            case R.id.status_off_tv:
                selection.setStatus(1);
                break;
            case R.id.status_all_tv:
                selection.setStatus(0);
                break;
            case R.id.normal_select_cancel_tv:
                dismiss();
                return;
            // The listener receives the dialog's own copy. Later setSelection calls replace that
            // reference instead of changing the bean the listener kept.
            case R.id.normal_select_ensure_tv:
                if (selectListener != null) {
                    selectListener.onSelected(selection);
                }
                dismiss();
                return;
            default:
                return;
        }
        resolveAnimStyle();
    }    
    
    public void setSelectListener(BindMediaSelectListener selectListener)
    {
        this.selectListener = selectListener;
    }

    /**
     * Call before showing. For example, a bean with platform 2 and status 1 highlights the wb and
     * off views.
     */
    public void setSelection(BindMediaSelectBean selection)
    {
        copySelection(selection);
        resolveAnimStyle();
    }

    @Override
    protected int getAnimRes()
    {
        return R.style.style_bottom_dialog;
    }
}
