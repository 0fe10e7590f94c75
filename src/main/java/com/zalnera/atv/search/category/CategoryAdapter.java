/*
 * Feeds a RecyclerView with category titles from a list of CategoryBean, inflating one of two row
 * layouts chosen by a field that is set before holders are created. Each bound holder gets the
 * same focus and click listeners, which map the item view back to its adapter position and report
 * the matching bean to outside listeners. The selected bean is tracked by reference: binding its
 * row records that holder, and setSelectedHolder moves the selected look from the old holder to
 * the new one.
 */
package com.zalnera.atv.search.category;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zalnera.atv.common.bean.search.mediacenter.CategoryBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.search.SearchLayouts;
import com.zalnera.atv.search.holder.CategoryViewHolder;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    /**
     * Starts empty so getItemCount is 0 before setItems; setItems stores the caller's list
     * reference itself, so later changes to that list need a notify call.
     */
    private ArrayList<? extends CategoryBean> items = new ArrayList<>();

    /**
     * Row layout selector read by onCreateViewHolder: 1 picks the first layout, 2 the second, and
     * any other value falls back to the first. Set it before the RecyclerView creates holders,
     * because existing holders keep their layout.
     */
    private int viewType = 1;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private CategoryViewHolder selectedHolder;
    private CategoryBean selectedBean;

    private OnItemFocusListener itemFocusListener;

    private boolean highlight;

    /**
     * Returns true only if a holder was recorded, after dropping its selected look and moving
     * focus back to that row; the reference itself stays set.
     */
    public boolean clearSelectedHolder(){
        boolean isCleared = false;
        if (null != selectedHolder){
            isCleared =true;
            selectedHolder.setSelectedState(false);
            selectedHolder.focusItem();
        }
        return isCleared;
    }

    private final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, boolean hasFocus) {
            if (itemFocusListener != null) {
                CategoryBean bean = null;
                // Walk up to the view that is the RecyclerView item itself
                RecyclerView.LayoutParams lp = null;
                View view = v;
                // Climbs from the focused view through its parents until one carries
                // RecyclerView.LayoutParams, which marks the item root; a parent that is not a
                // View ends the walk with lp still null.
                do {
                    if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                        lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                        break;
                    }
                    ViewParent parent = view.getParent();
                    view = (parent instanceof View ? (View) parent : null);
                } while (view != null);
                if (lp != null) {
                    final int adapterPosition = lp.getViewAdapterPosition();
                    // A position of -1 (the item is being removed or not yet laid out) leaves bean
                    // null, which the listener must accept.
                    if (adapterPosition >= 0) {
                        bean = items.get(adapterPosition);
                    }
                }
                itemFocusListener.onItemFocus(v, hasFocus, bean);
            }
        }
    };

    private OnItemClickListener itemClickListener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Unlike the focus path, this casts the clicked view's own layout params, so it
                // expects the holder root, which is where the holder attaches its click listener.
                final int position = ((RecyclerView.LayoutParams) v.getLayoutParams()).getViewAdapterPosition();
                CategoryBean bean = items.get(position);
                itemClickListener.onItemClick(v, bean);
            }
        }
    };

    public ArrayList<? extends CategoryBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<? extends CategoryBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public CategoryViewHolder getSelectedHolder() {
        return selectedHolder;
    }

    public void setSelectedHolder(CategoryViewHolder selectedHolder) {
        if (this.selectedHolder != null) {
            this.selectedHolder.setSelectedState(false);
        }
        this.selectedHolder = selectedHolder;
        // The new holder must not be null, because it is dereferenced right after being stored.
        selectedHolder.setSelectedState(true);
    }

    public void setSelectedBean(CategoryBean selectedBean) {
        this.selectedBean = selectedBean;
        // Forgets the holder so that the next bind whose item is this same object records the new
        // holder.
        selectedHolder = null;
    }

    public CategoryBean getSelectedBean() {
        return selectedBean;
    }

    public void setItemFocusListener(OnItemFocusListener itemFocusListener) {
        this.itemFocusListener = itemFocusListener;
    }

    public void setHighlight(boolean highlight) {
        // Only stores the flag; rows pick it up through updateTextColor when they are next bound.
        if (this.highlight == highlight) {
            return;
        }
        this.highlight = highlight;
    }


    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;

        // Chooses by the adapter's field, not the viewType argument, which getItemViewType leaves
        // at the default for every position.
        if (this.viewType == 1){
            view = LayoutInflater.from(parent.getContext()).inflate(SearchLayouts.search_item_category_first, null);
        } else if (this.viewType == 2){
            view = LayoutInflater.from(parent.getContext()).inflate(SearchLayouts.search_item_category_second, null);
        } else {

            view = LayoutInflater.from(parent.getContext()).inflate(SearchLayouts.search_item_category_first, null);
        }

        SizeUtil.getInstance(parent.getContext()).resetViewSize(view);

        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {

        final CategoryBean item = items.get(position);
        // Identity check: an equal but different bean object does not count as selected.
        if (item == selectedBean) {
            selectedHolder = holder;
        }
        // Rows are recycled, so the selected look is reset on every bind; selectedHolder is only
        // recorded here, and a later setSelectedHolder call is what shows it.
        holder.setSelectedState(false);
        // Runs after the reset, so the tag reads unselected and the highlight or plain focus
        // colour is applied.
        holder.updateTextColor(highlight);
        holder.setTitle(item.getTitle());
        holder.setFocusListener(focusChangeListener);
        holder.setClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CategoryViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public interface OnItemFocusListener {
        void onItemFocus(View v, boolean hasFocus, @Nullable CategoryBean bean);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, @Nullable CategoryBean bean);
    }
}
