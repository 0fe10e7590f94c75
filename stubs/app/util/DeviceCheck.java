// Stand-in for the ObriLor account SDK's device check app.util.DeviceCheck: whether this is the
// vendor's own device, whose system settings hold the shared accounts. Not such a device here:
// it refuses, so accounts stay in the app's preferences.
package app.util;

public class DeviceCheck {

    public static boolean isSupported() {
        return false;
    }
}
