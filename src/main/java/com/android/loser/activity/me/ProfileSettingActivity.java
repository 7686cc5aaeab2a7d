/*
 * Lets the user pick interest tags, either as a first-time step or from settings, and save them to
 * the server. initViews binds the layout; initData reads the isFirst extra, switches to the
 * first-time bar with OK and skip, and requests interests. showInterests lays them out five per
 * row as check boxes that carry their InterestBean as tag. Save, OK and skip go through onClick,
 * and leaving while changed is true shows a confirm dialog instead of closing.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.dialog.CenterConfirmListener;
import com.android.loser.domain.InterestBean;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileSettingActivity extends LoserBaseActivity {
    private boolean firstSetting;
    private LinearLayout contentLayout;
    /**
     * Holds the beans shown on screen; bindTag reads from it and saveInterests sends it whole.
     */
    private List<InterestBean> interests = new ArrayList<>();

    private LinearLayout topLayout;
    private LTextView skipButton;
    private LinearLayout okLayout;
    private LTextView okButton;

    /**
     * Package-private and not set to true in this class; onBackPressed asks for confirmation while
     * it is true, and skip clears it.
     */
    boolean changed = false;
    RelativeLayout rootLayout;
    private CenterConfirmDialog dialog;

    /**
     * One listener instance is shared by every tag check box.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new InterestCheckListener(this);

    /**
     * An index past the last bean hides the box as INVISIBLE, keeping its slot so the rows stay
     * aligned. The checked state is set before the listener is attached, so on a freshly inflated
     * box the first setChecked reaches no listener.
     */
    private void bindTag(int index, CheckBox checkBox) {
        if (index > interests.size() - 1) {
            checkBox.setVisibility(View.INVISIBLE);
        } else {
            InterestBean interest = interests.get(index);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(interest.isState());
            checkBox.setOnCheckedChangeListener(checkListener);
            checkBox.setTag(interest);
            checkBox.setText(interest.getName());
        }
    }

    public static void start(Activity activity, boolean isFirst) {
        if (activity != null) {
            Intent intent = new Intent(activity, ProfileSettingActivity.class);
            intent.putExtra("isFirst", isFirst);
            activity.startActivity(intent);
        }
    }

    /**
     * Replaces interests with the given beans, then appends rows to contentLayout. Example: 12
     * beans give (12 + 4) / 5 = 3 rows; the last row binds indexes 10 to 14, and 12, 13 and 14 are
     * past index 11, so those three boxes are hidden. An empty list adds no rows.
     */
    void showInterests(List<InterestBean> interestBeans) {
        interests.clear();
        interests.addAll(interestBeans);
        // 每行显示5个标签
        int size = (interestBeans.size() + 4) / 5;

        for (int i = 0; i < size; ++i) {
            View item = View.inflate(this, R.layout.item_profile, null);

            CheckBox tag1 = (CheckBox) item.findViewById(R.id.tag_0);
            CheckBox tag2 = (CheckBox) item.findViewById(R.id.tag_1);
            CheckBox tag3 = (CheckBox) item.findViewById(R.id.tag_2);
            CheckBox tag4 = (CheckBox) item.findViewById(R.id.tag_3);
            CheckBox tag5 = (CheckBox) item.findViewById(R.id.tag_4);

            bindTag(i * 5 + 0, tag1);
            bindTag(i * 5 + 1, tag2);
            bindTag(i * 5 + 2, tag3);
            bindTag(i * 5 + 3, tag4);
            bindTag(i * 5 + 4, tag5);

            contentLayout.addView(item);
        }
    }

    /**
     * Shows the loading overlay and asks for interests with start 0 and end 15;
     * LoadInterestsCallback receives the reply.
     */
    private void loadInterests() {
        showLoadingView(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        params.put("start", 0);
        params.put("end", 15);
        HttpClient.getInstance().post("u/getInterest?", params, handler, new LoadInterestsCallback(this));
    }

    /**
     * Sends the whole interests list, including each bean's state, under "list".
     */
    private void saveInterests() {
        showEmptyView(rootLayout);
        Map<String, Object> params = new HashMap<>();
        params.put("list", interests);
        HttpClient.getInstance().post("u/updateInterest?",
                params, handler, new SaveInterestsCallback(this));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_profile_setting);
        setDefaultAnchorId(R.id.top_ll);

        rootLayout = (RelativeLayout) findViewById(R.id.root);

        okLayout = (LinearLayout) findViewById(R.id.ok_ll);
        okButton = (LTextView) findViewById(R.id.ok_tv);

        contentLayout = (LinearLayout) findViewById(R.id.content_ll);

        topLayout = (LinearLayout) findViewById(R.id.top_ll);
        skipButton = (LTextView) findViewById(R.id.skip_tv);
        skipButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * Must run after initViews, since it changes the visibility of views bound there.
     */
    @Override
    protected void initData() {
        firstSetting = getIntent().getBooleanExtra("isFirst", false);
        if (firstSetting) {
            topLayout.setVisibility(View.GONE);
            okLayout.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.VISIBLE);
        }
        loadInterests();
    }

    /**
     * Reloads interests after the base retry handling.
     */
    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        loadInterests();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);

        TextView titleTV = (TextView) findViewById(R.id.title_common_title_tv);
        TextView rightTV = (TextView) findViewById(R.id.title_common_right_tv);
        rightTV.setText("保存");
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setOnClickListener(this);
        titleTV.setText("偏好设置");
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // No break: skip clears changed and falls through to the back case, so onBackPressed
            // leaves without the dialog.
            case R.id.skip_tv:
                changed = false;
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            // The title's save text and the OK button both save.
            case R.id.title_common_right_tv:
            case R.id.ok_tv:
                saveInterests();
                break;
            default:
                break;
        }
    }

    public int getRootViewId() {
        return R.id.root;
    }

    /**
     * With unsaved changes the dialog replaces the normal back action.
     */
    @Override
    public void onBackPressed() {
        if (!changed) {
            super.onBackPressed();
        } else {
            showUnsavedDialog();
        }
    }

    private void showUnsavedDialog() {
        // The dialog is built once and reused; its confirm leaves without the changed check.
        if (dialog == null) {
            dialog = CenterConfirmDialog.create((Activity) this, "选择的类型还未保存，确认离开吗?");
            dialog.getLeftText().setText("取消");
            dialog.getRightText().setText("确定");
            dialog.setListener(new CenterConfirmListener() {
                @Override
                public void onRightClick() {
                    // Calls the base back action directly, bypassing this class's changed check.
                    ProfileSettingActivity.super.onBackPressed();
                }

                @Override
                public void onLeftClick() {
                }
            });
        }
        dialog.show();
    }
}
