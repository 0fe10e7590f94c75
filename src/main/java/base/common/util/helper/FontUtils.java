package base.common.util.helper;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The icon font of the account SDK's screens (dial pad delete key, dialog title icon), from
 * assets/iconfont.ttf; the default face when the app ships none.
 */
public class FontUtils {

    private static Typeface iconTypeface;

    public static synchronized Typeface getIconTypeface(Context context) {
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
            } catch (Exception e) {
                iconTypeface = Typeface.DEFAULT;
            }
        }
        return iconTypeface;
    }
}
