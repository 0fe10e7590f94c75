/*
 * Turns a subclass's URL, timeout, method and accumulated parameters into a NetRequest, runs it
 * through HttpExecutor, and maps every failure to an HttpException. On success the response's data
 * goes to the StringCallback and its result string is returned to Request2.
 */
package com.mivaro.dpl.biz.storage.net.action.base;

import com.mivaro.dpl.biz.storage.net.HttpException;
import com.mivaro.dpl.biz.storage.net.HttpExecutor;

import net.request.Callback2;
import net.request.Request2;
import net.request.StringCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseNetAction<T> extends Request2<T> {
    /**
     * Parameters accumulate across putParam calls and persist for later requests by this action; a
     * repeated name overwrites the earlier value.
     */
    private Map<String, Object> params2 = new HashMap<>();

    public BaseNetAction(Callback2<T> requestCallback, String interfaceName, String savedResult, String key) {
        super(requestCallback, interfaceName, savedResult, key);
    }

    protected void putParam(String name, Object value) {
        params2.put(name, value);
    }

    @Override
    protected final String requestWithCallback(String interfaceName, String pKey, String strOverTime,
                                               StringCallback callback) throws Exception {

        NetRequest request = NetRequest.builder()
                .setTimeout(getTimeout())
                .setMethod(getMethod())
                .setParams(params2)
                .setUrl(getUrl())
                .build();
        // For GET this is the URL with the query appended, so subclasses see the address actually
        // requested.
        setRequestUrl(request.getUrl());

        NetResult result = HttpExecutor.execute(request, interfaceName, pKey, strOverTime);
        if (result.getException() != null) {
            // HttpExceptions are rethrown unchanged; any other exception is wrapped with code 501.
            if (result.getException() instanceof HttpException) {
                throw result.getException();

            } else {
                throw new HttpException(501, result.getException());
            }
        }

        // A code still at NetResult's default of -1 means no response was recorded.
        if (result.responseCode < 0) {
            throw new HttpException(501);
        }

        // Only exactly 200 passes, so a 204 throws HttpException(100, 204).
        if (result.isSuccess() == false) {
            throw new HttpException(100, result.responseCode);
        }

        if (callback != null) {
            callback.onSuccess(result.data);
        }

        return result.result;
    }
    public abstract String getUrl();

    public abstract int getTimeout();

    public Method getMethod() {
        return Method.GET;
    }

    public enum Method {
        POST,
        GET
    }

    public abstract void setRequestUrl(String url);
}
