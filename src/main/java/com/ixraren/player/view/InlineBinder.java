package com.ixraren.player.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.base.view.Binder;

/**
 * A binder of a view that is already part of its parent's layout (found by id, not inflated):
 * the first bind takes its holder and binds the object (bindObject); each bind then updates the
 * view, unless updates are delayed to the binder's own listeners (setDelayUpdate).
 */
public abstract class InlineBinder<E, H> implements Binder<E> {

    private final int mViewId;
    private boolean mDelayUpdate;
    private View mView;
    private H mHolder;
    private E mObject;

    protected InlineBinder(int viewId) {
        mViewId = viewId;
    }

    /** The view is not updated on bind, only when the binder's listeners update it. */
    protected void setDelayUpdate() {
        mDelayUpdate = true;
    }

    protected Context getContext() {
        return mView == null ? null : mView.getContext();
    }

    protected abstract H getHolder(View view);

    protected void bindObject(E object) {
    }

    protected abstract void updateView(H holder, E object);

    @Override
    public View getView(E object, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : parent.findViewById(mViewId);
        if (view != mView) {
            mView = view;
            mHolder = getHolder(view);
        }
        if (object != mObject) {
            mObject = object;
            bindObject(object);
        }
        if (!mDelayUpdate)
            updateView(mHolder, object);
        return view;
    }
}
