package com.android.loser.adapter.media;

/**
 * 空的占位类
 * 
 */
class PlaceholderHolder {

}
