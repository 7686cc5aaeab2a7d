/*
 * Starts one of two login flows chosen by an int type: 0 starts WeChatLogin and 1 starts
 * QqLoginHelper. Each helper is created on first use and reused afterwards. The latest listener is
 * stored and handed to the helper, and other type values do nothing. refresh forwards an openid to
 * the WeChat helper, but only after a type-0 call has created it.
 */
package com.android.loser.util;

import com.android.loser.activity.base.LoserBaseActivity;

public class ItemPicker {
    private LoserBaseActivity activity;
    private WeChatLogin firstPicker;
    private QqLoginHelper secondPicker;
    private int type;
    private com.android.loser.util.ItemSelectListener listener;

    public ItemPicker(LoserBaseActivity loserBaseActivity) {
        activity = loserBaseActivity;
    }

    private void showFirstPicker() {
        if (firstPicker == null) {
            firstPicker = new WeChatLogin(activity);
        }
        firstPicker.login(listener);
    }

    private void showSecondPicker() {
        if (secondPicker == null) {
            secondPicker = new QqLoginHelper(activity);
        }
        secondPicker.startLogin(listener);
    }

    public void showByType(int type, ItemSelectListener listener) {
        this.type = type;
        this.listener = listener;
        if (this.type == 0) {
            showFirstPicker();
        } else if (this.type == 1) {
            showSecondPicker();
        }
    }

    public void refresh(String openid) {
        if (firstPicker != null) {
            firstPicker.requestAccessToken(openid);
        }
    }
}
