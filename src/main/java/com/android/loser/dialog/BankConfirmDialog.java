/*
 * Shows a bottom-anchored, full-width sheet that displays bank account details for the user to
 * confirm. create inflates the layout, and the constructor fills it at once through bindData, so
 * the text is set before the dialog is shown. The caller registers a confirm listener. A tap on
 * either button closes the sheet, and only the confirm button forwards the tap to that listener
 * first.
 */
package com.android.loser.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.sydefen.framework.dialog.BaseDialog;
import com.shvnya.ptb.R;

public class BankConfirmDialog extends BaseDialog implements View.OnClickListener
{
    private Activity activity;
    private View contentView;
    private View.OnClickListener confirmListener;

    /**
     * Private so instances come only from create, which supplies the inflated layout that bindData
     * reads.
     */
    private BankConfirmDialog(Activity activity, View contentView, int type, String bankName, String userName, String cardNo)
    {
        super(activity, contentView, Gravity.BOTTOM, LayoutParams.MATCH_PARENT);
        this.contentView = contentView;
        this.activity = activity;
        bindData(type, bankName, userName, cardNo);
    }
    
    public static BankConfirmDialog create(Activity activity, int type, String bankName, String userName, String cardNo)
    {
        View contentView = View.inflate(activity, R.layout.dialog_bind_bank_confirm, null);
        return new BankConfirmDialog(activity, contentView, type, bankName, userName, cardNo);
    }
    
    /**
     * A type of 1 labels the account as personal; any other value, such as 0 or 2, labels it as an
     * enterprise account.
     */
    private void bindData(int type, String bankName, String userName, String cardNo)
    {
        TextView typeTv = (TextView) contentView.findViewById(R.id.bank_type_tv);
        if (type == 1) {
            typeTv.setText("个人账户");
        } else {
            typeTv.setText("企业账户");
        }
        TextView bankNameTv = (TextView) contentView.findViewById(R.id.bank_name_tv);
        bankNameTv.setText(bankName);
        TextView payeeNameTv = (TextView) contentView.findViewById(R.id.bank_username_tv);
        payeeNameTv.setText(userName);
        TextView bankCardNumberTv = (TextView) contentView.findViewById(R.id.bank_card_number_tv);
        bankCardNumberTv.setText(cardNo);
    }

    /**
     * Optional; when it is left null, confirm only dismisses the sheet.
     */
    public void setConfirmListener(View.OnClickListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }
    

    @Override
    public void initViews(View popupView)
    {
        View cancelView = popupView.findViewById(R.id.cancel_tv);
        cancelView.setOnClickListener(this);
        View okView = popupView.findViewById(R.id.confirm_tv);
        okView.setOnClickListener(this);
    }
    
    @Override
    protected int getAnimRes()
    {
        return R.style.style_bottom_dialog;
    }    
    
    /**
     * Cancel needs no case because every click falls through to dismiss, and confirm runs the
     * listener before dismissing.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.confirm_tv:
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                break;
        }
        dismiss();
    }
}
