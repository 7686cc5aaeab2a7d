/*
 * Holds one theme attribute id as a literal compile-time constant.
 */
package com.sydefen.framework;

public final class ThemeResIds {

    public final static int themeAttrId = 0x7f010000;
}
