/*
 * ConstraintLayout subclass with no behaviour of its own beyond two constructors that pass their
 * arguments on.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class TemplateAILayout extends ConstraintLayout {
    public TemplateAILayout(Context context) {
        super(context);
    }

    public TemplateAILayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
