package com.android.loser.event;

import java.io.Serializable;

/**
 * 设置支付密码成功
 */
public class SetPayPwdSuccessEvent implements Serializable {
}
