/*
 * Acts as the base a pager subclasses to supply pages: subclasses report the count, create and
 * destroy page objects, and say which View belongs to which object. The ViewGroup update and
 * primary-item hooks cast the container to View and forward to View overloads that are empty
 * unless overridden. Each adapter keeps its observers in its own DataSetObservable.
 */
package com.zalnera.atv.main.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapter {
    private DataSetObservable dataSetObservable = new DataSetObservable();

    public ViewPagerAdapter() {
    }

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public void startUpdate(ViewGroup container) {
        // The cast picks the View overload; without it this call would resolve to this same
        // ViewGroup method and recurse until the stack overflows.
        this.startUpdate((View)container);
    }

    public void finishUpdate(ViewGroup container) {
        this.finishUpdate((View)container);
    }

    // Forwards to the View-based overload.
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        this.setPrimaryItem((View)container, position, object);
    }

    public void setPrimaryItem(View v, int position, Object object) {
    }

    public int getItemPosition(Object object) {
        return -1;
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public float getPageWidth(int position) {
        return 1.0F;
    }

    public float getPageWeight(int position) {
        return 1.0F;
    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(View v) {
    }

    public void finishUpdate(View v) {
    }

    public void destroyItem(View v, int position, Object object) {
    }

    /**
     * Package-private; DataSetObservable throws for a null observer, for one already registered,
     * and when unregistering one never added.
     */
    void registerDataSetObserver(DataSetObserver observer) {
        this.dataSetObservable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        this.dataSetObservable.unregisterObserver(observer);
    }
}
