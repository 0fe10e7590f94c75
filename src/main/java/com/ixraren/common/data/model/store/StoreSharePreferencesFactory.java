package com.ixraren.common.data.model.store;

import android.content.Context;

import com.ixraren.common.data.SharedPreferencesFactory;

/**
 * The favourites sync store: per user name the etag of the last favourites list synced from the
 * server (StoreTask); cleared when a guest's favourites are dropped.
 */
public class StoreSharePreferencesFactory extends SharedPreferencesFactory {

    private static final String PREF_NAME = "store_sync_etag";

    public StoreSharePreferencesFactory(Context context) {
        super(context, PREF_NAME);
    }

    public String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).commit();
    }

    public void clear() {
        getSharedPreferences().edit().clear().commit();
    }
}
