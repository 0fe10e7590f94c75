/*
 * Turns raw response and failure events into typed onResponse or onFailure calls that carry a
 * status code. response checks for success, runs the subclass parse, and then either delivers the
 * parsed value or sends the error to onFailure. failure forwards transport errors with a fixed
 * code. Every delivery goes through getHandler: with no handler the callback runs on the calling
 * thread, otherwise it is posted to the handler's thread.
 */
package com.ju.lib.datacommunication.network.http.core.callback;

import android.os.Handler;

import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.ICallback;

public abstract class AbstractCallback<T> implements ICallback {

    /**
     * This is the shared failure path, and it follows the same handler rule as success, so both
     * outcomes reach the same thread.
     */
    private void error(final HiRequest request, final HiResponse.Trace trace, final int code,
                       final Exception exception) {
        Handler handler = getHandler();
        if (handler == null) {
            onFailure(request, trace, code, exception);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(request, trace, code, exception);
                }
            });
        }
    }

    private void success(final HiResponse response, final T result) {
        Handler handler = getHandler();
        if (handler == null) {
            onResponse(response, result);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(response, result);
                }
            });
        }
    }

    @Override
    public final void failure(HiRequest request, HiResponse.Trace trace, Exception e) {
        // Every failure reported by the transport gets code 1001, whatever the exception is.
        error(request, trace, 1001, e);
    }

    @Override
    public final void response(HiResponse response) {
        // Parsing runs on the calling thread before any handler post; only the delivery moves to
        // another thread.
        if (response.isSuccessful()) {
            T t;
            try {
                t = parse(response);
            } catch (HttpException exception) {
                error(response.getRequest(), response.getTrace(), exception.getCode(),
                        exception);
                return;
            } catch (Exception e) {
                error(response.getRequest(), response.getTrace(), -1, e);
                return;
            }
            try {
                // A null parse result is treated as an error with code 1002, so onResponse never
                // receives null.
                if (t != null) {
                    success(response, t);
                } else {
                    error(response.getRequest(), response.getTrace(), 1002,
                            new HttpException(1002));
                }
            } catch (Exception e) {
                // exceptions thrown while delivering the result are ignored
            }
        } else {
            // Unsuccessful responses skip parsing, and the response's own code and message go to
            // onFailure.
            error(response.getRequest(), response.getTrace(), response.getCode(),
                    new HttpException(response.getCode(), response.getMessage()));
        }
    }

    /**
     * Override this to deliver on a handler's thread; the default null means callbacks are called
     * directly.
     */
    public Handler getHandler() {
        return null;
    }

    public abstract void onFailure(HiRequest request, HiResponse.Trace trace, int statusCode,
                                   Exception error);

    public abstract void onResponse(HiResponse response, T result);


    abstract T parse(HiResponse response) throws HttpException;
}
