/*
 * Embeds a looping video player with a seek bar and a title tag, and switches between inline and
 * full-screen display. initView inflates the player and tag layouts and configures videoView, then
 * initListeners hooks player callbacks that update the seek bar, retry playback and notify a
 * VideoViewListener. SeekHandler refreshes seek bar progress about once a second through
 * updateSeekbarProgress, and onDetachedFromWindow stops that loop. playVideo starts playback 300
 * ms after it is called, and entering or leaving full screen also toggles the tag and the other
 * views.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.callback.InfoChangeListener;
import com.zalnera.atv.player.callback.VideoSelectListener;
import com.zalnera.atv.player.media.MediaInfoHolder;
import com.zalnera.atv.player.view.playview.DispatchKeyEventView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.widget.AdjustVideoLayout;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import java.lang.ref.WeakReference;

public class TopicVideoView extends AdjustVideoLayout implements OnSelectionListener {
	private View tagView;
	private MediaPlayInfo playInfo;
	private SeekBar seekBar;
	private String tagTitle;
	private TextView tagTitleView;
	private VideoViewListener videoViewListener;
	private String playId;
	private int playPosition;

	/**
	 * Created together with the view, so the seek loop can start from the first setSeekbar call.
	 */
	private SeekHandler handler = new SeekHandler(this);

	public TopicVideoView(Context context) {
		super(context);
		initView();
	}

	public TopicVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TopicVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	/**
	 * Must run after initView has found videoView, since every callback is registered on it.
	 */
	private void initListeners() {
		videoView.setPlayInfoChangeListener(new InfoChangeListener() {
			@Override
			public void onInfoChanged(MediaInfoHolder holder) {
				LogUtils2.logDebugTagged("TopicVideoView", "onPlayInfoChange");
				// The seek bar update runs later through post on this view's queue, while playId
				// is updated at once for checkPlayIdInvalid to validate.
				post(new Runnable() {
					@Override
					public void run() {
						if (holder != null) {
							setSeekbar(holder.mediaPlayInfo);
						}
					}
				});
				if(holder!=null && holder.getPlayUrl() != null){
					playId = holder.getPlayUrl();
					LogUtils2.logDebugTagged("TopicVideoView", "onPlayInfoChange mPlayId: " + playId);
				}
			}
		});

		// Only logs a warning, and only when videoView.isLive() is true, the selected video is
		// null and isProtationMode() is false.
		videoView.setAutoPlayNextListener(new VideoSelectListener() {
			@Override
			public void onVideoSelected(SimpleVideoBean liveVideoBean) {
				if (videoView.isLive()) {
					if (liveVideoBean == null
							&& !videoView.isProtationMode()) {
						LogUtils2.logWarn("onPlayLoop: 播放最后一个了结束了");
					}
				}
			}
		});

		videoView.setPlayerStatusCallBacks(new FreshPlayStatusAdapter() {

			@Override
			public void onError(MediaPlayInfo info, SdkError error) {
				super.onError(info, error);
				// The error is shown on the player view only when both its message and its code
				// are non-empty; otherwise only the base handler sees it.
				if (null != error
						&&!TextUtils.isEmpty(error.msg)
						&&!TextUtils.isEmpty(error.getErrorCode())){
					videoView.post(new Runnable() {
						@Override
						public void run() {
							videoView.getPlayManager().getPlayView().onError3(error.msg,
									error.getErrorCode(), true) ;
						}
					});
				}

			}

			@Override
			public void onStatus(int status,MediaPlayInfo info) {
				super.onStatus(status,info);
				if (status == 5) {
					if(null!=info &&  info.ppMediaSourceBean instanceof PPMediaSourceBean) {
						// When an error is set, pt 1 always retries; otherwise canTrail 2
						// suppresses the retry and any other value retries. Example: error set, pt
						// 0 and canTrail 2 give no retry.
						boolean shouldRetry = false;
						PPMediaSourceBean sourceBean = ((PPMediaSourceBean) info.ppMediaSourceBean);
						// retry only when the source reported an error
						if (sourceBean.error==null){
							shouldRetry = false;
						} else if (sourceBean.pt==1){
							shouldRetry = true;
						} else if (sourceBean.canTrail==2){
							shouldRetry = false;
						}else {
							shouldRetry = true;
						}
						if(shouldRetry){
							// The reset and restart run later on this view's queue, but
							// onPlayRetry is called at once, before the restart has happened.
							post(new Runnable() {
								@Override
								public void run() {
									videoView.getPlayManager().onPlayReset();
									videoView.getPlayManager().restart();
								}
							});
							if (videoViewListener != null) {
								videoViewListener.onPlayRetry();
							}
						}

					}
				}

				LogUtils2.logDebugTagged("TopicVideoView", "onStatus: " + status);
				if (status == 8) {
					LogUtils2.logWarn("onPlayEnd: vod play end");
					if (videoViewListener != null) {
						videoViewListener.onPlayEnded();
					}
				}

				// Status 4 shows and sizes the seek bar from info and passes info.url to
				// onPlayUrlReady. Status 2 hides the bar, reports onPlayStopped, then checks
				// playId.
				if (status == 4) {
					post(new Runnable() {
						@Override
						public void run() {
							setSeekbar(info);
						}
					});

					if (videoViewListener != null) {
						videoViewListener.onPlayUrlReady(info.url);
					}
				} else if (status == 2) {
					post(new Runnable() {
						@Override
						public void run() {
							setSeekbar(null);
						}
					});
					if (videoViewListener != null) {
						videoViewListener.onPlayStopped();
					}
					checkPlayIdInvalid();
				}
			}
		});

		videoView.setPlayNoDispatchKeyEvent(new DispatchKeyEventView.KeyEventCallback() {
			@Override
			public boolean onKeyEvent(KeyEvent event) {
				LogUtils2.logDebug("TopicVideoView handleKeyEvent: " + event);
				// While playing, if isFullScreen returns true, any key leaves full screen
				// and is consumed.
				if (isVideoPlaying() && isFullScreen()) {
					exitFullScreen();
					//检测视频src id是否有效
					checkPlayIdInvalid();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears every queued tick, so the one-second loop ends once the view leaves the window.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	public void setMarkViewPosition(int location) {
		videoView.setMarkViewPosition(location);
	}

	public void setOnCollectionListItemClickListener(PlayVideoView.OnCollectionItemClickListener l) {
		videoView.setmOnCollectionListItemClickListener(l);
	}
	
	public void setOnVideoViewListener(VideoViewListener videoViewListener) {
		this.videoViewListener = videoViewListener;
	}
	
	/**
	 * A null info hides the bar; otherwise the bar is shown with its max set to the play manager's
	 * duration. Either way a tick is queued for one second later, which starts the
	 * updateSeekbarProgress loop. If seekBar is null, only playInfo changes.
	 */
	public void setSeekbar(MediaPlayInfo info) {
		this.playInfo = info;
		if (seekBar != null) {
			handler.sendEmptyMessageDelayed(0, 1000);
			if (info == null) {
				seekBar.setVisibility(GONE);
			} else {
				seekBar.setVisibility(VISIBLE);
				seekBar.setMax(videoView.getPlayManager().getDuration());
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	}

	/**
	 * While a video is playing, only the stored title changes; setTagVisible shows it later.
	 */
	public void setTagTitle(String title) {
		tagTitle = title;
		if (!isVideoPlaying()) {
			tagTitleView.setText(tagTitle);
		}
	}

	/**
	 * Acts only when videoView is not playing. If ErrorMessages.isPositiveInt rejects playId,
	 * error 20702 is shown on the player together with that id.
	 */
	private void checkPlayIdInvalid() {
		//检测视频的src id是否有效
		boolean isPlayingOrPreparing = videoView.isPlaying();
		if (isPlayingOrPreparing) {
			LogUtils2.logWarn("checkPlayIdInvalid isPlayingOrPreparing: " + isPlayingOrPreparing);
		} else {
			if (!ErrorMessages.isPositiveInt(playId)) {
				ErrorMessages.showErrorCode(videoView, 20702, "epg_id: " + playId);
			}
		}
	}

	private void initView() {
		setFocusable(true);
		LayoutInflater.from(getContext()).inflate(LayoutRes2.video_view, this, true);
		videoView = findViewById(ViewIdConstants.video_view);
		videoView.setFocusable(false);
		videoView.setVisibility(INVISIBLE);
		videoView.setPlaySource("11");
		videoView.setClickable(false);
		videoView.setEnablePlayLoop(true);
		LayoutInflater.from(getContext()).inflate(LayoutRes2.topic_videoview_tag, this, true);
		tagView = findViewById(ViewIdConstants.tag_view);
		seekBar = findViewById(ViewIdConstants.seek_bar_view);
		seekBar.setFocusable(false);
		tagTitleView = findViewById(ViewIdConstants.tag_title_view);
		// When SportIds.isPlatform157() is true, the title scrolls as a marquee from the start,
		// and setTagVisible leaves that mode in place.
		if (SportIds.isPlatform157()) {
			tagTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			tagTitleView.setSelected(true);
		}
		tagView.setVisibility(INVISIBLE);
		initListeners();
	}

	/**
	 * Three cases: true shows the tag with a scrolling title; false while playing removes the tag;
	 * false while not playing keeps it visible with an end ellipsis, except under isPlatform157,
	 * where the marquee stays.
	 */
	public void setTagVisible(boolean visible) {
		if (visible) {
			tagView.setVisibility(VISIBLE);
			tagTitleView.setText(tagTitle);
			tagTitleView.setSelected(true);
			tagTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		} else if (isVideoPlaying()){
			tagView.setVisibility(GONE);
		} else {
			tagView.setVisibility(VISIBLE);
			tagTitleView.setText(tagTitle);
			if (!SportIds.isPlatform157()) {
				tagTitleView.setSelected(false);
				tagTitleView.setEllipsize(TextUtils.TruncateAt.END);
			}
		}
	}

	/**
	 * Mirrors enterFullScreen: leaving full screen shows the other views and the tag, and entering
	 * hides both.
	 */
	@Override
	public void exitFullScreen() {
		super.exitFullScreen();
		setOtherViewsVisible(true);
		setTagVisible(true);
	}

	public void pausePlayer() {
		videoView.getPlayManager().pause();
	}

	public void resumePlayer() {
		videoView.onPauseCleanup();
	}

	public boolean isReadyToPlay() {
		return videoView.isFullPlay();
	}

	public boolean isPlaying() {
		return videoView.isProtationMode();
	}

	/**
	 * Acts only when nothing is playing: it masks the player black and enters full screen 60 ms
	 * later through the view's handler.
	 */
	public void showPlayerDelayed() {
		if (!isVideoPlaying()) {
			videoView.toggleBlackMask(true);
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					enterFullScreen();
				}
			}, 60);
		}
	}
	
	public void releasePlayer() {
		videoView.stopPlayer();
	}
	
	/**
	 * Progress comes from the play manager while playInfo is set, and is 0 otherwise. Pending
	 * ticks are removed before the next one is queued, so exactly one tick is pending after this
	 * call.
	 */
	public void updateSeekbarProgress() {
		if (seekBar != null) {
			if (playInfo != null) {
				seekBar.setProgress(videoView.getPlayManager().getProgress());
			} else {
				seekBar.setProgress(0);
			}
		}
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * Receives events from the player status callback; onPlayUrlReady is passed MediaPlayInfo.url.
	 */
	public interface VideoViewListener {
		void onPlayUrlReady(String playId);
		void onPlayStopped();
		void onPlayEnded();
		void onPlayRetry();
	}

	@Override
	public void showErrorMessage(String playId2, String streamFmt, int positionIndex) {
		videoView.showErrorMessage(playId2, streamFmt, positionIndex);
	}

	@Override
	public int forwardActivityResult(int requestCode, int resultCode,
			Intent data) {
		return videoView.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void enterFullScreen() {
		super.enterFullScreen();
		videoView.setShowPlayGuideInfo(true);
		// Player status is requested only when no ad is playing and the play manager is prepared.
		if (!videoView.adPlaying && videoView.getPlayManager().isPrepared()) {
			videoView.getPlayerStatus();
		}
		setOtherViewsVisible(false);
		setTagVisible(false);
	}

	/**
	 * id and position are stored at once, and the player is shown and the item played 300 ms
	 * later. The runnable reads the playPosition field when it runs, so a later call within that
	 * delay sets the position it uses.
	 */
	public void playVideo(final String id, final int position, final boolean pay, final ListVideoBean listBean, final SimpleVideoBean simpleBean) {
		playId = id;
		playPosition = position;
		videoView.setmIsPay(pay);
		postDelayed(new Runnable() {

			@Override
			public void run() {
				videoView.setVisibility(VISIBLE);
				videoView.checkMinFtBuffer();
				videoView.playListItem(listBean,simpleBean, id, playPosition);
				videoView.setShowPlayGuideInfo(true);
			}
		}, 300);
	}

	/**
	 * Static, and holding the view only through a WeakReference, so queued messages do not keep
	 * the view alive. Once the view is gone, a message is dropped and the loop stops.
	 */
	private static class SeekHandler extends Handler {
		private final WeakReference<TopicVideoView> viewRef;

		SeekHandler(TopicVideoView view) {
			viewRef = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			TopicVideoView view = viewRef.get();
			if (view != null) {
				view.updateSeekbarProgress();
			}
		}
	}
}
