/*
 * Reports the result of a device authentication: the app and terminal ids, or an error text.
 */
package cn.braletor.terminalsdk.tms;

/**
 * Result of DeviceAuthMethod.deviceAuth(callback).
 */
public interface DeviceAuthCallback {
    void authSuccess(String appId, String termId);

    void authError(String error);
}
