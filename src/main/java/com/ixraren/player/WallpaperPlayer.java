package com.ixraren.player;

import android.content.Context;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.player.core.PlayPackage;

/**
 * The player the screens use: plays a url's tasks on the wallpaper player service, with an
 * optional spots task for the ads around the content. The global config (defaults and the
 * user's settings) and the player's static info are the service's property sets
 * "default_package" (defaults, falling through to the player info) and "default_config" (user).
 */
public class WallpaperPlayer extends BasePlayer {

    private static final String SET_DEFAULT = "default_package";
    private static final String SET_USER = "default_config";

    private PlaySpotsTask mSpotsTask;

    public WallpaperPlayer(Context context) {
        super(context);
    }

    /** The spots task whose ads play around this player's content (null: none). */
    public void setSpotsTask(PlaySpotsTask task) {
        if (mSpotsTask != null)
            mSpotsTask.setPlayer(null);
        mSpotsTask = task;
        if (task != null)
            task.setPlayer(this);
        setPlayerConfig(PlayPackage.PROP_SPOTS_TASK, task == null ? null : task.getTask().asBinder());
    }

    public PlaySpotsTask getSpotsTask() {
        return mSpotsTask;
    }

    @Override
    protected ITaskPlayer play(IPlayTask task) {
        return WallpaperPlayerManager.getInstance().addTask(task);
    }

    @Override
    protected boolean remove(IPlayTask task) {
        return WallpaperPlayerManager.getInstance().removeTask(task);
    }

    /* global config */

    private static PropertySet globalSet(String name) {
        PropertyManager manager = PropertyManager.getInstance();
        return manager == null ? null : manager.getPropertySet(name);
    }

    public static <E> E getDefaultConfig(PropKey<E> key) {
        PropertySet set = globalSet(SET_DEFAULT);
        return set == null ? null : set.getProp(key);
    }

    public static <E> boolean setDefaultConfig(PropMutableKey<E> key, E value) {
        PropertySet set = globalSet(SET_DEFAULT);
        if (set == null)
            return false;
        set.setProp(key, value);
        return true;
    }

    public static <E> E getGlobalUserConfig(PropConfigurableKey<E> key) {
        PropertySet set = globalSet(SET_USER);
        return set == null ? null : set.getProp(key);
    }

    public static <E> boolean setGlobalUserConfig(PropConfigurableKey<E> key, E value) {
        PropertySet set = globalSet(SET_USER);
        if (set == null)
            return false;
        set.setProp(key, value);
        return true;
    }

    /** Info of the player itself (engines, capabilities, ...). */
    public static <E> E getStaticInfo(PropKey<E> key) {
        return getDefaultConfig(key);
    }

    @Override
    public void dump(Dumpper dumpper) {
        super.dump(dumpper);
        dumpper.dump("mSpotsTask", mSpotsTask);
    }
}
