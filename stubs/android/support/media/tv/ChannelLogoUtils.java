// Stand-in for android.support.media.tv.ChannelLogoUtils of com.android.support:support-tv-provider (not
// served by Maven Central). Called member only: writes the logo as PNG to the channel's logo uri.
package android.support.media.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.util.Log;

import java.io.OutputStream;

public final class ChannelLogoUtils {

    private ChannelLogoUtils() {
    }

    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        try (OutputStream out = context.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            return out != null && logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.i("ChannelLogoUtils", "Failed to store the logo to the system content provider.", e);
            return false;
        }
    }
}
