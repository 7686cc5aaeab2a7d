package com.sydefen.framework;

import com.shvnya.ptb.R;

/**
 * Texts the framework shows.
 */
public final class Strings {

    public static final int WEIXIN_OPEN_FAILED = R.string.weixin_open_failed;
}
