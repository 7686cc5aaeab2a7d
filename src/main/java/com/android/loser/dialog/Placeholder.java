/*
 * Declares an empty package-private class with no members.
 */
package com.android.loser.dialog;

class Placeholder
{
}
