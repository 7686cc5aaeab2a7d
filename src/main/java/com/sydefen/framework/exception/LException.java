/*
 * Checked exception whose message is read from a string resource through the application
 * singleton.
 */
package com.sydefen.framework.exception;

import com.sydefen.framework.LBaseApplication;

public class LException extends Exception {

	public LException(int resId) {
		super(LBaseApplication.getInstance().getString(resId));
	}

}
