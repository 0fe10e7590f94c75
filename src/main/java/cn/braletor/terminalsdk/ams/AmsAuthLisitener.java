package cn.braletor.terminalsdk.ams;

/**
 * Result of the CIBN device authentication: onSuccess with response code 0 when the device was
 * authenticated, onError with the reason otherwise.
 */
public interface AmsAuthLisitener {
    void onSuccess(int responseCode, String msg);

    void onError(String errorCode);
}
