/*
 * Runs carousel playback inside a PlayVideoView and manages how the user leaves it. onCreate reads
 * the category, channel and fromOther extras, sets the layout, and shows the home service's tab
 * bitmap in a title bar that a 2-second timer then hides. onResume starts or restarts carousel
 * playback. With fromOther set, right and back key presses go through a press-twice check, and
 * leaving shows the title bar for 1 second before finishing with RESULT_OK. One CountDownTimer
 * field serves both delays.
 */
package com.zalnera.atv.player.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.arouter.service.IHomeService;
import com.zalnera.atv.common.analytics.action.SAAppTypeAction;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.view.controlview.CarouseControlView;
import com.zalnera.atv.player.view.playview.PlayVideoView;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/player/carousel_activity")
public class CarouselActivity extends PlayerBaseActivity {

	/**
	 * Time of the last press that showed the exit toast. It starts at 0, so the first press always
	 * shows the toast rather than exiting.
	 */
	private long lastBackPressTime;
	/**
	 * Set once an exit has begun, so further presses are ignored. exitCarousel or the timer clears
	 * it just before finishing.
	 */
	private boolean exiting;
	private String categoryId;
	private String channelId;
	private boolean fromOther;
	private View titleBar;
	private ImageView titleBarImage;
	private boolean stopped;

	/**
	 * Starts true, so the first onResume takes the fresh playCarousel branch, which clears it.
	 * Later resumes with a non-empty videoList replay that list instead.
	 */
	public boolean hasLoaded = true;

	public void handleExitPress() {
		if (exiting)
			return;

		if (playView != null) {
			if (playView.carouselGuideView != null && playView.carouselGuideView.getVisibility() == View.VISIBLE) {
				playView.hideCarouselGuide();
			}
		}

		// Two presses within 2000 ms exit. A press at 10000 shows the toast and stores 10000. A
		// press at 11500 (difference 1500) then exits, while one at 12500 (difference 2500) only
		// shows the toast again.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			SpannableString msp = new SpannableString("再按一次退出随心看");
			playView.showPlayerToast(msp, true);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			if (exiting)
				return;
			exiting = true;
			exitCarousel();
		}
	}

	private CountDownTimer countDownTimer;
	private IHomeService mHomeService;

	public void exitCarousel() {
		if (fromOther && mHomeService != null) {
			Bitmap bitmap = mHomeService.getTabBitmap();
			// A null bitmap also passes this test and clears the image. Only a recycled bitmap is
			// skipped, since drawing a recycled bitmap throws.
			if (bitmap == null || !bitmap.isRecycled()) {
				LogUtil.d(TAG, "has tab bitmap: " + (bitmap != null));
				titleBarImage.setImageBitmap(bitmap);
			}
			titleBar.setVisibility(View.VISIBLE);
			// The title bar stays up for 1000 ms, then the timer's onFinish hides it and finishes
			// the activity.
			startTimer(1000, true);
		} else {
			exiting = false;
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down events are examined, and only while the carousel control view exists and
		// is not visible. Every other key goes to the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN && playView != null && playView.carouselControlView != null
				&& playView.carouselControlView.getVisibility() != View.VISIBLE) {
			if (!playView.isMenuShowing2() && fromOther
					&& (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
				handleExitPress();
				// Returning true consumes the event, so default back handling and focus movement
				// never see it. The zero arguments suppress the window transition animation.
				overridePendingTransition(0, 0);
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	protected boolean isExitOnBackAllowed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// keepPlaying makes PlayerBaseActivity.onPause skip its pause call, so the carousel keeps
		// playing while this activity is paused.
		keepPlaying = true;
		mHomeService = ARouter.getInstance().navigation(IHomeService.class);
		Intent intent = getIntent();
		categoryId = intent.getStringExtra("categoryID");
		channelId = intent.getStringExtra("channelID");
		fromOther = intent.getBooleanExtra("fromOther", false);


		setContentView(PlayerLayoutIds.activity_carousel_player);
		playView = (PlayVideoView) findViewById(ViewIds.play_view);
		titleBar = findViewById(ViewIds.title_bar);
		titleBarImage = (ImageView) findViewById(ViewIds.title_bar_image);
		hasLoaded = true;

		if (fromOther) {
			if (mHomeService != null) {
				Bitmap bitmap = mHomeService.getTabBitmap();
				if (bitmap == null || !bitmap.isRecycled()) {
					LogUtil.d(TAG, "has tab bitmap: " + (bitmap != null));
					titleBarImage.setImageBitmap(bitmap);
				}
			}
		}
		// Hides the title bar after 2000 ms without finishing the activity.
		startTimer(2000, false);

		LogUtil.d("CarouselActivity", "categoryID=" + categoryId + "-----channelID="
				+ channelId);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops a pending onFinish from touching the views or calling finish
		// after destroy.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (titleBarImage != null) {
			titleBarImage.setImageBitmap(null);
		}
		super.onDestroy();
	}

	@Override
	public void onNetworkConnected() {
		// After onStop, network reconnects no longer trigger a retry until onResume clears
		// stopped.
		if (stopped) {
			return;
		}
		// Replays on reconnect unless the play manager reports status 5.
		if (playView != null && playView.getPlayManager() != null && playView.getPlayManager().getPlayStatus() != 5) {
			playView.getPlayManager().replay();
		}
		super.onNetworkConnected();
	}
	
	@Override
	public void onNetworkDisconnected() {
		ToastManager.getInstance().show("网络已断开");
		super.onNetworkDisconnected();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SAAppTypeAction.sendStart(this);
	}
	
	@Override
	protected void onResume() {
		// Cleared first, so network reconnects trigger replays again once the activity is back in
		// the foreground.
		stopped = false;
		HistoryPlayManager mangager = getPlayManager();
		if (mangager != null  && getPlayManager().getPlayView() != null) {
			// The list is reused only after the first load and only if it holds videos. Otherwise
			// the carousel is requested again by category and channel, and hasLoaded is cleared so
			// later resumes can take the reuse branch.
			if (!hasLoaded && getPlayManager().videoList != null && getPlayManager().videoList.size() != 0) {
				playView.reinitPlayer(this);
				if (getPlayManager() != null) {
					getPlayManager().playCarousel(getPlayManager().videoList);
				}
			} else {
				hasLoaded = false;
				playView.playCarousel(categoryId, channelId, fromOther, PlayManagerForAtv.PlayType.CAROUSEL);
			}
		} else {
			LogUtil.i(TAG, "getManager: is  null ?" + (getPlayManager() != null
					));
		}
		super.onResume();
		SAAppTypeAction.sendEnd(this);
	}

	@Override
	protected void onStop() {
		stopped = true;
		if (playView != null && playView.carouselControlView != null) {
			CarouseControlView controlView = playView.carouselControlView;
			// Hiding the control view means that after a return, the key checks in
			// dispatchKeyEvent apply again.
			controlView.setVisibility(View.INVISIBLE);
		}
		
		super.onStop();
	}

	public void startTimer(int time, final boolean finishActivity) {
		// Only one timer runs at a time. For example, an exit started during the 2-second startup
		// delay replaces that timer with the 1-second finishing one.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		countDownTimer = new CountDownTimer(time, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				titleBarImage.setImageBitmap(null);
				titleBar.setVisibility(View.GONE);
				if (finishActivity) {
					exiting = false;
					setResult(RESULT_OK);
					finish();
				}
			}
		}.start();
	}
}
