// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart renderer: easing options of chart animations.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInCubic
    }
}
