/*
 * Relays the Dialog's dismiss event to its owning BaseDialog's onDismissed hook, which subclasses
 * may override.
 */
package com.sydefen.framework.dialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final BaseDialog owner;

	DismissListener(BaseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.onDismissed();
	}

}
