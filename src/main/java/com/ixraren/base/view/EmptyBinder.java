/*
 * Binds any item to a plain empty View, with a holder whose hooks do nothing, serving as a no-op
 * binder.
 */
package com.ixraren.base.view;

import android.content.Context;
import android.view.View;

import com.ixraren.base.debug.Dumpper;

public class EmptyBinder<E> extends BaseBinder<E, BaseHolder<E, EmptyBinder<E>>> {

    private Context mContext;

    public EmptyBinder(Context context) {
        mContext = context;
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mContext", mContext);
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected View createView() {
        return new View(mContext);
    }

    @Override
    protected BaseHolder<E, EmptyBinder<E>> getHolder(View view, E object) {
        // Returns a new holder for each new view, so no holder state is shared between views.
        return new BaseHolder<E, EmptyBinder<E>>() {
        };
    }

}
