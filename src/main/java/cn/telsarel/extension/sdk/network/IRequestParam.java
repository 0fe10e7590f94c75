/*
 * Describes everything one request of the network layer needs: the URL, GET or POST, post, query
 * and extra parameters as Bundles, and files and byte arrays sent under form names. It also
 * carries timeouts, interceptors, callbacks, a tag, a progress listener and a debug flag.
 * Implementations supply all values; apart from the FileParam holder, which pairs a value with its
 * content type, the interface holds no logic.
 */
package cn.telsarel.extension.sdk.network;

import android.content.Context;
import android.os.Bundle;

import cn.telsarel.extension.sdk.network.bean.FileExt;
import cn.telsarel.extension.sdk.network.progress.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * What a request of the SDK's network layer carries.
 */
public interface IRequestParam {

    enum RequestType {
        GET,
        POST
    }

    /**
     * A file (or other value) sent under a form name.
     */
    class FileParam<T> {
        public T value;
        public String contentType;

        public FileParam(T value, String contentType) {
            this.value = value;
            this.contentType = contentType;
        }
    }

    String getUrl();

    void setUrl(String url);

    Bundle getPostParams();

    Bundle getExtras();

    Bundle getQueryParams();

    Context getContext();

    boolean isDebug();

    int getConnectTimeout();

    int getReadTimeout();

    ArrayList<RequestInterceptor> getInterceptors();

    ArrayList<NetworkCallback> getCallbacks();

    RequestType getRequestType();

    Map<String, FileParam<File>> getFileParams();

    FileExt getFile();

    Map<String, byte[]> getByteArrayParams();

    String getTag();

    ProgressListener getProgressListener();
}
