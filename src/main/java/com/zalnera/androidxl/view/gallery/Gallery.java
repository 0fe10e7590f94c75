package com.zalnera.androidxl.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SpinnerAdapter;

/**
 * android.widget.Gallery plus the two members its subclasses (TvGallery) call: setGalleryAdapter and
 * scrollToChild (private in the platform class).
 */
public class Gallery extends android.widget.Gallery {

    public Gallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGalleryAdapter(SpinnerAdapter adapter) {
        setAdapter(adapter);
    }

    /**
     * Brings the child at childPosition (an index among the children) to the selection. Returns false
     * when there is no such child.
     */
    protected boolean scrollToChild(int childPosition) {
        View child = getChildAt(childPosition);
        if (child != null) {
            // Like the platform's fling, the move happens after this call returns, so callers still
            // read the old first position.
            final int position = getFirstVisiblePosition() + childPosition;
            post(new Runnable() {
                @Override
                public void run() {
                    setSelection(position, true);
                }
            });
            return true;
        }
        return false;
    }
}
