/*
 * Builds one player object per process from an app key and secret kept in SdkStorage. init starts
 * a background InitTask that waits for the network and then retries createPlayer. createPlayer
 * caches the player in videoPlayer, copies the key and secret into SdkConfig and passes a newly
 * built player to the stored callback. isInitialized reports whether that cache is filled, and
 * init returns early once it is.
 */
package d.a.a.common;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.telsarel.extension.sdk.net.NetStateManager;

import d.a.a.logging.LogPrinter;
import sdk.video.core.player.PlayerFactory;
import sdk.video.core.settings.config.SdkConfig;

public class SdkInitializer {

    private InitTask initTask;
    private LogPrinter videoPlayer;
    private SdkConfig.InitCallback callback;
    public volatile static SdkInitializer instance = null;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so callers build at most one player, and later calls return it without reading
     * storage. The stored item's key and value serve as app key and secret, and null is returned
     * unless both are non-empty. The callback fires only on the call that builds the player, on
     * the caller's thread, which is the background task when reached through init.
     */
    public synchronized LogPrinter createPlayer(Context context, String aid) {

        if (videoPlayer != null) {
            return videoPlayer;
        }

        SdkStorage storage = SdkStorage.getInstance(context);
        SdkStorage.StoredItem item = storage.getItem(aid);
        String appKey = null;
        String appSecret = null;
        if (item != null) {
            appKey = item.getKey();
            appSecret = item.getValue();
            SdkConfig.setAppKey(appKey);
            SdkConfig.setSecret(appSecret);
        }
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
            videoPlayer = PlayerFactory.getInstance().createPlayer(appKey, appSecret);
        }
        if (callback != null && videoPlayer != null) {
            callback.onInitialized(videoPlayer);
        }

        return videoPlayer;
    }

    /**
     * The callback is replaced even when a player already exists, and in that case it is not
     * invoked. A previous task is cancelled with interruption, which makes its sleeping loop
     * return early.
     */
    public void init(final Context context, final String key, SdkConfig.InitCallback callback) {
        this.callback = callback;

        if (isInitialized()) {
            return;
        }

        if (initTask != null) {
            initTask.cancel(true);
        }

        initTask = new InitTask() {
            @Override
            protected LogPrinter loadPlayer(Object... params) {
                return waitForPlayer(context, key);
            }

            @Override
            protected void onResult(LogPrinter player) {
            }
        };

        initTask.execute(0);

    }

    /**
     * Phase one checks the network up to 30 times, 2 seconds apart, about a minute in all, and
     * returns null without trying if none appears. Phase two makes up to 3 createPlayer attempts,
     * sleeping 2 seconds after each failure. Example: network present but no stored item gives
     * three failed attempts and about 6 seconds of sleep. An interrupt restores the thread's flag
     * and returns the current value.
     */
    private LogPrinter waitForPlayer(Context context, String key) {

        if (videoPlayer != null) {
            return videoPlayer;
        }

        int count = 0;
        boolean isNetworkConnected = false;
        while (count < 30 && videoPlayer == null) {
            if (!NetStateManager.isNetworkAvailable(context)) {
                count++;
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return videoPlayer;
                }
            } else {
                isNetworkConnected = true;
                break;
            }
        }

        count = 0;
        while (isNetworkConnected && count < 3 && videoPlayer == null) {
            videoPlayer = createPlayer(context, key);
            if (videoPlayer != null) {
                break;
            }
            count++;
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return videoPlayer;
            }
        }
        return videoPlayer;
    }

    public boolean isInitialized() {
        return videoPlayer != null;
    }


    /**
     * Adapts AsyncTask to two hooks: loadPlayer runs on the background thread, and onResult
     * receives its value in onPostExecute.
     */
    private abstract static class InitTask extends AsyncTask<Object, Object, LogPrinter> {

        @Override
        protected LogPrinter doInBackground(Object... params) {
            return loadPlayer(params);
        }

        protected abstract LogPrinter loadPlayer(Object... params);

        @Override
        protected void onPostExecute(LogPrinter logPrinter) {
            onResult(logPrinter);
        }

        protected abstract void onResult(LogPrinter logPrinter);
    }
}
