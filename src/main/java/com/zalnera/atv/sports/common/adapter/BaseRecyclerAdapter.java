package com.zalnera.atv.sports.common.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.sports.ViewIdConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps items in its own mutable list, tags each bound view with its position, and routes clicks
 * to onItemClick and to a weakly held listener.
 */
public abstract class BaseRecyclerAdapter<T, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH>
        implements ListDataSource<T>, View.OnClickListener {

    protected Context context;
    protected List<T> items;     // List of items in the adapter
    public RecyclerView recyclerView;

    private final Handler handler = new Handler();
    protected final LayoutInflater inflater;
    /**
     * Held weakly so the adapter does not keep the listener alive; callbacks are skipped once it
     * has been collected.
     */
    protected WeakReference<OnItemEventListener> listenerRef;
    private boolean autoFocusEnabled = false;
    /**
     * Set when the auto-focus request is posted, so later binds of focusPosition post nothing more
     * until setFocusRequested(false).
     */
    private boolean focusRequested = false; // Flag to indicate if focus has been requested


    private int focusPosition = 0;  // Position to apply focus
    private FocusRequester focusRunnable = null;  // Runnable reference for delayed focus setting

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    protected void onItemClick(View view, int position) {
        // NO-OP
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Passes null payloads, so holders always take the full bindItem path here.
        onBindViewHolder(holder, position, null);
    }

    public void onBindItem(VH holder, int position) {
        // NO-OP
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        T item = items.get(position);

        // Set listener if available
        if (listenerRef != null && listenerRef.get() != null) {
            holder.setListener(listenerRef.get());
        }

        // Set current position in the adapter
        holder.itemView.setTag(ViewIdConstants.base_adpater_postion, position);
        holder.itemView.setOnClickListener(this);

        // Optional additional binding in subclass if overridden
        onBindItem(holder, position);

        holder.bindData(item, position, payloads);  // Bind data to holder

        // Request focus if necessary
        if (autoFocusEnabled && focusPosition == position && !focusRequested) {
            focusRequested = true;
            if (focusRunnable == null) {
                // recyclerView is only set by onAttachedToRecyclerView. The runnable is created
                // once and reused, so it keeps the first RecyclerView it saw.
                focusRunnable = new FocusRequester(recyclerView);
            }
            handler.postDelayed(focusRunnable, 200);
        }
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetached();
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        holder.onRecycled();
    }

    /**
     * FocusRequester to bring focus to the item nearest to the top-left corner.
     */
    private static class FocusRequester implements Runnable {
        private final WeakReference<ViewGroup> groupRef;
        final Rect rect = new Rect();

        public FocusRequester(ViewGroup group) {
            this.groupRef = new WeakReference<>(group);
        }

        @Override
        public void run() {
            // Returns quietly once the RecyclerView has been collected.
            if (groupRef == null || groupRef.get() == null || !(groupRef.get() instanceof ViewGroup)) {
                return;
            }
            try {
                ViewGroup group = groupRef.get();
                ArrayList<View> visibles = group.getFocusables(View.FOCUS_FORWARD);
                if (visibles == null || visibles.isEmpty()) {
                    return;
                }
                // Find the focusable view nearest to the top-left corner
                View srcView = null;
                // Distance of each focusable from the group's top-left corner. For example, top 30
                // and left 40 give 50. Only a strictly smaller distance replaces the pick, so ties
                // keep the earlier focusable.
                Double aimDistance = 0.0;
                for (View temp : visibles) {
                    if (temp == null) {
                        continue;
                    }
                    temp.getFocusedRect(rect);
                    // Moves the child's rect into the group's coordinates, so all distances share
                    // one origin.
                    group.offsetDescendantRectToMyCoords(temp, rect);
                    double curDistance = Math.sqrt(rect.top * rect.top + rect.left * rect.left);
                    if (srcView == null || curDistance < aimDistance) {
                        srcView = temp;
                        aimDistance = curDistance;
                    }
                }

                if (srcView != null) {
                    srcView.requestFocus();
                }
            } catch (Exception e) {
            }
        }
    }

    // Schedules focus on the item nearest to the top-left corner after a delay
    public void scheduleFocus() {
        // Does nothing until the adapter is attached. Unlike the bind path, it ignores
        // autoFocusEnabled and focusRequested.
        if (recyclerView != null) {
            if (focusRunnable == null) {
                focusRunnable = new FocusRequester(recyclerView);
            }
            handler.postDelayed(focusRunnable, 200);
        }
    }

    // Receives clicks and focus changes of the RecyclerView items
    public interface OnItemEventListener {
        void onItemClick(View view, int position);

        void onItemFocusChange(View view, View srcView, boolean isFocused, int position, boolean isManualFocused);
    }

    public List<T> getItems() {
        return items;
    }

    public void removeItemAt(int position) {
        // Ignores -1 (an indexOf miss) and positions at or past the end.
        if (position < items.size() && position != -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    // Removes the given item if it is in the list
    public void removeItem(T item) {
        // Removes only the first equal element. An absent item gives -1, which removeItemAt
        // ignores.
        int position = items.indexOf(item);
        removeItemAt(position);
    }

    // Returns the total count of items in the adapter
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // Fetches an item at a specified position in the adapter
    public T getItem(int position) {
        // Returns null instead of throwing for any position outside 0..count-1.
        if (position >= 0 && getItemCount() > 0 && position < getItemCount()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Sets the item list and updates the adapter view.
     *
     * @param items New list of items
     */
    public void setItems(List<T> items) {
        // Copies into the owned list rather than keeping the caller's list, so items must not be
        // null. Removal is notified before insertion so both ranges reach the RecyclerView.
        int oldDataSize = this.items.size();

        if (oldDataSize > 0) {
            this.items.clear();
            notifyItemRangeRemoved(0, oldDataSize);

        }

        this.items.addAll(items);
        notifyItemRangeInserted(0, this.items.size());

    }

    /**
     * Adds items to the end of the list.
     *
     * @param items Additional items to add
     */
    public void appendItems(List<T> items) {
        if (items == null || items.size() == 0) return;

        this.items.addAll(items);
        // The inserted range starts at the old size. For example, 10 existing plus 5 new notifies
        // (10, 5).
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());

    }

    /**
     * Clears all items from the adapter and stops runnable
     */
    public void clear() {
        int count = items.size();
        items.clear();
        notifyItemRangeRemoved(0, count);
        if (handler != null) {
            // Also drops any pending focus request.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sets the position that gets focus when auto-focus is enabled.
     *
     * @param position Position to focus on
     */
    public void setFocusPosition(int position) {
        this.focusPosition = position;
    }

    public void setAutoFocusEnabled(boolean autoFocusEnabled) {
        this.autoFocusEnabled = autoFocusEnabled;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        // Views without an Integer tag, such as ones never bound here, are ignored.
        Object objPosition = view.getTag(ViewIdConstants.base_adpater_postion);
        if (objPosition instanceof Integer) {
            int position = (int) objPosition;
            if (recyclerView != null && view.getParent() == recyclerView) {
                position = recyclerView.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
            }
            onItemClick(view, position);
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onItemClick(view, position);
            }
        }
    }


    /**
     * Release the adapter context and all available resources
     */
    public void release() {
        // After this, scheduleFocus does nothing until the adapter is attached again.
        clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        recyclerView = null;
        context = null;
    }

    public BaseRecyclerAdapter(Context context, OnItemEventListener listener) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        listenerRef = new WeakReference<>(listener);

    }

    /**
     * Pass false to let the next bind at focusPosition schedule focus again.
     */
    public void setFocusRequested(boolean focusRequested) {
        this.focusRequested = focusRequested;
    }

    @Override
    abstract public VH onCreateViewHolder(ViewGroup parent, int viewType);

}
