/*
 * Holds one process-wide RenderScript context for blurring bitmaps. init must run once before
 * getInstance, which throws a RuntimeException until it has. blur copies the source pixels into a
 * RenderScript allocation, runs ScriptIntrinsicBlur into a second allocation of the same type and
 * copies the result back over the source bitmap.
 */
package com.zalnera.atv.common.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurKit {

    private static BlurKit instance;
    private static RenderScript renderScript;

    /**
     * Any call after the first returns at once. The application context keeps the RenderScript
     * context from holding on to an activity.
     */
    public static void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = new BlurKit();
        renderScript = RenderScript.create(context.getApplicationContext());
    }

    public Bitmap blur(Bitmap srcBitmap, int radius) {
        // Older platforms get the bitmap back unblurred
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return srcBitmap;
        }

        Allocation input = Allocation.createFromBitmap(renderScript, srcBitmap);
        Allocation output = Allocation.createTyped(renderScript, input.getType());

        // U8_4 expects four bytes per pixel, the layout of an ARGB_8888 bitmap.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur
                .create(renderScript, Element.U8_4(renderScript));
        // ScriptIntrinsicBlur accepts radii above 0 up to 25.
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.forEach(output);
        // Writes into the caller's bitmap, so the source must be mutable, and its original pixels
        // are lost.
        output.copyTo(srcBitmap);

        return srcBitmap;
    }

    public static BlurKit getInstance() {
        if (instance == null) {
            throw new RuntimeException("BlurKit not initialized!");
        }
        return instance;
    }
}
