package com.zalnera.androidxl.view;

import java.util.ArrayList;

/**
 * Keeps the views an adapter has built, by position: get(position) gives the view built for that
 * position (null if none yet), add(view) keeps a newly built one as the next position.
 */
public class MetroViewCache<T> {

    private final ArrayList<T> mViews = new ArrayList<T>();

    public T get(int position) {
        return position >= 0 && position < mViews.size() ? mViews.get(position) : null;
    }

    public void add(T view) {
        mViews.add(view);
    }
}
