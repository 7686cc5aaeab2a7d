/*
 * Empty package-private class with no members or behavior.
 */
package com.android.loser.adapter.media;

class PlaceholderTwo {
}
