/*
 * Plays one carousel channel full screen. start opens the activity only while the network is up,
 * and passes the carousel id and an origin tag. onCreate sets up the PlayVideoView and its status
 * callback, then reads the id and starts playback. When the player reports status 2 and is not
 * busy, an id that fails the positive-int check is logged with error code 40700. Playback stops in
 * onStop, and two back presses within three seconds release the player and exit.
 */
package com.ixraren.tvsports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.protocols.utils.ToastUtil;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.PlayerStatusCallbackAdapter;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.StatisticsPlayerLifeCycle;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.view.PlayVideoView;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class CarouselSingleActivity extends BaseActivity {

    private PlayVideoView playerView;
    private long lastBackPressTime;
    private String carouselId;

    public static void start(Context context, String carouselId, String fromInternal) {
        // Without a network nothing happens: no activity opens and no message is shown.
        if (NetworkUtil2.isNetworkAvailable(CommonApplication.mContext)) {
            Intent intent = new Intent(context, CarouselSingleActivity.class);
            intent.putExtra("from_internal", fromInternal);
            intent.putExtra("carousel_id", carouselId);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(
                R.layout.activity_player, null, false);
        setContentView(root);
        // Keeps the display awake for the whole time this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!NetworkUtil2.isNetworkAvailable(this))
            setTheme(R.style.DefaultTheme);
        Intent i = getIntent();
        i.getBooleanExtra("PLAY_AD", true);

        playerView = (PlayVideoView) findViewById(R.id.standard_player_view);
        // The statistics lifecycle wraps the same player view that is set up below.
        setPlayerLifeCycle(new StatisticsPlayerLifeCycle(playerView));
        playerView.setPlayType(1);
        playerView.initPlayer(false);
        playerView.setmIsFullPlay(true);
        // The callback is set before initCarouselId starts playback, so the first status changes
        // reach it.
        playerView.setPlayerStatusCallBacks(new PlayerStatusCallbackAdapter() {
            @Override
            public void onStatus(int status, MediaPlayInfo playInfo) {
                super.onStatus(status, playInfo);
                if (status == 2) {
                    checkPlayIdInvalid();
                }
            }
        });
        initCarouselId();
    }

    private void checkPlayIdInvalid() {
        // While the player is busy the id is not checked; only a log line is written.
        if (playerView.isPlayerBusy()) {
            TLog.i("checkPlayIdInvalid isPlayingOrPreparing: true");
        } else if (!ErrorCodeLogUtil.checkPositiveInt(carouselId)) {
            // The error record carries the raw id, e.g. "carousel_id: 0" when the extra was
            // missing.
            ErrorCodeLogUtil.log(playerView, 40700,
                    "carousel_id: " + carouselId);
        }
    }

    private void initCarouselId() {
        carouselId = getIntent().getStringExtra("carousel_id");
        // A missing or empty extra becomes "0", so playById always gets a non-null string.
        if (TextUtils.isEmpty(carouselId)) {
            carouselId = "0";
        }
        playById(carouselId);
    }


    public void playById(String id) {
        TLog.d("playId -> " + id);
        try {
            playerView.setShowPlayGuideInfo(true);
            playerView.playChannel(id);
        } catch (Exception e) {
            ToastUtil.showSystemToast(e.toString(), CommonApplication.mContext);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only stops playback; the player is released only on the back-press exit path.
        playerView.stopPlayback();
    }

    @Override
    public void dump(String prefix, FileDescriptor fd,
                     PrintWriter writer, String[] args) {
        // With arguments nothing is written; with none the base dump output is produced.
        if (args.length == 0) {
            super.dump(prefix, fd, writer, args);
        }
    }

    /**
     * Press time interval within 3 seconds to exit activity
     */
    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press shows the toast. Example: a press at
        // 10000 ms stores 10000; a press at 12000 ms gives 2000 ≤ 3000 and exits. A press at 14000
        // ms instead gives 4000 > 3000, which shows the toast again and resets the timestamp.
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > 3000) {
            TVSportsUtils.showErrorToast(CommonApplication.mContext,
                    getString(R.string.press_again_to_exit),
                    1);
            lastBackPressTime = now;
        } else {
            playerView.release();
            super.onBackPressed();
        }
    }

}
