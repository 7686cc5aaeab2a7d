/*
 * A company-position verification form with a company name field, a position field and a proof
 * photo. Submit is enabled only when both fields are non-empty and a photo bitmap is loaded.
 * Loading a new photo through loadPositionBitmap clears positionImageUrl. That makes submitAuth
 * upload the fixed cache file first, and the form is posted with the URL only once one is stored.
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
 * 公司职位认证界面
 */
public class CompanyPositionAuthActivity extends LoserBaseActivityWithTitleBar {

    /**
     * Host for the prompt and empty overlays shown while uploading or submitting.
     */
    RelativeLayout rootLayout;
    private TextView submitButton;
    private EditText companyNameEdit;
    private EditText positionEdit;
    private ImageView positionPhotoView;

    private ImagePickerDialog imagePicker;

    /**
     * A single watcher instance is shared by both text fields.
     */
    private TextWatcher textWatcher = new CompanyPositionTextWatcher(this);
    /**
     * Package-visible; it is empty until an upload supplies a URL, and each new photo resets it to
     * "".
     */
    String positionImageUrl;
    /**
     * Fixed cache file path, set in initViews, that uploadPositionPhoto sends.
     */
    String positionImagePath;
    private Bitmap photoBitmap;

    public static void start(Context context) {
        if (context != null) {
            Intent starter = new Intent(context, CompanyPositionAuthActivity.class);
            context.startActivity(starter);
        }
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        submitButton = (TextView) findViewById(R.id.title_common_right_tv);
        positionPhotoView = (ImageView) findViewById(R.id.position_photo_iv);
        companyNameEdit = (EditText) findViewById(R.id.company_name_et);
        positionEdit = (EditText) findViewById(R.id.cpmpany_position_et);
    }

    private void setupViews() {
        findViewById(R.id.position_photo_rl).setOnClickListener(this);
        addCompanyNameWatcher();
        addPositionWatcher();
        // Runs once at setup; with no photo yet, submit starts disabled.
        updateSubmitState();
    }
    private void refreshPhotoView() {
        if (photoBitmap == null) {
            positionPhotoView.setVisibility(View.GONE);
        } else {
            positionPhotoView.setVisibility(View.VISIBLE);
            positionPhotoView.setImageBitmap(photoBitmap);
        }
    }

    private void addCompanyNameWatcher() {
        companyNameEdit.addTextChangedListener(textWatcher);
    }

    private void addPositionWatcher() {
        positionEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Always resets to disabled first, then re-enables only when the company name, the position
     * and the photo are all present.
     */
    final void updateSubmitState() {
        submitButton.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        submitButton.setEnabled(false);
        String companyName = companyNameEdit.getText().toString().trim();
        String position = positionEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(position)
                && photoBitmap != null) {
            submitButton.setTextColor(getResources().getColor(R.color.gray_252525));
            submitButton.setEnabled(true);
        }
    }

    final void submitAuth() {
        // With no stored URL, this tap only uploads; posting the form needs the URL to be set
        // first.
        if (TextUtils.isEmpty(positionImageUrl)) {
            uploadPositionPhoto();
        } else {
            submitPositionInfo();
        }
    }

    void loadPositionBitmap(String path) {
        // The decode is bounded by 160dp and by the screen width minus 30dp, for example 1080 - 90
        // = 990 pixels on a 1080px screen at density 3.
        int maxHeight = AppUtil.getScreenWidth() - AppUtil.dp2px(30.0F);
        Bitmap photo = BitmapUtil.decodeSampledFile(path, AppUtil.dp2px(160.0F), maxHeight);
        if (photo == null) {
            showToast("获取照片失败，请重试");
        } else {
            photoBitmap = photo;
            // Clearing the URL forces the next submit to upload this new photo.
            positionImageUrl = "";
            refreshPhotoView();
            updateSubmitState();
            // Queued on handler, so it runs after this method returns and after the preview is
            // updated.
            handler.post(new CompanyPositionImageLoadRunnable(this, path));
        }
    }

    private void submitPositionInfo() {
        showEmptyView(rootLayout);
        Map<String, Object> params = new HashMap<String, Object>();
        // The form sends the position and the company under the keys position and positionCompany.
        params.put("position", positionEdit.getText().toString().trim());
        params.put("positionCompany", companyNameEdit.getText().toString().trim());
        List<String> pics = new ArrayList<String>();
        pics.add(positionImageUrl);
        params.put("picList", pics);
        HttpClient.getInstance().post("api/u/iden/updateposition?" , params,
                                      handler, new CompanyPositionAuthSubmitCallback(this));
    }

    private void uploadPositionPhoto() {
        // A null or empty path skips the upload. 3 is the type number passed here; the company
        // screen passes 4.
        if (!TextUtils.isEmpty(positionImagePath)) {
            showPromptText(rootLayout, "图片上传中...");
            HttpClient.getInstance().upload("api/u/iden/uploadpic?", positionImagePath, 3,
                                            handler, new CompanyPositionUploadCallback(this));
        }
    }

    private void pickPositionPhoto() {
        // Created once and reused, so onActivityResult reaches the same picker.
        if (imagePicker == null) {
            imagePicker = ImagePickerDialog.create(this, false, false, true, 900, 700, "",
                                                   new CompanyPositionPhotoCallback(this));
        }
        imagePicker.show();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_company_position_auth);
        // The path is fixed per install in the image cache folder, so each new photo reuses the
        // same file name.
        positionImagePath = CacheUtil.getImageCacheDir() + File.separator + "campany_position.jpg";
        findViews();
        setupViews();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        titleTv.setText("公司职位认证");
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交");
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on every touch before normal dispatch.
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is null until first opened, so earlier results are not forwarded.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.position_photo_rl:
                pickPositionPhoto();
                break;
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.title_common_right_tv:
                submitAuth();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Recycles the preview bitmap on teardown; exceptions are printed rather than thrown.
            textWatcher = null;
            if (photoBitmap != null && !photoBitmap.isRecycled()) {
                photoBitmap.recycle();
                photoBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
