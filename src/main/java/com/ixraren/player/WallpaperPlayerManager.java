package com.ixraren.player;

import android.content.Context;
import android.content.Intent;

import com.ixraren.base.debug.Log;

/**
 * The client side of the wallpaper player service: hands play tasks to the service's task
 * manager and takes them back. The service side registers itself here (setTaskHost) when it
 * runs in this process.
 */
public class WallpaperPlayerManager {

    private static final String TAG = "WallpaperPlayerManager";

    /** The task manager of the player service. */
    public interface TaskHost {
        ITaskPlayer addTask(IPlayTask task);

        boolean removeTask(IPlayTask task);
    }

    static final String SERVICE_CLASS = "com.ixraren.wallpaperplayer.WallpaperPlayerManagerService";

    private static final WallpaperPlayerManager sInstance = new WallpaperPlayerManager();

    private TaskHost mHost;

    public static WallpaperPlayerManager getInstance() {
        return sInstance;
    }

    public static void setTaskHost(TaskHost host) {
        sInstance.mHost = host;
    }

    /** The task player now playing task; null when the service is not there. */
    public ITaskPlayer addTask(IPlayTask task) {
        TaskHost host = mHost;
        if (host == null) {
            Log.w(TAG, "addTask: no player service");
            startService();
            return null;
        }
        return host.addTask(task);
    }

    /** Starts the player service of this process (its host registers itself when created). */
    private void startService() {
        Context context = WallpaperContext.getInstance();
        if (context == null)
            return;
        try {
            context.startService(new Intent().setClassName(context, SERVICE_CLASS));
        } catch (Exception e) {
            Log.w(TAG, "startService", e);
        }
    }

    public boolean removeTask(IPlayTask task) {
        TaskHost host = mHost;
        return host != null && host.removeTask(task);
    }
}
