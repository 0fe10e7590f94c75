// Stand-in for the 4K partner CMS SDK's callback app.callback.SuccessCallback (the SDK jar's class), as ApiClient calls it.
package app.callback;

public interface SuccessCallback {
    void onSuccess(String data);

    void onError(String msg);
}
