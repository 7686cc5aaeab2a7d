package com.sydefen.framework.view;

/**
 * Told by EllipsisTextView when its text turns from shown in full to cut with "..." or back.
 */
public interface EllipsisListener {

	void onEllipsisChanged(boolean ellipsized);
}
