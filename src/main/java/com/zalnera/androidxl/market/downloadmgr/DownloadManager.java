/*
 * Answers whether a catalogue app is downloaded or still downloading. Each check asks
 * DownloadModel again for the records of one type and looks for a matching app id.
 */
package com.zalnera.androidxl.market.downloadmgr;

import android.content.Context;

import java.util.ArrayList;

/**
 * Answers the download state of a recommended app from the records DownloadModel keeps.
 */
public class DownloadManager {

    private final DownloadModel mModel;

    public DownloadManager(Context context) {
        mModel = new DownloadModel(context);
    }

    public boolean isDownloaded(int id, String version) {
        ArrayList<DownloadInfo> list = mModel.getDownloadInfoByType(DownloadInfo.TYPE_DOWNLOADED);
        // A null list from the model counts as not found.
        if (list != null) {
            for (DownloadInfo info : list) {
                // A null version matches any downloaded record with this id. Otherwise lastVersion
                // must be equal, so id 7 with "2.0" against a record of id 7 at "1.9" answers
                // false.
                if (info.id == id && (version == null || version.equals(info.lastVersion))) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDownloading(int id) {
        ArrayList<DownloadInfo> list = mModel.getDownloadInfoByType(DownloadInfo.TYPE_DOWNLOADING);
        if (list != null) {
            for (DownloadInfo info : list) {
                if (info.id == id) {
                    return true;
                }
            }
        }
        return false;
    }
}
