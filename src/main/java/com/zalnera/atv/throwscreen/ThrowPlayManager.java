/*
 * Holds one process-wide cast playback session: the incoming URLs, title, id text and play
 * parameters, plus the Activity and player view that are playing them. bindPlayer clears any
 * earlier session and installs a status listener on the view. That listener drives a buffering
 * watchdog: buffering event 4 posts a 3 s check onto uiHandler. If buffering is still on, the
 * check starts a 100 ms tick chain, and after 600 ticks the chain sends message 1001, which shows
 * a failure toast and finishes the Activity. Player status 8 or 2 also finishes the Activity.
 * release detaches the listener, drops the references and cancels everything queued on uiHandler.
 */
package com.zalnera.atv.throwscreen;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.zalnera.atv.throwscreen.upnp.AudioRenderingControl;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.zalnera.android.network.ParseUtil;

import java.util.HashMap;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.support.avtransport.impl.AVTransportStateMachine;
import org.fourthline.cling.support.connectionmanager.ConnectionManagerService;
import org.fourthline.cling.support.lastchange.LastChangeAwareServiceManager;
import org.fourthline.cling.support.model.TransportState;

public class ThrowPlayManager {
    public static String TAG = "ThrowScreen";
    public ConnectionManagerService connectionManagerService;
    public LocalService localService;
    public PlayVideoView playView;
    public AudioHelper audioHelper;
    public String mediaId;
    public ControlPoint controlPoint;
    public Activity activity;
    private String dlnaUrl;
    private String videoTitle;
    private String videoIdText;
    public String castDeviceId;
    public String castUrl;
    private HashMap<String, String> playParams;
    /**
     * volatile makes the instance built inside the synchronized block fully visible to threads
     * that read INSTANCE outside the lock in getInstance.
     */
    private static volatile ThrowPlayManager INSTANCE;
    public TransportState transportState;
    public LastChangeAwareServiceManager lastChangeManager;
    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ThrowPlayManager(){

    }

    public void setTransportStateMachine(AVTransportStateMachine renderer){
    }
    public void setAudioRenderingService(LocalService<AudioRenderingControl> audioControl){

    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static ThrowPlayManager getInstance() {

        if(INSTANCE == null) {
            synchronized (ThrowPlayManager.class) {
                if(INSTANCE == null) {
                    INSTANCE = new ThrowPlayManager();
                }
            }
        }
        return INSTANCE;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    /**
     * The text is parsed on every call rather than cached, so a later setVideoIdText shows up at
     * once; -1 is passed as the second argument to ParseUtil.parseInt.
     */
    public int getVideoId() {
        return ParseUtil.parseInt(videoIdText, -1);
    }

    public HashMap<String, String> getPlayParams(){
        return this.playParams;
    }

    public String getDlnaUrl(){
        return this.dlnaUrl;
    }

    /**
     * Finishes the Activity before release, because release nulls the activity field this call
     * needs.
     */
    public void finishPlay(){
        if(activity != null){
            activity.finish();
        }
        release();
    }
    /**
     * Clearing the listener first stops the old view from calling back into this singleton after a
     * new view has been bound. Nulling activity, playView and audioHelper lets the old screen be
     * collected.
     */
    public void release(){
        if(this.playView != null){
            this.playView.setiFreshPlayStatusListener(null);
        }
        audioHelper = null;
        activity = null;
        playView = null;
        // Passing null removes every pending callback and message on uiHandler. That covers the 3
        // s buffering check, any re-posted watchdog tick and a queued 1001 timeout. buffering and
        // bufferTicks are reset so the next session starts counting from zero.
        uiHandler.removeCallbacksAndMessages(null);
        buffering = false;
        bufferTicks = 0;
    }
    /**
     * Does nothing when no Activity is bound. Any exception thrown while showing the toast is
     * swallowed inside the Runnable, so it cannot reach the UI thread.
     */
    public void showThrowFailedToast(){
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ToastManager.getInstance().show3("投屏失败请重新投屏");
                    }catch (Exception e){

                    }

                }
            });
        }

    }


    /**
     * Counts watchdog ticks in the current buffering stretch. It is reset to 0 by event 5, by
     * reaching 600, and by release.
     */
    int bufferTicks = 0;
    public boolean buffering = false;
    // One watchdog and one delayed check are shared so that only a single tick chain exists.
    private final BufferWatchdog bufferWatchdog = new BufferWatchdog();
    /**
     * Buffering that ends within the 3 s delay leaves buffering false, so this check returns and
     * no tick chain starts.
     */
    private final Runnable bufferCheck = new Runnable() {
        @Override
        public void run() {
            if (buffering) {
                bufferWatchdog.run();
            }
        }
    };

    // Gives up after 600 ticks of 100 ms while the player stays buffering
    class BufferWatchdog extends Thread {
        /**
         * Every tick runs on uiHandler's Looper thread. The first is run by the delayed check and
         * later ticks are posted to uiHandler. Counting starts 3 s after buffering begins, so failure is
         * reported after about 3 s + 600 × 100 ms = 63 s of unbroken buffering.
         */
        @Override
        public void run() {
            if(buffering) {
                bufferTicks += 1;
                // At the 600th tick the failure message is queued and the counters reset. This
                // tick is not re-posted, which ends the chain.
                if(bufferTicks >= 600) {
                    uiHandler.sendEmptyMessage(1001);
                    bufferTicks = 0;
                    buffering = false;
                } else {
                    uiHandler.postDelayed(this, 100);
                }
                // This runs after the reset on the final tick, so that log line shows 0 instead of
                // 600.
                LogUtil.d("ThrowScreen","--ThrowPlayManager--缓冲--"+bufferTicks);
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * instance, so every tick and message 1001 run on the thread that first called getInstance.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no Activity bound, message 1001 is dropped and nothing is shown or finished.
            if(msg.what == 1001 && activity != null) {
                showThrowFailedToast();
                activity.finish();
            }
        }
    };
    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
    public void setVideoIdText(String videoIdText) {
        this.videoIdText = videoIdText;
    }

    public void setCastUrl(String castUrl) {
        this.castUrl = castUrl;
    }

    public void setDlnaUrl(String url){
        this.dlnaUrl = url;
    }

    public void setPlayParams(HashMap<String, String> playParams) {
        this.playParams  =playParams;

    }

    /**
     * Calls release first, so a rebind does not leave the previous view's listener or a pending
     * check alive. AudioHelper gets the application context rather than the Activity.
     */
    public void bindPlayer(Activity source, final PlayVideoView playView) {
        release();
        activity = source;
        this.playView = playView;
        audioHelper = new AudioHelper(source.getApplicationContext());
        this.playView.setiFreshPlayStatusListener(new FreshPlayStatusAdapter() {

            @Override
            public void onEvent(int event, MediaPlayInfo info) {

                // 4: buffering started, 5: buffering ended
                if(event == 4) {
                    buffering = true;
                    // Both callbacks are removed before posting so that a repeated event 4
                    // restarts the 3 s delay instead of adding a second tick chain.
                    uiHandler.removeCallbacks(bufferCheck);
                    uiHandler.removeCallbacks(bufferWatchdog);
                    uiHandler.postDelayed(bufferCheck, 3000);
                    LogUtil.d("ThrowScreen","--ThrowPlayManager--开始缓冲");
                } else if(event == 5) {
                    // Already queued checks or ticks still run, but they see buffering as false
                    // and return without posting again.
                    buffering = false;
                    bufferTicks= 0;
                    LogUtil.d("ThrowScreen","--ThrowPlayManager--结束缓冲");

                }
            }

            @Override
            public void onStatus(int status, MediaPlayInfo info) {
                // Statuses 5, 4, 7 and 6 are only logged; 8 and 2 change state.
                if(status == 5) {
                    LogUtil.d(TAG,"playVideo status playing");
                } else if(status == 4) {
                    LogUtil.d(TAG,"playVideo status PREPARED ft=" +getVideoId());
                } else if(status == 7) {
                    LogUtil.d(TAG,"playVideo status pause");
                } else if(status == 8) {
                    LogUtil.d(TAG,"playVideo status completed");
                    // getInstance() returns this same singleton, so this is the bound activity
                    // field. release is not called here.
                    transportState = TransportState.STOPPED;
                    if(getInstance().activity != null) {
                        getInstance().activity.finish();
                    }
                } else if(status == 6) {
                    LogUtil.d(TAG,"playVideo status stopped");
                } else if(status == 2) {
                    LogUtil.e(TAG,"playVideo status ExternalStatus.ERROR");
                    transportState = TransportState.STOPPED;
                    if(getInstance().activity != null) {
                        // Clearing buffering stops any running tick chain at its next tick, so the
                        // watchdog cannot show a second failure toast after this one.
                        buffering = false;
                        showThrowFailedToast();
                        getInstance().activity.finish();
                    }
                }
            }
        });
    }

}
