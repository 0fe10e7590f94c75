/*
 * Posts a parameter map to one URI through UrlFetcher, first turning any "@ZIP" valued entries
 * into zip files built from local files. post rewrites those entries in place, to "@<zip path>"
 * when zipping succeeds or to null when nothing was zipped. It wraps the caller's callback so the
 * created zips are deleted once the request succeeds or fails. zipFiles writes each archive and
 * removes a partial one on any error.
 */
package com.ixraren.base.debug;

import com.ixraren.base.util.network.UrlBuilder;
import com.ixraren.base.util.network.UrlCallBack;
import com.ixraren.base.util.network.UrlFetcher;
import com.ixraren.base.util.system.Files;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Reporter {
    private final static String TAG = "Reporter";
    private static final int BUFFER_SIZE = 4096;
    private String mUri;
    private Object[] mContexts;

    public Reporter(String uri, Object[] contexts) {
        mUri = uri;
        mContexts = contexts;
    }

    public <T> void post(Map<String, String> params, final UrlCallBack<T> callback) {
        UrlBuilder builder = new UrlBuilder(mContexts);
        final List<File> zips = new ArrayList<>();
        for (Map.Entry<String, String> paramEntry: params.entrySet()) {
            String value = paramEntry.getValue();
            // Format: "@ZIP:<zip path>:<source path>[:<patterns>]", "@ZIP-" also deletes the sources
            if (value.startsWith("@ZIP")) {
                // Skipping five characters covers both "@ZIP:" and "@ZIP-"; e.g.
                // "@ZIP:/c/x.zip:/logs" splits into ["/c/x.zip", "/logs"], and a third part, if
                // any, keeps its own colons.
                String[] zipDefs = value.substring(5).split(":", 3);
                if (zipDefs.length < 2) {
                    // Thrown before anything is posted.
                    throw new InvalidParameterException("Reporter: missing ZIP params");
                }
                // Cleared first so a missing source, an empty match or a failed zip leaves the
                // entry null rather than the raw directive.
                paramEntry.setValue(null);
                File logFile = new File(zipDefs[1]);
                List<File> files = null;
                if (logFile.exists()) {
                    if (zipDefs.length == 3) {
                        // Patterns are separated by a comma with an optional space, e.g. "a.*,
                        // b.*"; limit -1 keeps trailing empty patterns.
                        files = Files.walk(logFile, Arrays.asList(zipDefs[2].split(", ?", -1)));
                    } else {
                        files = new ArrayList<>(1);
                        files.add(logFile);
                    }
                    if (files != null && files.isEmpty() == false) {
                        logFile = new File(zipDefs[0]);
                        if (zipFiles(files, logFile)) {
                            // Sources are deleted only for the "@ZIP-" form and only after the zip
                            // was written.
                            if (value.startsWith("@ZIP-")) {
                                for (File file : files) {
                                    file.delete();
                                }
                            }
                            paramEntry.setValue("@" + logFile.getAbsolutePath());
                            zips.add(logFile);
                        }
                    }
                }
            }
        }

        // The wrapper is used only when at least one zip was made; otherwise the caller's callback
        // is passed straight through.
        new UrlFetcher(builder).asyncPost(mUri, params, zips.isEmpty() == false ? new UrlCallBack<T>(callback) {
            @Override
            public void onFailure(Exception e) {
                clearLogFiles();
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(T result) {
                clearLogFiles();
                callback.onSuccess(result);
            }

            private void clearLogFiles() {
                for (final File file : zips) {
                    file.delete();
                }
            }
        } : callback);
    }

    private static boolean zipFiles(List<File> files, File zipFile) {
        try (FileOutputStream dest = new FileOutputStream(zipFile);
                ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest))) {
            byte data[] = new byte[BUFFER_SIZE];
            for(File file : files) {
                Log.v(TAG, "zipFiles: Adding " + file);
                try (FileInputStream fi = new FileInputStream(file);
                        BufferedInputStream origin = new BufferedInputStream(fi, BUFFER_SIZE)) {
                    // Entries use bare file names, so two sources with the same name make
                    // putNextEntry throw a ZipException, which lands in the catch below.
                    ZipEntry entry = new ZipEntry(file.getName());
                    out.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                        out.write(data, 0, count);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "zipFiles", e);
            // Deleting the partial archive means post never sends it and leaves its entry null.
            zipFile.delete();
            return false;
        }
    }
}
