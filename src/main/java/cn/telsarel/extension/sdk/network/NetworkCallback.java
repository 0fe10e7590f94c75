package cn.telsarel.extension.sdk.network;

import cn.telsarel.extension.sdk.network.base.Response;

/**
 * Gets the answer of a request.
 */
public interface NetworkCallback {
    void onResponse(Response<String> response);
}
