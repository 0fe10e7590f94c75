/*
 * Supplies menu binders by key and holds the Android context those binders inflate from.
 */
package com.ixraren.wallpaperplayer.view.menu;

import android.content.Context;

import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.menu.MenuItem;
import com.ixraren.base.view.Binder;
import com.ixraren.base.view.BinderFactory;
import com.ixraren.base.view.BinderKey;

public class MenuUIFactory extends BinderFactory<IMenuUIFactory> {

    /**
     * Keys for the root, super group, group and item binders; the string names each key.
     */
    public static final BinderKey<MenuGroup> KEY_ROOT = new BinderKey<MenuGroup>("ROOT");
    public static final BinderKey<MenuGroup> KEY_SUPER_GROUP = new BinderKey<MenuGroup>("SUPER_GROUP");
    public static final BinderKey<MenuGroup> KEY_GROUP = new BinderKey<MenuGroup>("GROUP");
    public static final BinderKey<MenuItem> KEY_ITEM = new BinderKey<MenuItem>("ITEM");
    
    private Context mContext;
    public MenuUIFactory(Context context) {
        mContext = context;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public <E> Binder<E> create(BinderKey<E> key) {
        return (Binder<E>)new MenuBinder<MenuItem>(mContext);
    }

    public Context getContext() {
        return mContext;
    }
    
    @Override
    public String getDisplayName() {
        // Returns a fixed display label.
        return "菜单交互";
    }

}
