package com.ixraren.ottplayer.epg.data.remote;

import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Base of the player's data readers: query parameters in, one request, the result or the
 * failure to the listener.
 */
public abstract class RemoteReader<T> {
    protected static final OkHttpClient client = NetworksAgent.getOkHttpClient();
    public RemoteDataReaderListener<T> listener;

    public Response mResponse;
    protected Map<String, String> mParams;

    public void setQueryParams(Map<String, String> params) {
        mParams = params;
    }

    public void queryData(RemoteDataReaderListener<T> listener) {
        this.listener = listener;
        doRequest();
    }

    protected abstract String createUrl(String[] args);

    protected abstract void doRequest();
}
