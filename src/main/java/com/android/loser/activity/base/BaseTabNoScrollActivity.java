/*
 * Adds nothing to BaseTabActivity; subclasses implement selectFragment and initSwipeBack
 * themselves.
 */
package com.android.loser.activity.base;

public abstract class BaseTabNoScrollActivity extends BaseTabActivity {

}
