/*
 * Tree adapter that leaves item lookup to subclasses and hands each item to a Binder to create or
 * reuse its view. setBinder must be called before the list asks for views, because getView uses
 * mBinder directly.
 */
package com.ixraren.base.widget;

import android.view.View;
import android.view.ViewGroup;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.view.Binder;

public abstract class BinderTreeAdapter<E> extends TreeAdapter implements Dumpable {

    private Binder<E> mBinder;

    public void setBinder(Binder<E> binder) {
        mBinder = binder;
    }

    public Binder<E> getBinder() {
        return mBinder;
    }

    @Override
    public abstract E getItem(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mBinder.getView(getItem(position), convertView, parent);
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mBinder", mBinder);
    }

}
