/*
 * Receives the list index of a newly chosen media category.
 */
package com.android.loser.dialog;

public interface CategorySelectListener
{
    public void onCategorySelected(int selectedIndex);
}
