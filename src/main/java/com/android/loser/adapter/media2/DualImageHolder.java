/*
 * Holds a left and a right ImageView for one list row.
 */
package com.android.loser.adapter.media2;

import android.widget.ImageView;

class DualImageHolder {

	ImageView leftImage;
	ImageView rightImage;

}
