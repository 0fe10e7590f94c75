package com.ixraren.player;

import android.content.Context;
import android.os.IBinder;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.IFactory;
import com.ixraren.base.factory.RemoteFactoryManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Manager of one wallpaper service (by service name): makes the remote objects of the factories
 * that service hosts. When the service runs in this process (its factories are registered here as
 * WallpaperFactory.RemoteFactory), create calls the factory directly.
 */
public class WallpaperFactoryManager implements Dumpable {

    private static final String TAG = "WallpaperFactoryManager";

    private static final Map<String, WallpaperFactoryManager> sManagers = new HashMap<String, WallpaperFactoryManager>();

    /** The manager of a service, null until one was made for that name. */
    public static WallpaperFactoryManager getInstance(String serviceName) {
        synchronized (sManagers) {
            return sManagers.get(serviceName);
        }
    }

    /** A screen that shows the player became active (true) or inactive (false). */
    public static void onContextActived(Context context, boolean active) {
        Log.d(TAG, "onContextActived " + context + " " + active);
    }

    protected Context mContext;
    private final String mServiceName;

    public WallpaperFactoryManager(Context context, String serviceName) {
        mContext = context;
        mServiceName = serviceName;
        synchronized (sManagers) {
            sManagers.put(serviceName, this);
        }
    }

    public String getServiceName() {
        return mServiceName;
    }

    /** True when the service's factories can be reached. */
    public boolean isActive() {
        return RemoteFactoryManager.getInstance() != null;
    }

    /** The remote object the factory of class clazz makes for sourceUrl; null when none. */
    public IBinder create(String clazz, String sourceUrl, IBinder transferCode) {
        RemoteFactoryManager manager = RemoteFactoryManager.getInstance();
        IFactory<?> factory = manager == null ? null : manager.getFactory(clazz);
        if (factory instanceof WallpaperFactory.RemoteFactory) {
            return ((WallpaperFactory.RemoteFactory<?>) factory).create(sourceUrl, transferCode);
        }
        Log.w(TAG, "create: no factory " + clazz + " in " + mServiceName);
        return null;
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mServiceName", mServiceName);
    }
}
