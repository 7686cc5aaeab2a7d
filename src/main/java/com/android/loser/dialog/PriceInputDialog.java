/*
 * Asks for a price in a centered dialog that shows a reference price above an input field. show
 * moves focus to the field and opens the keyboard, and dismiss hides the keyboard again. OK
 * validates the trimmed input and, if it passes, forwards the tap to the confirm listener, which
 * can read the text through resolveAnimStyle. OK never closes the dialog itself, so the listener
 * must dismiss it.
 */
package com.android.loser.dialog;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.loser.util.FormatUtils;
import com.sydefen.framework.dialog.BaseDialog;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.util.ToastUtil;
import com.shvnya.ptb.R;

/**
 * 中间布局价格输入dialog
 * 
 */
public class PriceInputDialog extends BaseDialog implements View.OnClickListener
{
    private Activity activity;
    private TextView priceTv;
    private EditText inputEt;
    private View contentView;
    private View.OnClickListener confirmListener;

    private PriceInputDialog(Activity activity, View contentView)
    {
        super(activity, contentView, Gravity.CENTER, AppUtil.dp2px(300.0F));
        this.contentView = contentView;
        this.activity = activity;
        priceTv = (TextView) contentView.findViewById(R.id.price_tv);
        inputEt = (EditText) contentView.findViewById(R.id.input_et);
    }

    public static PriceInputDialog create(Activity activity)
    {
        View contentView = View.inflate(activity, R.layout.dialog_input_price, null);
        return new PriceInputDialog(activity, contentView);
    }

    /**
     * Returns the trimmed input; an untouched field gives an empty string.
     */
    public String resolveAnimStyle()
    {
        return inputEt.getText().toString().trim();
    }

    public void setConfirmListener(View.OnClickListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    @Override
    public void initViews(View popupView)
    {
        View cancelView = popupView.findViewById(R.id.cancel_tv);
        cancelView.setOnClickListener(this);
        View okView = popupView.findViewById(R.id.ok_tv);
        okView.setOnClickListener(this);
    }

    /**
     * Clearing the input here keeps text from an earlier use from carrying into the next one.
     */
    public void setPrice(String price)
    {
        priceTv.setText(price);
        inputEt.setText("");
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
        FormatUtils.focusAndShowKeyboard(new Handler(), inputEt);
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        FormatUtils.hideSoftInput(inputEt);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.ok_tv:
                // Rejects empty input, text that does not parse as a double such as 12a, and
                // values above 1000000000. For example, 1e10 parses but is rejected, while 999.5
                // passes.
                String price = inputEt.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    ToastUtil.show3("请输入价格");
                    return;
                }
                try {
                    // Double.valueOf throws NumberFormatException on bad text, and the catch turns
                    // that into the same toast.
                    if (Double.valueOf(price) > 1000000000) {
                        ToastUtil.show3("请输入合理价格！");
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.show3("请输入合理价格！");
                    e.printStackTrace();
                    return;
                }
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                break;
        }
    }
}
