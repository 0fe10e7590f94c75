// Stand-in for the 4K partner CMS SDK's device id helper app.util.device.DeviceIdProvider: the
// Android id of this device (no device authentication is done here).
package app.util.device;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdProvider {

    private DeviceIdProvider() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
