/*
 * Presents a group whose children are themselves groups, and builds a child adapter for each
 * position on demand. A child that is a super group gets another adapter of this kind, and any
 * other child gets a leaf-group adapter. All of them share one menu UI context, so the binders are
 * created once for the whole tree.
 */
package com.ixraren.wallpaperplayer.view.menu;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.widget.BinderTreeAdapter;
import com.ixraren.base.widget.TreeAdapter;

public class MenuSuperGroupAdapter extends BinderTreeAdapter<MenuGroup> {
    
    MenuUIContext mContext;
    MenuGroup mMenuGroup;
    
    public MenuSuperGroupAdapter(MenuUIContext context, MenuGroup group) {
        mContext = context;
        mMenuGroup = group;
        setBinder(mContext.mGroupBinder);
    }
    
    /**
     * Builds a fresh context, and with it a fresh set of binders, from the factory; nested
     * adapters reuse that context.
     */
    public MenuSuperGroupAdapter(MenuUIFactory factory, MenuGroup group) {
        this(new MenuUIContext(factory), group);
    }
    
    public MenuUIContext getContext() {
        return mContext;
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
    public MenuGroup getItem(int position) {
        // Unchecked cast: a child that is not a MenuGroup throws ClassCastException.
        return (MenuGroup)mMenuGroup.items.get(position);
    }

    @Override
    public TreeAdapter getItemAdapter(int position) {
        MenuGroup group = getItem(position);
        // Calls update(false) on the child before its isSuperGroup check, and builds a new adapter
        // object on every call.
        group.update(false);
        return group.isSuperGroup() ? 
                new MenuSuperGroupAdapter(mContext, group) : 
                new MenuGroupAdapter(mContext, group);
    }

    @Override
    public void dump(Dumpper dumpper) {
        super.dump(dumpper);
        dumpper.dump("mMenuGroup", mMenuGroup);
    }
    
}
