/*
 * Contract for a hierarchical list built over a TreeAdapter, where each item is addressed by an
 * int array position. Divider heights and selectors are also given as arrays. Click, long-click
 * and selection callbacks report the item's position as an int array, together with the view and
 * id.
 */
package com.ixraren.base.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface TreeView<T extends TreeAdapter> {

    public interface OnItemClickListener {
        void onItemClick(TreeView<?> parent, View view, int[] position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(TreeView<?> parent, View view, int[] position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(TreeView<?> parent, View view, int[] position, long id);

    }

    void setAdapter(T adapter);

    T getAdapter();

    int[] getSelectItemPosition();

    int[] getCheckedItemPosition();

    void updateItem(int[] position);

    void setDividerHeight(int[] height);

    void setSelector(int[] resId);

    void setSelector(Drawable[] selector);

    void setSelection(int[] position);

    void setOnItemClickListener(OnItemClickListener l);

    void setOnItemLongClickListener(OnItemLongClickListener l);

    void setOnItemSelectedListener(OnItemSelectedListener l);

    void setItemChecked(int[] position, boolean value);

}
