/*
 * Empty package-private class with no members.
 */
package com.android.loser.adapter.media2;

class Spacer {
}
