package com.ixraren.wallpaperplayer.tv;

import android.content.Context;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The TV input of this device: a task switch holds its lock from stopping the old task to
 * starting the new one, so the input and the media players never change under each other.
 */
public class TvManager {

    private static TvManager sInstance;

    public static synchronized TvManager getInstance(Context context) {
        if (sInstance == null)
            sInstance = new TvManager();
        return sInstance;
    }

    private final ReentrantLock mLock = new ReentrantLock();

    public void lock() {
        mLock.lock();
    }

    public void unlock() {
        mLock.unlock();
    }
}
