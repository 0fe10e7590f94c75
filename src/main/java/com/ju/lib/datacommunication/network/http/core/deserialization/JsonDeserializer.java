/*
 * Parses JSON text into the given class with LoganSquare.
 */
package com.ju.lib.datacommunication.network.http.core.deserialization;

import com.bluelinelabs.logansquare.LoganSquare;

public class JsonDeserializer implements IDeserializer {
    /**
     * 解析。把http返回的json解析为对应的普通数据
     *
     * @param result 返回的json
     * @param cls    对应的普通数据
     */
    @Override
    public <T> T transform(String result, Class<T> cls) throws DeserializeException {
        try {
            return LoganSquare.parse(result, cls);
        } catch (Exception e) {
            throw new DeserializeException("Parse response error! " + result, e);
        }
    }
}
