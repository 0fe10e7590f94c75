package com.ixraren.player;

/**
 * The fetcher (download) player of the wallpaper player: its tasks run on play stacks named
 * "WallpaperFetcher..." and get fetcher media engines instead of players.
 */
public class WallpaperFetcher {

    public static final String PLAY_STACK = "WallpaperFetcher";

    /** True for the play stack of a fetch task. */
    public static boolean isFetchStack(String stack) {
        return stack != null && stack.startsWith(PLAY_STACK);
    }
}
