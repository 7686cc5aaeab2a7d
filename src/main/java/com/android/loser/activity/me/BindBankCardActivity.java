/*
 * Collects bank details for a withdrawal card. initViews finds the three fields and the ensure
 * button, attaches one text watcher to all fields and selects the personal account type. Switching
 * between personal (1) and company (2) relabels and clears the fields, and the ensure button
 * enables only when all three trimmed fields have text. Tapping it opens BankConfirmDialog with
 * the entered values, and submitBindCard posts them with accountType to
 * "api/account/bindbankcard?" through BindBankCardCallback.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.dialog.BankConfirmDialog;
import com.android.loser.http.HttpClient;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class BindBankCardActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;

    private EditText bankNameEdit;
    private EditText accountNameEdit;
    private EditText cardNoEdit;
    private TextView ensureText;

    /**
     * 0 means no type chosen yet, so the first inflateView(1) always differs and builds the
     * labels; after that it holds 1 for personal or 2 for company.
     */
    private int accountType = 0;
    /**
     * One watcher instance is shared by all three fields.
     */
    private TextWatcher textWatcher = new BankCardTextWatcher(this);

    /**
     * Tapping the type already selected is a no-op and keeps what the user typed; only a real
     * change rewrites the labels and clears the fields.
     */
    private void inflateView(int accountType) {
        if (this.accountType != accountType) {
            this.accountType = accountType;
            updateAccountTypeViews();
        }
    }

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, BindBankCardActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Only finds views; it must run before bindListeners, which attaches the watcher to these
     * fields and reads them.
     */
    private void initSwipeBack() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        bankNameEdit = (EditText) findViewById(R.id.bank_name_et);
        accountNameEdit = (EditText) findViewById(R.id.username_et);
        cardNoEdit = (EditText) findViewById(R.id.bank_card_no_et);
        ensureText = (TextView) findViewById(R.id.ensure_tv);
    }

    private void bindListeners() {
        bankNameEdit.addTextChangedListener(textWatcher);
        accountNameEdit.addTextChangedListener(textWatcher);
        cardNoEdit.addTextChangedListener(textWatcher);

        // Selects personal as the default type, then sets the button state from the cleared
        // fields.
        inflateView(1);
        updateSubmitState();
    }

    private void updateAccountTypeViews() {
        TextView personalText = (TextView) findViewById(R.id.personal_account_tv);
        personalText.setSelected(accountType == 1);
        // Listeners are set again on every type change; setOnClickListener replaces the previous
        // one, so repeating it adds nothing.
        personalText.setOnClickListener(this);
        TextView companyText = (TextView) findViewById(R.id.company_account_tv);
        companyText.setSelected(accountType == 2);
        companyText.setOnClickListener(this);

        TextView bankNameText = (TextView) findViewById(R.id.bank_name_title_tv);
        TextView usernameText = (TextView) findViewById(R.id.username_title_tv);
        TextView cardNoText = (TextView) findViewById(R.id.bank_card_no_title_tv);

        // Any type other than 1 uses the company labels.
        if (accountType == 1) {
            bankNameText.setText("开户行");
            bankNameEdit.setHint("请输入开户行");
            usernameText.setText("姓名");
            accountNameEdit.setHint("请输入开户姓名");
            cardNoText.setText("卡号");
            cardNoEdit.setHint("请输入开户卡号");
        } else {
            bankNameText.setText("开户行");
            bankNameEdit.setHint("请输入开户行");
            usernameText.setText("公司名");
            accountNameEdit.setHint("请输入开户公司名");
            cardNoText.setText("公司账号");
            cardNoEdit.setHint("请输入开户公司账号");
        }


        // Clearing the fields means a type change never carries personal details into the company
        // form or back.
        bankNameEdit.setText("");
        accountNameEdit.setText("");
        cardNoEdit.setText("");

    }

    /**
     * Starts from the disabled light-gray state and returns early if any trimmed field is empty.
     * Example: bank name and account name filled but the card number only spaces keeps the button
     * disabled; filling the card number turns the background yellow and enables it.
     */
    final void updateSubmitState() {
        ensureText.setOnClickListener(this);
        ensureText.setBackgroundResource(R.color.gray_f7f8fa);
        ensureText.setEnabled(false);
        ensureText.setSelected(false);
        final String cardNo = cardNoEdit.getText().toString().trim();
        final String bankName = bankNameEdit.getText().toString().trim();
        final String accountName = accountNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(accountName)) {
            return;
        }
        ensureText.setSelected(true);
        ensureText.setEnabled(true);
        ensureText.setBackgroundResource(R.color.yellow_ffc72f);
    }

    final void submitBindCard() {
        // Shows the base class's empty prompt on the root layout while the request runs.
        showEmptyPrompt(rootLayout, -1);
        final String cardNo = cardNoEdit.getText().toString().trim();
        final String bankName = bankNameEdit.getText().toString().trim();
        final String accountName = accountNameEdit.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("bankCardNo", cardNo);
        params.put("bankName", bankName);
        params.put("accountName", accountName);
        // 1 for a personal account, 2 for a company account, as set by the type tabs.
        params.put("accountType", accountType);
        HttpClient.getInstance().post("api/account/bindbankcard?", params, handler, new BindBankCardCallback(this));
    }

    private void onEnsureClick() {
        verifyBankCard();
    }

    /**
     * Nothing is sent here: the dialog shows the trimmed values and type, and its confirm
     * listener, built with this activity, takes over from there.
     */
    private void verifyBankCard() {
        final String bankName = bankNameEdit.getText().toString().trim();
        final String accountName = accountNameEdit.getText().toString().trim();
        final String bankCardNo = cardNoEdit.getText().toString().trim();
        BankConfirmDialog confirmDialog = BankConfirmDialog.create(this, accountType,
                bankName, accountName, bankCardNo);

        confirmDialog.setConfirmListener(new BindCardClickListener(this));
        confirmDialog.show();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bind_bank_card);

        initSwipeBack();
        bindListeners();
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {
        View titleLeftView = findViewById(R.id.title_common_left_ib);
        titleLeftView.setOnClickListener(this);
        TextView titleCenterText = (TextView) findViewById(R.id.title_common_title_tv);
        titleCenterText.setText("绑定提现银行卡");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.personal_account_tv:
                inflateView(1);
                break;
            case R.id.company_account_tv:
                inflateView(2);
                break;
            case R.id.ensure_tv:
                onEnsureClick();
                break;
            default:
                break;
        }

    }

}
