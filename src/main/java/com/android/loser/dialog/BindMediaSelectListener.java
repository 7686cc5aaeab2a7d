/*
 * Receives the confirmed platform and status choice from BindMediaSelectDialog.
 */
package com.android.loser.dialog;

import com.android.loser.domain.media.BindMediaSelectBean;

public interface BindMediaSelectListener
{
    public void onSelected(BindMediaSelectBean selectBean);
}
