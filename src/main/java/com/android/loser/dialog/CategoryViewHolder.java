/*
 * Holds the three cell text views of one category row.
 */
package com.android.loser.dialog;

import android.widget.TextView;

class CategoryViewHolder
{
    TextView firstText;
    TextView secondText;
    TextView thirdText;
}
