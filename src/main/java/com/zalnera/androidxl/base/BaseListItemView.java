package com.zalnera.androidxl.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * This program's list item: the launcher's list item (the same widget) whose focus state
 * subclasses extend (super.processFocus), with the views a reflection is drawn of
 * (getDrawChildren, when isRelection) and the size of the focus border (getBorderLayoutParam).
 */
public abstract class BaseListItemView extends com.ixraren.launcher.base.BaseListItemView {

    /** The item draws a reflection of getDrawChildren() below itself. */
    protected boolean isRelection;

    public BaseListItemView(Context context) {
        super(context);
    }

    public BaseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void processFocus(boolean isFocused) {
        mIsFocused = isFocused;
    }

    /** The views the reflection is drawn of: all children unless a subclass names fewer. */
    protected View[] getDrawChildren() {
        View[] children = new View[getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = getChildAt(i);
        }
        return children;
    }

    /** The size of the focus border: the item's own size unless a subclass gives another. */
    protected RelativeLayout.LayoutParams getBorderLayoutParam() {
        return new RelativeLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height);
    }
}
