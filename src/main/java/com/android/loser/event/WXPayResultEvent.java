package com.android.loser.event;

/**
 * 微信支付结果
 * The WeChat pay result code: 0 paid, -2 cancelled by the user, anything else failed.
 */
public class WXPayResultEvent {

    private int code;

    public WXPayResultEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
