/*
 * Holder type declaring no fields or methods, so its instances carry no views.
 */
package com.android.loser.adapter.media2;

class PlaceholderHolder {

}
