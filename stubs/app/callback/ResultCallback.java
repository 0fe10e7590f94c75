// Stand-in for the 4K partner CMS SDK's callback app.callback.ResultCallback (the SDK jar's class), as ApiClient calls it.
package app.callback;

public interface ResultCallback {
    void onResult(boolean canPlay);

    void onError(String msg);
}
