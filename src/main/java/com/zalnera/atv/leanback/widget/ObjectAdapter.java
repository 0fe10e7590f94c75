/*
 * Abstract item list for the leanback widgets. Subclasses supply size and get, and report changes
 * through the notify methods, each of which fans out to every registered DataObserver. The adapter
 * also holds the PresenterSelector that picks a Presenter for each item, and a stable-ids flag.
 * Replacing an existing selector, or actually changing the flag, sends a full change notice.
 */
package com.zalnera.atv.leanback.widget;

import android.database.Observable;

/**
 * Source of items for the leanback widgets; observers hear of changes through DataObserver.
 */
public abstract class ObjectAdapter {

    /**
     * The default id getId returns for every position.
     */
    public static final int NO_ID = -1;

    /**
     * Every specific callback falls back to onChanged, so an observer that overrides only
     * onChanged treats each event as a full change.
     */
    public static abstract class DataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemMoved(int fromPosition, int toPosition) {
            onChanged();
        }
    }

    private static final class DataObservable extends Observable<DataObserver> {
        DataObservable() {
        }

        public void notifyChanged() {
            // Walks from last to first, so an observer that unregisters itself during its callback
            // does not shift the ones still to be called.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        public void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
            }
        }

        public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        public void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
            }
        }

        public void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
            }
        }

        public void notifyItemMoved(int positionStart, int toPosition) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemMoved(positionStart, toPosition);
            }
        }
    }

    private final DataObservable mObservable = new DataObservable();
    private boolean mHasStableIds;
    private PresenterSelector mPresenterSelector;

    public ObjectAdapter(PresenterSelector presenterSelector) {
        setPresenterSelector(presenterSelector);
    }

    /**
     * Wraps the single presenter, so every item gets it.
     */
    public ObjectAdapter(Presenter presenter) {
        setPresenterSelector(new SinglePresenterSelector(presenter));
    }

    /**
     * Leaves the selector null; getPresenter throws IllegalStateException until one is set.
     */
    public ObjectAdapter() {
    }

    public final void setPresenterSelector(PresenterSelector presenterSelector) {
        if (presenterSelector == null) {
            throw new IllegalArgumentException("Presenter selector must not be null");
        }
        // The first set is silent, as in the constructor; replacing an existing selector notifies
        // so views rebind with the new presenters.
        final boolean update = (mPresenterSelector != null);
        mPresenterSelector = presenterSelector;
        if (update) {
            notifyChanged();
        }
    }

    public final PresenterSelector getPresenterSelector() {
        return mPresenterSelector;
    }

    public final void registerObserver(DataObserver observer) {
        mObservable.registerObserver(observer);
    }

    public final void unregisterObserver(DataObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    public final void unregisterAllObservers() {
        mObservable.unregisterAll();
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        mObservable.notifyItemRangeChanged(positionStart, itemCount);
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        mObservable.notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    /**
     * Insert, remove and move notices are protected, so only subclasses report structural changes,
     * while range-change notices are public.
     */
    protected final void notifyItemRangeInserted(int positionStart, int itemCount) {
        mObservable.notifyItemRangeInserted(positionStart, itemCount);
    }

    protected final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        mObservable.notifyItemRangeRemoved(positionStart, itemCount);
    }

    protected final void notifyItemMoved(int fromPosition, int toPosition) {
        mObservable.notifyItemMoved(fromPosition, toPosition);
    }

    protected final void notifyChanged() {
        mObservable.notifyChanged();
    }

    public final boolean hasStableIds() {
        return mHasStableIds;
    }

    public final void setHasStableIds(boolean hasStableIds) {
        // Notifies only on a real change; setting the same value twice sends nothing.
        boolean changed = mHasStableIds != hasStableIds;
        mHasStableIds = hasStableIds;
        if (changed) {
            notifyChanged();
        }
    }

    public final Presenter getPresenter(Object item) {
        if (mPresenterSelector == null) {
            throw new IllegalStateException("Presenter selector must not be null");
        }
        return mPresenterSelector.getPresenter(item);
    }

    public abstract int size();

    public abstract Object get(int position);

    /**
     * Subclasses with stable ids override this; otherwise every position reports NO_ID.
     */
    public long getId(int position) {
        return NO_ID;
    }

    public boolean isImmediateNotifySupported() {
        return false;
    }
}
