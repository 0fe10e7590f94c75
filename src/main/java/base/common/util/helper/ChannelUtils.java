package base.common.util.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The account SDK's supplier (channel) name, from the app's "CHANNEL" meta-data
 * (LoginFragment/RegisterFragment show the vendor subtitle when it names the vendor).
 */
public class ChannelUtils {

    public static String getSupplier(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("CHANNEL");
                return channel == null ? null : String.valueOf(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
