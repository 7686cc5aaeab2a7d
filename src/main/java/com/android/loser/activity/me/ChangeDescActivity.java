/*
 * Edits the current user's brief. The editor is prefilled from the stored brief, and the title-bar
 * label is enabled only while the trimmed text differs from it. Submitting posts the nickname and
 * new brief, and ChangeDescCallback handles the reply. finishWithResult closes the screen with
 * RESULT_OK. Backing out with unsaved changes opens a confirm dialog instead of closing.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.UserBean;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人简介
 */
public class ChangeDescActivity extends LoserBaseActivityWithTitleBar {

    int maxLength = 100;

    private TextWatcher textWatcher;
    RelativeLayout rootLayout;
    EditText descEdit;
    TextView descNumTv;

    private CenterConfirmDialog confirmDialog;
    private TextView rightTv;
    UserBean user;

    /**
     * A negative requestCode starts the screen without asking for a result, so the RESULT_OK set
     * in finishWithResult then reaches no caller.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, ChangeDescActivity.class);
        if (requestCode >= 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Fetches the user whose brief and nickname the later steps read. With no user, the screen
     * backs out.
     */
    private void initSwipeBack() {
        user = UserManager.getInstance().getUser();
        if (user == null) {
            onBackPressed();
            return;
        }
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        descEdit = (EditText) findViewById(R.id.desc_et);
        descNumTv = (TextView) findViewById(R.id.desc_num_tv);
        rightTv = (TextView) findViewById(R.id.title_common_right_tv);
    }

    /**
     * The watcher is attached before setText so it also runs for the prefilled brief.
     */
    private void initTextWatcher() {
        textWatcher = new DescTextWatcher(this);
        descEdit.addTextChangedListener(textWatcher);
        if (!TextUtils.isEmpty(user.getBrief())) {
            descEdit.setText(user.getBrief());
        }
    }

    final void updateConfirmButton() {
        if (isContentChanged()) {
            rightTv.setEnabled(true);
            rightTv.setTextColor(getResources().getColor(R.color.gray_252525));
        } else {
            rightTv.setEnabled(false);
            rightTv.setTextColor(getResources().getColor(R.color.gray_b6b6b6));
        }
    }

    /**
     * Compares the trimmed text with the stored brief. Both null or empty counts as unchanged. A
     * brief of abc against text abc with a trailing space trims to equal and is unchanged. Any
     * text against a null brief counts as changed, since equals(null) is false.
     */
    private boolean isContentChanged() {
        String desc = descEdit.getText().toString().trim();
        if (TextUtils.isEmpty(desc) && TextUtils.isEmpty(user.getBrief())) {
            return false;
        }
        if (!desc.equals(user.getBrief())) {
            return true;
        }
        return false;
    }

    /**
     * The dialog is built once and reused on later back presses.
     */
    private void showExitDialog() {
        if (confirmDialog == null) {
            confirmDialog = CenterConfirmDialog.create(this);
            confirmDialog.setListener(new ChangeDescTitleBarCallback(this));
        }
        confirmDialog.show();
    }

    private void submitDesc() {
        FormatUtils.hideSoftInput(this);
        showEmptyPrompt(rootLayout, -1);
        final Map<String, Object> map = new HashMap<String, Object>();
        // The nickname is sent unchanged from the user alongside the trimmed brief.
        map.put("nickname", user.getNickName());
        String desc = descEdit.getText().toString().trim();
        map.put("brief", desc);
        HttpClient.getInstance().post("u/changeuserinfo?", map, handler, new ChangeDescCallback(this));
    }

    /**
     * Hides the keyboard before finishing and reports RESULT_OK to the caller.
     */
    final void finishWithResult() {
        FormatUtils.hideSoftInput(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override protected void initViews() {
        setContentView(R.layout.activity_change_desc);

        initSwipeBack();
        bindViews();
        initTextWatcher();
    }

    @Override public void onMessage(Message msg) {

    }

    @Override protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_common_title_tv);
        title.setText("个人简介");

        // The label starts disabled and gray until updateConfirmButton sets it from the content.
        rightTv.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        rightTv.setText("完成");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        rightTv.setEnabled(false);
    }

    @Override protected void initListeners() {

    }

    /**
     * Closes directly when nothing changed. Otherwise it asks first through the confirm dialog.
     */
    @Override public void onBackPressed() {
        if (!isContentChanged()) {
                super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.title_common_left_ib:
            onBackPressed();
            break;
        case R.id.title_common_right_tv:
            submitDesc();
            break;
        case R.id.confirm_tv:
            // Calls the superclass back directly, skipping the change check that would otherwise
            // reopen the dialog.
            super.onBackPressed();
            break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (textWatcher != null) {
            descEdit.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
    }
}
