package cn.telsarel.extension.sdk.network.response;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 解析
 */
public abstract class JsonResponseParser<T> extends ResponseCallback<T> {

    /**
     * SneakyThrows lets a JSONException from parsing or a failing code leave without a throws
     * clause.
     */
    @SneakyThrows
    @Override
    protected final T parse(String response) {
        JSONObject jsonObject = new JSONObject(response);
        int code = jsonObject.optInt("code");
        // Only code 100000 counts as success. A missing code reads as 0 and fails.
        if (100000 == code) {
            String data = jsonObject.optString("data");
            return parseData(data);
        } else {
            throw new JSONException("code is error");
        }
    }

    /**
     * Parse data string to entity.
     *
     * @param data the data string
     * @return the parsed entity
     * @throws JSONException exception
     */
    protected abstract T parseData(String data) throws JSONException;
}
