/*
 * Volley calls parseNetworkResponse on its network thread, which decodes the body with the charset
 * from the response headers and maps it with Gson onto the given class; the parsed object then
 * goes to the listener on the delivery thread. Any decoding or mapping failure is routed to the
 * error listener as a ParseError, and cache entries come from the response's cache headers.
 */
package com.ixraren.common.data.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

/**
 * Volley GET request whose answer is JSON, delivered as an object of the given class parsed with
 * Gson (the JSON counterpart of XMLRequest).
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson mGson = new Gson();
    private final Class<T> mClass;
    private final Response.Listener<T> mListener;

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        mClass = clazz;
        mListener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Gson gives null for an empty body, and that null is delivered as a success.
            return Response.success(mGson.fromJson(json, mClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
