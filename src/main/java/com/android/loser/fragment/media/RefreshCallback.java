package com.android.loser.fragment.media;

/**
 * Told by BaseHeaderFragment when the user pulls its list to refresh.
 */
public interface RefreshCallback {

	void onRefresh();
}
