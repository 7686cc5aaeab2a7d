/*
 * Collects a contact string, feedback text and a feedback type, and posts them to the feedback
 * endpoint. A single watcher on both text fields drives updateSubmitState, so "提交" is enabled only
 * while both trimmed fields are non-empty. The contact field is pre-filled from the current user's
 * phone, or else their email. The type starts as a default string and the radio group's listener
 * receives this activity.
 */
package com.android.loser.activity.me;

import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.UserBean;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;

    private EditText contactEt;
    private EditText feedbackContentEt;
    private TextWatcher textWatcher;

    private TextView submitTv;

    /**
     * Sent as the "type" parameter on submit.
     */
    String feedbackType = "产品使用";//默认传产品使用

    /**
     * Only looks up views. It must run before setUpListeners, which attaches watchers to these
     * fields.
     */
    private void initSwipeBack() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        contactEt = (EditText) findViewById(R.id.contact_et);
        feedbackContentEt = (EditText) findViewById(R.id.feedback_content_et);
    }

    private void setUpListeners() {
        textWatcher = new FeedbackTextWatcher(this);
        contactEt.addTextChangedListener(textWatcher);
        feedbackContentEt.addTextChangedListener(textWatcher);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.type_rg);
        radioGroup.setOnCheckedChangeListener(new FeedbackTypeCheckedListener(this));

    }

    /**
     * Starts from the grey look and enables the button only when both the contact and the content
     * are non-empty after trimming. Either check failing leaves it disabled.
     */
    final void updateSubmitState() {

        submitTv.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        if (TextUtils.isEmpty(contactEt.getText().toString().trim())) {
            submitTv.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(feedbackContentEt.getText().toString().trim())) {
            submitTv.setEnabled(false);
            return;
        }
        submitTv.setEnabled(true);
        submitTv.setTextColor(getResources().getColor(R.color.gray_252525));

    }

    /**
     * Sends trimmed values. The type is whatever feedbackType holds at the moment of the click.
     */
    private void submitFeedback() {

        String contact = contactEt.getText().toString().trim();
        String feedbackContent = feedbackContentEt.getText().toString().trim();
        showEmptyPrompt(rootLayout, R.id.top_ll);
        Map<String, Object> params = new HashMap<>();
        params.put("contact", contact);
        params.put("type", feedbackType);
        params.put("content", feedbackContent);
        HttpClient.getInstance().post("common/feedback?", params, handler, new FeedbackSubmitCallback(this));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_feedback);
        initSwipeBack();
        setUpListeners();
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("意见反馈");
        submitTv = (TextView) findViewById(R.id.title_common_right_tv);
        // The button starts disabled with its own grey, until updateSubmitState first runs.
        submitTv.setTextColor(getResources().getColor(R.color.gray_b6b6b6));
        submitTv.setEnabled(false);
        submitTv.setText("提交");
        submitTv.setVisibility(View.VISIBLE);
        submitTv.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Prefers the phone over the email. If the user is null or has neither, the field stays
        // empty.
        UserBean user = UserManager.getInstance().getUser(true);
        if (user != null) {
            if (!TextUtils.isEmpty(user.getPhone())) {
                contactEt.setText(user.getPhone());
            } else if (!TextUtils.isEmpty(user.getEmail())) {
                contactEt.setText(user.getEmail());
            }
        }
    }


    @Override
    public void finish() {
        // Hides the soft keyboard right after finishing, so it does not linger over the next
        // screen.
        super.finish();
        FormatUtils.hideSoftInput(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.title_common_right_tv:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the shared watcher from both fields. The null check prevents a second removal.
        if (textWatcher != null) {
            contactEt.removeTextChangedListener(textWatcher);
            feedbackContentEt.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
    }


}
