/*
 * Withdrawal form: the user enters an amount in yuan, picks how tax is handled and submits.
 * initListeners sends one combined request for account info and the bound bank cards, and
 * handleCombinationResult fills in the balance and the first card. A WithdrawTextWatcher is
 * attached to the amount field. updateSubmitButton and updateRealMoneyText both work from the
 * field's current text. Submitting first checks for a pay password. A password that comes back in
 * onActivityResult under request code 101 is sent by withdraw together with the amount in cents,
 * the tax type and the after-tax amount.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.AppConstants;
import com.android.loser.activity.WebActivity;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.AccountBean;
import com.android.loser.domain.CombinationRequestBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.BindBankInfoBean;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.DINLEditText;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.util.NumberParser;
import com.shvnya.ptb.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：提现申请页
 */
public class WithdrawActivity extends LoserBaseActivityWithTitleBar {

    private EditText amountEt;
    private TextView submitTv;
    private TextView realMoneyLabelTv;
    private TextView realMoneyTv;
    private TextWatcher amountWatcher;
    private ImageView taxExplainIv;
    RelativeLayout rootLayout;

    private AccountBean accountInfo;
    private BindBankInfoBean bankInfo;

    // 1: 平台代扣税, 2: 邮寄发票
    int taxType = 0;

    /**
     * Switches the tax mode and returns at once if the mode is unchanged. Mode 2 (mailed invoice)
     * labels the result as the plain withdrawal amount and hides the tax hint. Any other mode
     * labels it as the after-tax amount and shows the hint. The platform-withholding option is
     * hidden in every mode, and the shown amount is recomputed at the end.
     */
    private void inflateView(int index) {
        if (index == taxType) {
            return;
        }
        taxType = index;
        TextView platformTaxTv = (TextView) findViewById(R.id.platform_withhold_tax_tv);
        platformTaxTv.setSelected(taxType == 1);
        platformTaxTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        platformTaxTv.setVisibility(View.GONE);

        TextView mailInvoiceTv = (TextView) findViewById(R.id.mail_invoice_tv);
        mailInvoiceTv.setSelected(taxType == 2);

        if (taxType == 2) {
            realMoneyLabelTv.setText("提现金额");
            taxExplainIv.setVisibility(View.GONE);
        } else {
            realMoneyLabelTv.setText("扣除税后金额");
            taxExplainIv.setVisibility(View.VISIBLE);
        }
        updateRealMoneyText();
    }

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, WithdrawActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The body holds an "actions" array; each entry carries a sub-request's url and that
     * sub-request's own JSON body as a string. Entries are matched by url, and only bodies with
     * code 0 are used. A missing or empty array changes nothing.
     */
    void handleCombinationResult(RequestResult rr) {
        JSONObject dataObj = JSON.parseObject(rr.getJson());
        JSONArray acArray = dataObj.getJSONArray("actions");
        if (acArray == null || acArray.size() <= 0) {
            return;
        }
        for (int i = 0; i < acArray.size(); i++) {
            JSONObject action = (JSONObject) acArray.get(i);
            if ("/api/account/queryInfo".equals(action.getString("url"))) {
                // 账户信息
                JSONObject actionObj = JSON.parseObject(action.getString("body"));
                if (actionObj.getIntValue("code") == 0) {
                    accountInfo = JSON.parseObject(actionObj.getString("data"), AccountBean.class);
                    TextView tv = (TextView) findViewById(R.id.balance_tv);
                    // The balance arrives in cents and is shown in yuan.
                    tv.setText("可提现余额：￥" + FormatUtils.formatCentsToYuan(accountInfo.getMasterAccountMoney()));
                }
            } else if ("/api/account/bankcard".equals(action.getString("url"))) {
                // 银行卡信息
                JSONObject actionObj = JSON.parseObject(action.getString("body"));
                if (actionObj.getIntValue("code") == 0) {
                    JSONObject dataObj2 = actionObj.getJSONObject("data");
                    List<BindBankInfoBean> bankInfoList = JSON.parseArray(dataObj2.getString("list"), BindBankInfoBean.class);
                    if (bankInfoList != null && bankInfoList.size() > 0) {
                        // Only the first bound card is used for withdrawing.
                        bankInfo = bankInfoList.get(0);
                        TextView bankTv = (TextView) findViewById(R.id.withdraw_bank_tv);
                        String bankCard = bankInfo.getBankCardNo();
                        // Card numbers longer than 4 characters are cut to their last four, so a
                        // number ending in 6789 shows as the bank name followed by "(6789)".
                        // Shorter or empty numbers show the bank name alone.
                        if (!TextUtils.isEmpty(bankCard) && bankCard.length() > 4) {
                            bankCard = bankCard.substring(bankCard.length() - 4, bankCard.length());
                            bankTv.setText(bankInfo.getBankName() + "(" + bankCard + ")");
                        } else {
                            bankTv.setText(bankInfo.getBankName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a bank card is known, because its id is part of the request. An amount
     * that cannot be parsed counts as 0.
     */
    private void withdraw(String payPwd) {
        if (bankInfo == null) {
            return;
        }
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        double money = NumberParser.parseDouble(amountEt.getText().toString().trim(), 0.0d);
        params.put("payPassword", payPwd);
        // Rounded to whole cents, as the success screen shows it.
        long moneyCents = Math.round(money * 100.0d);
        params.put("money", moneyCents);
        params.put("taxType", taxType);
        params.put("realMoney", calcRealMoney());
        params.put("userBankCardId", bankInfo.getUserBankCardId());
        // The callback receives the amount in yuan, not the cents value sent to the server.
        HttpClient.getInstance().post("api/account/withdrawcash?", params, handler, new WithdrawSuccessCallback(this, money));
    }

    private void initAmountWatcher() {
        amountWatcher = new WithdrawTextWatcher(this, amountEt);
        amountEt.addTextChangedListener(amountWatcher);
    }

    // 显示个人税率说明
    private void showTaxExplainPopup() {
        View popupView = View.inflate(context, R.layout.popup_explain_down, null);
        TextView explainTv = (TextView) popupView.findViewById(R.id.explain_tv);
        explainTv.setText("如无法提供发票，将由云帆平台根据当前法定缴税的税率规则进行代扣，并依法缴纳给国家。具体税率可参照当前个人所得税率表。");
        PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(taxExplainIv, 0, -AppUtil.dp2px(15.0F));
    }

    /**
     * Returns the after-tax amount in cents. Tax applies only in mode 1 with a known card: the
     * amount times the card's tax rate, cut to 3 decimals and then rounded up to 2. For example,
     * 10.01 yuan at rate 0.2 gives tax 2.01, so the result is 800.
     */
    private long calcRealMoney() {
        // 单位分
        long result;
        double moneyYuan = NumberParser.parseDouble(amountEt.getText().toString().trim(), 0.0d);
        double moneyTaxed = 0.0d;
        if (taxType == 1 && bankInfo != null) {
            double taxAmount = moneyYuan * bankInfo.getTaxRate();
            moneyTaxed = new BigDecimal(taxAmount).setScale(3, BigDecimal.ROUND_DOWN).setScale(2, BigDecimal.ROUND_UP).doubleValue();
        }
        result = Math.round((moneyYuan - moneyTaxed) * 100.0d);
        return result;
    }

    /**
     * Builds the two sub-requests for the combined call, each with the shared common parameters
     * and an empty data map. Their urls must match the ones handleCombinationResult checks.
     */
    private List<CombinationRequestBean> buildCombinationRequests() {
        List<CombinationRequestBean> acList = new ArrayList<>();
        CombinationRequestBean getAccountInfoBean = new CombinationRequestBean();
        getAccountInfoBean.setUrl("/api/account/queryInfo");
        getAccountInfoBean.setMethod("post");
        Map<String, Object> body = new HashMap<>();
        body.putAll(HttpClient.commonParams);
        body.put("data", new HashMap<>());
        getAccountInfoBean.setBody(body);
        acList.add(getAccountInfoBean);

        CombinationRequestBean getBankCardListBean = new CombinationRequestBean();
        getBankCardListBean.setUrl("/api/account/bankcard");
        getBankCardListBean.setMethod("post");
        Map<String, Object> body3 = new HashMap<>();
        body3.putAll(HttpClient.commonParams);
        body3.put("data", new HashMap<>());
        getBankCardListBean.setBody(body3);
        acList.add(getBankCardListBean);
        return acList;
    }

    /**
     * Starts gray and disabled, and turns yellow and enabled only for an amount above 0 that, in
     * cents, does not exceed the loaded balance. Before account info arrives the button stays
     * disabled. For example, with a balance of 5000 cents, 50 enables it and 50.01 does not.
     */
    final void updateSubmitButton() {
        submitTv.setBackgroundResource(R.color.gray_f7f8fa);
        submitTv.setEnabled(false);

        double amount = NumberParser.parseDouble(amountEt.getText().toString().trim(), 0.0d);
        boolean correct = true;
        if (amount <= 0.0d) {
            correct = false;
        } else if (accountInfo == null || (amount * 100.0d) > accountInfo.getMasterAccountMoney()) {
            correct = false;
        }

        if (correct) {
            submitTv.setEnabled(true);
            submitTv.setBackgroundResource(R.color.yellow_ffc72f);
        }
    }

    /**
     * Shows the after-tax cents with a currency symbol, or blank when the result is zero or
     * negative.
     */
    final void updateRealMoneyText() {
        if (calcRealMoney() > 0) {
            realMoneyTv.setText(FormatUtils.formatPriceWithSymbol(calcRealMoney()));
        } else {
            realMoneyTv.setText("");
        }
    }

    private void checkPayPassword() {
        showEmptyPrompt(rootLayout, R.id.top_rl);
        HttpClient.getInstance().post("api/payPassword/haspaypwd?", null, handler, new WithdrawPayPwdCallback(this));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_withdraw);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        amountEt = (DINLEditText) findViewById(R.id.withdraw_money_et);
        initAmountWatcher();
        submitTv = (TextView) findViewById(R.id.submit_tv);
        submitTv.setOnClickListener(this);
        realMoneyLabelTv = (TextView) findViewById(R.id.real_money_tv0);
        realMoneyTv = (TextView) findViewById(R.id.real_money_tv);

        taxExplainIv = (ImageView) findViewById(R.id.tax_explain_iv);
        taxExplainIv.setOnClickListener(this);
        findViewById(R.id.withdraw_explain_tv).setOnClickListener(this);

        updateSubmitButton();

        // Selects mailed invoice as the starting tax mode.
        inflateView(2);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        titleTv.setText("提现申请");
    }

    @Override
    protected void initListeners() {
        // Also run again by onErrorRetry to repeat the whole combined load.
        showEmptyPrompt(rootLayout, -1);
        showLoadingView(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        params.put("actions", buildCombinationRequests());
        HttpClient.getInstance().post("media/combination?", params, handler, new WithdrawCallback(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch hides the soft keyboard before normal dispatch.
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        initListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A password entered on the screen started with request code 101 comes back under "paypwd"
        // and starts the withdrawal.
        if (resultCode == RESULT_OK && requestCode == 101) {
            String payPwd = data.getStringExtra("paypwd");
            withdraw(payPwd);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_tv:
                checkPayPassword();
                break;
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.withdraw_explain_tv:
                WebActivity.start(context, AppConstants.WITHDRAW_EXPLAIN_URL, "提现说明", 0);
                break;
            case R.id.platform_withhold_tax_tv:
                inflateView(1);
                break;
            case R.id.mail_invoice_tv:
                inflateView(2);
                break;
            case R.id.tax_explain_iv:
                showTaxExplainPopup();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the amount watcher from the field when the screen is destroyed.
        super.onDestroy();
        try {
            if (amountWatcher != null) {
                amountEt.removeTextChangedListener(amountWatcher);
                amountWatcher = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
