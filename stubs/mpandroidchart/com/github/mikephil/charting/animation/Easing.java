// Stand-in for MPAndroidChart 2.x (not served by any registry): animation curves.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
