/*
 * Carries the postal details for a withdrawal invoice as four independent Strings, each null until
 * set. It is Serializable, so it can be passed between screens in an Intent extra.
 */
package com.android.loser.domain.me;

import java.io.Serializable;

/**
 * Where the invoice of a withdrawal is posted: address, recipient name, phone and postcode.
 */
public class WithdrawRecipientBean implements Serializable {

    private String address;
    private String recipients;
    private String phone;
    /**
     * Kept as a String, so a postcode with leading zeros stays intact.
     */
    private String postcode;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }
}
