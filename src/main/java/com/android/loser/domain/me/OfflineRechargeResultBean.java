/*
 * Holds the result of an offline recharge request as a Serializable bean: a verification code, pay
 * method, recharge order number, amount, and bank account fields (holder name, account number and
 * two bank names). The same four account fields reappear in RechargeDealDetailBean.BankInfoBean.
 * payMethod is an int code of the kind RechargeDealDetailBean names with PAY_METHOD_ONLINE 1 and
 * PAY_METHOD_OFFLINE 2.
 */
package com.android.loser.domain.me;

import java.io.Serializable;

public class OfflineRechargeResultBean implements Serializable {

    private String verificationCode;
    /**
     * Stored as given; nothing here limits it to the codes 1 and 2.
     */
    private int payMethod;
    private String rechargeOrderNo;
    private String openAccountUserName;
    private String bankName;
    /**
     * A long; copying it into an int amount such as BuyDealDetailBean.money needs an explicit cast
     * that wraps above 2147483647.
     */
    private long rechargeAmount;
    private String openAccountUserNum;
    private String openAccountBankName;

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public void setRechargeOrderNo(String rechargeOrderNo) {
        this.rechargeOrderNo = rechargeOrderNo;
    }

    public void setOpenAccountUserName(String openAccountUserName) {
        this.openAccountUserName = openAccountUserName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setRechargeAmount(long rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setOpenAccountUserNum(String openAccountUserNum) {
        this.openAccountUserNum = openAccountUserNum;
    }

    public void setOpenAccountBankName(String openAccountBankName) {
        this.openAccountBankName = openAccountBankName;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public String getRechargeOrderNo() {
        return rechargeOrderNo;
    }

    public String getOpenAccountUserName() {
        return openAccountUserName;
    }

    public String getBankName() {
        return bankName;
    }

    public long getRechargeAmount() {
        return rechargeAmount;
    }

    public String getOpenAccountUserNum() {
        return openAccountUserNum;
    }

    public String getOpenAccountBankName() {
        return openAccountBankName;
    }
}
