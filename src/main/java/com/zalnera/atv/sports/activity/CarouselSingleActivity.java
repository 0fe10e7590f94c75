/*
 * Full-screen activity that plays one carousel stream whose id comes from its starting intent.
 * start() packs the id and a source tag into the intent. onCreate keeps the screen on, configures
 * the player view, registers a status callback, and then reads the id and starts playback. When
 * the player reports status 2, checkPlayId shows error 40700 if nothing is playing and the id is
 * not a positive integer. Playback stops in onStop, and activity results are forwarded to the
 * player.
 */
package com.zalnera.atv.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.zalnera.atv.sports.R;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.sports.common.PlayVideoViewFullAdapter;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.AppLog;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.view.PlayVideoView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.protocols.utils.ToastUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class CarouselSingleActivity extends BaseActivity {
  public static void start(Context context, String carouselId, String from) {
    // This checks the network through the app-wide context, not the passed one. Without a network,
    // start() quietly does nothing.
    if(!NetworkUtil2.isNetworkAvailable(SportsApplication.application)) {
      return;
    }

    Intent intent = new Intent(context, CarouselSingleActivity.class);
    intent.putExtra("from_internal", from);
    // The "carousel_id" key must match the one loadCarouselId reads back.
    intent.putExtra("carousel_id", carouselId);
    context.startActivity(intent);
  }

  /**
   * Assigned in onCreate; every later method apart from onActivityResult assumes it is already
   * set.
   */
  private PlayVideoView playerView;

  /**
   * Never empty after loadCarouselId; a missing or empty extra is replaced by "0".
   */
  private String carouselId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutInflater.from(this).inflate(R.layout.sports_activity_player, null, false));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    if (!NetworkUtil2.isNetworkAvailable(this)) {
      // The default theme is applied only when the device is offline at creation.
      setTheme(R.style.DefaultTheme);
    }

    getIntent().getBooleanExtra("PLAY_AD", true);


    playerView = (PlayVideoView) findViewById(R.id.standard_player_view);
    setPlayerLifeCycle(new PlayVideoViewFullAdapter(playerView));
    playerView.setPlayType(1);
    playerView.reinitPlayer(this);
    playerView.setmIsFullPlay(true);
    playerView.setPlayerStatusCallBacks(new FreshPlayStatusAdapter() {
      @Override
      public void onStatus(int status, MediaPlayInfo info) {
        super.onStatus(status, info);
        // Only status 2 triggers the id check; all other statuses just go through the adapter's
        // default handling.
        if (status == 2) {
          checkPlayId();
        }
      }
    });

    // Runs after the callback is registered, so statuses raised by the first play request already
    // reach checkPlayId.
    loadCarouselId();
  }

  /**
   * Error 40700 is reported only when the player is neither playing nor preparing and
   * the id is not a positive integer.
   */
  private void checkPlayId() {
    if (playerView.isPlaying()) {
      AppLog.info("checkPlayIdInvalid isPlayingOrPreparing: true");
      return;
    }
    if (ErrorMessages.isPositiveInt(carouselId)) {
      return;
    }

    ErrorMessages.showErrorCode(playerView, 40700,
        "carousel_id: " + carouselId);
  }

  private void loadCarouselId() {
    carouselId = getIntent().getStringExtra("carousel_id");
    // Treats both null and "" as missing, so play() always receives a non-null id.
    if (TextUtils.isEmpty(carouselId)) {
      carouselId = "0";
    }

    play(carouselId);
  }

  public void play(final String playId) {
    AppLog.debug("playId -> "+playId);
    // Any exception from the player is shown as a system toast through the application context
    // instead of ending the activity.
    try {
      playerView.setShowPlayGuideInfo(true);
      playerView.playBySource(playId);
    } catch (Exception e) {
      ToastUtil.showSystemToast(e.toString(), SportsApplication.application);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Stops playback whenever the activity leaves the screen; nothing restarts it in this class.
    playerView.stopPlayer();
  }

  @Override
  public void onBackPressed() {
    long backPressedTime = System.currentTimeMillis();
    super.onBackPressed();
  }

  @Override
  public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    // Dump output is produced only when no arguments are given; with any argument this writes
    // nothing.
    if (args.length == 0) {
      super.dump(prefix, fd, writer, args);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Guards against a result arriving while the player view is still unset.
    if (playerView != null) {
      playerView.handleActivityResult(requestCode, resultCode, data);
    }
  }
}
