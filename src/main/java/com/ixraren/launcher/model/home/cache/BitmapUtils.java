package com.ixraren.launcher.model.home.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Decodes cached image files.
 */
public class BitmapUtils {

    /** the image file at that path, or null when it is missing or not an image */
    public static Bitmap decodeBitmap(String path) {
        if (path == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recompresses a large bitmap: JPEG at quality 80, decoded again in RGB_565 at half size when
     * the JPEG is still over 100 KB. The original is returned when that fails.
     */
    public static Bitmap comp2(Bitmap image) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = baos.size() > 100 * 1024 ? 2 : 1;
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
            return bitmap != null ? bitmap : image;
        } catch (Exception e) {
            e.printStackTrace();
            return image;
        }
    }
}
