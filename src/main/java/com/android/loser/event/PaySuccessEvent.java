package com.android.loser.event;

import java.io.Serializable;

/**
 * 支付成功
 */
public class PaySuccessEvent implements Serializable {
}
