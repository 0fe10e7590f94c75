// Stand-in for the 4K partner CMS SDK's callback app.callback.ResponseListener (the SDK jar's class), as ApiClient calls it.
package app.callback;

public interface ResponseListener {
    void onSuccess(String userId);

    void onError(String msg);
}
