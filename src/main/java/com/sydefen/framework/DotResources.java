package com.sydefen.framework;

import com.shvnya.ptb.R;

/**
 * Backgrounds of the page dots under an AutoScrollView.
 */
public final class DotResources {

    public static final int dotFocused = R.drawable.dot_focused;

    public static final int dotNormal = R.drawable.dot_normal;
}
