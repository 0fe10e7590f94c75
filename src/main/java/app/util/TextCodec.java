/*
 * Turns account strings into single-line Base64 of their UTF-8 bytes and back; null and empty
 * strings pass through unchanged in both directions.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the stored account strings (AccountManager writes with encode, reads back with decode).
 */
public class TextCodec {

    public static String encode(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Text that is not valid Base64 yields null rather than an exception, so callers must
            // handle null.
            return null;
        }
    }
}
