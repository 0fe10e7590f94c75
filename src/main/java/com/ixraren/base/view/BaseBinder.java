/*
 * Turns an item into a row view, reusing a recycled view and the holder stored on it, much like an
 * adapter's getView. A holder is made once per view and given the binder, the view and a setup()
 * call, then updateView runs on each bind; flags set by subclasses change that first pass.
 */
package com.ixraren.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.base.debug.DebugLog;
import com.ixraren.base.debug.Dumpable;

public abstract class BaseBinder<E, H extends BaseHolder<E, ? extends BaseBinder<E, H>>> implements Binder<E>, Dumpable {

    public static class Log extends DebugLog {
    }

    private static final String TAG = "BaseBinder";

    /**
     * Keys for View.setTag(int, Object) that hang the binder and holder on a row view, read back
     * by the static getters.
     */
    public static final int VIEW_TAG_BINDER = 0x21010101;
    public static final int VIEW_TAG_HOLDER = 0x22020202;

    private static final int PF_DELAY_UPDATE = 0x0001;
    private static final int PF_SINGLE_OBJECT = 0x0002;

    private int mFlags;

    protected abstract Context getContext();

    @Override
    public View getView(E object, View convertView, ViewGroup parent) {
        if ( convertView == null ) {
            convertView = createView(parent);
            convertView.setTag(VIEW_TAG_BINDER, this);
        }
        // A recycled view that is passed in keeps its earlier holder, so setup runs only once per
        // view.
        H holder = (H) convertView.getTag(VIEW_TAG_HOLDER);
        if ( holder == null ) {
            holder = getHolder(convertView, object);
            holder.setBinder((BaseBinder) this);
            if ( (mFlags & PF_SINGLE_OBJECT) != 0 ) {
                holder.bindObject(object);
            }
            holder.setView(convertView);
            holder.setup();
            convertView.setTag(VIEW_TAG_HOLDER, holder);
            // With delay update, the first bind of a new view skips updateView; later binds of
            // that view update it.
            if ( (mFlags & PF_DELAY_UPDATE) != 0 ) {
                return convertView;
            }
        }
        // Errors thrown by updateView are logged and the view is still returned.
        try {
            holder.updateView(object, parent);
        } catch (Throwable e) {
            Log.w(TAG, "getView", holder, e);
        }
        return convertView;
    }

    /**
     * createView and getHolder each default to their other overload, so a subclass must override
     * at least one method of each pair.
     */
    protected View createView(ViewGroup parent) {
        return createView();
    }

    protected View createView() {
        return createView(null);
    }

    protected H getHolder(View view) {
        return getHolder(view, null);
    }

    protected H getHolder(View view, E object) {
        return getHolder(view);
    }

    protected void setDelayUpdate() {
        mFlags |= PF_DELAY_UPDATE;
    }

    protected void setSingleObject() {
        mFlags |= PF_SINGLE_OBJECT;
    }

    public static Binder<?> getBinderOfView(View view) {
        return (Binder<?>) view.getTag(VIEW_TAG_BINDER);
    }

    public static BaseHolder<?, BaseBinder<?,?>> getHolderOfView(View view) {
        return (BaseHolder<?, BaseBinder<?,?>>) view.getTag(VIEW_TAG_HOLDER);
    }
}
