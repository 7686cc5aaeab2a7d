/*
 * Handles taps on MediaCategoryDialog's category cells. It closes the dialog, reads the cell index
 * from the tag CategoryAdapter set, and notifies the listener only when that index differs from
 * the current one.
 */
package com.android.loser.dialog;

import android.view.View;

class CategoryItemClickListener implements View.OnClickListener
{
    final MediaCategoryDialog dialog;

    CategoryItemClickListener(MediaCategoryDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        int index = (Integer) v.getTag();
        if (dialog.selectedIndex != index) {
            dialog.selectedIndex = index;
            if (dialog.selectListener != null) {
                dialog.selectListener.onCategorySelected(dialog.selectedIndex);
            }
        }
    }
}
