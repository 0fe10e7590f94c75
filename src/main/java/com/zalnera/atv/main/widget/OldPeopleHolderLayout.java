/*
 * Subclass of TemplateMultiLineLayout with nothing of its own; both constructors only pass their
 * arguments to the superclass.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class OldPeopleHolderLayout extends TemplateMultiLineLayout {

    public OldPeopleHolderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OldPeopleHolderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
