// Stand-in for the vendor API SDK's proxy state app.api.proxy.ProxyStatus: the proxy service is
// not here, so it is never connected.
package app.api.proxy;

public class ProxyStatus {

    public static boolean isConnected() {
        return false;
    }
}
