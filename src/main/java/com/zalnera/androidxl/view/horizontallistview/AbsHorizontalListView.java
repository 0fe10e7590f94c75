package com.zalnera.androidxl.view.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Base of this program's horizontal lists, on the launcher's horizontal list (the same widget):
 * items size themselves with AbsHorizontalListView.LayoutParams.
 */
public abstract class AbsHorizontalListView extends com.ixraren.launcher.view.TvHorizontalListView {

    public AbsHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Width and height of one item of the row. */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
