/*
 * Edits a media group's name, remark and cover, starting from the MediaGroupBean in the "group"
 * extra; without that extra the activity finishes. bindGroupInfo fills the fields and attaches
 * focus listeners, text watchers and byte-length filters. It needs the views from initViews and
 * saveButton from initData. A new cover arrives either as a local file in localCoverPath or, from
 * a request-200 result, as a URL in coverUrl. hasChanges and coverChanged decide whether save is
 * enabled and whether back asks for confirmation, and saving either posts the fields directly or
 * first uploads the local cover.
 */
package com.android.loser.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.http.HttpClient;
import com.android.loser.http.PortraitUploader;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.ByteLengthInputFilter;
import com.sydefen.framework.dialog.ImagePickerDialog;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.view.LEditText;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EditGroupInfoActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;

    private LImageView coverImage;
    ImageView nameClear;
    ImageView remarkClear;
    LEditText nameEdit;
    LEditText remarkEdit;
    /**
     * Built lazily by showCoverPicker and kept, so onActivityResult can hand results back to the
     * same picker.
     */
    ImagePickerDialog coverPicker;
    private LinearLayout coverLayout;
    private CenterConfirmDialog exitDialog;
    private MediaGroupBean group;
    private TextView saveButton;
    LTextView nameTips;
    LTextView remarkTips;
    private TextWatcher nameWatcher;
    private TextWatcher remarkWatcher;
    /**
     * Cover source for save: a usable file at localCoverPath is uploaded first, otherwise coverUrl
     * is sent as the url field; coverUrl starts as the group's current image.
     */
    String localCoverPath, coverUrl;
    /**
     * Set once a new cover is picked and never reset here; it makes back show the exit dialog even
     * when nothing else changed.
     */
    boolean coverChanged;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edit_group_info);
        rootLayout = (RelativeLayout) findViewById(R.id.root);

        remarkTips = (LTextView) findViewById(R.id.remark_tips_tv);
        nameClear = (ImageView) findViewById(R.id.name_clear_iv);
        nameClear.setOnClickListener(this);
        remarkEdit = (LEditText) findViewById(R.id.remark_et);
        nameTips = (LTextView) findViewById(R.id.name_tips_tv);
        remarkClear = (ImageView) findViewById(R.id.remark_clear_iv);
        remarkClear.setOnClickListener(this);
        nameEdit = (LEditText) findViewById(R.id.name_et);
        coverLayout = (LinearLayout) findViewById(R.id.cover_ll);
        coverLayout.setOnClickListener(this);
        coverImage = (LImageView) findViewById(R.id.cover_iv);
        coverImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("编辑组信息");
        saveButton = (TextView) findViewById(R.id.title_common_right_tv);
        saveButton.setTextColor(getResources().getColor(R.color.gray_b6b6b6));
        saveButton.setText("保存");
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        group = (MediaGroupBean) getIntent().getSerializableExtra("group");
        if (group == null) {
            finish();
        } else {
            bindGroupInfo();
        }
    }

    /**
     * A code of 0 or more uses startActivityForResult, so the caller later sees the RESULT_OK set
     * by finishWithOk; a negative code such as -1 starts it without a result.
     */
    public static void start(Activity context, int code, MediaGroupBean group) {
        Intent jump = new Intent(context, EditGroupInfoActivity.class);
        jump.putExtra("group", group);
        if (code >= 0) {
            context.startActivityForResult(jump, code);
        } else {
            context.startActivity(jump);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on every touch anywhere in the window, before the touch is dispatched
        // normally.
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result first, whatever the request code; only code 200 with
        // RESULT_OK is handled below.
        if (coverPicker != null) {
            coverPicker.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                // Stays empty when data is null, and an empty URL leaves the cover untouched.
                String selectURL = "";
                if (data != null) {
                    selectURL = data.getStringExtra("url");
                }
                if (!TextUtils.isEmpty(selectURL)) {
                    coverUrl = selectURL;
                    // Clearing the local path makes loadCover and saveGroupInfo use the new URL
                    // instead of a file picked earlier.
                    localCoverPath = null;
                    loadCover();
                    coverChanged = true;
                    updateSaveButton();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // coverChanged alone is enough here, while hasChanges counts it only with a non-empty
        // name; for example, clearing the name after picking a cover still shows the dialog.
        if (coverChanged || hasChanges()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Requires a non-empty trimmed name, then shows a prompt overlay below top_ll. When
     * localCoverPath is empty or its file no longer exists, the fields go straight to the update
     * endpoint with EditGroupResultCallback. Otherwise the file is uploaded and
     * EditGroupInfoRequestCallback receives that reply.
     */
    final void saveGroupInfo() {
        FormatUtils.hideSoftInput(this);
        String name = nameEdit.getText().toString().trim();
        String desc = remarkEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入媒体组名称");
        } else {
            showEmptyPrompt(rootLayout, R.id.top_ll);
            if (TextUtils.isEmpty(localCoverPath) || !new File(localCoverPath).exists()) {
                // 上传组信息
                Map<String, Object> map = new HashMap<>();
                map.put("id", group.getId());
                map.put("name", name);
                map.put("remark", desc);
                // url is left out when coverUrl is empty, for example for a group with no image
                // whose cover was never changed.
                if (!TextUtils.isEmpty(coverUrl)) {
                    map.put("url", coverUrl);
                }
                HttpClient.getInstance().post(getUpdateUrl(), map, handler, new EditGroupResultCallback(this));
            } else {
                // 上传封面
                PortraitUploader.uploadPortrait(
                        localCoverPath,
                        0,
                        handler,
                        new EditGroupInfoRequestCallback(this));
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
    }

    private String getUpdateUrl() {
        return "u/mediamix/updateinfo?";
    }

    private int getPlaceholderRes() {
        return R.mipmap.bg_loading_small;
    }

    private void bindGroupInfo() {
        // The name is filled in before the watcher and the ByteLengthInputFilter(32) are attached,
        // so this initial text neither fires GroupNameWatcher nor gets cut by the filter.
        if (!TextUtils.isEmpty(group.getName())) {
            nameEdit.setText(group.getName());
            nameEdit.setSelection(group.getName().length());
            nameClear.setVisibility(View.VISIBLE);
        } else {
            nameClear.setVisibility(View.INVISIBLE);
        }
        nameEdit.setOnFocusChangeListener(new EditGroupNameFocusListener(this));
        nameWatcher = new GroupNameWatcher(this);
        nameEdit.setFilters(new InputFilter[]{new ByteLengthInputFilter(32)});
        nameEdit.addTextChangedListener(nameWatcher);
        // The remark follows the same order: text first, then the ByteLengthInputFilter(80) and
        // GroupRemarkWatcher.
        remarkEdit.setText(group.getRemark());
        if (!TextUtils.isEmpty(group.getRemark())) {
            remarkClear.setVisibility(View.INVISIBLE);
            remarkEdit.setSelection(group.getRemark().length());
        } else {
            remarkClear.setVisibility(View.INVISIBLE);
        }
        remarkEdit.setOnFocusChangeListener(new EditGroupDescFocusListener(this));
        remarkWatcher = new GroupRemarkWatcher(this);
        remarkEdit.setFilters(new InputFilter[]{new ByteLengthInputFilter(80)});
        remarkEdit.addTextChangedListener(remarkWatcher);
        // Because coverUrl starts at the group's image, an unchanged cover is sent back as url on
        // save.
        coverUrl = group.getImg();
        ImageLoaderManager.getInstance().display(coverUrl, coverImage, getPlaceholderRes());
        updateSaveButton();
    }

    /**
     * Prefers decoding the local file. BitmapFactory.decodeFile returns null for a missing or
     * undecodable file, and then the image loader shows coverUrl with the small loading
     * placeholder.
     */
    final void loadCover() {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(localCoverPath)) {
            bitmap = BitmapFactory.decodeFile(localCoverPath);
        }
        if (bitmap == null) {
            ImageLoaderManager.getInstance().display(coverUrl, coverImage, getPlaceholderRes());
        } else {
            coverImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Enabled only when hasChanges() is true and the trimmed name is non-empty; the two gray
     * colors mark the enabled and disabled states.
     */
    final void updateSaveButton() {
        String name = nameEdit.getText().toString().trim();
        if (hasChanges() && !TextUtils.isEmpty(name)) {
            saveButton.setEnabled(true);
            saveButton.setTextColor(getResources().getColor(R.color.gray_252525));
        } else {
            saveButton.setEnabled(false);
            saveButton.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        }
    }

    @Override
    public void onClick(View v) {
        // super handles the common error and left-text ids before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.title_common_right_tv:
                saveGroupInfo();
                break;
            case R.id.cover_iv:
            case R.id.cover_ll:
                showCoverPicker();
                break;
            case R.id.name_clear_iv:
                // Like typing, setting empty text goes through the attached text watcher.
                nameEdit.setText("");
                break;
            case R.id.remark_clear_iv:
                remarkEdit.setText("");
                break;
        }
    }

    private void showCoverPicker() {
        // Created once; CoverPhotoSelectCallback receives the chosen photo.
        if (coverPicker == null) {
            coverPicker = ImagePickerDialog.create(this,
                    true,
                    true,
                    150,
                    150,
                    "设置封面",
                    new CoverPhotoSelectCallback(this));
        }
        coverPicker.show();
    }

    /**
     * The name counts as changed only when it is non-empty and differs from the group name, and
     * coverChanged counts only with a non-empty name. For the remark, an empty original makes any
     * non-empty text a change. Otherwise trimmed text is compared with the untrimmed original, so
     * an original "ab " against entered "ab" reports a change.
     */
    private boolean hasChanges() {
        String name = nameEdit.getText().toString().trim();
        String desc = remarkEdit.getText().toString().trim();
        if (coverChanged && !TextUtils.isEmpty(name)) {
            return true;
        }
        if (!TextUtils.isEmpty(name) && !name.equals(group.getName())) {
            return true;
        }
        if (TextUtils.isEmpty(group.getRemark())) {
            return !TextUtils.isEmpty(desc);
        }
        return !desc.equals(group.getRemark());
    }

    private void showExitDialog() {
        // Built lazily and reused; EditGroupFinishCallback handles the dialog's buttons.
        if (exitDialog == null) {
            exitDialog = CenterConfirmDialog.create(this);
            exitDialog.setListener(new EditGroupFinishCallback(this));
        }
        exitDialog.show();
    }

    /**
     * Hides the keyboard, sets RESULT_OK for a caller that started this with a request code, and
     * finishes.
     */
    final void finishWithOk() {
        FormatUtils.hideSoftInput(this);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both watchers and drops the references once the activity is destroyed.
        if (nameWatcher != null) {
            nameEdit.removeTextChangedListener(nameWatcher);
            nameWatcher = null;
        }
        if (remarkWatcher != null) {
            remarkEdit.removeTextChangedListener(remarkWatcher);
            remarkWatcher = null;
        }
    }
}
