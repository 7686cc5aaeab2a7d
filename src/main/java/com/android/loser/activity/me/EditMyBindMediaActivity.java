/*
 * Lets the user edit the price, service description and on/off-shelf state of a media product
 * passed in as a ProductInfoBean extra. An empty product id means a new media is being bound, so
 * submit posts to the bind endpoint; otherwise it posts to the update endpoint. initListeners
 * fills the read-only stats and pre-fills the editable fields from the bean. After that, status
 * clicks call initSwipeBack to re-evaluate the "完成" button, which is enabled only while the
 * protocol view reports agreement and hasChanges finds a difference. Back and "取消" ask for
 * confirmation through a dialog whenever hasChanges is true.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.WebActivity;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.AppConstants;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.http.HttpClient;
import com.android.loser.util.DisplayUtils;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.DINLTextView;
import com.android.loser.view.UserProtocoView;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTagsLl;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.util.NumberParser;
import com.sydefen.framework.view.LEditText;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class EditMyBindMediaActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;
    ProductInfoBean productInfo;
    TextView rightTitleTv;
    private MediaImageView mediaImageView;
    private LTextView fansNumTv;
    private LTextView mediaIdTv;
    private MediaTextView titleTv;
    private MediaTagsLl tagsLl;
    private LTextView avgPriceTv;
    private LTextView orderNumTv;
    private TextView collectCountTv;

    private LEditText priceEt;
    private LEditText mediaDesEt;
    private LTextView statusOffTv;
    private LTextView statusOnTv;
    private UserProtocoView userProtocolLl;

    private CenterConfirmDialog exitDialog;

    /**
     * One watcher instance serves both editors. It is attached to priceEt in initViews, but to
     * mediaDesEt only at the end of initListeners, so pre-filling the description does not fire
     * it.
     */
    private TextWatcher textWatcher = new EditMyBindMediaTextWatcher(this);

    public static void start(Context context, ProductInfoBean product) {
        Intent intent = new Intent(context, EditMyBindMediaActivity.class);
        intent.putExtra("ProductInfoBean", product);
        context.startActivity(intent);
    }

    /**
     * Updates an existing product, identified by its id. The callback receives the submitted
     * price, description and state.
     */
    private void updateProductInfo(final long price, final String productDesc, final int state) {
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        params.put("price", price);
        params.put("desc", productDesc);
        params.put("state", state);
        params.put("id", productInfo.getId());
        HttpClient.getInstance().post("api/product/updateproductinfo?", params, handler, new BindMediaEditCallback(this, price, productDesc, state));
    }

    /**
     * The on and off labels are two overlapping views. The chosen one is brought to the front and
     * exactly one is left selected. Elsewhere, statusOffTv.isSelected() is read back as the state:
     * 0 means off and 1 means on.
     */
    private void selectStatus(boolean on) {
        if (on) {
            statusOnTv.bringToFront();
            statusOnTv.setSelected(true);
            statusOffTv.setSelected(false);
        } else {
            statusOffTv.bringToFront();
            statusOffTv.setSelected(true);
            statusOnTv.setSelected(false);
        }
    }

    /**
     * Binds a new media, which has no product id yet, so it is identified by pMid and type
     * instead.
     */
    private void bindMedia(final long price, final String productDesc, final int state) {
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        params.put("pMid", productInfo.getPMid());
        params.put("type", productInfo.getType());
        params.put("price", price);
        params.put("desc", productDesc);
        params.put("state", state);
        HttpClient.getInstance().post("api/product/bindmediainfo?", params, handler, new BindMediaSubmitCallback(this));
    }

    /**
     * Resets the right title button to disabled and grey first, then re-enables it only when both
     * conditions hold, so each call fully recomputes the state.
     */
    final void initSwipeBack() {

        rightTitleTv.setEnabled(false);
        rightTitleTv.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        if (userProtocolLl.isAgreed() && hasChanges()) {
            rightTitleTv.setEnabled(true);
            rightTitleTv.setTextColor(getResources().getColor(R.color.gray_252525));
        }

    }


    /**
     * Checks price, then state, then description, and returns true at the first difference. The
     * price is compared in cents: "12.5" becomes 1250, and an empty field gives 0.
     */
    private boolean hasChanges() {
        //检测产品介绍
        String desc = mediaDesEt.getText().toString().trim();
        //检测价格
        String priceStr = priceEt.getText().toString().trim();
        {
            try {
                // Math.round after scaling by 100 turns yuan text into whole cents, the same unit
                // as productInfo.getPrice().
                long price = Math.round(NumberParser.parseDouble(priceStr, 0) * 100);
                if (price != productInfo.getPrice()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //检查上架状态
        int state = statusOffTv.isSelected() ? 0 : 1;
        {
            // A new binding starts as on (see initListeners), so only switching it to off counts
            // as a change. Existing products compare against their stored state.
            boolean isProductEmpty = TextUtils.isEmpty(productInfo.getId());
            if (isProductEmpty) {
                if (state == 0) {
                    return true;
                }
            } else if (state != productInfo.getState()) {
                return true;
            }
        }

        {
            // The placeholder description stored on the product is shown as an empty editor, so an
            // empty editor paired with that placeholder is treated as unchanged.
            if (TextUtils.isEmpty(desc) && "未填写服务类容".equals(productInfo.getProductDesc())) {
                return false;
            } else if (desc.equals(productInfo.getProductDesc())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The dialog is created lazily on the first back press and reused afterwards. Its listener
     * receives this activity.
     */
    private void confirmExit() {
        if (exitDialog == null) {
            exitDialog = CenterConfirmDialog.create(this);
            exitDialog.setListener(new EditMyBindMediaDialogCallback(this));
        }
        exitDialog.show();
    }

    /**
     * Validates the input and dispatches either a bind or an update request. Going on-shelf needs
     * both a description and a positive price; going off-shelf allows either to be empty.
     */
    private void submit() {

        //检测产品介绍
        String desc = mediaDesEt.getText().toString().trim();
        //检测价格
        long price = 0;

        //检测价格
        {
            String priceStr = priceEt.getText().toString().trim();
            try {
                double priceDouble = NumberParser.parseDouble(priceStr, 0);
                // The limit is checked in yuan, before scaling. At most 1e9 yuan gives 1e11 cents,
                // which fits in a long.
                if (priceDouble > 1000000000) {
                    showToast("请输入合理价格");
                    return;
                }
                price = Math.round(priceDouble * 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int state = statusOffTv.isSelected() ? 0 : 1;
        //0 下架，1 代表 开启,如果state 是开启，则先判断描述是否为空

        //检测价格
        if (state == 1) {
            if (TextUtils.isEmpty(desc)) {
                showToast("上架媒体需要先完善服务信息的填写");
                return;
            }
            // A price that was empty or failed to parse stays 0, so it is rejected here.
            if (price <= 0) {
                showToast("上架媒体需要先完善服务价格的填写");
                return;
            }
        }
        // An empty id selects bindMedia; otherwise updateProductInfo is called.
        boolean isProductEmpty = TextUtils.isEmpty(productInfo.getId());
        if (isProductEmpty) {
            bindMedia(price, desc, state);
        } else {
            updateProductInfo(price, desc, state);
        }
        // Runs after the request has been dispatched, whichever endpoint was chosen.
        userProtocolLl.requestAgreement();
    }

    @Override
    protected void initViews() {
        // Finds the views and wires the status clicks. The price watcher is attached here, before
        // any text is filled in.
        setContentView(R.layout.activity_edit_my_bind_media);
        collectCountTv = (DINLTextView) findViewById(R.id.collect_count_tv);
        orderNumTv = (DINLTextView) findViewById(R.id.order_num_tv);
        tagsLl = (MediaTagsLl) findViewById(R.id.tags_ll);
        fansNumTv = (LTextView) findViewById(R.id.fans_num_tv);
        avgPriceTv = (LTextView) findViewById(R.id.avg_price_tv);
        mediaIdTv = (LTextView) findViewById(R.id.media_id_tv);

        rootLayout = (RelativeLayout) findViewById(R.id.root);

        statusOffTv = (LTextView) findViewById(R.id.status_off_tv);
        statusOffTv.setOnClickListener(this);
        statusOnTv = (LTextView) findViewById(R.id.status_on_tv);
        statusOnTv.setOnClickListener(this);

        mediaDesEt = (LEditText) findViewById(R.id.media_des_et);
        priceEt = (LEditText) findViewById(R.id.price_et);
        priceEt.addTextChangedListener(textWatcher);

        titleTv = (MediaTextView) findViewById(R.id.title_tv);
        mediaImageView = (MediaImageView) findViewById(R.id.media_image_miv);
        userProtocolLl = (UserProtocoView) findViewById(R.id.user_protocol_ll);
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void initData() {
        // Swaps the back icon for a "取消" text button and shows a "完成" action. Both route through
        // onClick.
        findViewById(R.id.title_common_left_ib).setVisibility(View.GONE);
        TextView leftTv = (TextView) findViewById(R.id.title_common_left_tv);
        leftTv.setVisibility(View.VISIBLE);
        leftTv.setOnClickListener(this);
        leftTv.setText("取消");

        rightTitleTv = (TextView) findViewById(R.id.title_common_right_tv);
        rightTitleTv.setVisibility(View.VISIBLE);
        rightTitleTv.setOnClickListener(this);
        rightTitleTv.setText("完成");
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("代理详情");

    }

    @Override
    protected void initListeners() {
        // Without the product extra there is nothing to edit, so the screen closes.
        productInfo = (ProductInfoBean) getIntent().getSerializableExtra("ProductInfoBean");
        if (productInfo == null) {
            finish();
        } else {
            findViewById(R.id.media_info_rl).setOnClickListener(this);
            mediaImageView.loadMedia(productInfo);
            titleTv.setMedia(productInfo);
            //粉丝数
            if (productInfo.getFansNum() > 0) {
                fansNumTv.setText(FormatUtils.formatCountCompact((long) productInfo.getFansNum()) + "粉丝");
            }
            //ID
            String typePrefix = DisplayUtils.getPrefixLabel(productInfo.getType());
            // The ID row is hidden when the type has no prefix. With a prefix and a media id, it
            // shows the prefix followed by the id. With a prefix but no id, the row's visibility
            // is left untouched.
            if (TextUtils.isEmpty(typePrefix)) {
                mediaIdTv.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(productInfo.getMediaId())) {
                    mediaIdTv.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder(typePrefix);
                    sb.append(productInfo.getMediaId());
                    mediaIdTv.setText(sb.toString());
                }
            }
            //标签
            tagsLl.setTags(productInfo.getTagList());

            avgPriceTv.setText(FormatUtils.formatCentsToYuan(productInfo.getDealAvgPrice()));
            orderNumTv.setText(FormatUtils.formatCountCompact((long) productInfo.getDealNum()));
            collectCountTv.setText(FormatUtils.formatCountCompact((long) productInfo.getCollectedUserCount()));
            {
                //价格
                if (productInfo.getPrice() > 0) {
                    priceEt.setText(FormatUtils.formatCentsToYuan(productInfo.getPrice()));
                }
                //服务信息
                mediaDesEt.setText("未填写服务类容".equals(productInfo.getProductDesc()) ? "" : productInfo.getProductDesc());
                //上架状态
                int state = productInfo.getState();
                // Derives the initial switch position, forcing "on" for a new binding.
                boolean isProductEmpty = TextUtils.isEmpty(productInfo.getId());
                if (isProductEmpty) {
                    state = 1;//Id 为空，说明是绑定媒体，默认状态为开启。
                }
                selectStatus(state == 1);
            }
            // Computes the initial button state once the fields hold their starting values.
            initSwipeBack();
            userProtocolLl.init(this, handler, new BindMediaCheckedListener(this));
            mediaDesEt.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the soft keyboard on every touch before normal dispatch.
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // With unsaved differences, leaving needs confirmation; otherwise it closes directly.
        if (hasChanges()) {
            confirmExit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.media_info_rl:
                MediaDetailActivity.start(this, productInfo.getType(), productInfo.getPMid());
                break;
            // Each status change re-evaluates whether "完成" may be pressed.
            case R.id.status_on_tv:
                selectStatus(true);
                initSwipeBack();
                break;
            case R.id.status_off_tv:
                selectStatus(false);
                initSwipeBack();
                break;
            case R.id.user_protocol_tv:
                WebActivity.start(context, AppConstants.USER_PROTOCOL_URL, "用户协议", 0);
                break;
            case R.id.title_common_left_tv:
                onBackPressed();
                break;
            case R.id.title_common_right_tv:
                submit();
                break;
            default:
                break;
        }
    }

}
