/*
 * Each execute call starts a thread named after the interface. That thread calls
 * requestWithCallback, parses the answer into one object and reports to the callback from the same
 * thread.
 */
package net.request;

import com.mivaro.dpl.biz.storage.net.HttpException;

import org.json.JSONException;

/**
 * A request whose answer is parsed into one object and handed to a {@link Callback2}.
 * {@link #execute()} runs it on a worker thread.
 */
public abstract class Request2<T> {
    private final Callback2<T> requestCallback;
    private final String interfaceName;
    private final String savedResult;
    private final String key;

    public Request2(Callback2<T> requestCallback, String interfaceName, String savedResult, String key) {
        this.requestCallback = requestCallback;
        this.interfaceName = interfaceName;
        this.savedResult = savedResult;
        this.key = key;
    }

    protected abstract String requestWithCallback(String interfaceName, String pKey, String strOverTime,
                                                  StringCallback callback) throws Exception;

    protected abstract T parse(String strJson) throws IllegalAccessException, InstantiationException,
            JSONException;

    protected void onSuccess(T result) {
        if (requestCallback != null) {
            requestCallback.onSuccess(result);
        }
    }

    protected void onError(HttpException e) {
        if (requestCallback != null) {
            requestCallback.onError(e);
        }
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runRequest();
            }
        }, "Request2-" + interfaceName).start();
    }

    private void runRequest() {
        T result;
        try {
            // The key goes in as pKey and the saved result as strOverTime, the reverse of their
            // order in the constructor, and no StringCallback is given.
            String answer = requestWithCallback(interfaceName, key, savedResult, null);
            result = parse(answer);
        } catch (HttpException e) {
            onError(e);
            return;
        } catch (Exception e) {
            // Parse errors, reflection errors and any other exception that is not an HttpException
            // become an HttpException with code 501 carrying the cause.
            onError(new HttpException(501, e));
            return;
        }
        // This call is outside the try block, so an exception from the callback propagates on the
        // worker thread instead of reaching onError. A null callback drops the result.
        onSuccess(result);
    }
}
