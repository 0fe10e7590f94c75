package com.zalnera.androidxl.view;

import android.animation.TypeEvaluator;

/**
 * Base of the easing curves (BounceEaseOut): an evaluator that maps an animator's fraction to
 * calculate(elapsed time, start value, change, duration).
 */
public abstract class BaseEasingMethod implements TypeEvaluator<Number> {
    protected float mDuration;

    public BaseEasingMethod(float duration) {
        mDuration = duration;
    }

    public abstract Float calculate(float t, float b, float c, float d);

    @Override
    public final Float evaluate(float fraction, Number startValue, Number endValue) {
        float t = mDuration * fraction;
        float b = startValue.floatValue();
        float c = endValue.floatValue() - startValue.floatValue();
        return calculate(t, b, c, mDuration);
    }
}
