/*
 * Builds one binder instance per UI key into a map when constructed and hands that same instance
 * back from create. Every create call for a key therefore returns the shared binder rather than a
 * new one, and an unregistered key yields null. CibnMainBinder relies on this to obtain its six
 * frame binders.
 */
package com.zalnera.androidxl.wallpaperplayer.view.cibn;

import android.content.Context;

import com.zalnera.androidxl.wallpaperplayer.view.cibn.frame.GroupFrameBinder;
import com.zalnera.androidxl.wallpaperplayer.view.cibn.frame.MenuFrameBinder;
import com.zalnera.androidxl.wallpaperplayer.view.cibn.frame.PlayFrameBinder;
import com.zalnera.androidxl.wallpaperplayer.view.cibn.frame.SpotsFrameBinder;
import com.zalnera.androidxl.wallpaperplayer.view.cibn.frame.StateFrameBinder;
import com.zalnera.androidxl.wallpaperplayer.view.cibn.frame.ToastFrameBinder;
import com.zalnera.androidxl.wallpaperplayer.view.cibn.group.DescItemBinder;
import com.zalnera.androidxl.wallpaperplayer.view.cibn.group.DramaItemBinder;
import com.zalnera.androidxl.wallpaperplayer.view.cibn.group.EpgItemBinder;
import com.zalnera.androidxl.wallpaperplayer.view.cibn.group.GroupItemBinder;
import com.zalnera.androidxl.wallpaperplayer.view.cibn.group.MenuItemBinder;
import com.zalnera.androidxl.wallpaperplayer.view.cibn.group.MenuOptBinder;
import com.zalnera.androidxl.wallpaperplayer.view.cibn.group.ProgramItemBinder;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.view.Binder;
import com.ixraren.player.view.WallpaperUIFactory;

import java.util.HashMap;
import java.util.Map;

public class CibnUIFactory extends WallpaperUIFactory {

    public static final PropKey<PlayProgram> KEY_ITEM_DRAMA = new PropKey<PlayProgram>("KEY_ITEM_DRAMA");

    private Map<PropKey<?>, Binder<?>> mBinderMap;

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public CibnUIFactory(Context context) {
        mBinderMap = new HashMap<PropKey<?>, Binder<?>>();

        // Each binder is built with the application context rather than with the context the
        // caller passed in.
        context = context.getApplicationContext();

        // CibnMainBinder later requests each of the six frame keys from this factory, so those
        // entries must all be registered here for it to build its sub-views.
        setBinder(KEY_MAIN,                 new CibnMainBinder(context));
        setBinder(KEY_FRAME_STATE,          new StateFrameBinder(context));
        setBinder(KEY_FRAME_PLAY,           new PlayFrameBinder(context));
        setBinder(KEY_FRAME_SPOTS,          new SpotsFrameBinder(context));
        setBinder(KEY_FRAME_GROUP,          new GroupFrameBinder(context));
        setBinder(KEY_FRAME_MENU,           new MenuFrameBinder(context));
        setBinder(KEY_FRAME_TOAST,          new ToastFrameBinder(context));
        setBinder(KEY_ITEM_GROUP,           new GroupItemBinder(context));
        setBinder(KEY_ITEM_PROGRAM,         new ProgramItemBinder(context));
        setBinder(KEY_ITEM_DRAMA,           new DramaItemBinder(context));
        setBinder(KEY_ITEM_EPG,             new EpgItemBinder(context));
        setBinder(KEY_MENU_GROUP,           new MenuOptBinder(context));
        setBinder(KEY_ITEM_MENU,            new MenuItemBinder(context));
        setBinder(KEY_ITEM_DESC,            new DescItemBinder(context));
    }

    /**
     * Binding key and binder to the same type parameter E is what keeps the unchecked cast in
     * create consistent, provided entries enter only through here. A repeated key replaces the
     * earlier binder.
     */
    protected <E> void setBinder(PropKey<E> key, Binder<E> binder) {
        mBinderMap.put(key, binder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E> Binder<E> create(PropKey<E> key) {
        // Returns the stored instance itself; the cast to Binder<E> is not checked at runtime.
        return (Binder<E>) mBinderMap.get(key);
    }
}
