/*
 * Holds the data for one menu entry: a title, an optional title colour and a selected flag. It
 * also owns the row view that displays the entry. getView inflates that row only on its first call
 * and caches it, then binds this data through initView on every call, so each data object always
 * returns the same ListCrossItemView.
 */
package com.ixraren.launcher.view.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;

/**
 * 列表分类item，列表结果item
 */
public class ListMenuItemData extends BaseCrossItemData {
    public ListMenuItemData() {
        super();
    }
    public ListMenuItemData(String title){
        super();
        this.mTitle = title;
    }

    private ListCrossItemView mContentView;

    @Override
    public BaseCrossItemView getView(Context context, ViewGroup parent) {

        if(mContentView == null){
            // The parent is passed so the root gets its layout params, but the view is not
            // attached; the caller adds it.
            mContentView = (ListCrossItemView)LayoutInflater.from(context).inflate(R.layout.list_menu_select_item,
                    parent,
                    false

            );
            // The colour is applied only when the row is first created, so calling setTitleColor
            // after that does not change the cached row.
            if(titleColor != null){
                TextView title = (TextView) mContentView.findViewById(R.id.list_menu_item_text);
                title.setTextColor(titleColor);
            }

        }
        // Rebinding on every call makes changes to the title or the selected flag show up in the
        // cached row.
        mContentView.initView(this);

        return mContentView;
    }

    private ColorStateList titleColor;
    public void setTitleColor(ColorStateList color) {
        this.titleColor = color;
    }

    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Only stores the flag; the row updates at the next getView or initView.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
