/*
 * Reads the whole file at a path into a String, or returns null when the file does not exist or
 * reading fails.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static String readTextFile(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        String data = null;
        try {
            inputStream = new FileInputStream(file);
            // Copies in 1 KB chunks until read returns -1 at end of file.
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            // Decodes the bytes with the platform default charset.
            data = byteArrayOutputStream.toString();
        } catch (IOException e) {
            LogUtil.d("TxtUtils", e.getMessage());
        } finally {
            try {
                byteArrayOutputStream.close();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LogUtil.d("TxtUtils", e.getMessage());
            }
        }
        return data;
    }
}
