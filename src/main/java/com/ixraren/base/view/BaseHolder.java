/*
 * Holds per-view state for a BaseBinder, whose getView calls these hooks in order: setBinder,
 * bindObject (only in single object mode), setView, setup, then updateView on every bind. The
 * hooks here do nothing, and subclasses override the ones they need.
 */
package com.ixraren.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;

public class BaseHolder<E, B extends BaseBinder> implements Dumpable {

    protected B mBinder;
    protected View mView;

    protected BaseHolder() {
    }

    protected void setBinder(BaseBinder<E, ?> binder) {
        mBinder = (B) (BaseBinder) binder;
    }

    protected void bindObject(E object) {
    }

    protected void setView(View view) {
        mView = view;
    }

    protected void setup() {
    }

    protected void updateView(E object, ViewGroup parent) {
        updateView(object);
    }

    protected void updateView(E object) {
    }

    /**
     * Needs setView to have run first, since mView is null until then.
     */
    protected Context getContext() {
        return mView.getContext();
    }

    protected Resources getResources() {
        return getContext().getResources();
    }

    protected Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mBinder", mBinder);
        dumpper.dump("mView", mView);
    }

}
