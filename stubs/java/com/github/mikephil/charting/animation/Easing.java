/* Stand-in for the charting library's easing options (the library isn't served). */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad
    }
}
