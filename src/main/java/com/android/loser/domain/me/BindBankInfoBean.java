/*
 * Describes a bound bank card as a Serializable bean with plain accessors: card number, bank name,
 * a card record id and a tax rate.
 */
package com.android.loser.domain.me;

import java.io.Serializable;

public class BindBankInfoBean implements Serializable {

    private String bankCardNo;
    private String bankName;
    private String userBankCardId;
    /**
     * A double, so a rate such as 0.1 is held as a binary fraction; money arithmetic with it
     * should expect small rounding errors.
     */
    private double taxRate;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public String getUserBankCardId() {
        return userBankCardId;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public void setUserBankCardId(String userBankCardId) {
        this.userBankCardId = userBankCardId;
    }
}
