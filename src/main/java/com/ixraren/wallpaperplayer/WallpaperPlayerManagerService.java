/*
 * Android service that sets up wallpaper playback in onCreate and then registers itself as
 * WallpaperPlayerManager's task host. Tasks reach it only through that host or through
 * getInstance, since onBind gives no binder. addTask and removeTask pass straight to the
 * PlayTaskManager singleton. onCreate also stores a PlayerInfo listing the registered UI and media
 * player factories, which getStaticInfo reads back. onDestroy unregisters the host before clearing
 * the static instance.
 */
package com.ixraren.wallpaperplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.FactoryClass;
import com.ixraren.base.factory.IFactory;
import com.ixraren.base.prop.PropKey;
import com.ixraren.player.IPlayTask;
import com.ixraren.player.ITaskPlayer;
import com.ixraren.player.WallpaperContext;
import com.ixraren.player.WallpaperPlayerManager;
import com.ixraren.player.core.PlayerInfo;
import com.ixraren.player.media.IMediaPlayerFactory;
import com.ixraren.player.view.IWallpaperUIFactory;
import com.ixraren.wallpaperplayer.player.PlaySettings;
import com.ixraren.wallpaperplayer.player.PlayTaskManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The wallpaper player service: its task manager plays the tasks the clients hand to
 * WallpaperPlayerManager. It runs in the app's own process (the context's BOTH mode), so the
 * clients reach it directly as the manager's task host.
 */
public class WallpaperPlayerManagerService extends Service implements WallpaperPlayerManager.TaskHost {

    private static final String TAG = "WallpaperPlayerManagerService";

    /**
     * Set in onCreate and cleared in onDestroy; it is null while no instance is live.
     */
    private static WallpaperPlayerManagerService sInstance;

    public static WallpaperPlayerManagerService getInstance() {
        return sInstance;
    }

    private PlayTaskManager mTaskManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        sInstance = this;
        WallpaperContext.getInstance(this);
        // Created before setTaskHost below, so a task handed over as soon as this service is
        // registered never meets a null manager.
        mTaskManager = PlayTaskManager.getInstance(this);
        // The anonymous subclass's initializer block sets both props while the object is being
        // built, before it is stored.
        PlaySettings.setPlayerInfo(new PlayerInfo() {
            {
                setProp(PROP_UI_FACTORIES, factoryNames(IWallpaperUIFactory.class));
                setProp(PROP_MEDIA_PLAYER_FACTORIES, factoryNames(IMediaPlayerFactory.class));
            }
        });
        WallpaperPlayerManager.setTaskHost(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops new tasks from arriving through the manager while the service
        // shuts down.
        WallpaperPlayerManager.setTaskHost(null);
        sInstance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means a bind request gets no interface.
        return null;
    }

    @Override
    public ITaskPlayer addTask(IPlayTask task) {
        return mTaskManager.addTask(task);
    }

    @Override
    public boolean removeTask(IPlayTask task) {
        return mTaskManager.removeTask(task);
    }

    /** Static info of the player (its UI and engine factories, the default settings). */
    public <E> E getStaticInfo(PropKey<E> key) {
        // With no player info stored, every key yields null instead of throwing.
        PlayerInfo info = PlaySettings.getPlayerInfo();
        return info == null ? null : info.getProp(key);
    }

    /** "display name(name)" of each factory registered for the interface. */
    private static <I extends IFactory<I>> String[] factoryNames(Class<I> clazz) {
        FactoryClass<I> fc = FactoryClass.get(clazz);
        Collection<String> names = fc.getNames();
        List<String> list = new ArrayList<String>();
        if (names != null) {
            for (String name : names) {
                I factory = fc.get(name);
                // For example, a factory named "exo" whose display name is "Exo Player" becomes
                // "Exo Player(exo)"; if get returns null, the entry is "exo(exo)". A null names
                // collection gives an empty array.
                list.add((factory == null ? name : factory.getDisplayName()) + "(" + name + ")");
            }
        }
        return list.toArray(new String[list.size()]);
    }
}
