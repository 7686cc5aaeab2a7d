/*
 * Caches one media-group row's child views so that a recycled row is bound without repeated
 * lookups.
 */
package com.android.loser.adapter.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MediaGroupViewHolder2 {
	ImageView coverIv;
	TextView titleTv;
	TextView mediaCountTv;
	TextView mediaCountTv2;
	TextView timeTv;
	ImageView selectIv;
	View numLayout;
	
}
