/*
 * Saves a response body to a local file. createUri uses the first parameter's string form as the
 * request address, and analysisContent streams the body into the path set by setFileName, then
 * returns that File. Call setFileName before the response is parsed: analysisContent builds its
 * target from fileName, and a null name makes the File constructor throw NullPointerException.
 */
package com.ixraren.common.atv.plugin;

import android.util.Log;

import com.ixraren.common.data.HttpFactoryBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PluginDownloadFactory extends HttpFactoryBase<File> {
    /**
     * Target path. It should include a parent directory, because the parent is created whenever
     * the file is missing.
     */
    private String fileName = null;

    @Override
    protected String createUri(Object... params) {
        return params[0].toString();
    }

    @Override
    protected File analysisContent(InputStream inputStream) throws IOException {
        FileOutputStream fileOutputStream = null;
        File newFile = null;
        try {
            newFile = new File(fileName);
            // An existing file is reused, but opening the FileOutputStream below truncates it, so
            // the old contents are replaced rather than appended to.
            if(!newFile.exists()) {
                newFile.getParentFile().mkdirs();
                newFile.createNewFile();
            }
            fileOutputStream = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 at end of stream, which ends the loop. Each write uses only count
            // bytes, so a short final chunk adds no stale buffer data.
            while ((count = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, count);
            }
        } catch (IOException e) {
            Log.e("AppUtils", "---copy apk error---");
            e.printStackTrace();
            // The exception is rethrown after logging, so the caller sees the failure instead of
            // getting a partly written file.
            throw e;
        } finally {
            try {
                if(fileOutputStream != null) {
                    fileOutputStream.close();
                }

                if(inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return newFile;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
