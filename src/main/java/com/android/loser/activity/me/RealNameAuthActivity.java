/*
 * Collects real-name verification: the user picks photos of both sides of an ID card and enters a
 * name and an ID number. The title-bar submit button is enabled only when the name is non-empty,
 * the number has 15 or 18 characters and both photos are loaded. isFrontSide picks which side a
 * click, photo load or upload works on. Each submit press does one step: upload the front if it
 * has no URL, else the back, else post the name, number and both URLs. A newly loaded photo clears
 * its side's URL so it will be uploaded again.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.dialog.ImagePickerDialog;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.util.BitmapUtil;
import com.sydefen.framework.util.CacheUtil;
import com.shvnya.ptb.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实名认证
 */
public class RealNameAuthActivity extends LoserBaseActivityWithTitleBar {

    private ImageView frontImageView;

    private ImageView backImageView;

    private EditText nameEditText;

    private EditText idNumberEditText;

    /**
     * 提交 按钮
     */
    private TextView submitView;

    RelativeLayout rootLayout;

    /**
     * Set by the card click handlers and by submitOrUpload; loadPhoto, showPhotos and uploadPhoto
     * all read it to pick front or back.
     */
    boolean isFrontSide;

    /**
     * Fixed files in the image cache directory; uploadPhoto sends the file at the path for the
     * current side.
     */
    String frontPath;
    String backPath;

    /**
     * Empty or null means the side still needs uploading; submitOrUpload checks front first, then
     * back.
     */
    String frontUrl;
    String backUrl;

    private Bitmap frontBitmap;

    private Bitmap backBitmap;

    private ImagePickerDialog photoPicker;

    /**
     * A single watcher instance is attached to both the name and ID fields.
     */
    private TextWatcher textWatcher = new IdTextWatcher(this);

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, RealNameAuthActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Decodes a downsampled bitmap bounded by twice 135dp and the screen width minus 42dp. On
     * failure a toast is shown and the previous bitmap and URL are kept. On success the bitmap
     * replaces the current side's one and its URL is cleared, so the new photo is uploaded before
     * the next submit.
     */
    void loadPhoto(String picPath) {
        int screenWidth = AppUtil.getScreenWidth() - AppUtil.dp2px(42.0F);
        Bitmap bitmap = BitmapUtil.decodeSampledFile(picPath, AppUtil.dp2px(135.0F) * 2, screenWidth);
        if (bitmap == null) {
            showToast("获取照片失败，请重试");
        } else {
            if (isFrontSide) {
                frontBitmap = bitmap;
                frontUrl = "";
            } else {
                backBitmap = bitmap;
                backUrl = "";
            }
            showPhotos();
            updateSubmitButton();
            handler.post(new ShowPhotoDialogRunnable(this, picPath));
        }
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        submitView = (TextView) findViewById(R.id.title_common_right_tv);
        frontImageView = (ImageView) findViewById(R.id.id_card_left_iv);
        backImageView = (ImageView) findViewById(R.id.id_card_right_iv);
        nameEditText = (EditText) findViewById(R.id.real_name_et);
        idNumberEditText = (EditText) findViewById(R.id.id_card_number_et);
    }

    private void setupListeners() {
        findViewById(R.id.id_card_left_rl).setOnClickListener(this);
        findViewById(R.id.id_card_right_rl).setOnClickListener(this);

        watchNameInput();
        watchIdInput();

        updateSubmitButton();
    }

    /**
     * Only the current side's image view is updated; it is hidden while that side has no bitmap.
     */
    private void showPhotos() {
        if (isFrontSide) {
            if (frontBitmap == null) {
                frontImageView.setVisibility(View.GONE);
            } else {
                frontImageView.setVisibility(View.VISIBLE);
                frontImageView.setImageBitmap(frontBitmap);
            }
        } else {
            if (backBitmap == null) {
                backImageView.setVisibility(View.GONE);
            } else {
                backImageView.setVisibility(View.VISIBLE);
                backImageView.setImageBitmap(backBitmap);
            }
        }
    }

    private void watchNameInput() {
        nameEditText.addTextChangedListener(textWatcher);
    }

    private void watchIdInput() {
        idNumberEditText.addTextChangedListener(textWatcher);
    }

    /**
     * 更新提交按钮
     */
    final void updateSubmitButton() {
        // Starts each check from the disabled gray state and returns early on the first failing
        // rule, so the button is enabled only when every rule passes. A 17-character number, for
        // example, stays disabled.
        submitView.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        submitView.setEnabled(false);

        String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String number = idNumberEditText.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            return;
        }
        int length = number.length();
        if (length != 15 && length != 18) {
            return;
        }

        if (frontBitmap == null || backBitmap == null) {
            return;
        }

        submitView.setTextColor(getResources().getColor(R.color.gray_252525));
        submitView.setEnabled(true);
    }

    /**
     * Performs one step per call, in order front upload, back upload, submit; the submit step runs
     * only once both URLs are non-empty.
     */
    final void submitOrUpload() {
        if (TextUtils.isEmpty(frontUrl)) {
            isFrontSide = true;
            uploadPhoto();
        } else if (TextUtils.isEmpty(backUrl)) {
            isFrontSide = false;
            uploadPhoto();
        } else {
            submitInfo();
        }
    }

    /**
     * 提交认证信息
     */
    private void submitInfo() {
        // Rechecks the number even though the button rules already require 15 or 18 characters,
        // and shows a toast instead of sending.
        String number = idNumberEditText.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            showToast("请输入身份证号");
            return;
        }
        int length = number.length();
        if (length != 15 && length != 18) {
            showToast("请输入15位或者18位身份证号");
            return;
        }
        showEmptyView(rootLayout);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fullName", nameEditText.getText().toString().trim());
        params.put("identificationNum", number);
        List<String> list = new ArrayList<String>();
        // picList is always front URL first, then back.
        list.add(frontUrl);
        list.add(backUrl);
        params.put("picList", list);
        HttpClient.getInstance().post("api/u/iden/updatepersonal?", params, handler, new SubmitAuthCallback(this));
    }

    /**
     * 上传照片
     */
    private void uploadPhoto() {
        // Does nothing when the current side's path is empty, leaving no prompt shown.
        String path = isFrontSide ? frontPath : backPath;
        if (!TextUtils.isEmpty(path)) {
            showPromptText(rootLayout, "图片上传中...");
            HttpClient.getInstance().upload("api/u/iden/uploadpic?", path, 2, handler, new UploadIdPhotoCallback(this));
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_real_name_auth);

        frontPath = CacheUtil.getImageCacheDir() + File.separator + "id_card_positive.jpg";
        backPath = CacheUtil.getImageCacheDir() + File.separator + "id_card_back.jpg";

        findViews();
        setupListeners();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.title_common_title_tv);
        titleView.setText("实名认证");
        submitView.setText("提交");
        submitView.setVisibility(View.VISIBLE);
        submitView.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Hides the soft keyboard on every touch before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is created only on the first card click, so results arriving before that are
        // not forwarded.
        if (photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.id_card_left_rl:
                isFrontSide = true;
                openPicker();
                break;
            case R.id.id_card_right_rl:
                isFrontSide = false;
                openPicker();
                break;
            case R.id.title_common_right_tv:
                submitOrUpload();
                break;
        }
    }

    private void openPicker() {
        // Created lazily on first use and reused for both sides; its result goes to
        // PhotoPickCallback.
        if (photoPicker == null) {
            photoPicker = ImagePickerDialog.create(this, true, false, true, 856, 540, "",
                new PhotoPickCallback(this));
        }
        photoPicker.show();
    }

    /**
     * Recycles both bitmaps after the base teardown and drops the watcher; any exception here is
     * printed and swallowed so destroy still completes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            textWatcher = null;
            if (frontBitmap != null && !frontBitmap.isRecycled()) {
                frontBitmap.recycle();
                frontBitmap = null;
            }
            if (backBitmap != null && !backBitmap.isRecycled()) {
                backBitmap.recycle();
                backBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
