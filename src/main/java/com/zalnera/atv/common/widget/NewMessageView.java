/*
 * A TextView subclass that adds no behaviour; its three constructors pass context, attributes and
 * default style attribute straight to TextView, so it can be built in code or inflated from XML.
 */
package com.zalnera.atv.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class NewMessageView extends TextView {

    public NewMessageView(@NonNull Context context) {
        super(context);
    }

    public NewMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
