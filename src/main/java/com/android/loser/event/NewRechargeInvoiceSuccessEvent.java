package com.android.loser.event;

import java.io.Serializable;

/**
 * 新充值开发票成功
 */
public class NewRechargeInvoiceSuccessEvent implements Serializable {
	
}
