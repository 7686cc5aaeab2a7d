package com.android.loser.domain.me;

import java.util.List;

/**
 * One recharge type from the payment list, with the pay methods under it.
 */
public class RechargeTypeBean {

    private List<PayTypeBean> children;

    public List<PayTypeBean> getChildren() {
        return children;
    }

    public void setChildren(List<PayTypeBean> children) {
        this.children = children;
    }
}
