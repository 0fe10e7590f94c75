/*
 * Entry screen that initialises TVSportsModule, opens HomeActivity at once from onCreate and hands
 * itself to ActivityManager.removeActivity. It also holds ad playback handling: a video view, an
 * image view and state flags. Pause, stop and destroy act on the ad player only when hasAd is set
 * and the ad has not finished. A finished ad leads home either directly or after a three-second
 * delay through a weakly held runnable. Back is swallowed on key down, and Enter or centre goes
 * home once the ad has finished.
 */
package com.ixraren.tvsports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.standardui.ui.StandBaseCommonMsgVideoView;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.export.TVSportsModule;
import com.ixraren.tvsports.sport.SportFragment;
import com.ixraren.tvsports.view.AsyncImageView;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;

public class StartActivity extends BaseActivity {

	@BindView(R.id.start_ad)
    AsyncImageView mAdImageView;
    @BindView(R.id.pptvVideoView)
    StandBaseCommonMsgVideoView mAdsVideoView;
    /**
     * Carries the delayed home entry; every enterHome call clears it, so at most one pending entry
     * remains.
     */
    private final Handler handler = new Handler();
    private Runnable hideAdRunnable = new Runnable() {
        public void run() {
            TLog.i("start ad blocked");
            onAdFinished();
        }
    };
    private boolean adFinished = false;
    private boolean homeReady = false;
    private boolean homeAllowed = false;
    private boolean hasAd = false;
    /**
     * Holds the activity weakly, so the three-second delayed post does not keep it alive; if the
     * activity is gone, run does nothing.
     */
    private static class EnterHomeRunnable implements Runnable {
        private final WeakReference<StartActivity> activityRef;

        public EnterHomeRunnable(StartActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void run() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().enterHome();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module is initialised before HomeActivity is started; onStart repeats both calls
        // each time the screen starts.
        TVSportsModule.getInstance().init(getApplication());
        TVSportsModule.getInstance().onCreate();
        enterHome();
    }

    protected boolean shouldCheckUpdate() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        TVSportsModule.getInstance().init(getApplication());
        TVSportsModule.getInstance().onCreate();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasAd && !adFinished) {
            OTTPlayerManager.onPause(mAdsVideoView);
        }
    }

    @Override
    protected void onStop() {
        if (!hasAd) {
            super.onStop();
        } else {
            // With an ad, any delayed home entry is cancelled before stopping, and the player is
            // stopped only if it is still playing.
            handler.removeCallbacksAndMessages(null);
            if (!adFinished) {
                OTTPlayerManager.onStop(mAdsVideoView);
            }
            super.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (!hasAd) {
            super.onDestroy();
        } else {
            mAdImageView.setImageBitmap(null);
            // onAdFinished already released the player, so it is released here only when the ad
            // never finished.
            if (!adFinished) {
                OTTPlayerManager.unInitPlayer(mAdsVideoView);
            }
            super.onDestroy();
        }
    }

    private void onAdFinished() {
        // The flag makes this run once, so the player is never released twice.
        if (!adFinished) {
            TLog.i("StartActivity", "handleAdFinish");
            adFinished = true;
            mAdsVideoView.setVisibility(View.GONE);
            mAdImageView.setVisibility(View.VISIBLE);
            OTTPlayerManager.unInitPlayer(mAdsVideoView);

            delayGotoHome();
        }
    }

    private void delayGotoHome() {
        TLog.i("StartActivity", "delayGotoHome: " + homeReady);
        // Enters home at once only when homeAllowed is set and homeReady is not; otherwise it
        // replaces any pending callbacks with one entry after 3000 ms.
        if (homeAllowed && !homeReady) {
            enterHome();
        } else {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new StartActivity.EnterHomeRunnable(this), 3000);
        }
    }

    private void enterHome() {
        TLog.d("StartActivity", "enterHome");
        // Clears pending runnables so a delayed EnterHomeRunnable cannot start HomeActivity a
        // second time.
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(this, HomeActivity.class));
        ActivityManager.removeActivity(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are checked. Back is consumed there, so this screen cannot be left
        // with Back.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (adFinished) {
                        enterHome();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Writes the default dump only when no arguments are given; with arguments nothing is
        // written.
        if (args.length == 0) {
            super.dump(prefix, fd, writer, args);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to this screen, the SportFragment singleton loses its outer listener, takes
        // first focus and scrolls to the top.
        SportFragment.getInstance().setOnOutRecyclerViewListener(null);
        SportFragment.getInstance().requestFirstFocus();
        SportFragment.getInstance().scrollRvTop();
        SportFragment.getInstance().getShakeType();
    }
}
