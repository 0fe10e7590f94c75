/*
 * A plain FrameLayout subclass that adds no behaviour; its constructors pass straight through so
 * it can be built in code or inflated from XML.
 */
package com.ixraren.launcher.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SearchKeyboardItem extends FrameLayout {
    public SearchKeyboardItem(Context context) {
        super(context);
    }

    public SearchKeyboardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchKeyboardItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
