/*
 * Callback given each page index the pager selects, via FragmentPageChangeListener.
 */
package com.sydefen.framework.base;

public interface PageSelectedListener
{
  public abstract void onPageSelected(int position);
}
