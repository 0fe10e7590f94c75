/*
 * Binds a list of CategoryBean titles into RecyclerView rows and tracks one selected bean plus the
 * holder currently showing it. categoryType decides which layout new rows inflate. One shared
 * focus listener and one shared click listener sit on every row. They find the row's adapter
 * position and pass the matching bean to the caller's callbacks. onBindViewHolder keeps
 * selectedViewHolder in step with recycling, so requestFocus can move focus to the selected row
 * when it is bound.
 */
package com.zalnera.atv.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zalnera.atv.common.bean.search.mediacenter.CategoryBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.search.R;
import com.zalnera.atv.search.holder.CategoryViewHolder;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    public static final int CATEGORY_TYPE_FIRST = 1;
    public static final int CATEGORY_TYPE_SECOND = 2;

    // 层/分类
    private int categoryType = CATEGORY_TYPE_FIRST;

    // 分类选中的bean
    private CategoryBean selectedCategory;

    // 分类选中的ViewHolder
    private CategoryViewHolder selectedViewHolder;

    // 焦点监听
    private OnFocusChangeListener mFocusChangeListener;

    // 点击监听
    private OnClickListener mOnClickListener;

    private boolean highLight;

    public interface OnFocusChangeListener {
        public void onFocusChange(View view, boolean hasFocus, CategoryBean category);
    }

    public interface OnClickListener {
        public void onClick(View view, CategoryBean category);
    }

    /**
     * Swaps in the new list and redraws every row; the selected bean is kept, so it still matches
     * only if the same object is in the new list.
     */
    public void setData(ArrayList<? extends CategoryBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public ArrayList<? extends CategoryBean> getData() {
        return data;
    }

    /**
     * Read only in onCreateViewHolder, so it should be set before rows are created; holders that
     * already exist keep the layout they were inflated with.
     */
    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * The holder is cleared because it belongs to the old bean; onBindViewHolder sets it again
     * when a row for this bean is bound.
     */
    public void setSelectedCategory(CategoryBean selectedCategory) {
        this.selectedCategory = selectedCategory;
        selectedViewHolder = null;
    }

    public CategoryBean getSelectedCategory() {
        return selectedCategory;
    }

    public CategoryViewHolder getSelectedViewHolder() {
        return selectedViewHolder;
    }

    /**
     * The previous holder is unmarked first, so at most one row shows the selected state.
     */
    public void setSelectedViewHolder(CategoryViewHolder selectedViewHolder) {
        if (this.selectedViewHolder != null) {
            this.selectedViewHolder.setSelectedState(false);
        }
        this.selectedViewHolder = selectedViewHolder;
        selectedViewHolder.setSelectedState(true);
    }

    public void setFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        mFocusChangeListener = focusChangeListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * The flag is only read in onBindViewHolder, so a change shows on rows as they are rebound,
     * not at once.
     */
    public void setHighLight(boolean highLight) {
        if (this.highLight != highLight) {
            this.highLight = highLight;
        }
    }

    @Override
    public void onViewAttachedToWindow(CategoryViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root;
        // Any type other than FIRST or SECOND uses the first-level layout.
        if (categoryType == CATEGORY_TYPE_FIRST) {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_category_first, null);
        } else if (categoryType == CATEGORY_TYPE_SECOND) {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_category_second, null);
        } else {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_category_first, null);
        }
        // Each freshly inflated row is rescaled before the holder wraps it.
        SizeUtil.getInstance(parent.getContext()).resetViewWithScale(root);
        CategoryViewHolder holder = new CategoryViewHolder(root);
        return holder;
    }

    private ArrayList<? extends CategoryBean> data = new ArrayList<>();

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CategoryBean bean = data.get(position);
        // Matching is by reference, not by equal content. If a recycled holder that showed the
        // selected bean is rebound to another bean, the pointer is dropped so requestFocus cannot
        // focus the wrong row.
        if (bean == getSelectedCategory()) {
            selectedViewHolder = holder;
        } else if (holder == selectedViewHolder) {
            selectedViewHolder = null;
        }
        // Every bound row starts unselected, the selected bean's row too; the selected look comes
        // only from setSelectedViewHolder.
        holder.setSelectedState(false);
        holder.updateTextColor(highLight);
        holder.setTitle(bean.getTitle());
        // The same two listener instances go to every holder; they work out which bean was hit
        // from the view at event time.
        holder.setFocusListener(focusChangeListener);
        holder.setClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (mFocusChangeListener != null) {
                // 向上查找直接挂在RecyclerView下的item view
                View itemView = view;
                // Focus may land on a child of the row, so this climbs parents until it reaches
                // the view laid out directly by the RecyclerView. If the parent chain ends first,
                // itemView becomes null and the callback gets a null category.
                while (!(itemView.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                    final ViewParent parent = itemView.getParent();
                    itemView = parent instanceof View ? (View) parent : null;
                    if (itemView == null) {
                        break;
                    }
                }
                final CategoryBean category;
                if (itemView != null) {
                    int position = ((RecyclerView.LayoutParams) itemView.getLayoutParams()).getViewAdapterPosition();
                    // A negative position, such as during a pending layout, also produces a null
                    // category while focus events are still sent.
                    if (position >= 0) {
                        category = data.get(position);
                    } else {
                        category = null;
                    }
                } else {
                    category = null;
                }
                mFocusChangeListener.onFocusChange(view, hasFocus, category);
            }
        }
    };

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                // This cast expects the clicked view to be the row root itself, whose LayoutParams
                // come from the RecyclerView.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = lp.getViewAdapterPosition();
                // Clicks on rows without a valid adapter position are dropped and the caller is
                // not notified.
                if (position < 0) {
                    return;
                }
                CategoryBean category = data.get(position);
                mOnClickListener.onClick(view, category);
            }
        }
    };

    /**
     * Gives focus to the selected row after clearing its selected look. It returns false when no
     * holder for the selected bean is bound, for example just after setSelectedCategory and before
     * a bind.
     */
    public boolean requestFocus() {
        if (selectedViewHolder != null) {
            selectedViewHolder.setSelectedState(false);
            selectedViewHolder.focusItem();
            return true;
        }
        return false;
    }
}
