/*
 * Client for a key/value store shared across the app's processes, reached through a content
 * provider. init must run first: it derives the provider address from the package name, and every
 * later call goes through call. put, get, remove and clear each pack their arguments into a Bundle
 * under fixed keys ("key", "value", "clazz") and name the provider method as a string.
 */
package com.zalnera.atv.common.sp.multi;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zalnera.atv.common.sp.multi.c.MultiSpContract;

import java.io.Serializable;

/**
 * Client side of the multi-process store: every call goes through SpContentProvider (which keeps
 * the values in MultiSpStore2), so all processes see the same values.
 */
public class MultiSpStore implements MultiSpContract {

    /**
     * Application context, so the singleton holds no activity; it stays null until init runs, and
     * call checks for that.
     */
    private Context appContext;
    private Uri uri;

    private MultiSpStore() {
    }

    public static MultiSpStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final MultiSpStore INSTANCE = new MultiSpStore();
    }

    @Override
    public void init(Context context) {
        appContext = context.getApplicationContext();
        // The authority is the package name plus ".multisp", so each app that builds this talks
        // only to its own provider.
        uri = Uri.parse("content://" + appContext.getPackageName() + ".multisp");
    }

    /**
     * Every operation ends here; a call before init fails with IllegalStateException instead of a
     * null dereference.
     */
    private Bundle call(String method, Bundle extras) {
        if (appContext == null) {
            throw new IllegalStateException("MultiSpStore not initialised");
        }
        return appContext.getContentResolver().call(uri, method, null, extras);
    }

    @Override
    public void put(String key, Serializable value) {
        Bundle extras = new Bundle();
        extras.putString("key", key);
        extras.putSerializable("value", value);
        call("put", extras);
    }

    @Override
    public <T> T get(String key, Class<T> clazz) {
        Bundle extras = new Bundle();
        extras.putString("key", key);
        extras.putSerializable("clazz", clazz);
        Bundle result = call("get", extras);
        if (result == null) {
            return null;
        }
        Serializable value = result.getSerializable("value");
        // A missing result, a missing value or a value of another type all come back as null,
        // never as a ClassCastException.
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    @Override
    public void remove(String key) {
        Bundle extras = new Bundle();
        extras.putString("key", key);
        call("remove", extras);
    }

    @Override
    public void clear() {
        call("clear", new Bundle());
    }
}
