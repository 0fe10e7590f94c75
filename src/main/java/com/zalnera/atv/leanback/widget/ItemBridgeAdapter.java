/*
 * Adapts an ObjectAdapter to RecyclerView: each position maps to mAdapter.get(position), and each
 * view type is an index into the mPresenters list, which getItemViewType fills as it meets new
 * presenters. Creation, binding, recycling and attach/detach calls go to the item's Presenter,
 * then to the protected hooks, then to the optional AdapterListener. A DataObserver registered on
 * the current ObjectAdapter turns its change events into the matching RecyclerView notifications.
 * An optional Wrapper puts a container view around each presenter view. onCreateViewHolder
 * resolves its type through mPresenters, so getItemViewType must have produced that type first.
 */
package com.zalnera.atv.leanback.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges an ObjectAdapter and its presenters to a RecyclerView.Adapter.
 */
public class ItemBridgeAdapter extends RecyclerView.Adapter implements FacetProviderAdapter {

    /**
     * Hears the life cycle of the adapter's view holders.
     */
    public static class AdapterListener {
        /**
         * Called once for each presenter that getItemViewType meets for the first time, after it
         * has been appended to the mapper list.
         */
        public void onAddPresenter(Presenter presenter, int type) {
        }

        public void onCreate(ViewHolder viewHolder) {
        }

        public void onBind(ViewHolder viewHolder) {
        }

        /**
         * Falls back to the payload-less onBind, so a listener that overrides only
         * onBind(ViewHolder) still hears partial binds.
         */
        public void onBind(ViewHolder viewHolder, List payloads) {
            onBind(viewHolder);
        }

        public void onUnbind(ViewHolder viewHolder) {
        }

        public void onAttachedToWindow(ViewHolder viewHolder) {
        }

        public void onDetachedFromWindow(ViewHolder viewHolder) {
        }
    }

    /**
     * Wraps the presenter's view in another view, e.g. a shadow container.
     */
    public static abstract class Wrapper {
        public abstract View createWrapper(View root);

        public abstract void wrap(View wrapper, View wrapped);
    }

    /**
     * Pairs the RecyclerView item view with its presenter and presenter view holder. When a
     * Wrapper is set, itemView is the wrapper while mHolder.view is the presenter's inner view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements FacetProvider {
        final Presenter mPresenter;
        final Presenter.ViewHolder mHolder;
        /**
         * Set just before each presenter bind and reset to null after recycling, so it is null
         * while the holder sits unbound in the pool.
         */
        Object mItem;
        /**
         * The adapter never reads or writes this slot; it only carries whatever callers store.
         */
        Object mExtraObject;

        ViewHolder(Presenter presenter, View view, Presenter.ViewHolder holder) {
            super(view);
            mPresenter = presenter;
            mHolder = holder;
        }

        public final Presenter getPresenter() {
            return mPresenter;
        }

        public final Presenter.ViewHolder getViewHolder() {
            return mHolder;
        }

        public final Object getItem() {
            return mItem;
        }

        public final Object getExtraObject() {
            return mExtraObject;
        }

        public void setExtraObject(Object object) {
            mExtraObject = object;
        }

        /**
         * Unbinds the item from its presenter view holder now, without waiting for recycling.
         */
        public void unbind() {
            // Calls only the presenter's unbind: mItem stays set and none of the hooks or the
            // listener run.
            mPresenter.onUnbindViewHolder(mHolder);
        }

        @Override
        public Object getFacet(Class<?> facetClass) {
            // Facets come from the presenter view holder; the base Presenter.ViewHolder returns
            // null for every class.
            return mHolder.getFacet(facetClass);
        }
    }

    private ObjectAdapter mAdapter;
    private Wrapper mWrapper;
    private PresenterSelector mPresenterSelector;
    private AdapterListener mAdapterListener;
    /**
     * The index of a presenter is its view type. Entries are only appended, never removed, so a
     * type keeps its meaning while this list lives.
     */
    private ArrayList<Presenter> mPresenters = new ArrayList<Presenter>();

    /**
     * Forwards each ObjectAdapter event unchanged, since getItemCount and get use the
     * ObjectAdapter's own positions as RecyclerView positions.
     */
    private final ObjectAdapter.DataObserver mDataObserver = new ObjectAdapter.DataObserver() {
        @Override
        public void onChanged() {
            ItemBridgeAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            ItemBridgeAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            ItemBridgeAdapter.this.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            ItemBridgeAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            ItemBridgeAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            ItemBridgeAdapter.this.notifyItemMoved(fromPosition, toPosition);
        }
    };

    /**
     * An explicit selector wins over the adapter's own; with null, getItemViewType falls back to
     * mAdapter.getPresenterSelector().
     */
    public ItemBridgeAdapter(ObjectAdapter adapter, PresenterSelector presenterSelector) {
        setAdapter(adapter);
        mPresenterSelector = presenterSelector;
    }

    public ItemBridgeAdapter(ObjectAdapter adapter) {
        this(adapter, null);
    }

    /**
     * With no adapter getItemCount is 0 until setAdapter is called.
     */
    public ItemBridgeAdapter() {
    }

    public void setAdapter(ObjectAdapter adapter) {
        // Setting the same adapter again does nothing, not even a refresh; content changes must
        // come through the adapter's notify methods.
        if (adapter == mAdapter) {
            return;
        }
        // Unregistering first keeps the old adapter's later events from reaching this RecyclerView
        // adapter.
        if (mAdapter != null) {
            mAdapter.unregisterObserver(mDataObserver);
        }
        mAdapter = adapter;
        // A null adapter still notifies, so the RecyclerView drops its items as the count falls to
        // 0.
        if (mAdapter == null) {
            notifyDataSetChanged();
            return;
        }
        mAdapter.registerObserver(mDataObserver);
        // RecyclerView.Adapter.setHasStableIds throws while the adapter has registered observers.
        // Mirroring the flag therefore works only while this adapter is not attached to a
        // RecyclerView; the guard skips the call when the value would not change.
        if (hasStableIds() != mAdapter.hasStableIds()) {
            setHasStableIds(mAdapter.hasStableIds());
        }
        notifyDataSetChanged();
    }

    public ObjectAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Existing mapper entries stay, so types already handed out keep pointing at the same
     * presenters.
     */
    public void setPresenter(PresenterSelector presenterSelector) {
        mPresenterSelector = presenterSelector;
        notifyDataSetChanged();
    }

    public void setWrapper(Wrapper wrapper) {
        mWrapper = wrapper;
    }

    public Wrapper getWrapper() {
        return mWrapper;
    }

    public void setAdapterListener(AdapterListener listener) {
        mAdapterListener = listener;
    }

    public ArrayList<Presenter> getPresenterMapper() {
        return mPresenters;
    }

    /**
     * Shares the presenter-to-view-type table with other adapters, so their view types match and
     * a shared RecycledViewPool can be used.
     */
    public void setPresenterMapper(ArrayList<Presenter> presenters) {
        // Types already returned from the old list are not remapped. Adapters that share one list
        // share its type numbers, because each appends to the same list.
        mPresenters = presenters;
    }

    public void clear() {
        // Unregisters from the current adapter and empties the RecyclerView.
        setAdapter(null);
    }

    @Override
    public int getItemCount() {
        return mAdapter != null ? mAdapter.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        PresenterSelector presenterSelector = mPresenterSelector != null
                ? mPresenterSelector : mAdapter.getPresenterSelector();
        Object item = mAdapter.get(position);
        Presenter presenter = presenterSelector.getPresenter(item);
        // Lookup by equals, in append order. Example: first item uses presenter A, giving type 0;
        // a later item with B appends it as type 1; another A item finds index 0 again.
        int type = mPresenters.indexOf(presenter);
        if (type < 0) {
            mPresenters.add(presenter);
            type = mPresenters.indexOf(presenter);
            // The subclass hook runs before the listener, the same order as in the other
            // callbacks.
            onAddPresenter(presenter, type);
            if (mAdapterListener != null) {
                mAdapterListener.onAddPresenter(presenter, type);
            }
        }
        return type;
    }

    protected void onAddPresenter(Presenter presenter, int type) {
    }

    protected void onCreate(ViewHolder viewHolder) {
    }

    protected void onBind(ViewHolder viewHolder) {
    }

    protected void onUnbind(ViewHolder viewHolder) {
    }

    protected void onAttachedToWindow(ViewHolder viewHolder) {
    }

    protected void onDetachedFromWindow(ViewHolder viewHolder) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index produced by getItemViewType, so the presenter is found by position
        // in the mapper.
        Presenter presenter = mPresenters.get(viewType);
        Presenter.ViewHolder presenterVh;
        View view;
        if (mWrapper != null) {
            // The wrapper is built from the parent and the presenter's view is placed inside it,
            // so the RecyclerView lays out the wrapper while the presenter binds only the inner
            // view.
            view = mWrapper.createWrapper(parent);
            presenterVh = presenter.onCreateViewHolder(parent);
            mWrapper.wrap(view, presenterVh.view);
        } else {
            presenterVh = presenter.onCreateViewHolder(parent);
            view = presenterVh.view;
        }
        ViewHolder viewHolder = new ViewHolder(presenter, view, presenterVh);
        onCreate(viewHolder);
        if (mAdapterListener != null) {
            mAdapterListener.onCreate(viewHolder);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The item is stored before the presenter binds, so the hooks and listener can read it
        // through getItem.
        viewHolder.mItem = mAdapter.get(position);
        viewHolder.mPresenter.onBindViewHolder(viewHolder.mHolder, viewHolder.mItem);
        onBind(viewHolder);
        if (mAdapterListener != null) {
            mAdapterListener.onBind(viewHolder);
        }
    }

    /**
     * RecyclerView calls this variant, possibly with an empty payload list. The presenter's
     * default implementation ignores payloads and does a full bind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mItem = mAdapter.get(position);
        viewHolder.mPresenter.onBindViewHolder(viewHolder.mHolder, viewHolder.mItem, payloads);
        onBind(viewHolder);
        if (mAdapterListener != null) {
            mAdapterListener.onBind(viewHolder, payloads);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The presenter unbinds first, then the hooks run, and mItem is cleared last, so the hooks
        // can still read the item being released.
        viewHolder.mPresenter.onUnbindViewHolder(viewHolder.mHolder);
        onUnbind(viewHolder);
        if (mAdapterListener != null) {
            mAdapterListener.onUnbind(viewHolder);
        }
        viewHolder.mItem = null;
    }

    @Override
    public final boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // A holder RecyclerView cannot recycle is still unbound like a normal recycle. Returning
        // false tells RecyclerView not to reuse it.
        onViewRecycled(holder);
        return false;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // On attach the hooks run before the presenter; on detach the presenter runs first. Each
        // side mirrors the other.
        onAttachedToWindow(viewHolder);
        if (mAdapterListener != null) {
            mAdapterListener.onAttachedToWindow(viewHolder);
        }
        viewHolder.mPresenter.onViewAttachedToWindow(viewHolder.mHolder);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mPresenter.onViewDetachedFromWindow(viewHolder.mHolder);
        onDetachedFromWindow(viewHolder);
        if (mAdapterListener != null) {
            mAdapterListener.onDetachedFromWindow(viewHolder);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids come straight from the ObjectAdapter, whose default is NO_ID.
        return mAdapter.getId(position);
    }

    @Override
    public FacetProvider getFacetProvider(int type) {
        // The facet provider for a view type is the presenter stored at that index.
        return mPresenters.get(type);
    }
}
