/*
 * Holds one recharge transaction's detail: ids, order number, status, pay type and time, total
 * amount, pay method, verification code, an invoice flag and, in the nested BankInfoBean, bank
 * account fields. PAY_METHOD_ONLINE and PAY_METHOD_OFFLINE name the payMethod codes 1 and 2. The
 * bean never checks or derives anything, so bankInfo and verificationCode may be null for either
 * method.
 */
package com.android.loser.domain.me;

import java.io.Serializable;

public class RechargeDealDetailBean implements Serializable {

    /**
     * Public constants give callers names for payMethod values; the setter stores any other int
     * unchanged as well.
     */
    public static final int PAY_METHOD_ONLINE = 1;
    public static final int PAY_METHOD_OFFLINE = 2;

    private String  detailId;
    private String  rechargeOrderNo;
    private int     status;
    private int     payType;
    private long    payTime;
    /**
     * A long, unlike the int amount fields in BuyDealDetailBean and WithdrawDetailBean.
     */
    private long    totalAmount;
    private int     payMethod;
    private String verificationCode;
    /**
     * An int rather than a boolean, so it can carry more than two values; an unset value reads 0.
     */
    private int     hasOpenInvoice;
    /**
     * Serialized with this bean; this works because BankInfoBean below implements Serializable.
     */
    private BankInfoBean bankInfo;


    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getRechargeOrderNo() {
        return rechargeOrderNo;
    }

    public void setRechargeOrderNo(String rechargeOrderNo) {
        this.rechargeOrderNo = rechargeOrderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public int getHasOpenInvoice() {
        return hasOpenInvoice;
    }

    public void setHasOpenInvoice(int hasOpenInvoice) {
        this.hasOpenInvoice = hasOpenInvoice;
    }

    public BankInfoBean getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(BankInfoBean bankInfo) {
        this.bankInfo = bankInfo;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * Declared static, so an instance needs no enclosing RechargeDealDetailBean and serializing
     * one carries no hidden outer reference. It implements Serializable itself so that bankInfo
     * can be written together with the outer bean.
     */
    public static class BankInfoBean implements Serializable {

        private String openAccountUserName;
        private String openAccountUserNum;
        private String openAccountBankName;
        private String bankName;

        public String getOpenAccountUserName() {
            return openAccountUserName;
        }

        public void setOpenAccountUserName(String openAccountUserName) {
            this.openAccountUserName = openAccountUserName;
        }

        public String getOpenAccountUserNum() {
            return openAccountUserNum;
        }

        public void setOpenAccountUserNum(String openAccountUserNum) {
            this.openAccountUserNum = openAccountUserNum;
        }

        public String getOpenAccountBankName() {
            return openAccountBankName;
        }

        public void setOpenAccountBankName(String openAccountBankName) {
            this.openAccountBankName = openAccountBankName;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
