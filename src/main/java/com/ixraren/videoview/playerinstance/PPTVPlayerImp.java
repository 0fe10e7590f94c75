/*
 * Wraps a PptvMediaPlayer behind the IPlayer interface and relays its callbacks to a
 * BaseStatusListener. Callers' play, stop, reset, release and remove only enqueue messages for a
 * dedicated media HandlerThread, which builds a fresh player for each prepare, applies scale and
 * engine, and calls prepareAsync. Player info codes go through a second HandlerThread, where
 * CallbackHandler maps them to listener events, while most status changes are published by
 * onListenerCallback on a new thread per change. One MediaPlayInfo object carries url, positions,
 * event codes and status into the listener's onEvent and onStatus calls and is written from
 * several threads. init must run first, because it creates the threads and handlers that the other
 * calls post to.
 */
package com.ixraren.videoview.playerinstance;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.ixraren.ottplayer.protocols.iplayer.BaseStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;
import com.ixraren.ottplayer.protocols.iplayer.StartPos;
import com.ixraren.protocols.datasource.AbstractDataBuilder;
import com.ixraren.ottplayer.protocols.iplayer.DisplayView;
import com.ixraren.ottplayer.protocols.iplayer.IMediaPlayer;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.WeakHandler;
import com.ixraren.videoview.PptvMediaPlayer;
import com.ixraren.wallpaper.utils.PlayUrlUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

/**
 * Player收息引擎，提供对播放信息的收集，发放，错误处理。
 */
public class PPTVPlayerImp extends IPlayer<AbstractDataBuilder> {
	/**
	 * Also used as the name of the media HandlerThread.
	 */
	private static final String TAG = "MP--";

	/**
	 * Message codes for MediaHandler; MSG_EVENT_CALLBACK and MSG_QUIT are also handled by
	 * CallbackHandler.
	 */
	private static final int MSG_MEDIA_PREPARE = 20001;

	private static final int MSG_MEDIA_RESET = 20002;

	private static final int MSG_MEDIA_STOP = 20003;

	private static final int MSG_MEDIA_RELEASE = 20004;

	private static final int MSG_MEDIA_PLAY = 20005;

	private static final int MSG_MEDIA_REMOVE = 20006;

	private static final int STATE_NEW_START = 20007;

	private static final int MSG_SET_ENG = 20008;

	private static final int MSG_EVENT_CALLBACK = 20010;
	
	private static final int MSG_QUIT = 20011;

	/**
	 * Stored statically and passed to PptvMediaPlayer.setAppContext in init; every player built in
	 * playVideo is created with it.
	 */
	private static Context appCtx = null;

	private BaseStatusListener listener;

	/**
	 * Replaced by each MSG_MEDIA_PREPARE message; read and written by the media thread, the
	 * callback thread, the surface callback and short-lived listener threads.
	 */
	private MediaPlayInfo info;

	private HandlerThread mediaThread;

	private HandlerThread callbackThread;

	private CallbackHandler callbackHandler;

	private MediaHandler mediaHandler;

	private WeakHandler<PPTVPlayerImp> weakHandler;

	/**
	 * Volatile because the media thread replaces it while caller threads read it in pause, resume,
	 * getPosition and seekTo.
	 */
	private volatile IMediaPlayer mediaPlayer;
	/**
	 * Seconds, from the player's milliseconds divided by 1000, so 125400 ms becomes 125.
	 */
	private int duration;
	/**
	 * Seconds captured at stop or at signal 9; getPosition returns it whenever status is not 6 or
	 * 8.
	 */
	private int stopPos;

	private SurfaceHolder mSurfaceHolder;
	private int mVideoWidth;
	private int mVideoHeight;
	/**
	 * Set only by a nonzero size change; together with mIsVideoReadyToBePlayed it decides when
	 * start is called.
	 */
	private boolean mIsVideoSizeKnown = false;
	/**
	 * Toggled by surfaceCreated and surfaceDestroyed under the callback's monitor, which is
	 * notified on each change.
	 */
	private boolean hasActiveHolder = false;

	private boolean mIsVideoReadyToBePlayed = false;
	/**
	 * Codes as set here: 0 after reset, 1 after release, 2 on error, 3 while preparing, 5 after
	 * prepare, 6 once prepared (logged as started), 7 after stop, 8 after pause, 9 on completion
	 * or signal 9.
	 */
	private volatile int status = 0;
	/**
	 * Set by the URL-based changeFt; while true, onListenerCallback publishes no status and waits
	 * for status 6 to clear it.
	 */
	private boolean changeFtMode;
	/**
	 * Set when info 3 arrives during buffering, so its event 0 is sent only after info 702.
	 */
	private boolean waitReady;
	/**
	 * True between info 701 and 702; doCleanUp clears it for each new playback.
	 */
	private boolean buffering;
	/**
	 * True between info 723 and 725; while set, seek-complete event 13 is not sent.
	 */
	private boolean changeFtStart;
	/**
	 * Written by changeScale only when the current player is not a PptvMediaPlayer.
	 */
	private String mDisplayMode = "全屏拉伸";

	/**
	 * Holds the player weakly, so the holder's callback registration does not keep it reachable.
	 */
	public static class SurfaceHolderCallback implements SurfaceHolder.Callback {

		private WeakReference<PPTVPlayerImp> weakImp;

		public SurfaceHolderCallback(PPTVPlayerImp imp) {
			weakImp = new WeakReference<PPTVPlayerImp>(imp);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			LogUtils.i(TAG, "surfaceChanged in thread " + Thread.currentThread().getId());
			// Needs a listener, which is installed only by playVideo, so surface changes before
			// the first play are not reported as event 14.
			if (weakImp.get() != null && weakImp.get().listener != null) {
				weakImp.get().info.w = w;
				weakImp.get().info.h = h;
				weakImp.get().listener.onEvent(14, weakImp.get().info);
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			LogUtils.i(TAG, "surfaceCreated in thread " + Thread.currentThread().getId());
			if (weakImp.get() != null) {
				// The stored holder is the one the next MSG_MEDIA_PREPARE passes to setDisplay.
				weakImp.get().mSurfaceHolder = holder;
				synchronized (this) {
					weakImp.get().hasActiveHolder = true;
					notifyAll();
				}
			}

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			LogUtils.i(TAG, "surfaceDestoryed in thread " + Thread.currentThread().getId());
			if (weakImp.get() != null) {
				synchronized (this) {
					weakImp.get().hasActiveHolder = false;
					synchronized (this) {
						notifyAll();
					}
				}
			}
		}

	}

	/**
	 * Registered on the holder in init and removed in destroy.
	 */
	SurfaceHolder.Callback mSHCallback = new SurfaceHolderCallback(this);

	/**
	 * Runs on mediaThread, so prepare, stop, reset, release and remove execute one at a time in
	 * the order they were sent.
	 */
	private static class MediaHandler extends Handler {
		private WeakReference<PPTVPlayerImp> self;

		public MediaHandler(WeakReference<Looper> looper, PPTVPlayerImp view) {
			super(looper.get());
			self = new WeakReference<PPTVPlayerImp>(view);

		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (self.get() != null) {

				switch (msg.what) {
				case MSG_MEDIA_PREPARE:
					// Stored before playVideo so the player callbacks it installs read this
					// request's info.
					self.get().info = (MediaPlayInfo) msg.obj;
					self.get().playVideo(self.get().info, self.get().mSurfaceHolder);
					break;
				case MSG_MEDIA_RESET:
					self.get().mediaReset();
					break;
				case MSG_MEDIA_STOP:
					self.get().mediaStop();
					break;
				case MSG_MEDIA_RELEASE:
					self.get().mediaRelease();
					break;
				case MSG_MEDIA_REMOVE:
					self.get().mediaRemove();
					break;
				// The index is kept in info so a later prepare picks the same engine, then applied
				// to the current player.
				case MSG_SET_ENG:
					int index = msg.arg1;
					self.get().info.engIndex = index;
					((PptvMediaPlayer) self.get().mediaPlayer).setEngine(index);
					LogUtils.d(TAG, "setEngine with index:" + index);
					break;
				// Looper.quit drops messages still queued, so nothing sent after this point
				// reaches the media thread.
				case MSG_QUIT:
					self.get().mediaThread.quit();
					break;
				default:
					break;
				}

			}

		}

	}

	/**
	 * Runs on callbackThread, so the listener's handling of info codes happens off the thread that
	 * raised them and in arrival order.
	 */
	private static class CallbackHandler extends Handler {
		private WeakReference<PPTVPlayerImp> self;

		public CallbackHandler(WeakReference<Looper> looper, PPTVPlayerImp player) {
			super(looper.get());
			self = new WeakReference<PPTVPlayerImp>(player);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LogUtils.i(TAG, "msg: " + msg.what + "; arg1: " + msg.arg1);
			if (self.get() != null) {
				switch (msg.what) {
				case MSG_EVENT_CALLBACK:
					int what = msg.arg1;
					int extra = msg.arg2;
					// Every raw code is forwarded to onInfo before any mapped event.
					self.get().listener.onInfo(what, extra);
					MediaPlayInfo info = null;
					if (self != null && self.get() != null) {
						info = self.get().info;
						info.event = what;
					}
					// Trace: 701 sets buffering and sends event 4; a 3 arriving now only sets
					// waitReady; the later 702 sends event 5, then event 0 with extra 2.
					if (what == 701) {
						self.get().buffering = true;
						self.get().listener.onEvent(4, info);
					}
					if (what == 702) {
						self.get().buffering = false;
						self.get().listener.onEvent(5, info);
						if (self.get().waitReady) {
							self.get().waitReady = false;
							info.extra = 2;
							self.get().listener.onEvent(0, info);
						}
					}
					// With no buffering in progress, event 0 with extra 2 goes out at once.
					if (what == 3) {
						LogUtils.i(TAG, "onInfoReady,with duration:" + self.get().getDuration());
						if (!self.get().buffering) {
							info.extra = 2;
							self.get().listener.onEvent(0, info);
						} else {
							self.get().waitReady = true;
						}
					}
					if (what == 722) {
						self.get().listener.onEvent(8, info);
					}
					// After event 9, a status of 2 is replaced with 6 and reported through
					// onStatus directly on this thread, bypassing onListenerCallback.
					if (what == 724) {
						self.get().listener.onEvent(9, info);
						if(self.get().status==2){
							LogUtils.i(TAG, "reset status with started (6) instead of error when switch engine");
							self.get().status=6;
							self.get().info.status=self.get().status;
							self.get().listener.onStatus(self.get().info.status, self.get().info);
						}
						// 更换内核后需要获取duration
						if (self.get().mediaPlayer != null) {
							// The engine switch can change the length, so duration is re-read and
							// converted from milliseconds to seconds.
							self.get().duration = self.get().mediaPlayer.getDuration() / 1000;
							LogUtils.i(TAG, "change engine,reset duration:" + self.get().duration
									+ "s, with millseconds original :" + self.get().mediaPlayer.getDuration());
						}
					}
					// 723 and 725 bracket changeFtStart and map to events 6 and 7.
					if (what == 723) {
						self.get().changeFtStart = true;
						self.get().listener.onEvent(6, info);
					}
					if (what == 725) {
						self.get().changeFtStart = false;
						self.get().listener.onEvent(7, info);
					}
					// 720 and 721 map to events 10 and 11.
					if (what == 720) {
						self.get().listener.onEvent(10, info);
					}
					if (what == 721) {
						self.get().listener.onEvent(11, info);
					}
					LogUtils.i(TAG, "what:" + what + " extra," + extra);
					break;
				case MSG_QUIT:
					self.get().callbackThread.quit();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Must run once before other calls; HandlerThread.getLooper waits until each started thread
	 * has its looper, so both handlers are bound to live loopers.
	 */
	@TargetApi(21)
	public boolean init(Context act, SurfaceHolder holder) {

		weakHandler = new WeakHandler<PPTVPlayerImp>(this);
		mSurfaceHolder = holder;
		mSurfaceHolder.addCallback(mSHCallback);
		mediaThread = new HandlerThread(TAG);
		mediaThread.start();

		callbackThread = new HandlerThread("playerImpCB");
		callbackThread.start();

		mediaHandler = new MediaHandler(new WeakReference<Looper>(mediaThread.getLooper()), this);
		callbackHandler = new CallbackHandler(new WeakReference<Looper>(callbackThread.getLooper()), this);
		appCtx = act.getApplicationContext();
		PptvMediaPlayer.setAppContext(appCtx);
		return false;
	}

	/**
	 * Ignored until a PptvMediaPlayer exists; otherwise the switch runs on the media thread.
	 */
	@Override
	public void setEngine(int engineIndex) {
		if (mediaPlayer != null && mediaPlayer instanceof PptvMediaPlayer) {
			Message msg = Message.obtain();
			msg.arg1 = engineIndex;
			msg.what=MSG_SET_ENG;
			mediaHandler.sendMessage(msg);

		}
	}

	@Override
	public String[] getEngineName() {
		return PptvMediaPlayer.getMappedEngineList();
	}

	/**
	 * The player's value is divided by 1024, so 5120 gives 5; returns 0 without a player.
	 */
	@Override
	public int getSpeed() {
		int speed = 0;
		if (mediaPlayer != null && mediaPlayer instanceof PptvMediaPlayer) {
			speed = ((PptvMediaPlayer) mediaPlayer).getSpeed() / 1024;
		}
		return speed;
	}
	
	@Override
	public int getCurrentStatus() {
		return status;
	}

	/**
	 * Resets per-playback values before a new player is built; status, waitReady and changeFtStart
	 * are left as they are.
	 */
	private void doCleanUp() {
		duration = 0;
		stopPos = 0;
		mVideoWidth = mVideoHeight = 0;
		mIsVideoReadyToBePlayed = false;
		mIsVideoSizeKnown = false;
		buffering = false;
	}

	/**
	 * Runs on the media thread; a positive start position is written into the URL in milliseconds.
	 */
	private void playVideo(MediaPlayInfo info, SurfaceHolder holder) {
		LogUtils.d(TAG, "playvideo invoke with path=" + (info != null ? info.url : null));

		if (info != null && !TextUtils.isEmpty(info.url)) {
			if (info.startPos != null) {
				// Trace: with startPos 90 and no start parameters,
				// "&package.start_time=90000&package.start_index=0" is appended; if both are
				// present, the value from PlayUrlUtils.getWatchRecordFromUrl is replaced by 90000.
				if (info.startPos.getValue() > 0) {
					if (info.url.contains("&package.start_time=")
							&& info.url.contains("&package.start_index=0")) {
						String watchStart = PlayUrlUtils.getWatchRecordFromUrl(info.url);
						info.url = info.url.replace(watchStart, String.valueOf(info.startPos.getValue() * 1000));
					} else {
						info.url = info.url + "&package.start_time=" + info.startPos.getValue() * 1000 + "&package.start_index=0";
					}

				}
			}
			try {
				// For either of these two taskType values the request is logged and no player is
				// created.
				if(taskType==12300 || taskType==12301) {
					LogUtils.v("taskType--", "do play fail because info.taskType = "+taskType);
				}else{
					doCleanUp();
					// Each prepare gets a new player; the old one is released first.
					if (mediaPlayer != null) {
						LogUtils.d(TAG, "[PPTVPlayerImpl][playVideo][set media player null]");
						mediaPlayer.release();
						mediaPlayer = null;
					}
					mediaPlayer = new PptvMediaPlayer(appCtx);
					LogUtils.v(TAG, "mediaPlayer created!!");

					if (mediaPlayer instanceof PptvMediaPlayer) {
						PptvMediaPlayer mp = (PptvMediaPlayer) mediaPlayer;
						// info.currentScaleIndex must be within getScaleList, or get throws
						// IndexOutOfBoundsException.
						mp.changeScale(getScaleList().get(info.currentScaleIndex));
						// -1 is passed through, a null or empty engine list forces -1, and an
						// out-of-range index becomes 0 and is written back to info, so index 5
						// with three engines selects 0.
						if (info.engIndex == -1) {
							mp.setEngine(-1);
						} else {
							String[] eng_list = PptvMediaPlayer.getMappedEngineList();
							if (eng_list == null || eng_list.length == 0) {
								mp.setEngine(-1);
							} else {
								if (info.engIndex > eng_list.length - 1 || info.engIndex < 0) {
									info.engIndex = 0;
								}
								mp.setEngine(info.engIndex);
							}
						}
					}

					LogUtils.d(TAG, "MediaPlayInfo==" + info.url);

					// May throw IOException, handled by the catch below.
					mediaPlayer.setDataSource(info.url);
					// Callbacks are attached before prepareAsync so onPrepared and errors cannot
					// arrive unobserved.
					setListener(mediaPlayer);
					// The listener comes from each request, so every play can bring its own.
					listener = info.lis;
					mediaPlayer.setDisplay(holder);
					// Status 3 is published before prepareAsync starts.
					status = 3;
					onListenerCallback(status);
					LogUtils.d(TAG, "prepare invoke");
					mediaPlayer.prepareAsync();
					LogUtils.v("taskType--", "do play success because info.taskType = "+taskType);
				}




			} catch (IOException e) {
				// The request's listener is still installed so status 2 reaches it.
				LogUtils.e(TAG, "set data source ioexception,error: " + e.getMessage(), e);
				listener = info.lis;
				status = 2;
				onListenerCallback(status);
			}
		} else {
			// Status is left unchanged in this case.
			LogUtils.e(TAG, "do play fail because info == null or info.url == null");
		}
	}

	/**
	 * Synchronized on this, the same monitor as onListenerCallback.
	 */
	private synchronized void setListener(IMediaPlayer mediaPlayer) {
		if (mediaPlayer == null) {
			LogUtils.e(TAG, "mediaPlayer is null,set listener failed!!!");
		} else {
			mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(IMediaPlayer mp) {
					LogUtils.d(TAG, "mediaPlayer on completion!!");

				    status = 9;
					onListenerCallback(status);
				}
			});
			mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(IMediaPlayer mp, int what, int extra) {
					LogUtils.e(TAG, "mediaPlayer on Error with what:" + what + ",extra:" + extra + "!!!");
					// what and extra are stored in info before status 2 is published, so the
					// listener can read them.
					status = 2;
					info.what = what;
					info.extra = extra;
					onListenerCallback(status);
					return false;
				}
			});
			mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {

				@Override
				public void onBufferingUpdate(IMediaPlayer mp, int percent) {
					// Each update sends event 15 from its own new thread.
					info.bufferingPercent = percent;
					if (listener != null) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								listener.onEvent(15, info);
							}
						}).start();
					}
				}
			});
			mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

				@Override
				// 这里执行异步方式回调
				public boolean onInfo(IMediaPlayer mp, int what, int extra) {
					// Only codes arriving while a listener exists are queued for CallbackHandler.
					if (listener != null) {
						LogUtils.e(TAG, "oninfo ,what" + what + ",extra:" + extra);
						Message msg = Message.obtain();
						msg.what = MSG_EVENT_CALLBACK;
						msg.arg1 = what;
						msg.arg2 = extra;
						callbackHandler.sendMessage(msg);
					}

					return false;
				}
			});
			mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {

				@Override
				public void onSeekComplete(final IMediaPlayer mp) {
					// Position and duration are refreshed in info on a new thread before event 13
					// is sent.
					if (listener != null && !changeFtStart) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								info.currentPos = getPosition();
								info.duration = mp.getDuration() / 1000;
								listener.onEvent(13, info);
							}
						}).start();
					}

				}
			});
			mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {

				@Override
				public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
					// A zero width or height is logged and otherwise ignored.
					if (width == 0 || height == 0) {
						LogUtils.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
					} else {
						LogUtils.d(TAG,
								"on video size changed,with w:" + width + ",h:" + height);
						mIsVideoSizeKnown = true;
						mVideoWidth = width;
						mVideoHeight = height;
						// setFixedSize runs through weakHandler instead of on this callback's
						// thread.
						if (mSurfaceHolder != null) {
							weakHandler.post(new Runnable() {

								@Override
								public void run() {
									mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
								}
							});
						}
						// Covers a size that arrives after onPrepared: onPrepared then skipped
						// start but set status 6, so start happens here.
						if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
							LogUtils.d(TAG,
									"started when video size changed,mIsVideoSizeKnown:" + mIsVideoSizeKnown + ",withDuration:"
											+ duration);
							if (status == 6) {
								mediaPlayer.start();
							}
						}
					}
				}
			});
			mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(IMediaPlayer mp) {
					// Duration is read, status 5 published, then status 6 published whether or not
					// start was called.
					setDuration();
				    status = 5;
					onListenerCallback(status);
					LogUtils.d(TAG, "onPrepared,withDuration:" + duration);
					// Size from the player is stored but does not set mIsVideoSizeKnown; only a
					// size-changed callback does.
					mVideoWidth = mp.getVideoWidth();
					mVideoHeight = mp.getVideoHeight();

					mIsVideoReadyToBePlayed = true;
					if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
						mediaPlayer.start();
						LogUtils.d(TAG,
								" started when onPrepared,mIsVideoSizeKnown:" + mIsVideoSizeKnown);
					} else {
						LogUtils.d(TAG,
								"won't started when onPrepared,mIsVideoSizeKnown:" + mIsVideoSizeKnown + ",withDuration:"
										+ duration);
					}
					status = 6;
					onListenerCallback(status);
					LogUtils.d(TAG, "on status:" + status + " ,onStarted,withDuration:" + duration);
				}
			});
		}
	}

	/**
	 * The result of ibuilder.build() is what MediaHandler casts to MediaPlayInfo on the media
	 * thread.
	 */
	@Override
	public void play(AbstractDataBuilder ibuilder) {
		LogUtils.i(TAG, "play() invoked!");

		Message msg = new Message();
		msg.what = MSG_MEDIA_PREPARE;
		msg.obj = ibuilder.build();
		mediaHandler.sendMessage(msg);
	}

	@Override
	public void remove() {
		LogUtils.i(TAG, "remove() invoked! with status:" + status);
		mediaHandler.sendEmptyMessage(MSG_MEDIA_REMOVE);

	}

	/**
	 * Runs on the caller's thread and acts only in status 6, moving to 8; resume below moves 8
	 * back to 6.
	 */
	@Override
	public void pause() {
		LogUtils.i(TAG, "pause() invoked! with status:" + status);
		if (mediaPlayer != null && status == 6) {
			mediaPlayer.pause();
			status = 8;
			onListenerCallback(status);
		}
	}

	@Override
	public void resume() {
		if (mediaPlayer != null && status == 8) {
			LogUtils.i(TAG, "resume() invoked!");
			mediaPlayer.start();;
			status = 6;
			onListenerCallback(status);
		}
	}

	@Override
	public void changeFt(Definition ft) {
		if (mediaPlayer instanceof PptvMediaPlayer) {
			if (info.urls != null && info.urls.get(ft) != null && info.urls.get(ft).url != null
					&& info.urls.get(ft).url.contains("http://")) {
				changeFtMode = true;
				// This position becomes the start_time that playVideo writes into the new URL.
				info.startPos = StartPos.USER_SPECIFY.setValue(getPosition());
				info.url = info.urls.get(ft).url;
				info.seekType = 1;
				info.currentFt = ft;

				if (listener != null) {
					listener.onEvent(6, info);
					// Event 6 and status 6 are reported directly, before teardown, while
					// changeFtMode holds back the statuses that follow.
					listener.onStatus(6, info);
				}
				// Teardown runs here on the caller's thread; only the new prepare goes through the
				// media thread.
				mediaRemove();
				Message msg = new Message();
				msg.what = MSG_MEDIA_PREPARE;
				msg.obj = info;
				mediaHandler.sendMessage(msg);
				LogUtils.d(TAG, "changeFt_with url:" + info.url);
			} else {
				((PptvMediaPlayer) mediaPlayer).changeFt(ft.ordinal());
				info.currentFt = ft;
				info.seekType = 1;
			}
			LogUtils.d(TAG, "changeFt:" + ft);

		}
	}

	/**
	 * Returns info.urls itself; info exists only after a play.
	 */
	@Override
	public TreeMap<Definition, PlayURL> getFtList() {
		return info.urls;
	}

	@Override
	public void changeScale(final String scale) {
		LogUtils.i(TAG, "changeScale() invoked");
		if (mediaPlayer instanceof PptvMediaPlayer) {
			((PptvMediaPlayer) mediaPlayer).changeScale(scale);
			LogUtils.d(TAG, "changeScale:" + scale.toString());
		} else {
			mDisplayMode = scale;
		}
		// The scale index is looked up on a new thread, and event 18 is sent only when scale
		// matches an entry.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String mScale = scale;
				int len = getScaleList().size();
				for (int i = 0; i < len; i++) {
					if (getScaleList().get(i).equals(mScale)) {
						info.currentScaleIndex = i;
						if (listener != null) {
							listener.onEvent(18, info);
						}
						break;
					}
				}
			}
		}).start();
	}

	private void removeCallBack() {
		mSurfaceHolder.removeCallback(mSHCallback);
	}

	/**
	 * Seconds; a live position only in status 6 or 8, otherwise the last stopPos.
	 */
	@Override
	public int getPosition() {
		int pos = 0;
		if (mediaPlayer != null && (status == 6 || status == 8)) {
			pos = mediaPlayer.getCurrentPosition() / 1000;
		} else {
			pos = stopPos;
			LogUtils.v(TAG, "getPosition() return  stopPos:" + stopPos + "with status:" + status);
		}
		return pos;
	}

	public void setDuration() {
		if (mediaPlayer != null) {
			duration = mediaPlayer.getDuration() / 1000;
			LogUtils.i(TAG, "[PPTVPlayerImpl][setDuration()]media_player set duration" + duration);
		} else {
			LogUtils.i(TAG, "[PPTVPlayerImpl][setDuration()][media_player is null,won't set duration]");
		}
	}

	@Override
	public int getDuration() {
		LogUtils.i(TAG, "[PPTVPlayerImp][getDuration]" + duration);
		return duration;
	}

	/**
	 * Takes seconds and passes milliseconds; negative seeks and VOD with unknown duration are
	 * ignored; a VOD seek of 700 with duration 600 is clamped and sent as 600000.
	 */
	@Override
	public void seekTo(int seek) {
		LogUtils.i(TAG, "Seek to:" + seek + ",with duration:" + getDuration());

		if (mediaPlayer != null) {
			setDuration();// 先获取一次时间
			if (seek < 0 || (getDuration() <= 0 && info.mediaType == MediaType.VOD)) {
				LogUtils.i(TAG, "Seek to:" + seek + ",with duration:" + getDuration() + ",won't seek ,return");
				return;
			}
			if (seek > getDuration() && getDuration() > 0 && info.mediaType == MediaType.VOD) {
				seek = getDuration();
				LogUtils.i(TAG, "Seek to time>totalTime:" + getDuration() + ",reset seekToTime to total time");
			}
			mediaPlayer.seekTo(seek * 1000);
			if (listener != null) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Event 12 is sent when the seek is issued; event 13 follows from
						// onSeekComplete.
						listener.onEvent(12, info);
					}
				}).start();
			}
		}
	}

	@Override
	public void release() {
		mediaHandler.sendEmptyMessage(MSG_MEDIA_RELEASE);
	}

	@Override
	public void reset() {
		mediaHandler.sendEmptyMessage(MSG_MEDIA_RESET);
	}

	@Override
	public void stop() {
		mediaHandler.sendEmptyMessage(MSG_MEDIA_STOP);
	}

	/**
	 * Stop, reset and release run in that order under the player's monitor; each step checks
	 * status on its own.
	 */
	private void mediaRemove() {
		if (mediaPlayer != null && (status != 1 || status != 0)) {
			synchronized (mediaPlayer) {
				LogUtils.i(TAG, "remove() invoked!");
				mediaStop();
				mediaReset();
				mediaRelease();
			}
		} else {
			LogUtils.i(TAG, "remove() fail because status is " + status + " or mediaPlayer=" + mediaPlayer);
		}
	}

	public void mediaStop() {
		LogUtils.d(TAG, "stop() invoked!");
		LogUtils.d(TAG, "stop position:" + stopPos + "  duration:" + duration + "  status:" + status);
		// Skipped in status 0, 1, 2, 3 and 7; position and duration are saved before stop so the
		// status 7 callback can report them.
		if (mediaPlayer != null && status != 2 && status != 1 && status != 0 && status != 7 && status != 3) {
		    stopPos = getPosition();
			duration = getDuration();
			mediaPlayer.stop();
			LogUtils.i(TAG, "stop() finish with position:" + stopPos);
            status = 7;
			onListenerCallback(status);
		}
	}

	/**
	 * Status 1 is set and published even when no player existed.
	 */
	private void mediaRelease() {
		if (status == 1) {
			LogUtils.i(TAG, "release() won't do ,the player is already in release status");
		} else {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				LogUtils.i(TAG, "release() finish");
				mediaPlayer = null;
			} 
			status = 1;
			onListenerCallback(status);
		}

	}

	public void mediaReset() {
		// Skipped in status 0 or 1; otherwise moves to status 0.
		if (mediaPlayer != null && status != 0 && status != 1) {
			mediaPlayer.reset();
			LogUtils.i(TAG, "reset() finish");
            status = 0;
			onListenerCallback(status);
		}
	}

	/**
	 * In changeFtMode only status 6 has an effect, clearing the mode and sending event 7; other
	 * statuses are neither published nor stored in info.
	 */
	private synchronized void onListenerCallback(final int status) {
		if (changeFtMode) {
			if (status == 6) {
				changeFtMode = false;
				if (listener != null) {
					listener.onEvent(7, info);
				}
			}

		} else {
			if (status == 7) {
				// Status 7 copies the values saved by mediaStop into info.
				info.currentPos = stopPos;
				info.duration = duration;
			}

			info.status = status;
			LogUtils.d(TAG, "onStatusCallback:" + status);
			if (listener != null) {
				// Each status is published on its own named thread, so the caller does not wait
				// for the listener.
				Thread callback = new Thread(new Runnable() {
					@Override
					public void run() {
						long time = System.currentTimeMillis();
						LogUtils.v(TAG, "onStatusCallback_start:" + status + ",with time begin:" + time + "ms");
						listener.onStatus(status, info);
						LogUtils.v(TAG,
								"onStatusCallback_finish:" + status + ",with time consume:" + (System.currentTimeMillis() - time) + "ms");
					}
				});
				callback.setName("PlayerCallbackThread:Status_" + status);
				callback.start();
			}
		}

	}

	/**
	 * Quit messages queue behind work already sent, so pending operations run before each thread
	 * stops.
	 */
	@Override
	public void destroy() {
		if (mediaHandler != null) {
			mediaHandler.sendEmptyMessage(MSG_QUIT);
		}
		if (callbackThread != null) {
			callbackHandler.sendEmptyMessage(MSG_QUIT);
		}
		if(mSurfaceHolder!=null){
			mSurfaceHolder.removeCallback(mSHCallback);
			
		}
	}

	@Override
	public void sendSignal(int signal) {
		LogUtils.e(TAG, "[sendSignal][ signal:" + signal + "]");
		// Only signal 9 is handled: the position is saved, then status 9 is published; other
		// signals do nothing.
		switch (signal) {
		case 9:
			stopPos = getPosition();
			status = signal;
			onListenerCallback(status);
			break;

		default:
			break;
		}
	}

	@Override
	public void initDisplayView(DisplayView v) {
	}

	/**
	 * playVideo and changeScale both index into this list.
	 */
	@Override
	public List<String> getScaleList() {
		return PptvMediaPlayer.getScales();
	}

}
