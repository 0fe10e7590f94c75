package com.ixraren.base.util.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * The result of one fetch: the wanted result type (String, byte[], streams, File, or a class
 * parsed from JSON/XML), the object made of the response, the response itself, and whether the
 * response must stay open (stream results, closed by their reader).
 */
class ObjectHolder<T> {
    Class<T> mType;
    T mObject;
    Response mResponse;
    boolean mKeepOpen;

    ObjectHolder(Class<T> type) {
        mType = type;
    }

    /** The type is the type argument a sub class gives (new UrlCallBack&lt;File&gt;() {...}). */
    @SuppressWarnings("unchecked")
    ObjectHolder() {
        Type t = getClass().getGenericSuperclass();
        while (t instanceof Class && t != Object.class)
            t = ((Class<?>) t).getGenericSuperclass();
        if (t instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (arg instanceof Class)
                mType = (Class<T>) arg;
            else if (arg instanceof ParameterizedType)
                mType = (Class<T>) ((ParameterizedType) arg).getRawType();
        }
    }
}
