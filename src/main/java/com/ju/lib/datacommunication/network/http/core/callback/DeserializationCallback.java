/*
 * Parses a successful response body into an instance of the given class through a pluggable
 * deserializer, which is JSON by default.
 */
package com.ju.lib.datacommunication.network.http.core.callback;

import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.deserialization.DeserializeException;
import com.ju.lib.datacommunication.network.http.core.deserialization.IDeserializer;
import com.ju.lib.datacommunication.network.http.core.deserialization.JsonDeserializer;

/**
 * 回调
 */


public abstract class DeserializationCallback<T> extends AbstractCallback<T> {


    private static final String TAG;

    static {
        TAG = "HTTP." + DeserializationCallback.class.getSimpleName();
    }

    private Class<T> mCls;
    private IDeserializer mDeserializer;

    public DeserializationCallback(Class<T> clazz) {
        // Uses a new JsonDeserializer when none is supplied.
        this(clazz, getDefaultDeserializer());
    }

    /**
     * 解析方式
     */
    private static final IDeserializer getDefaultDeserializer() {
        return new JsonDeserializer();
    }

    @Override
    final T parse(HiResponse response) throws HttpException {
        try {
            // The whole body is read into a string before it is transformed.
            String bodyStr = response.getBody().string();
            return mDeserializer.transform(bodyStr, mCls);
        } catch (DeserializeException e) {
            throw new HttpException(1002, "Parse response error! ", e);
        }
    }

    public DeserializationCallback(Class<T> cls, IDeserializer deserializer) {
        // The deserializer is required, while cls is stored without a check.
        if (deserializer == null) {
            throw new NullPointerException("Deserializer is null! ");
        }
        mCls = cls;
        mDeserializer = deserializer;
    }

}
