/*
 * Closes its SortDialog and then reports the tapped row's index. When no option listener is set,
 * the tap only closes the dialog.
 */
package com.android.loser.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class SortItemClickListener implements OnClickListener {

	final SortDialog dialog;
	final int index;

	SortItemClickListener(SortDialog dialog, int index) {
		this.dialog = dialog;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.optionListener != null) {
			dialog.optionListener.onOptionSelected(index);
		}
	}
}
