package com.ixraren.ottplayer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from a url (blocking; call off the main thread).
 */
public class BitmapUtils {

    /**
     * The decoded picture, or null when it cannot be loaded.
     */
    public static Bitmap returnBitMap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            LogUtils.e("BitmapUtils", "load bitmap failed:" + url + "," + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
