/*
 * Presents a menu group's items as leaf rows of a tree. Each position maps straight into the
 * group's item list, the row id equals the position, and no row has a child adapter. Rows are
 * bound by the item binder from the shared menu UI context.
 */
package com.ixraren.wallpaperplayer.view.menu;

import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.menu.MenuItem;
import com.ixraren.base.widget.BinderTreeAdapter;
import com.ixraren.base.widget.TreeAdapter;

public class MenuGroupAdapter extends BinderTreeAdapter<MenuItem> {

    MenuUIContext mContext;
    MenuGroup mMenuGroup;

    public MenuGroupAdapter(MenuUIContext context, MenuGroup group) {
        mContext = context;
        mMenuGroup = group;
        setBinder(mContext.mItemBinder);
    }

    @Override
    public int getCount() {
        return mMenuGroup.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MenuItem getItem(int position) {
        return mMenuGroup.items.get(position);
    }

    @Override
    public TreeAdapter getItemAdapter(int position) {
        // Returns null for every position, so items of a plain group never expand.
        return null;
    }

}
