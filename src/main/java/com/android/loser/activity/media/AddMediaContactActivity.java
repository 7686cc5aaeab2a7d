/*
 * Edits one contact, made of a name, an email, a remark and phone rows, and returns it to the
 * caller as the "contact" result extra. initListeners fills the form from an optional "contact"
 * extra, and buildContact reads the current fields into a new MediaContact. save and back
 * navigation both start from buildContact: save rejects a non-empty email that fails validation,
 * and back asks for confirmation when the form differs from what it started with. Phone rows are
 * MediaAddPhoneView children of phoneContainer that are added and removed at runtime, and their
 * count decides whether the add entry is visible.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.dialog.CenterConfirmListener;
import com.android.loser.domain.media.MediaContact;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.MaxLengthWatcher;
import com.android.loser.view.MediaAddPhoneView;
import com.android.loser.view.MediaAddPhoneView.OnDeleteListener;
import com.sydefen.framework.util.ValidationUtils;
import com.sydefen.framework.view.LEditText;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增媒介联系人
 */
public class AddMediaContactActivity extends LoserBaseActivity {

    /**
     * Contact passed in for editing, or null for a new one; isUnchanged compares the form against
     * it.
     */
    protected MediaContact contact;
    protected String mediaId;

    private LEditText nameEdit;
    private LEditText emailEdit;
    private LEditText remarkEdit;
    private LTextView addPhoneButton;
    protected int type = 1;
    protected RelativeLayout rootLayout;

    /**
     * Holds the phone rows; buildContact reads them in display order.
     */
    LinearLayout phoneContainer;
    /**
     * Add-phone entry, hidden while exactly three rows are present.
     */
    LinearLayout addPhoneLayout;

    /**
     * Kept so onDestroy can remove the same watcher instances it added.
     */
    private TextWatcher nameWatcher;
    private TextWatcher emailWatcher;
    private TextWatcher remarkWatcher;

    /**
     * Created on the first back press that needs it and reused afterwards.
     */
    private CenterConfirmDialog confirmDialog;

    /**
     * A null bean, as the add button passes, gives a blank row; a stored bean fills the row.
     */
    private void addPhoneView(MediaContact.PhoneBean bean) {
        final MediaAddPhoneView phoneView = (MediaAddPhoneView) View.inflate(this, R.layout.view_media_contact_phone_add, null);
        phoneView.setDeleteListener(new OnDeleteListener() {

            @Override
            public void delete() {
                // After a removal the add entry is visible again unless three rows remain, e.g.
                // removing one of three rows leaves two and shows it.
                phoneContainer.removeView(phoneView);
                if (phoneContainer.getChildCount() == 3) {
                    addPhoneLayout.setVisibility(View.GONE);
                } else {
                    addPhoneLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The row is added before the count check below, so the count includes it: the third row
        // added hides the entry.
        phoneContainer.addView(phoneView);
        phoneView.setPhoneBean(bean);

        // 最多三个电话，达到上限后隐藏添加入口
        if (phoneContainer.getChildCount() == 3) {
            addPhoneLayout.setVisibility(View.GONE);
        } else {
            addPhoneLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_add_media_contact);
        remarkEdit = (LEditText) findViewById(R.id.media_contact_remark_et);
        emailEdit = (LEditText) findViewById(R.id.media_contact_email_et);

        addPhoneLayout = (LinearLayout) findViewById(R.id.media_contact_phone_add_ll);
        addPhoneButton = (LTextView) findViewById(R.id.media_contact_phone_add_tv);
        addPhoneButton.setOnClickListener(this);
        phoneContainer = (LinearLayout) findViewById(R.id.media_contact_phone_ll);
        nameEdit = (LEditText) findViewById(R.id.media_contact_name_et);
        rootLayout = (RelativeLayout) this.findViewById(R.id.root);
        findViewById(R.id.root_sv).setOnClickListener(this);
        // 输入长度限制
        nameWatcher = new MaxLengthWatcher(nameEdit, 40);
        nameEdit.addTextChangedListener(nameWatcher);
        emailWatcher = new MaxLengthWatcher(emailEdit, 60);
        emailEdit.addTextChangedListener(emailWatcher);
        remarkWatcher = new MaxLengthWatcher(remarkEdit, 200);
        remarkEdit.addTextChangedListener(remarkWatcher);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {

        this.findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.title_common_title_tv)).setText("备注");

        ImageButton rightButton = (ImageButton) this.findViewById(R.id.title_common_right_ib);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.mipmap.icon_ok_white);

    }

    @Override
    protected void initListeners() {

        // With no contact extra the form starts empty, with no phone rows.
        contact = (MediaContact) getIntent().getSerializableExtra("contact");
        mediaId = getIntent().getStringExtra("media_id");
        type = getIntent().getIntExtra("type", 1);
        if (null != contact) {
            nameEdit.setText(contact.getName());
            // Puts the cursor after the pre-filled name.
            nameEdit.setSelection(nameEdit.getText().toString().length());
            List<MediaContact.PhoneBean> phoneList = contact.gPhoneList();
            if (phoneList != null && phoneList.size() > 0) {
                for (int i = 0; i < phoneList.size(); i++) {
                    // Stored phones go through addPhoneView, so the add entry's visibility follows
                    // them.
                    addPhoneView(phoneList.get(i));
                }
            }
            emailEdit.setText(contact.getEmail());
            // The remark field is stored in and read from the contact's price property.
            remarkEdit.setText(contact.getPrice());
        }
    }

    /**
     * On success the built contact goes back with RESULT_OK and the screen closes; on a bad email
     * a toast is shown and the screen stays open.
     */
    protected void save() {
        MediaContact contactNew = buildContact();
        String email = contactNew.getEmail();
        // An empty email is allowed; only a non-empty one must pass ValidationUtils.isValidEmail.
        if (!TextUtils.isEmpty(email) && !ValidationUtils.isValidEmail(email)) {
            showToast("邮箱格式不正确！");
            return;
        }
        if (contactNew != null) {
            Intent intent = new Intent();
            intent.putExtra("contact", contactNew);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Fields are trimmed; phone beans are gathered in display order, skipping children that are
     * not phone rows and rows whose bean is null.
     */
    protected MediaContact buildContact() {
        MediaContact mediaContact = new MediaContact();
        mediaContact.setName(nameEdit.getText().toString().trim());
        mediaContact.setEmail(emailEdit.getText().toString().trim());
        mediaContact.setPrice(remarkEdit.getText().toString().trim());

        int childCount = phoneContainer.getChildCount();
        List<MediaContact.PhoneBean> phoneList = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View childAt = phoneContainer.getChildAt(i);
            if (childAt instanceof MediaAddPhoneView) {
                MediaAddPhoneView phoneView = (MediaAddPhoneView) childAt;
                MediaContact.PhoneBean phoneBean = phoneView.getPhoneBean();
                if (phoneBean != null) {
                    phoneList.add(phoneBean);
                }
            }
        }
        mediaContact.sPhoneList(phoneList);
        return mediaContact;
    }

    protected boolean isUnchanged() {
        MediaContact contactNew = buildContact();
        // With no original, the form counts as unchanged only if the built contact is empty by
        // MediaContact.isEmpty; with one, equals decides. Typing a name into a new form therefore
        // makes back ask first.
        return contact == null ? (contactNew != null) && contactNew.isEmpty() : contact.equals(contactNew);
    }

    @Override
    public void onBackPressed() {
        if (isUnchanged()) {
            super.onBackPressed();
        } else {
            showExitConfirm();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.title_common_left_ib) {
            onBackPressed();

        } else if (i == R.id.title_common_right_ib) {
            save();

        } else if (i == R.id.media_contact_phone_add_tv) {
            addPhoneView((MediaContact.PhoneBean) null);

        } else if (i == R.id.root_sv) {
            // Tapping the scroll area hides the soft keyboard.
            FormatUtils.hideSoftInput(this);

        }
    }

    private void showExitConfirm() {
        if (confirmDialog == null) {
            confirmDialog = CenterConfirmDialog.create(this, "编辑了备注还未保存，确认退出吗?");
            confirmDialog.getLeftText().setText("取消");
            confirmDialog.getRightText().setText("确定");
            confirmDialog.setListener(new CenterConfirmListener() {
                @Override
                public void onRightClick() {
                    // Calls the superclass directly; going through this class's onBackPressed
                    // would run isUnchanged again and show the dialog again.
                    AddMediaContactActivity.super.onBackPressed();
                }

                @Override
                public void onLeftClick() {
                }
            });
        }
        confirmDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Watcher removal is wrapped so an exception is printed instead of propagating out of
        // onDestroy.
        try {
            nameEdit.removeTextChangedListener(nameWatcher);
            emailEdit.removeTextChangedListener(emailWatcher);
            remarkEdit.removeTextChangedListener(remarkWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
