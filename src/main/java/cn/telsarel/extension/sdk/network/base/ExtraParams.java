package cn.telsarel.extension.sdk.network.base;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra parameters registered for a request path; they are signed with the request's own.
 */
public class ExtraParams {
    private static final Map<String, Bundle> params = new HashMap<>();

    public static synchronized void putParams(String path, Bundle bundle) {
        params.put(path, bundle);
    }

    public static synchronized Bundle getParams(String path) {
        return params.get(path);
    }
}
