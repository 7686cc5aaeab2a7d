package com.sydefen.framework;

import com.shvnya.ptb.R;

/**
 * Activity transition animations.
 */
public final class AnimResIds {

    /** Slides the new screen in from the right. */
    public static final int transitionEnter = R.anim.anim_trans_in_r2l_300;

    /** Slides the closing screen out to the right. */
    public static final int transitionExit = R.anim.anim_trans_out_l2r_300;

    public static final int plainEnter = R.anim.anim_alpha_in_300;

    public static final int plainExit = R.anim.anim_alpha_out_300;

    /** Keeps the screen underneath still while the other one moves. */
    public static final int idle = R.anim.anim_alpha_none_300;

    /** Slides a bottom panel up into view. */
    public static final int contentIn = R.anim.anim_trans_in_b2t_300;

}
