/*
 * Serializable holder for three long amounts, named master, attach and frozen account money, each
 * exposed only through a plain getter and setter pair with no checks or derived values.
 */
package com.android.loser.domain;

import java.io.Serializable;

public class AccountBean implements Serializable{

	private long masterAccountMoney;
	private long attachAccountMoney;
	private long frozenAccountMoney;
	
	
	public long getAttachAccountMoney() {
		return attachAccountMoney;
	}
	public long getFrozenAccountMoney() {
		return frozenAccountMoney;
	}
	public long getMasterAccountMoney() {
		return masterAccountMoney;
	}
	public void setAttachAccountMoney(long attachAccountMoney) {
		this.attachAccountMoney = attachAccountMoney;
	}
	public void setFrozenAccountMoney(long frozenAccountMoney) {
		this.frozenAccountMoney = frozenAccountMoney;
	}
	public void setMasterAccountMoney(long masterAccountMoney) {
		this.masterAccountMoney = masterAccountMoney;
	}
	
	
	
}
