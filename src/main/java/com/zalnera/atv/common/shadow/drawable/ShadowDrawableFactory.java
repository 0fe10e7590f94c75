/*
 * Turns a drawable resource id into a ShadowDrawable, but only when the resource decodes to a
 * bitmap with a valid nine-patch chunk. It returns null for id 0, for any failure while opening or
 * decoding, and for plain bitmaps, so callers must check for null.
 */
package com.zalnera.atv.common.shadow.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.util.TypedValue;

import com.zalnera.atv.common.border.Logger2;

import java.io.IOException;
import java.io.InputStream;

public class ShadowDrawableFactory {
    public static ShadowDrawable createDrawable(Context context, int res) {
        if (res == 0) {
            Logger2.warn("Drawable resource is empty.");
            return null;
        }
        return decodeNinePatch(context, res);
    }

    private static ShadowDrawable decodeNinePatch(Context context, int res) {
        Resources resources = context.getResources();
        // The decoder fills this with the nine-patch content padding, which is then handed to the
        // drawable as its base padding.
        Rect padding = new Rect();
        InputStream in = null;
        Bitmap bmp = null;
        try {
            TypedValue value = new TypedValue();
            in = resources.openRawResource(res, value);
            bmp = BitmapFactory.decodeResourceStream(resources, value, in, padding, null);
        } catch (Exception e) {
            bmp = null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // ignored
            }
        }
        // The stream is already closed at this point, so this path returns without holding any
        // resource open.
        if (bmp == null) {
            return null;
        }
        byte[] chunk = bmp.getNinePatchChunk();

        // Only nine-patch resources can be used as shadow drawables
        return NinePatch.isNinePatchChunk(chunk)
                ? new NinePatchShadowDrawable(resources, bmp, chunk, padding, null)
                : null;
    }
}
