/*
 * Same flow as BaseNetAction for ListRequest: a final request() builds a NetRequest from the
 * subclass's URL, timeout, method and parameters, runs it through HttpExecutor, and maps failures
 * to HttpException. It has no StringCallback step, passes an empty overtime string, and logs the
 * parameters with the URL before sending.
 */
package com.mivaro.dpl.biz.storage.net.action.base;

import com.mivaro.dpl.biz.storage.net.HttpException;
import com.mivaro.dpl.biz.storage.net.HttpExecutor;

import net.request.ListRequest;
import net.request.ResultListener;

import util.common.Logger2;

import java.util.HashMap;
import java.util.Map;

public abstract class ParamNetAction<T> extends ListRequest<T> {
    /**
     * Accumulates across putParam and putParams calls for every later request; putParams
     * overwrites keys already present.
     */
    private Map<String, Object> params4 = new HashMap<>();

    public ParamNetAction(ResultListener<T> listener, String operator, String savedResult, String key) {
        super(listener, operator, savedResult);
    }

    @Override
    protected final String request(String interfaceName, String pKey, String strOverTime) throws Exception {

        NetRequest request = NetRequest.builder()
                .setTimeout(getTimeout())
                .setMethod(getMethod())
                .setParams(params4)
                .setUrl(getUrl())
                .build();
        Logger2.logDebugWithTag("parmssss", params4.toString()+getUrl());
        // For GET this is the URL with the query appended, not the value returned by getUrl.
        setRequestUrl(request.getUrl());

        NetResult result = HttpExecutor.execute(request, interfaceName, pKey, "");
        if (result.getException() != null) {
            // Anything other than an HttpException is wrapped with code 501, as is a code left at
            // -1; any code other than 200 becomes HttpException(100, code).
            if (result.getException() instanceof HttpException) {
                throw result.getException();

            } else {
                throw new HttpException(501, result.getException());
            }
        }

        if (result.responseCode < 0) {
            throw new HttpException(501);
        }

        if (result.isSuccess() == false) {
            throw new HttpException(100, result.responseCode);
        }

        return result.result;
    }

    public void putParam(String key, Object value) {
        params4.put(key, value);
    }

    public void putParams(Map<String, Object> params) {
        // A null map throws NullPointerException from putAll.
        params4.putAll(params);
    }

    public abstract String getUrl();

    public abstract int getTimeout();


    public BaseNetAction.Method getMethod() {
        return BaseNetAction.Method.GET;
    }

    public abstract void setRequestUrl(String url);

}
