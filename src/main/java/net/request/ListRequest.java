/*
 * Each execute call starts a new thread, which calls the subclass's request and parse and then
 * reports to the listener from that same thread. The saved result is passed to request as its key
 * argument, with an empty time-out text. An HttpException reaches onError unchanged; any other
 * failure is wrapped with code 501.
 */
package net.request;

import com.mivaro.dpl.biz.storage.net.HttpException;

import org.json.JSONException;

import java.util.List;

/**
 * A request whose answer is parsed into a list and handed to a {@link ResultListener}.
 * {@link #execute()} runs it on a worker thread.
 */
public abstract class ListRequest<T> {
    private final ResultListener<T> listener;
    private final String operator;
    private final String savedResult;

    public ListRequest(ResultListener<T> listener, String operator, String savedResult) {
        this.listener = listener;
        this.operator = operator;
        this.savedResult = savedResult;
    }

    protected abstract String request(String interfaceName, String pKey, String strOverTime) throws Exception;

    protected abstract Object parse(String strJson) throws IllegalAccessException, InstantiationException,
            JSONException;

    protected abstract List<T> parseList(String strJson) throws IllegalAccessException, InstantiationException,
            JSONException;

    /**
     * The value from parse, not from parseList, arrives here and is cast without a check, so parse
     * must return a List of T.
     */
    @SuppressWarnings("unchecked")
    protected void onSuccess(Object result) {
        if (listener != null) {
            listener.onResult((List<T>) result);
        }
    }

    protected void onError(HttpException e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runRequest();
            }
        }, "ListRequest-" + operator).start();
    }

    private void runRequest() {
        Object result;
        try {
            String answer = request(operator, savedResult, "");
            result = parse(answer);
        } catch (HttpException e) {
            onError(e);
            return;
        } catch (Exception e) {
            onError(new HttpException(501, e));
            return;
        }
        // This call is outside the try block, so an exception thrown by the listener is not turned
        // into an onError call. A null listener drops the result.
        onSuccess(result);
    }
}
