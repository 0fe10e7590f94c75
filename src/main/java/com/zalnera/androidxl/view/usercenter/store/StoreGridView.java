package com.zalnera.androidxl.view.usercenter.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of the favourites (store tab and StoreMasterLayout); spacing and padding are set by its
 * host from the screen size.
 */
public class StoreGridView extends GridView {

    public StoreGridView(Context context) {
        super(context);
    }

    public StoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
