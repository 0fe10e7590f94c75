/*
 * Contract for a paging adapter, with every method abstract and no state of its own. It covers
 * counting pages, creating and destroying page items, and telling item positions, page widths and
 * weights. It also covers batching updates between startUpdate and finishUpdate, marking the
 * primary page, saving and restoring state, and attaching data-set observers.
 */
package com.zalnera.atv.detail.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class DetailPagerAdapter {

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Package-private, as is unregisterDataSetObserver, so a concrete subclass can implement both
     * only from within this package; elsewhere the subclass must stay abstract.
     */
    abstract void registerDataSetObserver(DataSetObserver observer);

    public abstract float getPageWidth(int position);

    public abstract int getItemPosition(Object item);

    public abstract void destroyItem(ViewGroup container, int position, Object item);

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract float getPageWeight(int position);

    abstract void unregisterDataSetObserver(DataSetObserver observer);

    public abstract Parcelable saveState();

    public abstract void finishUpdate(ViewGroup container);

    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    public abstract void startUpdate(ViewGroup container);

    public abstract void restoreState(Parcelable state, ClassLoader loader);
}
