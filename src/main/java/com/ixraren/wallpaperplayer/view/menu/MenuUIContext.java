/*
 * Holds the factory and four binders, one per menu key, all created in the constructor so every
 * adapter given this context shares the same instances.
 */
package com.ixraren.wallpaperplayer.view.menu;

import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.menu.MenuItem;
import com.ixraren.base.view.Binder;

public class MenuUIContext {
    MenuUIFactory mFactory;
    Binder<MenuGroup> mRootBinder;
    Binder<MenuGroup> mSuperGroupBinder;
    Binder<MenuGroup> mGroupBinder;
    Binder<MenuItem> mItemBinder;
    
    public MenuUIContext(MenuUIFactory factory) {
        mFactory = factory;
        // Each key gets its own create call, so the four binders are distinct objects.
        mRootBinder = factory.create(MenuUIFactory.KEY_ROOT);
        mSuperGroupBinder = factory.create(MenuUIFactory.KEY_SUPER_GROUP);
        mGroupBinder = factory.create(MenuUIFactory.KEY_GROUP);
        mItemBinder = factory.create(MenuUIFactory.KEY_ITEM);
    }
}
