/*
 * Builds and drives the on-screen playback controls for a TV player. These are a frame layout
 * inflated from a layout resource and attached to an anchor view group. setAnchorView must run
 * first, since it inflates the layout, looks up the child views and attaches this view to the
 * anchor; until then show and hide do nothing. The player pushes buffering, pausing, speeding,
 * seek and network-error events in through the on* methods. These set shared flags that decide
 * which overlay is shown, and mHandler receives timed FADE_OUT and SHOW_PROGRESS messages. Content
 * flagged ZalneRa2 by the player client uses a fixed 30-minute duration instead of the player's
 * timeline.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.androidtv.tvplayer.AnimIds;
import com.zalnera.androidtv.tvplayer.DimenIds;
import com.zalnera.androidtv.tvplayer.DrawableIds;
import com.zalnera.androidtv.tvplayer.IdRes;
import com.zalnera.androidtv.tvplayer.LayoutIds;
import com.zalnera.androidtv.tvplayer.ResourceIds;
import com.zalnera.androidtv.tvplayer.player.TVMediaLoading;
import com.zalnera.androidtv.tvplayer.player.TVPlayerSeekBar;
import com.zalnera.androidtv.tvplayer.player.event.PlayEvent;
import com.zalnera.androidtv.tvplayer.player.listener.PlayerClient;
import com.zalnera.androidtv.tvplayer.player.listener.ScreenTypeListener;
import com.zalnera.androidtv.tvplayer.player.menu.PlayerMenu;
import com.zalnera.androidtv.tvplayer.player.menu.ScreenUtils;
import com.zalnera.androidtv.tvplayer.player.tvmenu.TvPopMenu;
import com.zalnera.androidtv.tvplayer.player.util.PlayerUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class BaseMediaController extends FrameLayout{
	private static final String TAG = "BaseMediaController";

	protected View mBaseControllerView;

	protected View mRoot;
	
	protected View mPauseButton;

	protected SeekBar mProgress;

	protected TextView mEndTime;

	protected TextView mCurrentTime;

	protected TextView mTitle;

	protected TextView mSystemTime;
	protected View mThumbView;
	protected TextView mThumbTxt;

	static final int FADE_OUT = 1;

	static final int SHOW_PROGRESS = 2;

	/**
	 * Byte counter that reSet clears back to 0.
	 */
	long totalRXByte = 0;

	/**
	 * Seek bar scale: progress runs from 0 to PROGRESS_MAX. It starts at 3600, reSet sets it to
	 * 3000, and setEnabled replaces it with the duration in seconds.
	 */
	long PROGRESS_MAX = 3600;

	protected boolean isBuffering;

	/**
	 * True once show has made the base controller view visible; hide clears it.
	 */
	protected boolean isShowing;

	/**
	 * Dragging, seeking and buffering each stop setProgress from moving the bar, and dragging or
	 * speeding also keeps the buffering overlay from appearing.
	 */
	boolean isDragging;

	boolean isSeeking;

	boolean isSpeeding;

	private boolean isPauseing;

	protected TVMediaLoading loadingView;

	protected PlayEvent playerControl;

	protected PlayerClient tvPlayerClient;
	
	protected ScreenTypeListener screenTypeListener;

	/**
	 * 缓冲视频加载数据画面
	 */
	protected View bufferingLayout;
	protected ImageView bufferingImage;
	protected TextView bufferingSpeed;

	/**
	 * 拖动进度条视频快进测画面
	 */
	protected View mSpeedingImage;
	protected TextView mSpeedingText;

	/**
	 * 网络错误时提示图片
	 */
	protected View hintNetworkErrorView;

	/**
	 * Delay in ms before FADE_OUT is queued after the buffering or speeding overlay goes away.
	 */
	private static final int sBufferTimeOut = 1000;
	private static final int sBufferViewDelay = 800;
	/**
	 * Timeout in ms that showPauseingView passes to show.
	 */
	public static final int sDefaultTimeout = 3000;
	static final int MSG_WHAT_TRAFFIC_START = 4;
	static final int MSG_WHAT_TRAFFIC = 5;
	static final int MSG_HIDE_SPEEDING_VIEW = 6;
	/**
	 * Time in ms moved by one key press on the seek bar, turned into bar units in setProgress.
	 */
	private static final int INCREMENT_TIME = 30000;
	protected Context mContext;
	private View mAnchor = null;
	private PlayerMenu menu = null;
	private TvPopMenu mTvPopMenu = null;
	/**
	 * Key that started the current speeding action; DPAD_LEFT picks the backward icon. reSet sets
	 * it to -1.
	 */
	protected int currentKeyCode;

	private Animator animator;
	/**
	 * ZalneRa2 content is shown as a fixed 30 minute window, 1,800,000 ms.
	 */
	private static final long ZALNERA2_DURATION = 30 * 60 * 1000;

	/**
	 * Width is read from the anchor when this runs, so the anchor should already be laid out. The
	 * cast requires the anchor to be a ViewGroup; any exception here is swallowed by
	 * setAnchorView.
	 */
	private void addViewToAnchor() {
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.TOP;
		params.width = mAnchor.getWidth();
		params.height = LayoutParams.WRAP_CONTENT;
		params.x = 0;
		params.y = 0;
		params.format = PixelFormat.TRANSLUCENT;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		params.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		params.token = null;
		params.windowAnimations = 0;

		ViewGroup mDecor = (ViewGroup) this.mAnchor;
		mDecor.addView(this, params);
	}

	private void disableUnsupportedButtons() {
		try {
			if (mPauseButton != null && !playerControl.canPause()) {
				mPauseButton.setEnabled(false);
			}
			// ZalneRa2 has no seekable timeline, so the progress bar, the times and the thumb are
			// hidden. Other content shows them again.
			if (isZalneRa2()) {
				if (mProgress != null) {
					mProgress.setVisibility(View.GONE);
				}
				if (mCurrentTime != null) {
					mCurrentTime.setVisibility(View.GONE);
				}
				if (mEndTime != null) {
					mEndTime.setVisibility(View.GONE);
				}
				if (mThumbView != null) {
					mThumbView.setVisibility(View.GONE);
				}
			} else {
				if (mProgress != null) {
					mProgress.setVisibility(View.VISIBLE);
				}
				if (mCurrentTime != null) {
					mCurrentTime.setVisibility(View.VISIBLE);
				}
				if (mEndTime != null) {
					mEndTime.setVisibility(View.VISIBLE);
				}
				if (mThumbView != null) {
					mThumbView.setVisibility(View.VISIBLE);
				}
			}
			if (mProgress != null && !playerControl.canSeekBackward()
					&& !playerControl.canSeekForward()) {
				mProgress.setEnabled(false);
			}
		} catch (IncompatibleClassChangeError e) {
			// An old version of the interface without the canPause/canSeek
			// methods: leave the buttons enabled.
		}
	}

	/**
	 * For ZalneRa2 the position comes from the bar itself, e.g. progress 900 of 1800 gives 900 *
	 * 1,800,000 / 1800 = 900,000 ms.
	 */
	private long getCurPos() {
		if (isZalneRa2()) {
			return mProgress.getProgress() * ZALNERA2_DURATION / PROGRESS_MAX;
		} else {
			return playerControl.getCurrentPosition();
		}
	}

	final long getDuration() {
		return isZalneRa2() ? ZALNERA2_DURATION : playerControl.getDuration();
	}

	/**
	 * Overlays start INVISIBLE, so layout space is kept, and later calls only toggle them. The
	 * pause, hint and base views are used at once, so the layout must contain them; the progress
	 * view must be a TVPlayerSeekBar or the cast throws.
	 */
	private void initControllerView() {

		mPauseButton = mRoot.findViewById(IdRes.pause_view);

		mPauseButton.setVisibility(View.INVISIBLE);

		hintNetworkErrorView = mRoot.findViewById(IdRes.network_error_hint);

		hintNetworkErrorView.setVisibility(View.INVISIBLE);

		mBaseControllerView = mRoot.findViewById(IdRes.base_controller);

		mBaseControllerView.setVisibility(View.INVISIBLE);

		bufferingLayout = mBaseControllerView
				.findViewById(IdRes.buffering_layout);

		bufferingImage = (ImageView) bufferingLayout.findViewById(IdRes.buffering_image);

		bufferingSpeed = (TextView) bufferingLayout.findViewById(IdRes.buffering_speed);

		mSpeedingImage = mBaseControllerView
				.findViewById(IdRes.speeding_image);

		mSpeedingText = (TextView) mBaseControllerView.findViewById(IdRes.speeding_text);

		mProgress = (TVPlayerSeekBar) mRoot.findViewById(IdRes.progress);

		mEndTime = (TextView) mRoot.findViewById(IdRes.end_time);

		mCurrentTime = (TextView) mRoot.findViewById(IdRes.current_time);

		mTitle = (TextView) mRoot.findViewById(IdRes.title);

		mSystemTime = (TextView) mRoot.findViewById(IdRes.system_time);
		mThumbView = mRoot.findViewById(IdRes.thumb_view);
		mThumbTxt = (TextView) mRoot.findViewById(IdRes.thumb_text);
	}

	private void initControllerViewAttrs() {
		if (mPauseButton != null) {
			mPauseButton.requestFocus();
		}

		if (mProgress instanceof SeekBar && mProgress != null) {
			mProgress.setOnSeekBarChangeListener(mSeekListener);
		}
	}

	/**
	 * Makes the controller focusable so key events reach it. FOCUS_AFTER_DESCENDANTS lets child
	 * views such as the pause button or seek bar take focus first.
	 */
	private void initFloatingWindow() {
		setBackgroundResource(android.R.color.transparent);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		requestFocus();
	}

	/**
	 * False whenever no client or play info is set, so all ZalneRa2 branches need a client.
	 */
	private boolean isZalneRa2() {
		if (tvPlayerClient != null && tvPlayerClient.getPlayInfo() != null) {
			return tvPlayerClient.getPlayInfo().isZalneRa2();
		} else {
			return false;
		}
	}

	/**
	 * 播放器控制
	 * 
	 * @param context
	 */
	public BaseMediaController(Context context) {
		super(context);
		this.mContext = context;
		initFloatingWindow();
	}

	/**
	 * Inflating with a null parent means the layout params of the root are dropped; setAnchorView
	 * supplies MATCH_PARENT params instead.
	 */
	private View makeControllerView() {
		LayoutInflater inflate = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflate.inflate(LayoutIds.media_controller, null, true);

		return v;
	}

	final boolean seekTo(int msec, boolean seekmode) {
		// ZalneRa2 is never seeked; the request returns false.
		return isZalneRa2() ? false : playerControl.seekTo(msec, seekmode);
	}

	/**
	 * Returns the position in ms, or 0 when the update is skipped.
	 */
	final int setProgress() {

		int position = 0;
		int duration = 0;

		// The update runs when playback is steady (a player is set and nothing is dragging,
		// seeking or buffering). It also runs when no drag is active and the current-time label is
		// missing or still shows the default placeholder, which lets the first display after reSet
		// fill in times.
		if ((playerControl != null) && !isDragging && !isSeeking && !isBuffering
				|| (!isDragging && (mCurrentTime == null || mContext
						.getString(ResourceIds.default_time).equals(mCurrentTime.getText())))) {
			position = (int) getCurPos();
			duration = (int) getDuration();
			if (mProgress != null && duration > 0 ) {
				if (duration > 0) {
					// E.g. position 1,200,000 ms of 5,400,000 ms with PROGRESS_MAX 5400 gives
					// 1200. The multiplication is done in long to avoid int overflow.
					long pos = PROGRESS_MAX * position / duration;
					mProgress.setProgress((int) pos);
					mProgress.setSecondaryProgress((int) pos);
				}
				// With the same numbers, 30000 * 5400 / 5,400,000 = 30 units, so each key press
				// moves 30 seconds.
				if (mProgress instanceof SeekBar && mProgress.isEnabled()) {
					// 设定每次按下键时的进度值增量
					mProgress.setKeyProgressIncrement((int) (INCREMENT_TIME
							* PROGRESS_MAX / duration));
				}
			}

			if (mEndTime != null) {
				mEndTime.setText(PlayerUtils.formatTime(duration, true));
			}
			if (mCurrentTime != null) {
				mCurrentTime.setText(PlayerUtils.formatTime(position, true));
			}

			setThumbViewOffset(mProgress.getProgress());
		}
		return position;
	}

	/**
	 * 设置快进,快退的预览图的横坐标偏移量
	 * 
	 * @param percent
	 */
	final void setThumbViewOffset(long percent) {
		// The offset comes from the seek bar's current progress. E.g. padding 40, screen width
		// 1920, progress 1200 of 5400 and thumb width 160 give (int)(40 + 0.222 * 1840) - 80 = 368
		// px, centring the preview over the knob.
		long curr_position = mProgress.getProgress();
		// 获取seekbar左边缘padding
		int pad = (int) mContext.getResources().getDimension(DimenIds.seekbar_padding);
		// 获取滚动之长度
		float scrollValue = ScreenUtils.getScreenWidth(mContext) - pad * 2;
		// 获取预览图的宽度
		int torient = (int) mContext.getResources().getDimension(DimenIds.thumb_width);

		// 横坐标偏移量
		int mThumbViewOffset = (int) (pad + ((float) curr_position / PROGRESS_MAX)
				* scrollValue) - torient / 2;

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mThumbView
				.getLayoutParams();
		// The thumb must sit in a LinearLayout for this cast of its layout params to hold.
		lp.leftMargin = mThumbViewOffset;
		// 设置滚动之时间
		if (mCurrentTime != null)
			mThumbTxt.setText(mCurrentTime.getText());
		mThumbView.setLayoutParams(lp);
						
	}

	private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekListener(this);

	private void setTitle() {
		if (mTitle != null && tvPlayerClient != null) {
			mTitle.setText(tvPlayerClient.getTitle());
		}
	}

	/**
	 * Showing is skipped while speeding, paused or dragging, so those overlays are not covered.
	 * Hiding still runs in every state.
	 */
	private void showBufferingView(boolean isShow) {
		LogUtils.d("michael","michael show progressbar.");
		if (isShow && (isSpeeding || isPauseing || isDragging)) {
			return;
		}
		if (bufferingLayout != null) {
			if (isShow) {
				// Timeout 0 keeps the controls up with no FADE_OUT for as long as buffering lasts.
				show(0);
				if (bufferingLayout.getVisibility() != View.VISIBLE) {
					bufferingLayout.setVisibility(View.VISIBLE);
				   // The rotate animator is loaded once and reused on every later show.
				   if(animator==null){
					animator = AnimatorInflater.loadAnimator(mContext,
							AnimIds.buffering_rotate);
					animator.setTarget(bufferingImage);
				   }
					animator.start();

				}
				if (!mHandler.hasMessages(MSG_WHAT_TRAFFIC_START)
						|| !mHandler.hasMessages(MSG_WHAT_TRAFFIC)) {
					mHandler.sendEmptyMessage(MSG_WHAT_TRAFFIC_START);
				}
			} else {
				if (bufferingLayout.getVisibility() != View.INVISIBLE) {
					animator.cancel();
					bufferingLayout.setVisibility(View.INVISIBLE);
				}
				// Auto-hide after buffering only while actually playing, so a paused or dragged
				// bar stays on screen. This dereferences playerControl, so a player must be set.
				if (!isDragging && playerControl.isPlaying()) {

					mHandler.removeMessages(FADE_OUT);
					mHandler.sendEmptyMessageDelayed(FADE_OUT, sBufferTimeOut);
				}

			}
		}

	}

	private void showPauseingView(boolean isShow) {
		if (mRoot != null && mPauseButton != null) {
			if (isShow) {
				// Clears the buffering and speeding overlays first so the pause icon is the only
				// one shown, and the controls then hide after sDefaultTimeout.
				showBufferingView(false);
				showSpeedingView(false, 0);
				show(sDefaultTimeout);
				mPauseButton.setVisibility(View.VISIBLE);
			} else {
				mPauseButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * seek is the signed jump in ms shown as text. For example, -15000 selects the backward icon
	 * even without a DPAD_LEFT key.
	 */
	void showSpeedingView(boolean isShow, long seek) {
		if (mSpeedingImage != null && mSpeedingText != null) {
			if (isShow) {
				show(0);
				if (isBuffering) {
					showBufferingView(false);
				}
				if (mSpeedingImage.getVisibility() != View.VISIBLE) {
					mSpeedingImage.setVisibility(View.VISIBLE);
				}
				if (currentKeyCode == KeyEvent.KEYCODE_DPAD_LEFT
						|| seek < 0) {
					mSpeedingImage.setBackgroundResource(DrawableIds.speed_backward);
				} else {
					mSpeedingImage.setBackgroundResource(DrawableIds.speed_forward);
				}
				if (mSpeedingText.getVisibility() != View.VISIBLE) {
					mSpeedingText.setVisibility(View.VISIBLE);
				}

				mSpeedingText.setText(PlayerUtils.formatTime((int) seek, false));
			} else {
				mSpeedingImage.setVisibility(View.INVISIBLE);
				mSpeedingText.setVisibility(View.INVISIBLE);
				// Ending a speed action schedules an auto-hide. If buffering is still going on,
				// the buffering overlay comes back, since showBufferingView refused it while
				// speeding.
				mHandler.removeMessages(FADE_OUT);
				mHandler.sendEmptyMessageDelayed(FADE_OUT, sBufferTimeOut);
				if (isBuffering && bufferingLayout.getVisibility() != View.VISIBLE) {
					showBufferingView(true);
				}
			}
		}
	}

	private void updateSystemTime() {
		// 本地时间
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		if (mSystemTime != null) {
			mSystemTime.setText(DateFormat.format("HH:mm", mCalendar));
		}

	}

	/**
	 * Dropping the reference means the next showMenu builds a fresh PlayerMenu.
	 */
	public void dismissMenu() {
		if (menu != null && menu.isShowing()) {
			menu.dismiss();
			menu = null;
		}
	}

	public void dismissTVMenu() {
		if (mTvPopMenu != null && mTvPopMenu.isShowing()) {
			mTvPopMenu.dismiss();
			mTvPopMenu = null;
		}
	}

	/**
	 * Toggles on the player's own playing state, so a call while paused starts playback.
	 */
	protected void doPauseResume() {
		if (playerControl != null) {
			if (playerControl.isPlaying()) {
				playerControl.pause();
			} else {
				playerControl.start();
			}
		}
	}

	/**
	 * Returns false only when no anchor is set. isHideMenu forces the base view hidden even if
	 * isShowing is already false, and also hides the pause icon.
	 */
	public boolean hide(boolean isHideMenu) {
		if (mAnchor == null) {
			return false;
		}

		if (isShowing || isHideMenu) {
			try {
				mBaseControllerView.setVisibility(View.INVISIBLE);
				mHandler.removeMessages(SHOW_PROGRESS);
				isShowing = false;
			} catch (Exception e) {
			}
		}
		if(isHideMenu){
			showPauseingView(false);
		}
		return true;
	}

	/**
	 * Stores the flag before the overlay call, because showSpeedingView reads isBuffering later to
	 * restore the buffering overlay.
	 */
	public void onBuffering(boolean isBuffering) {
		this.isBuffering = isBuffering;
		showBufferingView(isBuffering);
	}

	public void onNetWorkError(boolean isError) {
		if (hintNetworkErrorView != null) {
			if (isError) {
				hintNetworkErrorView.setVisibility(View.VISIBLE);
			} else {
				hintNetworkErrorView.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void onPauseing(boolean isPauseing) {
		LogUtils.i("", "michael basecontroller onPauseing:" + isPauseing);
		this.isPauseing = isPauseing;
		showPauseingView(isPauseing);
	}

	public void onSeekComplete() {
		isSeeking = false;
	}

	/**
	 * Speeding while paused resumes playback first, through doPauseResume, so the speed action
	 * runs on a playing stream.
	 */
	public void onSpeeding(boolean isSpeeding, long speed) {
		this.isSpeeding = isSpeeding;
		// 如果发生快进事件，需要关闭暂停
		if (isSpeeding && isPauseing) {
			doPauseResume();
		}
		showSpeedingView(isSpeeding, speed);
	}

	/**
	 * Returns every flag to idle and the labels to the default time text. That text is what
	 * setProgress checks to force its first refresh.
	 */
	public void reSet() {
		totalRXByte = 0;
		PROGRESS_MAX = 3000;

		isShowing = false;
		isDragging = false;
		isSeeking = false;
		isBuffering = false;
		isSpeeding = false;
		isPauseing = false;
		currentKeyCode = -1;
		if (mProgress != null) {
			mProgress.setProgress(0);
		}
		if (mEndTime != null) {
			mEndTime.setText(mContext.getString(ResourceIds.default_time));
		}
		if (mCurrentTime != null) {
			mCurrentTime.setText(mContext.getString(ResourceIds.default_time));
		}
		if (mThumbTxt != null) {
			mThumbTxt.setText(mContext.getString(ResourceIds.default_time));
		}

	}

	/**
	 * Runs only once; later calls with any view are ignored. The order matters: mRoot must be
	 * inflated before initControllerView looks up children in it.
	 */
	public void setAnchorView(View view) {
		if (this.mAnchor != null) {
			return;
		}
		this.mAnchor = view;
		mRoot = makeControllerView();
		initControllerView();
		initControllerViewAttrs();
		removeAllViews();
		FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		addView(mRoot, tlp);

		try {
			addViewToAnchor();
		} catch (Exception e) {
		}

	}

	@Override
	public void setEnabled(boolean enabled) {
		if (mPauseButton != null) {
			mPauseButton.setEnabled(enabled);
		}
		if (mProgress != null) {
			mProgress.setEnabled(enabled);
			// Scale becomes the duration in seconds, e.g. 5,400,000 ms gives 5400 units. It stays
			// unchanged when the duration is unknown or 0. ZalneRa2 gives 1800 and puts the knob at
			// the end.
			PROGRESS_MAX = getDuration() > 0 ? getDuration() / 1000
					: PROGRESS_MAX;
			// Max is set after PROGRESS_MAX changes, so later setProgress values share the same
			// scale. disableUnsupportedButtons then runs last, and may disable the bar again
			// whatever enabled says.
			mProgress.setMax((int) PROGRESS_MAX);
			if (!isZalneRa2()) {
				mProgress.setSecondaryProgress(0);
			} else {
				mProgress.setProgress((int) PROGRESS_MAX);
				mProgress.setSecondaryProgress((int) PROGRESS_MAX);
			}
		}
		disableUnsupportedButtons();
		super.setEnabled(enabled);
	}

	public void setPlayerControl(PlayEvent pplayer) {
		playerControl = pplayer;
	}

	/**
	 * timeout is in ms; 0 or less leaves the controls up until hide or a later timed show. The
	 * base view and progress are only refreshed when not already showing. Title, clock and the
	 * SHOW_PROGRESS message are refreshed on every call, and any pending FADE_OUT is cancelled and
	 * replaced.
	 */
	public void show(int timeout) {
		if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
			LogUtils.i("", "michael show immidiateHide");
			loadingView.immidiateHide(true);
		}
		try {
			if (!isShowing && mAnchor != null) {
				if (mPauseButton != null) {
					mPauseButton.requestFocus();
				}
				setProgress();

				mBaseControllerView.setVisibility(View.VISIBLE);
				isShowing = true;
			}

			setTitle();
			updateSystemTime();
			mHandler.removeMessages(SHOW_PROGRESS);
			mHandler.sendEmptyMessage(SHOW_PROGRESS);
			mHandler.removeMessages(FADE_OUT);

			if (timeout > 0) {
				Message msg = mHandler.obtainMessage(FADE_OUT);
				mHandler.sendMessageDelayed(msg, timeout);
			}

			if (mRoot != null && !mRoot.hasFocus()) {
				mRoot.requestFocus();
				mRoot.requestFocusFromTouch();
				mProgress.requestFocus();
				mProgress.requestFocusFromTouch();
			}

		} catch (WindowManager.BadTokenException e) {
		}

	}

	public void showMenu() {
		// start Umeng agent
		MobclickAgent.onEvent(mContext, "PlayerMenuClick");
		LogUtils.i("UMengUtils", "PlayerMenuClick");
		// end Umeng agent
		if ((menu == null || !menu.isShowing()) && AppConfig.menuEnabled) {
			hide(false);
			menu = new PlayerMenu(mContext, mRoot, tvPlayerClient, screenTypeListener);
			menu.show();
		}
	}

	/**
	 * Builds and shows a new popup on every call, replacing the stored reference.
	 */
	public void showTVMenu(boolean pauseble) {
		mTvPopMenu = new TvPopMenu(mContext, mRoot, tvPlayerClient, pauseble);
		mTvPopMenu.show();
	}

	/**
	 * Built with this controller; receives the FADE_OUT, SHOW_PROGRESS and MSG_WHAT_TRAFFIC_START
	 * messages queued above.
	 */
	Handler mHandler = new ControllerHandler(this);
	static final int TRAFFIC_UPDATE_TIMEOUT = 1000;
	
}
