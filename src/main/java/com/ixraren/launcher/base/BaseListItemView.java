package com.ixraren.launcher.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the poster items of the launcher's history / favourites / baike lists. A subclass
 * reacts to focus (processFocus), says whether it sits without top padding, opens its content on
 * click, and is released with destroy() when its list is torn down. mIsFocused holds the last
 * focus state and isViewLoaded whether the item's image has loaded.
 */
public abstract class BaseListItemView extends RelativeLayout {

    protected boolean mIsFocused;
    protected boolean isViewLoaded;

    public BaseListItemView(Context context) {
        super(context);
    }

    public BaseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void processFocus(boolean isFocused);

    public abstract boolean isNotTopPadding();

    public abstract void onClick(Context context);

    /**
     * Stops any running focus animation and forgets the loaded image state.
     */
    public void destroy() {
        clearAnimation();
        isViewLoaded = false;
    }
}
