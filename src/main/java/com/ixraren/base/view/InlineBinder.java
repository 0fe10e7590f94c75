/*
 * Binds to a view that already exists inside the parent, found by id, instead of creating one, and
 * keeps the parent's Context for later use by the binder.
 */
package com.ixraren.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.base.debug.Dumpper;

public abstract class InlineBinder<E, H extends BaseHolder<E, ? extends InlineBinder<E,H>>> extends BaseBinder<E, H> {

    protected Context mContext;
    private int mViewId;

    protected InlineBinder(int viewId) {
        mViewId = viewId;
    }

    @Override
    public View createView(ViewGroup parentView) {
        // Context comes from the parent passed here, so getContext returns null until createView
        // has run.
        mContext = parentView.getContext();
        // Returns null when the parent has no view with this id.
        return parentView.findViewById(mViewId);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mContext",     mContext);
        dumpper.dump("mViewId",      mViewId);
    }
}
