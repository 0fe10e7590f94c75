package com.ixraren.wallpaperplayer.database;

import android.content.Context;

import com.ixraren.player.WallpaperContext;
import com.ixraren.player.WallpaperHistory;
import com.ixraren.player.core.PlayHistory;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus;

/**
 * The player service's side of the play records (WallpaperHistory): the user's config of a
 * package and the program status it stopped at, by package url.
 */
public class PlayHistoryManager {

    private static PlayHistoryManager sInstance;

    /** With a null context, the wallpaper context of this process is used. */
    public static synchronized PlayHistoryManager getInstance(Context context) {
        if (sInstance == null)
            sInstance = new PlayHistoryManager(context != null ? context : WallpaperContext.getInstance());
        return sInstance;
    }

    private final WallpaperHistory mHistory;

    private PlayHistoryManager(Context context) {
        mHistory = new WallpaperHistory(context);
    }

    /** Puts the saved config of url into cfg; the saved program status, null when none. */
    public PlayStatus.ProgramStatus load(String url, PlayPackage cfg) {
        PlayHistory h = mHistory.get(url);
        if (h == null)
            return null;
        if (h.mConfig != null && cfg != null)
            cfg.apply(h.mConfig);
        return h.mStatus;
    }

    /** Saves the config and the program status of url's package. */
    public boolean save(String url, PlayPackage pkg, PlayPackage cfg, PlayStatus.ProgramStatus status) {
        PlayHistory h = new PlayHistory();
        h.mUrl = url;
        h.mConfig = cfg;
        h.mStatus = status;
        h.mTime = System.currentTimeMillis();
        return mHistory.put(h);
    }
}
