/*
 * One editable contact row: a phone text field, a type label that opens a type picker popup, and a
 * delete icon that notifies an OnDeleteListener. onFinishInflate wires the child views and click
 * handling. setPhoneBean fills the row and getPhoneBean reads it back. A text watcher is attached
 * to the field on inflation and detached by clearWatcher.
 */
package com.android.loser.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.domain.media.MediaContact;
import com.android.loser.helper.PhoneHelper;
import com.android.loser.util.FormatUtils;
import com.android.loser.widget.popup.OnTypeSelectedListener;
import com.android.loser.widget.popup.TypePickerPopup;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.view.LLinearLayout;
import com.shvnya.ptb.R;

/**
 * 添加联系方式布局
 */
public class MediaAddPhoneView extends LLinearLayout {

    /**
     * Told when the row's delete icon is tapped; the listener removes the row.
     */
    public interface OnDeleteListener {
        void delete();
    }

    private EditText phoneEt;
    TextView typeTv;
    private ImageView delIv;
    private OnDeleteListener deleteListener;

    /**
     * Created on the first tap of the type label and reused after that.
     */
    private TypePickerPopup typePicker;
    private PhoneHelper phoneHelper = new PhoneHelper();
    private OnTypeSelectedListener pickerCallback = new PhoneTypeListener(this);
    private TextWatcher phoneWatcher;

    public MediaAddPhoneView(Context context) {
        super(context);
    }

    public MediaAddPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaAddPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showTypePicker(View view) {
        if (typePicker == null) {
            typePicker = new TypePickerPopup(getContext(), pickerCallback);
        }
        // The soft keyboard is closed before the popup opens. The popup is anchored to the tapped
        // view and given the trimmed type text shown now.
        FormatUtils.hideSoftInput(getContext());
        typePicker.show(view, typeTv.getText().toString().trim());
    }

    /**
     * Returns null when the trimmed phone text is empty, whatever type is shown. Otherwise it
     * returns a new bean with both trimmed values, and the type may be an empty string.
     */
    public MediaContact.PhoneBean getPhoneBean() {
        MediaContact.PhoneBean phoneBean = null;
        String phone = phoneEt.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            String type = typeTv.getText().toString().trim();
            phoneBean = new MediaContact.PhoneBean();
            phoneBean.setType(type);
            phoneBean.setValue(phone);
        }
        return phoneBean;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setPhoneBean(MediaContact.PhoneBean phoneBean) {
        // A null bean leaves both fields as they are.
        if (phoneBean != null) {
            typeTv.setText(phoneBean.getType());
            phoneEt.setText(phoneBean.getValue());
        }
    }

    /**
     * onFinishInflate is the only place a watcher is added, so after this the field carries none
     * from this view.
     */
    public void clearWatcher() {
        phoneEt.removeTextChangedListener(phoneWatcher);
        phoneWatcher = null;
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        // Fast repeated taps on the same view are dropped before any action runs.
        if (AppUtil.isDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.type_tv:
                showTypePicker(v);
                break;
            case R.id.del_iv:
                // With no listener set, a tap on the delete icon does nothing.
                if (deleteListener != null) {
                    deleteListener.delete();
                }
                break;
        }
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        delIv = (ImageView) findViewById(R.id.del_iv);
        delIv.setOnClickListener(this);
        typeTv = (TextView) findViewById(R.id.type_tv);
        typeTv.setOnClickListener(this);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        // The watcher is kept in a field so clearWatcher can remove this same instance.
        phoneWatcher = new MaxLengthWatcher(phoneEt, 20);

        phoneEt.addTextChangedListener(phoneWatcher);
    }
}
