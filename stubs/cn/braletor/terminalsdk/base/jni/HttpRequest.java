// Stand-in for the CIBN terminal SDK's native, signing request layer
// (cn.braletor.terminalsdk.base.jni.HttpRequest). The native library has no build here and the CIBN
// device-authentication service cannot be reached: as a device-auth service it always refuses, so
// every request ends in onError and no device is ever authenticated.
package cn.braletor.terminalsdk.base.jni;

public class HttpRequest {
    private static final HttpRequest INSTANCE = new HttpRequest();

    public static HttpRequest getInstance() {
        return INSTANCE;
    }

    public void excute(String method, String url, String body, HttpResponseListener listener) {
        if (listener != null) {
            listener.onError("CIBN service refused " + method + ": device authentication not available");
        }
    }
}
