/*
 * Keeps a session's status as a key/value map inside a SessionStatus, together with a list of
 * SessionStatusListener callbacks. Each instance takes an id from a static counter and seeds its
 * "type" key at construction. setState and set_status change the map and push the whole status to
 * every listener. set_status_silence changes it without notifying, and get_status copies the stats
 * into a caller's object. Reads and writes of the map lock sessionStatus.
 */
package com.zalnera.ppairplay;

import android.util.Log;

import com.zalnera.ppairplay.swig.SessionStatus;
import com.zalnera.ppairplay.swig.SessionStatusListener;

import java.util.ArrayList;
import java.util.List;

public class PPSession {
    private static String tagName = "PPSession";

    public static enum PPSessionType {
        VIDEO_PLAYER,
        AUDIO_PLAYER,
        PHOTO_PLAYER,
        SLIDESHOW_PLAYER,
        MIRROR,
    }

    public static enum StatusType {
        STOPPED,
        LOADING,
        PLAYING,
        PAUSED
    }

    public PPSession(PPSessionType _type) {
        type = _type;
        // Pre-increment makes the first id 1, and ids count up across sessions of all types.
        id = ++g_count;

        sessionStatus = new SessionStatus();
        listeners = new ArrayList<SessionStatusListener>();

        // The type key is set silently because no listener can be registered yet.
        switch (_type) {
            case VIDEO_PLAYER:
                set_status_silence("type", "video");
                break;
            case MIRROR:
                set_status_silence("type", "mirror");
                break;
            case AUDIO_PLAYER:
                set_status_silence("type", "audio");
                break;
            case PHOTO_PLAYER:
                set_status_silence("type", "photo");
                break;
            case SLIDESHOW_PLAYER:
                set_status_silence("type", "slideshow");
            default:
                break;
        }
    }

    public void add_status_listener(SessionStatusListener listener) {
        // Listeners are compared by identity, so adding the same object twice keeps a single
        // entry.
        for (SessionStatusListener item : listeners) {
            if (item == listener) return;
        }

        Log.d(tagName, type + " add listener");
        listeners.add(listener);
    }

    public int getId() {
        return id;
    }

    /**
     * Sends each listener a new status carrying getNextPhoto set to "true", not the session's own
     * stats.
     */
    public void getNextPhoto() {
        SessionStatus status = new SessionStatus();
        status.getStats().set("getNextPhoto", "true");

        for (SessionStatusListener item : listeners) {
            item.invoke(status);
        }
    }

    public StatusType getState() {
        return mStatus;
    }

    public PPSessionType getType() {
        return type;
    }

    public void get_status(SessionStatus status) {
        // The stats are copied under the lock of the session's status and of the caller's status object.
        synchronized (sessionStatus) {
            synchronized (status) {
                status.setStats(sessionStatus.getStats());
            }
        }
    }

    public void notify_listeners() {
        for (SessionStatusListener item : listeners) {
            item.invoke(sessionStatus);
        }
    }

    public void removeStatusListener(SessionStatusListener listener) {
        // Removes the first identical entry; break ends the loop right after the list changes.
        for (SessionStatusListener item : listeners) {
            if (item == listener) {
                Log.d(tagName, type + " remove listener");
                listeners.remove(item);
                break;
            }
        }
    }

    public void setState(StatusType status) {
        // Repeated states return early, so calling setState(PAUSED) twice sends one "paused"
        // notification.
        if (mStatus == status) return;
        mStatus = status;

        switch (mStatus) {
            case LOADING:
                set_status("state", "loading");
                break;
            case PAUSED:
                set_status("state", "paused");
                break;
            case PLAYING:
                set_status("state", "playing");
                break;
            case STOPPED:
                set_status("state", "stopped");
                break;
        }
    }

    /**
     * Listeners are invoked while sessionStatus is locked, so a callback sees the map just
     * written.
     */
    public void set_status(String key, String value) {
        Log.i(tagName, type + " update status = " + value);
        synchronized (sessionStatus) {
            sessionStatus.getStats().set(key, value);
            notify_listeners();
        }
    }

    public void set_status_silence(String key, String value) {
        synchronized (sessionStatus) {
            sessionStatus.getStats().set(key, value);
        }
    }

    public static interface IPPSessionInternal {
        void add_status_listener(SessionStatusListener listener);
        StatusType getState();
        void get_status(SessionStatus status);
        void removeStatusListener(SessionStatusListener listener);
        void setState(StatusType status);

        void set_status_silence(String key, String value);
    }

    /**
     * Starts as STOPPED, so a first setState(STOPPED) changes nothing and notifies no one.
     */
    StatusType mStatus = StatusType.STOPPED;
    private List<SessionStatusListener> listeners;
    int id = 0;

    private SessionStatus sessionStatus = null;

    private PPSessionType type;
    static int g_count = 0;
}
