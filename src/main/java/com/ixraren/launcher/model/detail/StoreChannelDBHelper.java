/*
 * Wraps one VodStoreFactory in a process-wide singleton used to query, add and remove stored
 * channel records. The first call to instance(Context) creates both the helper and the factory.
 * Later calls return the same helper and ignore the context they pass.
 */
package com.ixraren.launcher.model.detail;

import android.content.Context;

import com.ixraren.common.data.db.store.StoreChannelInfo;
import com.ixraren.common.data.db.store.VodStoreFactory;

import java.util.ArrayList;

public class StoreChannelDBHelper {
    private static StoreChannelDBHelper instance;
    private static VodStoreFactory storeFactory;
    public final static String defaultName = "";

    private StoreChannelDBHelper(Context context) {
        if (storeFactory == null) {
            storeFactory = VodStoreFactory.getInstance(context);
        }
    }

    public static StoreChannelDBHelper instance(Context context) {
        if (instance == null) {
            instance = new StoreChannelDBHelper(context);
        }

        return instance;
    }

    public StoreChannelInfo getNewestRecord() {
        return storeFactory.findNewestRecord();
    }

    public long getCount() {
        return storeFactory.getCount();
    }
    
    /**
     * A record counts as stored only if it exists and its sync status is not 3, so a record still
     * present with that status reads as not stored.
     */
    public boolean isStored(String vid) {
        StoreChannelInfo item = storeFactory.getFavoriteItemById(vid);
        // sync status 3 marks a record that was deleted
        return item != null
                && item.syncStatus != 3;
    }

    public void store(StoreChannelInfo channelInfo) {
        storeFactory.insertOrUpdate(channelInfo, false);
    }

    /**
     * The numeric id is passed to the factory as its decimal string, and this overload behaves
     * exactly like unStore(vid, false).
     */
    public void unStore(long vid) {
        storeFactory.delete("" + vid, false);
    }

    public void unStore(long vid, boolean isSync) {
        storeFactory.delete("" + vid, isSync);
    }

    public ArrayList<StoreChannelInfo> getFavorites() {
        return storeFactory.getFavorites();
    }
}
