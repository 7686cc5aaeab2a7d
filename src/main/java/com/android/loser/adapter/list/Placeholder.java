/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.android.loser.adapter.list;

class Placeholder {}
