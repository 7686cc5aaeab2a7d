package com.sydefen.framework;

/**
 * Literal style ids, pinned in res/values/public.xml: itemLayoutId is BaseDialog's dialog theme,
 * footerLayoutId and emptyLayoutId are dialog window animations. headerLayoutId has no user.
 * Each value changes only when edited here.
 */
public final class LayoutResIds {

    public static final int itemLayoutId = 0x7f0b0005;

    public static final int headerLayoutId = 0x7f0b000a;

    public static final int footerLayoutId = 0x7f0b000e;

    public static final int emptyLayoutId = 0x7f0b000f;
}
