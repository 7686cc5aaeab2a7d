/*
 * Unchecked counterpart whose message is looked up by resource id through the application
 * singleton.
 */
package com.sydefen.framework.exception;

import com.sydefen.framework.LBaseApplication;

public class LRuntimeException extends RuntimeException {

	public LRuntimeException(int resId) {
		super(LBaseApplication.getInstance().getString(resId));
	}

}
