/*
 * Fetches a URL with one HTTP GET and streams the body into the given file. It returns true only
 * when a 200 reply was fully copied and flushed; an empty URL, a null file, no network or any
 * exception returns false.
 */
package com.ixraren.launcher.model.home.cache;

import android.text.TextUtils;
import android.util.Log;

import com.ixraren.common.data.utils.NetWorkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadUtils {

    /**
     * 根据url下载图片并写入指定文件，成功返回true
     */
    public static boolean downloadImgByUrl(String urlStr, File file){
        boolean result = false;
        if(TextUtils.isEmpty(urlStr)){
            Log.d("ImageDownloadUtils", "this urlStr is null");
        } else if(file == null){
            Log.d("ImageDownloadUtils", "this file is null");
        } else if(!NetWorkUtil.isConnected()){
            Log.d("ImageDownloadUtils", "network disconnected");
        } else {
            FileOutputStream fos = null;
            InputStream is = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Connect and read each give up after 3000 ms; the timeout arrives as an exception
                // caught below, so the call returns false instead of blocking.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                // Only HTTP 200 writes the file; every other status leaves it untouched and
                // returns false.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                    // Opening the stream creates or truncates the file, and a failure mid-copy
                    // leaves the partial bytes; the loader passes a .tmp file and renames it only
                    // after a successful decode.
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[512];
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // 图片下载成功
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("ImageDownloadUtils", "e1=" + e.toString());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.d("ImageDownloadUtils", "e2=" + e.toString());
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.d("ImageDownloadUtils", "e3=" + e.toString());
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return result;
    }
}
