// Stand-in for the vendor API SDK's proxy channel app.api.proxy.ProxyClient (a long-lived
// connection to the vendor's proxy service, which is not here): it holds no responses, so
// ApiManager's proxy step yields nothing.
package app.api.proxy;

public class ProxyClient {

    private static ProxyClient instance;

    public static synchronized ProxyClient getInstance() {
        if (instance == null) {
            instance = new ProxyClient();
        }
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
    }

    public String getResponse(String url) {
        return null;
    }

    public void request(String url, String sign) {
    }

    public void addWaitLock(String url, Object lock) {
    }

    public void connect() {
    }
}
