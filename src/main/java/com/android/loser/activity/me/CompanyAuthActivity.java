/*
 * A company verification form with a company name field, a second text field and a
 * business-licence photo. Submit is enabled only when both fields are non-empty and a photo bitmap
 * is loaded, and the state is recomputed at setup and after each photo load. A photo picked
 * through ImagePickerDialog is decoded by loadLicenseBitmap, which also clears licenseImageUrl.
 * Because of that, submitAuth uploads the fixed cache file first whenever no image URL is stored,
 * and posts the form only once a URL exists.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
 * 企业认证界面
 */
public class CompanyAuthActivity extends LoserBaseActivityWithTitleBar {

    /**
     * Host for the prompt and empty overlays shown during upload and submit.
     */
    RelativeLayout rootLayout;
    private TextView submitButton;
    private EditText companyNameEdit;
    private EditText legalPersonNameEdit;
    private ImageView licensePhotoView;

    private ImagePickerDialog imagePicker;
    /**
     * A single watcher instance is shared by both text fields.
     */
    private TextWatcher textWatcher = new CompanyAuthTextWatcher(this);
    /**
     * Package-visible; it is empty until an upload supplies a URL, and a new photo resets it to
     * "".
     */
    String licenseImageUrl;
    /**
     * Fixed cache file path, set in initViews, that uploadLicensePhoto sends.
     */
    String licenseImagePath;
    private Bitmap photoBitmap;

    public static void start(Context context) {
        if (context != null) {
            Intent starter = new Intent(context, CompanyAuthActivity.class);
            context.startActivity(starter);
        }
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        submitButton = (TextView) findViewById(R.id.title_common_right_tv);
        licensePhotoView = (ImageView) findViewById(R.id.license_photo_iv);
        companyNameEdit = (EditText) findViewById(R.id.company_name_et);
        legalPersonNameEdit = (EditText) findViewById(R.id.legal_person_name_et);
    }

    private void setupViews() {
        findViewById(R.id.license_photo_rl).setOnClickListener(this);
        TextView authTipsTv = (TextView) findViewById(R.id.auth_tips);
        String hintText = authTipsTv.getText().toString();
        // The guard keeps the start index of the second span from going negative. For a
        // 20-character tip, characters 0–1 and 11–19 turn red.
        if (hintText.length() > 9) {
            SpannableStringBuilder style = new SpannableStringBuilder(hintText);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_ff001f)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_ff001f)), hintText.length() - 9, hintText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            authTipsTv.setText(style);
        }
        addCompanyNameWatcher();
        addLegalNameWatcher();
        // Runs once at setup; with no photo yet, submit starts disabled.
        updateSubmitState();
    }
    private void refreshPhotoView() {
        if (photoBitmap == null) {
            licensePhotoView.setVisibility(View.GONE);
        } else {
            licensePhotoView.setVisibility(View.VISIBLE);
            licensePhotoView.setImageBitmap(photoBitmap);
        }
    }

    private void addCompanyNameWatcher() {
        companyNameEdit.addTextChangedListener(textWatcher);
    }

    private void addLegalNameWatcher() {
        legalPersonNameEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Always resets to the disabled grey state first, then re-enables only if all three inputs are
     * present, so no earlier enabled state carries over.
     */
    final void updateSubmitState() {
        submitButton.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        submitButton.setEnabled(false);
        String companyName = companyNameEdit.getText().toString().trim();
        String legalPerson = legalPersonNameEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(legalPerson)
                && photoBitmap != null) {
            submitButton.setTextColor(getResources().getColor(R.color.gray_252525));
            submitButton.setEnabled(true);
        }
    }

    final void submitAuth() {
        if (TextUtils.isEmpty(licenseImageUrl)) {
            uploadLicensePhoto();
        } else {
            submitCompanyInfo();
        }
    }

    void loadLicenseBitmap(String path) {
        // The decode is bounded by 160dp and by the screen width minus 30dp. On a 1080px-wide
        // screen at density 3, the second bound is 1080 - 90 = 990.
        int maxHeight = AppUtil.getScreenWidth() - AppUtil.dp2px(30.0F);
        Bitmap photo = BitmapUtil.decodeSampledFile(path, AppUtil.dp2px(160.0F), maxHeight);
        if (photo == null) {
            showToast("获取照片失败，请重试");
        } else {
            photoBitmap = photo;
            // Clearing the URL makes the next submit upload this new photo instead of reusing an
            // earlier upload.
            licenseImageUrl = "";
            refreshPhotoView();
            updateSubmitState();
            // The runnable is queued on handler, so it runs after this method returns and after
            // the view updates above.
            handler.post(new CompanyAuthImageLoadRunnable(this, path));
        }
    }

    private void submitCompanyInfo() {
        showEmptyView(rootLayout);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("enterpriseName", companyNameEdit.getText().toString().trim());
        // The legal-person field's text is sent under the key code.
        params.put("code", legalPersonNameEdit.getText().toString().trim());
        List<String> pics = new ArrayList<String>();
        // The list holds one entry, the URL from the last upload.
        pics.add(licenseImageUrl);
        params.put("picList", pics);
        HttpClient.getInstance().post("api/u/iden/updateenterprise?" , params,
                                      handler, new CompanyAuthSubmitCallback(this));
    }

    private void uploadLicensePhoto() {
        // A null or empty path does nothing, leaving submit with no visible response. 4 is the
        // type number passed with this upload; the position screen passes 3.
        if (!TextUtils.isEmpty(licenseImagePath)) {
            showPromptText(rootLayout, "图片上传中...");
            HttpClient.getInstance().upload("api/u/iden/uploadpic?", licenseImagePath, 4,
                                            handler, new CompanyAuthUploadCallback(this));
        }
    }

    private void pickLicensePhoto() {
        if (imagePicker == null) {
            // Created on the first tap and reused afterwards, so onActivityResult can forward
            // results to the same instance.
            imagePicker = ImagePickerDialog.create(this, false, false, true, 900, 700, "",
                                                   new CompanyAuthPhotoCallback(this));
        }
        imagePicker.show();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_company_auth);
        // Set before the views are wired, so the path exists before any photo can be picked or
        // uploaded.
        licenseImagePath = CacheUtil.getImageCacheDir() + File.separator + "license.jpg";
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
        titleTv.setText("企业认证");
        // The title bar's right text view is reused as the submit button.
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交");
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on every touch before normal dispatch, so tapping anywhere outside a
        // field dismisses it.
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is null until the first tap, so results arriving before then are not
        // forwarded.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.license_photo_rl:
                pickLicensePhoto();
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
            // Recycles the preview bitmap on teardown; any exception is printed rather than thrown
            // out of onDestroy.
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
