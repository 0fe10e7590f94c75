/*
 * Downloads a response body into a local file. createUri hands back its first argument's string
 * form unchanged as the URI, and analysisContent copies the response stream into the path held in
 * fileName and returns that File, so setFileName must run before a response is handled.
 */
package com.ixraren.common.data.plugin;

import android.util.Log;

import com.ixraren.common.data.HttpFactoryBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PluginDownloadFactory extends HttpFactoryBase<File> {
    /**
     * Stays null until setFileName is called; a null path makes new File throw before anything is
     * written.
     */
    private String fileName = null;

    @Override
    protected String createUri(Object... params) {
        // Requires at least one non-null parameter.
        return params[0].toString();
    }

    @Override
    protected File analysisContent(InputStream inputStream) throws IOException {
        File write = null;
        FileOutputStream out = null;
        try {
            write = new File(fileName);
            // Creates missing parent directories and the file; an existing file is kept, and
            // opening the stream truncates it.
            if (!write.exists()) {
                write.getParentFile().mkdirs();
                write.createNewFile();
            }
            out = new FileOutputStream(write);
            byte[] buf = new byte[1024];
            int len = 0;
            // Copies in 1 KB chunks until read reports no more bytes.
            while ((len = inputStream.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            Log.e("AppUtils", "---copy apk error---");
            e.printStackTrace();
            // Rethrown after logging so the caller sees the failed copy.
            throw e;
        } finally {
            // Both streams are closed even on failure; errors while closing are only printed.
            try {
                if (out != null) {
                    out.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return write;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
