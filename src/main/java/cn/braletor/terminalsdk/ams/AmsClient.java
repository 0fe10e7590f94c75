/*
 * Singleton that makes sure the CIBN SystemConfig holds a context, then starts DeviceAuthMethod's
 * device authentication and forwards its callback to an AmsAuthLisitener.
 */
package cn.braletor.terminalsdk.ams;

import android.content.Context;

import cn.braletor.terminalsdk.base.config.SystemConfig;
import cn.braletor.terminalsdk.tms.DeviceAuthCallback;
import cn.braletor.terminalsdk.tms.DeviceAuthMethod;

/**
 * Runs the CIBN device authentication (the terminal register request of DeviceAuthMethod) and
 * reports it to the app's listener.
 */
public class AmsClient {
    private static final AmsClient INSTANCE = new AmsClient();

    public static AmsClient getInstance() {
        return INSTANCE;
    }

    public void initAmsAuth(Context context, final AmsAuthLisitener listener) {
        // An existing SystemConfig context, e.g. from TerminalsSdk.init, is kept; only a missing
        // one is filled from this context.
        if (SystemConfig.getContext() == null) {
            SystemConfig.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        DeviceAuthMethod.getInstance().deviceAuth(new DeviceAuthCallback() {
            @Override
            public void authSuccess(String appId, String termId) {
                if (listener != null) {
                    // Success is reported with code 0 and the ids in one string, e.g. appId a1 and
                    // termId t9 give appId=a1,termId=t9; a null listener drops both outcomes.
                    listener.onSuccess(0, "appId=" + appId + ",termId=" + termId);
                }
            }

            @Override
            public void authError(String error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
