/*
 * Callback interface that ItemPicker passes to the WeChat and QQ login helpers.
 */
package com.android.loser.util;

import com.android.loser.domain.UserBean;

public interface ItemSelectListener {
    void onUserSelected(UserBean user, String type);

    void onItemSelected(int position, String type);
}
