package com.android.loser.event;

import java.io.Serializable;

/**
 * 生成新订单成功
 */
public class SubmitOrderSuccessEvent implements Serializable {
}
