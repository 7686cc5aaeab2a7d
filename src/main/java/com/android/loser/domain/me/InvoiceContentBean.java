package com.android.loser.domain.me;

/**
 * One invoice content choice offered when applying for a recharge invoice.
 */
public class InvoiceContentBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
