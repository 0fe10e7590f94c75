/*
 * Runs the launch-screen ad through the view it is given. loadAd marks the ad start for analytics
 * and passes two player listeners to the view. Play status codes then arm or cancel a 10-second
 * timeout on the main thread, and the ad ends on status 2, on player completion, or when the
 * timeout fires. Every ending goes through finishAd, which reports the launch each time but tells
 * the view only once, until a prepared event reopens the ad.
 */
package com.zalnera.androidxl.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.androidxl.view.StartAdCallback;
import com.zalnera.atv.common.analytics.action.SAStartAction;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.callback.PlayStateCallback;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.utils.ViewUtils;

public class LauncherAdController implements AdController {

    private final String tag = LauncherAdController.class.getSimpleName();
    final private Handler handler = new Handler(Looper.getMainLooper());
    private final StartAdCallback view;
    /**
     * False while an ad is running; the first finishAd sets it so later endings do not call
     * onAdFinished again. It starts false, so an ending before any prepared event still notifies
     * the view once.
     */
    private boolean adDone;
    private PlayStateCallback adCallback = new PlayStateCallback() {
        @Override
        public void onPrepared() {
            LogUtil.debug(tag, "adStarted");
            SAStartAction.getInstance().computeAdDuration();
            adDone = false;
            view.showAdView();
        }

        @Override
        public void onCompleted() {
            LogUtil.debug(tag, "adFinished");
            finishAd();
        }
    };

    public LauncherAdController(StartAdCallback view) {
        this.view = view;
    }

    @Override
    public void removeCallbacksAndMessages(Object sender) {
        // Clears only messages and runnables posted with sender as their token; blockTimeout is
        // posted without one, so it is cleared here only when sender is null, which removes
        // everything.
        handler.removeCallbacksAndMessages(sender);
    }


    private void finishAd() {
        // Runs on every ending, including repeats after the view was already notified.
        SAStartAction.getInstance().reportLaunch();
        if (!adDone) {
            adDone = true;
            view.onAdFinished();
        }
    }

    @Override
    public void markFirstLaunch(Context context) {
        if (context == null) {
            return;
        }
        // A missing key reads as true, so the first run stores false and every later run finds
        // false and writes nothing; the flag is not returned to the caller.
        boolean isFirstLaunch = (boolean) SharedPrefsUtil.getInstance(context, "pptv_atv_shared").getValue("isFirstLaunch", true);
        if (isFirstLaunch) {
            SharedPrefsUtil.getInstance(context, "pptv_atv_shared").putValue("isFirstLaunch", false);
        }
    }

    @Override
    public void loadAd() {
        LogUtil.debug(tag, "loadLauncherAd");
        SAStartAction.getInstance().markAdStart();
        // Nothing is played here; the ad moves forward only through the callbacks the view invokes
        // on these listeners.
        view.bindAdListeners(statusListener, adCallback);
    }

    private FreshPlayStatusAdapter statusListener = new FreshPlayStatusAdapter() {
        @Override
        public void onStatus(int status, MediaPlayInfo poster) {
            super.onStatus(status, poster);
            LogUtil.debug(tag, "onStatus:" + status);
            switch (status) {
                case 3:
                    // Arms the stall timeout: unless status 1, 2, 5 or 6 arrives within 10 * 1000
                    // = 10,000 ms, blockTimeout ends the ad. A second status 3 posts another copy,
                    // and a single removeCallbacks call clears every copy.
                    handler.postDelayed(blockTimeout, 10 * 1000);
                    break;
                case 1:
                    handler.removeCallbacks(blockTimeout);
                    break;
                case 6:
                    handler.removeCallbacks(blockTimeout);
                    break;
                case 2:
                    handler.removeCallbacks(blockTimeout);
                    // The timeout is removed first so it cannot later run finishAd and report the
                    // launch again; the finish itself is moved to the UI thread.
                    ViewUtils.runOnUiThread(() -> finishAd());
                    break;
                case 5:
                    // Takes the same path as a player prepared event, which records the ad
                    // duration, shows the ad view and already clears adDone.
                    adCallback.onPrepared();
                    handler.removeCallbacks(blockTimeout);
                    adDone = false;
                    break;
            }
        }
    };

    // Finishes the ad if playback has not started in time
    private Runnable blockTimeout = () -> {
        // Runs on the main thread because the handler is bound to the main looper.
        LogUtil.debug("start ad blocked");
        finishAd();
    };

}
