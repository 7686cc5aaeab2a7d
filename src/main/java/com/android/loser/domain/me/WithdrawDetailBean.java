/*
 * Holds one withdrawal's detail as a Serializable bean: bank name and card number, requested and
 * real amounts, tax type and amount, status, a withdrawal number, last modified time and a
 * WithdrawRecipientBean. Nothing computes realMoney from money and taxAmount; each is stored as
 * set, so any caller that needs them to agree must keep that consistent itself.
 */
package com.android.loser.domain.me;

import java.io.Serializable;

public class WithdrawDetailBean implements Serializable{

    private String             bankName;

    /**
     * A long, while the amount fields below are ints.
     */
    private long lastModifiedTime;

    /**
     * money, realMoney and taxAmount are primitive ints: each reads 0 when unset and is capped at
     * 2147483647.
     */
    private int                money;

    private int                realMoney;

    /**
     * withdrawStatus and taxType are int codes stored unchanged; no constants in this class name
     * their values.
     */
    private int                withdrawStatus;

    private int                taxType;


    private String             bankCardNo;

    private int                taxAmount;

    private String             withdrawCashNo;

    /**
     * Serializing this bean also serializes recipient, so WithdrawRecipientBean must be
     * serializable when non-null; the getter returns the same object, not a copy.
     */
    private WithdrawRecipientBean             recipient;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(int realMoney) {
        this.realMoney = realMoney;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }


    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }


    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public int getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(int taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getWithdrawCashNo() {
        return withdrawCashNo;
    }

    public void setWithdrawCashNo(String withdrawCashNo) {
        this.withdrawCashNo = withdrawCashNo;
    }

    public WithdrawRecipientBean getRecipient() {
        return recipient;
    }

    public void setRecipient(WithdrawRecipientBean recipient) {
        this.recipient = recipient;
    }
}
