/*
 * Show and hide callbacks; BaseFragment implements both as no-ops.
 */
package com.sydefen.framework.base;

public abstract interface VisibilityListener
{

	public abstract void onShow();

	public abstract void onHide();

}
