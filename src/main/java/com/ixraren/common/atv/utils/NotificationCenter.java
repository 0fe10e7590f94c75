/*
 * A single process-wide instance maps each name to its list of listeners. Registration, removal
 * and the lookup in postNotification all lock on the instance. postNotification copies the list
 * under the lock and then calls the listeners outside it, on the posting thread, in the order they
 * were added.
 */
package com.ixraren.common.atv.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * In-process notifications by name: screens register under a name (e.g. "HOME") and are called
 * when a Notification of that name is posted.
 */
public class NotificationCenter {

    public interface NotificationListener {
        void notificationReceived(Notification notification);
    }

    private static NotificationCenter sInstance;
    private final HashMap<String, List<NotificationListener>> mListeners = new HashMap<>();

    /**
     * Lazily created. The method is synchronized so two threads cannot each create an instance.
     */
    public static synchronized NotificationCenter getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationCenter();
        }
        return sInstance;
    }

    public synchronized void addNotificationListener(String name, NotificationListener listener) {
        List<NotificationListener> list = mListeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(name, list);
        }
        // A repeated registration is ignored, so a listener is called once per post. Removing the
        // last listener leaves an empty list in the map.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeNotificationListener(String name, NotificationListener listener) {
        List<NotificationListener> list = mListeners.get(name);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void postNotification(Notification notification) {
        List<NotificationListener> copy;
        synchronized (this) {
            List<NotificationListener> list = mListeners.get(notification.getName());
            if (list == null) {
                return;
            }
            // The copy lets a listener add or remove listeners while being notified without a
            // ConcurrentModificationException. It also keeps the lock free while listeners run.
            copy = new ArrayList<>(list);
        }
        for (NotificationListener listener : copy) {
            listener.notificationReceived(notification);
        }
    }
}
