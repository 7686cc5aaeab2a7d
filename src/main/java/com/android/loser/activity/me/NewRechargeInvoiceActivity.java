/*
 * Collects and submits an invoice request for one or more wallet deals passed in through the
 * intent. The activity reads the deals, binds the form views, then asks the server for the list of
 * allowed invoice contents. Once a non-empty list is parsed, loadContentList selects its first
 * entry and showForm reveals the form, attaches the shared text watcher, totals the money and
 * builds the title tabs and content items. invoiceTitle and selectedContent are state that the
 * tabs, the content items and updateSubmitState all read, so each change to them or to a field is
 * followed by updateSubmitState to keep the submit button in step with the required fields.
 * Submitting posts every field plus the comma-joined deal ids.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.InvoiceContentBean;
import com.android.loser.domain.me.WalletDealBean;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//开发票
public class NewRechargeInvoiceActivity extends LoserBaseActivityWithTitleBar {
    ScrollView scrollView;
    RelativeLayout rootLayout;
    private EditText realNameEt;
    private EditText phoneEt;
    private EditText addressEt;
    private View invoiceDetailLayout;
    EditText companyTitleEt;
    private EditText taxIdNumberEt;
    private EditText companyAddrTelEt;
    private EditText bankAccountEt;
    private TextView submitTv;
    EditText otherContentEt;
    /**
     * Deals from the "dealBeanList" extra; their money is summed for display and their detail ids
     * are joined into the submitted order ids.
     */
    private ArrayList<WalletDealBean> dealBeans;

    /**
     * "个人" means a personal title. Any other value means a company title, including an empty
     * string. Tapping the company tab copies the company-name text, and FormTextWatcher keeps the
     * copy in step with later typing; it is what gets submitted as "title".
     */
    String invoiceTitle = "个人";
    /**
     * Stays null until loadContentList picks the first server item; createContentItem calls equals
     * on it, so content items must not be built before then.
     */
    String selectedContent;
    private List<InvoiceContentBean> contentList = new ArrayList<InvoiceContentBean>();
    /**
     * One watcher instance is shared by all eight edit texts and is attached only in showForm,
     * after the content list has loaded.
     */
    private TextWatcher textWatcher = new FormTextWatcher(this);

    /**
     * A null context starts nothing; readDealBeans reads the list back under the same
     * "dealBeanList" key.
     */
    public static void start(Context context, ArrayList<WalletDealBean> dealBeans) {
        if (context != null) {
            Intent intent = new Intent(context, NewRechargeInvoiceActivity.class);
            intent.putExtra("dealBeanList", dealBeans);
            context.startActivity(intent);
        }
    }

    /**
     * Parses the "contentList" array from the response JSON. A parse exception is only printed,
     * and a null or empty result shows the network/server error on rootLayout and leaves the form
     * hidden. Otherwise the items are appended to contentList, the first becomes the selected
     * content and the form is shown; for example, contents A and B select A.
     */
    void loadContentList(RequestResult requestResult) {
        List<InvoiceContentBean> retResult = null;
        try {
            JSONObject jsonObject = JSON.parseObject(requestResult.getJson());
            String array = jsonObject.getString("contentList");
            retResult = JSON.parseArray(array, InvoiceContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (retResult == null || retResult.size() == 0) {
            showNetOrServerError(rootLayout);
            return;
        }
        contentList.addAll(retResult);
        selectedContent = contentList.get(0).getContent();
        showForm();
    }

    /**
     * Each item is marked selected when its text equals selectedContent, and it gets its own click
     * listener carrying that text.
     */
    private View createContentItem(String content) {
        View view = View.inflate(this, R.layout.item_invoice_content_list, null);
        TextView titleTv = (TextView) view.findViewById(R.id.invoice_content_tv);
        titleTv.setText(content);
        titleTv.setSelected(selectedContent.equals(content));
        titleTv.setOnClickListener(new InvoiceTypeClickListener(this, content));
        return view;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_new_recharge_invoice);
        readDealBeans();
        initSwipeBack();
    }

    @Override
    public void onMessage(Message message) {

    }

    /**
     * Looks up and stores the form views; listeners are attached later, in showForm.
     */
    private void initSwipeBack() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        realNameEt = (EditText) findViewById(R.id.real_name_et);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        addressEt = (EditText) findViewById(R.id.address_et);

        invoiceDetailLayout = findViewById(R.id.invoice_detail_ll);
        companyTitleEt = (EditText) findViewById(R.id.invoice_title_campany_et);
        taxIdNumberEt = (EditText) findViewById(R.id.invoice_tax_iden_number_et);
        companyAddrTelEt = (EditText) findViewById(R.id.invoice_add_tel_et);
        bankAccountEt = (EditText) findViewById(R.id.invoice_bank_account_et);

        submitTv = (TextView) findViewById(R.id.submit_tv);
        otherContentEt = (EditText) findViewById(R.id.input_content_et);
    }

    private void readDealBeans() {
        dealBeans = (ArrayList<WalletDealBean>) getIntent().getSerializableExtra("dealBeanList");
        // finish() does not return from initViews, so view binding still follows when the list is
        // missing or empty.
        if (dealBeans == null || dealBeans.size() == 0) {
            finish();
        }
    }

    /**
     * Reached only after contentList holds at least one item. The final updateSubmitState call
     * sets the button from text already in the fields, because the watchers react only to later
     * edits.
     */
    private void showForm() {
        findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
        realNameEt.addTextChangedListener(textWatcher);
        phoneEt.addTextChangedListener(textWatcher);
        addressEt.addTextChangedListener(textWatcher);
        companyTitleEt.addTextChangedListener(textWatcher);
        taxIdNumberEt.addTextChangedListener(textWatcher);
        otherContentEt.addTextChangedListener(textWatcher);
        companyAddrTelEt.addTextChangedListener(textWatcher);
        bankAccountEt.addTextChangedListener(textWatcher);

        showTotalMoney();

        updateTitleTabs();
        fillContentList();
        submitTv.setVisibility(View.VISIBLE);
        submitTv.setOnClickListener(this);
        updateSubmitState();
    }

    /**
     * Sums the deals' money in a long before formatting; for example, deals of 100 and 250 display
     * as the formatted value of 350.
     */
    private void showTotalMoney() {
        TextView moneyTv = (TextView) findViewById(R.id.money_tv);
        long money = 0;
        for (int i = 0; i < dealBeans.size(); i++) {
            WalletDealBean dealBean = dealBeans.get(i);
            money += dealBean.getMoney();
        }
        moneyTv.setText(FormatUtils.formatPriceWithSymbol(money));
    }

    /**
     * Both tabs reflect isPersonalTitle. The company detail block is hidden for a personal title,
     * and the submit state is recomputed because the company fields count as required only for a
     * company title.
     */
    private void updateTitleTabs() {
        TextView personalTv = (TextView) findViewById(R.id.invoice_title_personal_tv);
        personalTv.setSelected(isPersonalTitle());
        personalTv.setOnClickListener(this);

        TextView companyTv = (TextView) findViewById(R.id.invoice_title_campany_tv);
        companyTv.setSelected(!isPersonalTitle());
        companyTv.setOnClickListener(this);

        if (isPersonalTitle()) {
            invoiceDetailLayout.setVisibility(View.GONE);
        } else {
            invoiceDetailLayout.setVisibility(View.VISIBLE);
        }
        updateSubmitState();
    }


    /**
     * Clears the container first, so repeated calls rebuild the items instead of adding
     * duplicates, and each item re-reads selectedContent.
     */
    final void fillContentList() {
        LinearLayout contentLl = (LinearLayout) findViewById(R.id.invoice_content_ll);
        contentLl.removeAllViews();
        for (int i = 0; i < contentList.size(); i++) {
            contentLl.addView(createContentItem(contentList.get(i).getContent()));
        }
    }

    /**
     * Starts from the disabled look and switches to the enabled look only when each required field
     * is non-blank after trim. Name, phone and address are always required, the free-text field
     * only when the selected content is "其它", and the four company fields only for a company
     * title. For example, a company title with a blank tax number keeps the button disabled.
     */
    final void updateSubmitState() {
        submitTv.setEnabled(false);
        submitTv.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        submitTv.setBackgroundColor(getResources().getColor(R.color.gray_f7f8fa));

        if (!TextUtils.isEmpty(realNameEt.getText().toString().trim())
                && !TextUtils.isEmpty(phoneEt.getText().toString().trim())
                && !TextUtils.isEmpty(addressEt.getText().toString().trim())
                && (!"其它".equals(selectedContent) || !TextUtils.isEmpty(otherContentEt.getText().toString().trim()))
                && (isPersonalTitle() || (!TextUtils.isEmpty(companyTitleEt.getText().toString().trim())
                && !TextUtils.isEmpty(taxIdNumberEt.getText().toString().trim())
                && !TextUtils.isEmpty(companyAddrTelEt.getText().toString().trim())
                && !TextUtils.isEmpty(bankAccountEt.getText().toString().trim()))
        )) {
            submitTv.setEnabled(true);
            submitTv.setTextColor(getResources().getColor(R.color.gray_252525));
            submitTv.setBackgroundColor(getResources().getColor(R.color.yellow_ffc72f));
        }
    }

    private boolean isPersonalTitle() {
        return "个人".equals(invoiceTitle);
    }

    /**
     * All fields are sent whatever the title, so for a personal title the company fields carry
     * whatever text they hold. The type is fixed, and the title is the stored invoiceTitle.
     */
    private void submitInvoice() {
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("name", realNameEt.getText().toString().trim());
        param.put("mobile", phoneEt.getText().toString().trim());
        param.put("address", addressEt.getText().toString().trim());
        param.put("type", "增值税发票");
        param.put("title", invoiceTitle);
        param.put("taxIdenNumber", taxIdNumberEt.getText().toString().trim());
        param.put("companyAddrTel", companyAddrTelEt.getText().toString().trim());
        param.put("companyBankNum", bankAccountEt.getText().toString().trim());
        param.put("content", selectedContent);
        param.put("otherContent", otherContentEt.getText().toString().trim());
        param.put("rechargeOrderIds", buildOrderIds());
        HttpClient.getInstance().post("api/invoice/add?", param, handler, new RechargeInvoiceCallback(this));
    }

    /**
     * Joins detail ids with commas, so ids "11" and "12" give "11,12". A comma is added only once
     * the builder holds text, so an empty first id produces no leading comma.
     */
    private String buildOrderIds() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < dealBeans.size(); i++) {
            WalletDealBean dealBean = dealBeans.get(i);
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(",");
            }
            builder.append(dealBean.getDetailId());
        }
        return builder.toString();
    }

    /**
     * Posts with no parameters; onErrorRetry calls this again after a failure.
     */
    private void requestContentList() {
        showEmptyPrompt(rootLayout, -1);
        HttpClient.getInstance().post("api/invoice/contentList?", null, handler, new RechargeInvoiceSubmitCallback(this));
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("开发票");
    }

    @Override
    protected void initListeners() {
        requestContentList();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere on the screen hides the soft keyboard before normal dispatch
        // continues.
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        requestContentList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_tv:
                submitInvoice();
                break;
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.invoice_title_personal_tv:
                // Switching tabs only changes invoiceTitle; updateTitleTabs then refreshes the
                // tabs, the detail block and the submit button.
                invoiceTitle = "个人";
                updateTitleTabs();
                break;
            case R.id.invoice_title_campany_tv:
                // The title starts from the field's text; FormTextWatcher follows later edits.
                invoiceTitle = companyTitleEt.getText().toString().trim();
                updateTitleTabs();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the field; watchers already added to the edit texts are not removed here.
        if (textWatcher != null) {
            textWatcher = null;
        }
    }
}
