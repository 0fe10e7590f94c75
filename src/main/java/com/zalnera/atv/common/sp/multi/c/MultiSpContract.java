package com.zalnera.atv.common.sp.multi.c;

import android.content.Context;

import java.io.Serializable;

/**
 * Operations of the key/value store shared between the app's processes.
 */
public interface MultiSpContract {

    void init(Context context);

    void put(String key, Serializable value);

    <T> T get(String key, Class<T> clazz);

    void remove(String key);

    void clear();
}
