/*
 * Base for the remote readers: it holds one OkHttpClient shared by all readers, plus the query
 * parameters, the listener and the latest response, while subclasses supply createUrl and
 * doRequest.
 */
package com.ixraren.dataservice.epg.data.remote;

import com.ixraren.ottplayer.epg.data.remote.RemoteDataReaderListener;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public abstract class RemoteReader<T> {
    protected static final OkHttpClient client = NetworksAgent.getOkHttpClient();
    public RemoteDataReaderListener<T> listener;

    public Response mResponse;
    protected Map<String, String> mParams;

    public void setQueryParams(Map<String, String> params) {
        mParams = params;
    }

    /**
     * Call setQueryParams first; the listener is stored before doRequest runs so the subclass
     * callbacks can reach it.
     */
    public void queryData(RemoteDataReaderListener listener) {
        this.listener = listener;
        doRequest();
    }

    protected abstract String createUrl(String[] args);
    protected abstract void doRequest();

}
