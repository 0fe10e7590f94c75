package com.ixraren.player.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.base.view.Binder;

/**
 * A binder of one layout: the view is inflated once, its holder (getHolder) kept as the view's
 * tag, and each object is shown through updateView.
 */
public abstract class SimpleBinder<E, H> implements Binder<E> {

    protected Context mContext;

    private final int mLayoutId;

    protected SimpleBinder(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    protected abstract H getHolder(View view);

    protected void updateView(H holder, E object) {
    }

    protected void updateView(H holder, E object, ViewGroup parent) {
        updateView(holder, object);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(E object, View convertView, ViewGroup parent) {
        View view = convertView;
        H holder;
        if (view == null || view.getTag() == null) {
            view = View.inflate(mContext, mLayoutId, null);
            holder = getHolder(view);
            view.setTag(holder);
        } else {
            holder = (H) view.getTag();
        }
        updateView(holder, object, parent);
        return view;
    }
}
