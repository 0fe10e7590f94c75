/*
 * Keeps a list of item data objects in step with the view's items, so a new data list reuses
 * existing entries instead of rebuilding them. addMetroItem(list) updates the shared prefix
 * through updateView and builds extra entries with createItemData. It parks surplus entries as
 * detached so that a later, longer list can bring them back. recycle drops the cache so the next
 * call starts over; the recycled flag is raised on window detach and reset only through
 * setRecycled.
 */
package com.zalnera.androidxl.base;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public abstract class BaseRecycleMetroView<T> extends BaseMetroView {
    /**
     * Set when the view leaves the window, and stays set until setRecycled changes it.
     */
    private boolean mIsRecycled;
    private ArrayList<MetroItemData> mMetroDatas;

    public BaseRecycleMetroView(Context context) {
        this(context, null);
    }

    public BaseRecycleMetroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecycleMetroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addMetroItem(ArrayList<T> list) {
        int count_old = 0;
        int count_new = 0;
        if (mMetroDatas != null) {
            count_old = mMetroDatas.size();
            count_new = list.size();
            int i = 0;
            while (i < count_old && i < count_new) {
                MetroItemData data = mMetroDatas.get(i);
                updateView(data, list.get(i));
                // An entry parked by an earlier, shorter list is shown again once it is reused.
                if (data.isDetached) {
                    addMetroItem(data);
                    data.isDetached = false;
                }
                i++;
            }
            // Here the new list is shorter. For example, with 5 cached and 3 new, entries 0 to 2
            // are updated, the view is cleared, and only those three are re-added; entries 3 and 4
            // stay cached but are flagged as detached.
            if (i < count_old) {
                clear();
                for (i = 0; i < count_new; i++) {
                    addMetroItem(mMetroDatas.get(i));
                }
                // surplus items stay cached but are marked to be re-added when reused
                for (i = count_new; i < count_old; i++) {
                    mMetroDatas.get(i).isDetached = true;
                }
            } else {
                for (i = count_old; i < count_new; i++) {
                    MetroItemData data = createItemData(list.get(i));
                    addMetroItem(data);
                    mMetroDatas.add(data);
                }
            }
        } else {
            count_new = list.size();
            mMetroDatas = new ArrayList<MetroItemData>(count_new);
            for (int i = 0; i < count_new; i++) {
                MetroItemData data = createItemData(list.get(i));
                addMetroItem(data);
                mMetroDatas.add(data);
            }
        }
    }

    public abstract MetroItemData createItemData(T data);

    public boolean isRecycled() {
        return mIsRecycled;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsRecycled = true;
    }

    public void recycle() {
        mMetroDatas.clear();
        mMetroDatas = null;
    }

    public void setRecycled(boolean isRecycled) {
        this.mIsRecycled = isRecycled;
    }

    public abstract void updateView(MetroItemData item, T resource);
}
