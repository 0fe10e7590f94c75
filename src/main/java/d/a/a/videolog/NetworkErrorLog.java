/*
 * Error entry for a failed request. The caller's code becomes exception_type, the network text
 * goes under exception_msg, and the response is stored only when non-empty.
 */
package d.a.a.videolog;

import android.text.TextUtils;

public class NetworkErrorLog extends BaseErrorLog {

    public NetworkErrorLog(String url, String postParams, String headerParams, String errorCode, String network, String response) {

        super(errorCode);
        putString("url", url);
        putString("postParams", postParams);
        putString("headerParams", headerParams);
        putString("exception_msg", network);
        if (!TextUtils.isEmpty(response)) {
            putString("response", response);
        }
    }
}
