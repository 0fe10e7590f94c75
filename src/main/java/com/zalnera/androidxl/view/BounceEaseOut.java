/*
 * Bounce ease-out curve. t is divided by duration d, then one of four parabolic arcs, split at
 * 1/2.75, 2/2.75 and 2.5/2.75, maps it from b toward b + c. At t equal to d it returns exactly b +
 * c.
 */
package com.zalnera.androidxl.view;

public class BounceEaseOut extends BaseEasingMethod {
    @Override
    public Float calculate(float t, float b, float c, float d) {
        if ((t /= d) < (1 / 2.75f)) {
            return c * (7.5625f * t * t) + b;
        } else if (t < (2 / 2.75f)) {
            // The compound assignment shifts t and stores the same value in postFix, so postFix *
            // t is the square of the shifted t.
            float postFix = t -= (1.5f / 2.75f);
            return c * (7.5625f * (postFix) * t + .75f) + b;
        } else if (t < (2.5 / 2.75)) {
            float postFix = t -= (2.25f / 2.75f);
            return c * (7.5625f * (postFix) * t + .9375f) + b;
        } else {
            float postFix = t -= (2.625f / 2.75f);
            return c * (7.5625f * (postFix) * t + .984375f) + b;
        }

    }

    /**
     * @param duration The duration of the animation.
     */
    public BounceEaseOut(float duration) {
        super(duration);
    }
}
