/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.android.loser.adapter;

class EmptyAdapterStub {
}
