// Stand-in for the 4K partner CMS SDK's callback app.callback.ListCallback (the SDK jar's class), as ApiClient calls it.
package app.callback;

public interface ListCallback {
    void onSuccess(String[] urls);

    void onError(String msg);
}
