/*
 * NetworkCallback that turns a response body into a typed result. onResponse rejects an empty
 * body, runs the subclass's parse, and stores the value for getResult. A JSONException from the
 * empty check or from parse is rethrown as a RequestException of type "4" carrying the raw body.
 * Lombok's @SneakyThrows lets that exception leave the method without a throws clause.
 */
package cn.telsarel.extension.sdk.network.response;

import android.text.TextUtils;

import cn.telsarel.extension.sdk.network.NetworkCallback;
import cn.telsarel.extension.sdk.network.base.Response;
import cn.telsarel.extension.sdk.network.exception.RequestException;

import lombok.SneakyThrows;

import org.json.JSONException;

/**
 * 解析返回
 */
public abstract class ResponseCallback<T> implements NetworkCallback {

    /**
     * Stays null until a parse succeeds. A failed response leaves any earlier result in place.
     */
    public T result;

    public T getResult() {
        return result;
    }

    protected abstract T parse(String resp);

    @SneakyThrows
    @Override
    public void onResponse(Response<String> response) {
        try {
            if (TextUtils.isEmpty(response.getBody())) {
                throw new JSONException("response is null");
            }
            result = parse(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
            RequestException exception = new RequestException(e.getMessage());
            exception.setExceptionType("4");
            exception.setResponse(response.getBody());
            throw exception;
        }
    }

}
