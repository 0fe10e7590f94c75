/*
 * Shows first-level categories in a one-column vertical list and passes focus changes on its items
 * to a CategoryPresenter. When an item gains focus and is not the adapter's selected bean, the
 * presenter is told to switch to that category and then gets the item's title as a submitted
 * keyword. setListener must be called before any item gains focus, and setCategories before
 * DPAD_DOWN is handled, because both fields are used without null checks. A focus request made
 * through setPendingFocus before the first layout is acted on when that layout completes. Key
 * handling records the selected holder at the top edge and on DPAD_RIGHT.
 */
package com.zalnera.atv.search.view.fragment;

import com.zalnera.atv.search.SearchViewIds;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.search.mediacenter.CategoryBean;
import com.zalnera.atv.common.bean.search.mediacenter.FirstCategoryBean;
import com.zalnera.atv.common.shadow.manager.FocusManager;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.leanback.widget.GridLayoutManager;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.search.SearchLayouts;
import com.zalnera.atv.search.category.CategoryAdapter;
import com.zalnera.atv.search.holder.CategoryViewHolder;
import com.zalnera.atv.search.presenter.CategoryPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirstCategoryFragment extends CommonBaseFragment {

    private static final String TAG = FirstCategoryFragment.class.getSimpleName();

    /**
     * Assigned by FirstCategoryFragment_ViewBinding and set back to null when it unbinds.
     */
    @BindView(SearchViewIds.rv_category_first)
    VerticalGridView firstRV;

    /**
     * Its child clipping is turned off while the item at adapter position 0 has focus and turned
     * back on when that item loses focus.
     */
    @BindView(SearchViewIds.layout_container)
    ViewGroup layoutContainer;

    private CategoryAdapter adapter;

    /**
     * Set through setListener; it receives the category switch, the submitted keyword and the
     * filtered-video refresh.
     */
    private CategoryPresenter listener;

    /**
     * The same list handed to the adapter; its size gives the last position checked on DPAD_DOWN.
     */
    private ArrayList<FirstCategoryBean> categories;

    /**
     * Read only on the first completed layout, so setting it after that layout has no effect on
     * focus.
     */
    private boolean pendingFocus;

    /**
     * True from initViews until the first layout completes, so the pending-focus handling runs at
     * most once.
     */
    private boolean firstLayoutPending;

    @Override
    protected int getLayoutId() {
        // Clears the inherited autoAdjustSize flag as a side effect, so it is reset whenever the
        // base class asks for the layout id.
        autoAdjustSize = false;
        return SearchLayouts.search_fragment_first_category;
    }

    @Override
    public boolean isViewFocused() {
        // Covers only the list, and is true when the list or any of its descendants holds focus.
        return firstRV.hasFocus();
    }

    @Override
    protected void initViews() {
        adapter = new CategoryAdapter();
        adapter.setViewType(1);
        // Set adapter to VerticalGridView
        firstRV.setAdapter(adapter);
        // With one column the grid behaves as a plain vertical list.
        firstRV.setNumColumns(1);

        // configure the layout manager of the VerticalGridView
        GridLayoutManager layoutManager = (GridLayoutManager) firstRV.getLayoutManager();
        // vertical orientation
        layoutManager.setOrientation(1);
        layoutManager.setOnLayoutCompleteListener(new GridLayoutManager.OnLayoutCompleteListener() {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                // Runs the fragment's own handler after the superclass hook, on every layout pass.
                FirstCategoryFragment.this.onLayoutCompleted(state);
            }
        });
        // Armed after the layout listener is registered, so the very next completed layout does
        // the pending-focus work.
        firstLayoutPending = true;
    }

    /**
     * Scrolls to the selection if its holder is not laid out, then returns the result of
     * adapter.clearSelectedHolder unchanged.
     */
    public boolean tryFocusSelected() {
        scrollToSelected();
        return adapter.clearSelectedHolder();
    }

    /**
     * The list asks for focus right away; the flag only matters if the first layout has not
     * completed yet.
     */
    public void setPendingFocus(boolean b) {
        this.pendingFocus = b;
        firstRV.requestFocus();
    }

    public void scrollToSelected() {
        CategoryViewHolder selectedHolder = adapter.getSelectedHolder();
        CategoryBean selectedItem = adapter.getSelectedBean();
        List items = adapter.getItems();
        // Scrolls only when a selected bean exists but has no bound holder; the position comes
        // from an indexOf lookup in the adapter's items.
        if (selectedHolder == null && selectedItem != null && items != null) {
            // the selected holder is not laid out, scroll to the selected item
            int selectPos = items.indexOf(selectedItem);
            firstRV.smoothScrollToPosition(selectPos);
        }
    }

    @Override
    protected void initListeners() {
        adapter.setItemFocusListener(new CategoryAdapter.OnItemFocusListener() {
            @Override
            public void onItemFocus(View view, boolean hasFocus, CategoryBean itemBean) {
                if (hasFocus) {
                    LogUtil.debug(TAG, "focus : " + hasFocus + "; itemBean : " + itemBean +
                            ";selectedCategory=" + adapter.getSelectedBean());
                    // avoid notifying the already selected category again
                    if (itemBean != adapter.getSelectedBean() && itemBean instanceof FirstCategoryBean) {
                        // The presenter first switches category and then receives the item's title
                        // as the keyword, in that order.
                        notifySelected((FirstCategoryBean)itemBean);
                        listener.onKeywordSubmitted(itemBean.getTitle());
                    }
                }
                // Runs on both gaining and losing focus, so text colors and the adapter highlight
                // follow list focus.
                updateFocusState(hasFocus);
                int childAdapterPosition = firstRV.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    layoutContainer.setClipChildren(!hasFocus);
                }
            }

        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hidden at first
        view.setAlpha(0f);
    }

    private void notifySelected(FirstCategoryBean itemBean) {
        listener.switchFirstCategory(itemBean);
    }

    private void updateFocusState(boolean hasFocus) {
        updateChildHolders(hasFocus);
        adapter.setHighlight(hasFocus);
    }

    /**
     * Walks only the children currently attached to the list, last to first; holders of other
     * types are skipped.
     */
    private void updateChildHolders(boolean hasFocus) {
        final int childCount = firstRV.getChildCount();
        for (int i = childCount - 1; i >= 0; --i) {
            View child = firstRV.getChildAt(i);
            RecyclerView.ViewHolder vh = firstRV.getChildViewHolder(child);
            if (!(vh instanceof CategoryViewHolder)) {
                continue;
            }
            CategoryViewHolder holder = (CategoryViewHolder) vh;
            holder.updateTextColor(hasFocus);
        }
    }


    /**
     * Called when the list layout is complete; on the first layout focuses the first item
     * if a focus request is pending and refreshes the videos
     */
    private void onLayoutCompleted(RecyclerView.State state) {
        if (firstLayoutPending) {
            firstLayoutPending = false;
            if (pendingFocus) {
                // If no child is attached yet, the pending focus is dropped, because
                // firstLayoutPending has already been cleared.
                if (firstRV.getChildAt(0) != null) {
                    firstRV.getChildAt(0).requestFocus();
                    HashMap<String, Object> conditions = new HashMap<>();
                    // An empty map means the refresh carries no filter conditions.
                    listener.refreshFilteredVideos(conditions);
                }
            }
        }
    }

    public void setCategories(ArrayList<FirstCategoryBean> categories) {
        this.categories = categories;
        adapter.setItems(categories);
    }

    public void setListener(CategoryPresenter listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Returning true consumes the event; anything not consumed falls through to the base
        // class.
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (action != KeyEvent.ACTION_DOWN) {
                    break;
                }
                if (firstRV.hasFocus()) {
                    int selectedPosition = firstRV.getSelectedPosition();
                    // On the top item DPAD_UP records that item's holder as selected and is
                    // consumed.
                    if (selectedPosition == 0) {
                        int pos = firstRV.getSelectedPosition();
                        RecyclerView.ViewHolder vh = firstRV.findViewHolderForAdapterPosition(pos);
                        if(vh instanceof CategoryViewHolder){
                            adapter.setSelectedHolder((CategoryViewHolder)vh);
                        }
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (action != KeyEvent.ACTION_DOWN) {
                    break;
                }
                // on the last item, pressing down is consumed and handled as an edge
                if(firstRV.getSelectedPosition() == categories.size() - 1){
                    // The synthesized event keeps the original action (ACTION_DOWN here) but has
                    // the DPAD_UP key code, and goes to FocusManager with the focused child; for
                    // example, with 5 categories a press at position 4 is handled this way.
                    KeyEvent eventUp = new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_UP);
                    View focusV = firstRV.getFocusedChild();
                    FocusManager.getInstance().dispatchKeyEvent(focusV,2,0,eventUp);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (action != KeyEvent.ACTION_DOWN) {
                    break;
                }
                // 记录下来selectedHolder
                int pos = firstRV.getSelectedPosition();
                // DPAD_RIGHT is not consumed after recording the holder, so the base class still
                // handles it.
                RecyclerView.ViewHolder vh = firstRV.findViewHolderForAdapterPosition(pos);
                if(vh instanceof CategoryViewHolder){
                    adapter.setSelectedHolder((CategoryViewHolder)vh);
                }
                break;
        }
        return super.handleKeyEvent(event);
    }

    public void setSelectedCategory(FirstCategoryBean categoryBean) {
        // Only the adapter is updated; the presenter is not notified.
        adapter.setSelectedBean(categoryBean);
    }
}
