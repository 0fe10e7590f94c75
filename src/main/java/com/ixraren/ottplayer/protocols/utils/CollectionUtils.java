package com.ixraren.ottplayer.protocols.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Small helpers for the player's queues and lists.
 */
public class CollectionUtils {

    /**
     * The set as a list, in the set's order, or reversed.
     */
    public static <T> List<T> set2list(Set<T> set, boolean reverse) {
        List<T> list = new ArrayList<>();
        if (set != null) {
            list.addAll(set);
            if (reverse) {
                Collections.reverse(list);
            }
        }
        return list;
    }

    /**
     * A new queue with item first, followed by the items of queue.
     */
    public static <T> ConcurrentLinkedQueue<T> offerFirst(T item, ConcurrentLinkedQueue<T> queue) {
        ConcurrentLinkedQueue<T> result = new ConcurrentLinkedQueue<>();
        result.offer(item);
        if (queue != null) {
            result.addAll(queue);
        }
        return result;
    }

    /**
     * A new queue with target put right after source (at the end when source is not queued).
     */
    public static <T> ConcurrentLinkedQueue<T> insert(T source, T target, ConcurrentLinkedQueue<T> queue) {
        ConcurrentLinkedQueue<T> result = new ConcurrentLinkedQueue<>();
        boolean inserted = false;
        if (queue != null) {
            for (T item : queue) {
                result.offer(item);
                if (!inserted && item == source) {
                    result.offer(target);
                    inserted = true;
                }
            }
        }
        if (!inserted) {
            result.offer(target);
        }
        return result;
    }
}
