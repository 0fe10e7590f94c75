// Stand-in for the CIBN terminal SDK's native request callback (cn.braletor.terminalsdk.base.jni).
package cn.braletor.terminalsdk.base.jni;

public interface HttpResponseListener {
    void onSuccess(String response);

    void onError(String error);
}
