/*
 * Background task that brings the ad cache directory in line with a CacheStrategy. It first
 * deletes files the strategy does not name. It then downloads each material until the space used
 * this run reaches a budget. The budget is the smaller of the strategy's storage limit minus what
 * is already cached and 80% of available space. The result goes to the monitor on the main thread:
 * the strategy when downloads ran, or null when there was no input, too little space, or no cache
 * info.
 */
package com.ixraren.launcher.adcache;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CacheMaterialTask extends AsyncTask<Object, Void, CacheStrategy> {
    private static final String TAG = "CacheMaterialTask";

    private final AdCacheMgr.IWorkMonitor mWorkerMonitor;

    public CacheMaterialTask(AdCacheMgr.IWorkMonitor workerMonitor) {
        mWorkerMonitor = workerMonitor;
    }

    @Override
    protected CacheStrategy doInBackground(Object... params) {
        Log.d(TAG, "doInBackground() called with: params = [" + params + "]");
        if (params == null || params.length <= 0) {
            return null;
        }
        CacheStrategy cacheStrategy = (CacheStrategy) params[0];
        if (cacheStrategy == null) {
            return null;
        }

        // Deletion comes before measuring the folder, so freed space is counted in the budget.
        delUnnecessaryFiles(cacheStrategy);

        File directory = new File(DirectoryManager.AD_DIR_CACHE);
        // Bytes to MB, for example 52428800 / 1048576 = 50 MB.
        float cachedSizeMb = FileUtils.folderSize(directory) / 1048576f;
        int designedStorage = cacheStrategy.getStorage();
        // For example, storage 100 with 30 already cached leaves 70. If 0.8 × available is 40,
        // usableSize becomes 40.
        float maxUsableSize = designedStorage - cachedSizeMb;//design usable size

        if (!isSpaceEnough()) {
            Log.e(TAG, "doInBackground: attempt to cache materials but available space is not enough.");
            return null;
        }

        float leftAvailableSize = 0.8f * DirectoryManager.availableSize();
        float usableSize = Math.min(leftAvailableSize, maxUsableSize);

        float cacheSize = 0;
        boolean cacheFull = false;

        // Iteration follows HashMap order, which is unspecified, so which positions miss out when
        // the cache fills up is not set by insertion order.
        HashMap<String, ArrayList<CacheMaterial>> cacheInfo = cacheStrategy.getCacheInfo();
        if ( cacheInfo != null && cacheInfo.keySet() != null) {
            Iterator<String> iterator = cacheInfo.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                ArrayList<CacheMaterial> cacheItems = cacheInfo.get(key);
                for (CacheMaterial cacheItem : cacheItems) {
                    String materialUrl = cacheItem.getMaterialUrl();
                    // A result of -1 marks a failed download, which adds nothing to cacheSize.
                    long sizeBytes = HttpUtil.downloadFile(materialUrl, cacheItem.getPositionId());
                    if (sizeBytes == -1) {
                        continue;//http error, do not cache, do not count
                    }
                    float sizeMb = sizeBytes / 1048576f;
                    cacheSize = cacheSize + sizeMb;
                    Log.i(TAG, "doInBackground: "+ materialUrl + "  -------------------   done :" + " " + sizeBytes);

                    // The check runs after each download, so the last file can push the total past
                    // usableSize before the loop stops.
                    cacheFull = cacheSize >= usableSize;
                    if (cacheFull) {
                        Log.i(TAG, " ==================== cache achieves max usable space :" + usableSize + "MB, 'cause "
                                + ( usableSize == leftAvailableSize ? "left space is not enough." : "achieve max limit"));
                        break;
                    }
                }
                // A full cache ends the outer loop too, so no further positions are tried.
                if (cacheFull) {
                    break;
                } else {
                    continue;
                }
            }
            if (!cacheFull) {
                Log.i(TAG, " cache completely !!! ############################ cache size : " + cacheSize + "MB");
            }
        } else {
            return null;
        }

        Log.i(TAG, "doInBackground: all cached completely.");
        // Returned whether or not the cache filled up, so the monitor gets the strategy's interval
        // in both cases.
        return cacheStrategy;
    }

    /**
     * 删除缓存目录中无用文件。此处的无用文件指的是本次不会被使用的
     */
    private void delUnnecessaryFiles(CacheStrategy cacheStrategy) {
        File directory = new File(DirectoryManager.AD_DIR_CACHE);
        if (!directory.exists() || !directory.isDirectory()) {
            return;
        }
        String[] list = directory.list();
        if (list == null || list.length <= 0) {
            return;
        }
        ArrayList<String> fileNames = new ArrayList<>();

        HashMap<String, ArrayList<CacheMaterial>> cacheInfo = cacheStrategy.getCacheInfo();
        if (cacheInfo == null || cacheInfo.keySet() == null) {
            return;
        }
        Set<Map.Entry<String, ArrayList<CacheMaterial>>> entrySet = cacheInfo.entrySet();

        for (Map.Entry<String, ArrayList<CacheMaterial>> entry : entrySet) {
            ArrayList<CacheMaterial> value = entry.getValue();
            for (CacheMaterial cacheMaterial : value) {
                String materialUrl = cacheMaterial.getMaterialUrl();
                // For a URL ending in /ads/clip.mp4, the kept name is clip.mp4. Names are compared
                // without their directories.
                String fileName = materialUrl.substring(materialUrl.lastIndexOf("/") + 1);
                fileNames.add(fileName);
            }
        }

        for (String name : list) {
            // Anything in the directory whose name does not match a material URL is deleted.
            if (!fileNames.contains(name)) {
                //del file
                new File(directory, name).delete();
                Log.i(TAG, "doInBackground: delete file ----> " + name);
            }
        }
    }

    @Override
    protected void onPostExecute(CacheStrategy cacheStrategy) {
        super.onPostExecute(cacheStrategy);
        if (mWorkerMonitor != null) {
            mWorkerMonitor.onCacheMaterialsComplete(cacheStrategy);
        }
    }

    private boolean isSpaceEnough() {
        // Needs 80% of available space to exceed 8, the same units as the MB figures above.
        int fileSize = 8;//default file min-size = 8MB
        return 0.8f * DirectoryManager.availableSize() > fileSize;
    }

}
