/*
 * Inflates each item view from one fixed layout resource using the stored context, so subclasses
 * only supply the binding; the context and layout id are also reported through dump.
 */
package com.ixraren.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.base.debug.Dumpper;

public abstract class SimpleBinder<E, H extends BaseHolder<E, ? extends SimpleBinder<E, H>>>
        extends BaseBinder<E, H> {

    protected Context mContext;

    private int mLayoutId;

    protected SimpleBinder(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public View createView(ViewGroup parent) {
        // A null root means the layout's root gets no layout params from a parent here, and the
        // passed parent is not used.
        return View.inflate(mContext, mLayoutId, null);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mContext", mContext);
        dumpper.dump("mLayoutId", mLayoutId);
    }
}
