/*
 * Lays out the filter page on top of BaseListSelectLayout. After the base createView runs, a click
 * on a right-column item is matched by its title against three order labels. A match sends the
 * paired order string and the title to reloadFilter.reloadData. After that, handleBackKey runs for
 * any item with a non-empty title, whether or not a label matched. Nothing happens on a click
 * until setReloadFilter has supplied a callback. D-pad left from the right column is sent to the
 * left list.
 */
package com.ixraren.launcher.view.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;

/**
 * @Explain 新筛选页面
 */
public class ListMenuSelectNewLayout extends BaseListSelectLayout {
    private ReloadFilter reloadFilter;

    public ListMenuSelectNewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListMenuSelectNewLayout(Context context) {
        super(context);
    }

    public ListMenuSelectNewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void createView(int type) {
        // The base setup runs first, and the click listener is attached to the right column
        // afterwards.
        super.createView(type);
        list_menu_select_right_layout.setOnRightCrossItemClickListener(new ListMenuCrossRightView.onRightCrossItemClickListener() {
            @Override
            public void onRightCrossItemClick(BaseCrossItemView view) {
                BaseCrossItemData data = view.mData;
                // Items with no data or an empty title are ignored entirely.
                if (data != null && !TextUtils.isEmpty(data.mTitle)) {
                    if (reloadFilter != null){
                        // Each display label is mapped to its order string: list_tag_order1 to
                        // list_tag_order_1, 2 to _2, 3 to _3.
                        if (getResources().getString(R.string.list_tag_order1).equals(data.mTitle)) {
                            reloadFilter.reloadData(getResources().getString(R.string.list_tag_order_1), data.mTitle);
                        } else if (getResources().getString(R.string.list_tag_order2).equals(data.mTitle)) {
                            reloadFilter.reloadData(getResources().getString(R.string.list_tag_order_2), data.mTitle);
                        } else if (getResources().getString(R.string.list_tag_order3).equals(data.mTitle)) {
                            reloadFilter.reloadData(getResources().getString(R.string.list_tag_order_3), data.mTitle);
                        }
                        // Runs after any of the three reloads, and also when the title matched
                        // none of them.
                        reloadFilter.handleBackKey();
                    }
                }
            }
        });

        // D-pad left from the right column moves focus to the view with id list_menu_select_left.
        list_menu_select_right_layout.setNextFocusLeftId(R.id.list_menu_select_left);

    }

    public void setReloadFilter(ReloadFilter reloadFilter) {
        this.reloadFilter = reloadFilter;
    }

    public void requestLeftFocus() {
        // Safe to call before the left list exists; then it does nothing.
        if(list_menu_select_left != null) {
            list_menu_select_left.requestFocus();
        }
    }

    public interface ReloadFilter {
        void reloadData(String order, String title);
        void handleBackKey();
    }
}
