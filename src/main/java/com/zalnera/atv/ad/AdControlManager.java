/*
 * Routes ad messages received as an observer to one VastAdController per ad slot, and notifies its
 * own observers of ad starts, load failures and destruction. An AD_REQUEST records the slot in the
 * position field, builds request parameters with buildAdParam and replaces that slot's controller.
 * Later playback events such as buffering, pausing and resuming act on the controller that
 * position selects. Slots are identified by AdPosition strings, and the empty string marks the
 * mouth ad. Mid-roll strategies are fetched on a background thread and the mouth reset is posted
 * by a Timer, so those notifications are sent from other threads.
 */
package com.zalnera.atv.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.ad.dispatch.CountDownAdDispatcher;
import com.zalnera.atv.ad.dispatch.MarqueeAdDispatcher;
import com.zalnera.atv.ad.dispatch.MidrollAdDispatcher;
import com.zalnera.atv.ad.dispatch.NatantAdDispatcher;
import com.zalnera.atv.ad.dispatch.PauseAdDispatcher;
import com.zalnera.atv.ad.dispatch.PrerollAdDispatcher;
import com.zalnera.atv.ad.dispatch.StartAdDispatcher;
import com.zalnera.atv.ad.dispatch.WaterMarkAdDispatcher;
import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.AdPlaybackInfo;
import com.zalnera.atv.ad.entity.AdPlaybackState;
import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.o.AdControlListener;
import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.ad.utils.UrlConfig;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告中心管理器，管理各广告位的控制器
 */
public class AdControlManager extends DefaultAdObserver {

	/**
	 * One controller per ad slot. Each prepare method destroys the slot's previous controller
	 * before creating a new one, so a stale controller never keeps running alongside its
	 * replacement.
	 */
	public VastAdController prerollController;
	public VastAdController midrollController;
	public VastAdController carouselPrerollController;
	public VastAdController startController;
	public VastAdController pauseController;
	public VastAdController natantController;
	public VastAdController marqueeController;
	/**
	 * 口播广告控制器。
	 */
	public VastAdController mouthController;

	/**
	 * Slot of the most recent AD_REQUEST, taken from the message's extraObj1. It selects the
	 * controller for buffer, stop, progress and error handling, and it is set to null by
	 * releaseAll.
	 */
	public String position;
	/**
	 * Set by releaseAll and cleared when a mid-roll strategy request starts. The strategy thread
	 * reads it to drop an empty result that arrives after release.
	 */
	private boolean destroyed = false;
	private Thread strategyThread;

	/**
	 * Builds the marquee request, replaces any existing marquee controller and starts loading it.
	 * Countdown events go to a CountDownAdDispatcher and load results go to a MarqueeAdDispatcher,
	 * both sharing the current observer list. The id argument is not used. Returns false only when
	 * buildAdParam returns null.
	 */
	private boolean prepareMarqueeAd(AdPlaybackState playbackState, HashMap<String, String> playerInfo, String id) {
		AdPlaybackInfo param = buildAdParam(playbackState, playerInfo, AdPosition.VAST_MARQUEE_AD);
		if (param == null) {
			LogUtils.e("", "[msg][ad][log>>getAdParam is null]");
			return false;
		}
		if (marqueeController != null) {
			marqueeController.destroyAd();
			marqueeController = null;
		}
		marqueeController = new VastAdController();
		marqueeController.setAdListener(new CountDownAdDispatcher(getObservers2()));
		marqueeController.loadMarqueeAd(param, new MarqueeAdDispatcher(getObservers2()));
		return true;
	}

	/**
	 * Starts the countdown of the controller matching the given slot. Natant sends its own start
	 * notice and marquee sends none. Every other case, including a slot with no controller, falls
	 * through to the generic ad-start notice.
	 */
	private void playAdAtPosition(String position) {
		if (AdPosition.VAST_PREROLL_AD.equals(position) && prerollController != null) {
			prerollController.startAdCountdown();
		} else if (AdPosition.CARSOUSE_PREROLL_AD.equals(position) && carouselPrerollController != null) {
			carouselPrerollController.startAdCountdown();
		} else if ("".equals(position) && mouthController != null) {
			mouthController.startAdCountdown();
		} else if ((AdPosition.START_AD.equals(position) || AdPosition.VAST_START_AD_JJC.equals(position)) && startController != null) {
			startController.startAdCountdown();
		} else if (AdPosition.VAST_MIDROLL_AD.equals(position) && midrollController != null) {
			midrollController.startAdCountdown();
		} else if (AdPosition.VAST_NATANT_AD.equals(position) && natantController != null) {
			natantController.startAdCountdown();
			notifyNatantStart(position);
			return;
		} else if (AdPosition.VAST_MARQUEE_AD.equals(position) && marqueeController != null) {
			marqueeController.startAdCountdown();
			return;
		}
		notifyAdStart(position);
	}

	/**
	 * Destroys and clears every slot controller except the pause controller. Natant and marquee
	 * survive while the current slot is mid-roll, because they overlay mid-roll playback.
	 */
	private void releaseAll() {
		if (prerollController != null) {
			prerollController.destroyAd();
			prerollController = null;
		}
		if (carouselPrerollController != null) {
			carouselPrerollController.destroyAd();
			carouselPrerollController = null;
		}
		if (mouthController != null) {
			mouthController.destroyAd();
			mouthController = null;
		}
		if (startController != null) {
			startController.destroyAd();
			startController = null;
		}
		if (midrollController != null) {
			midrollController.destroyAd();
			midrollController = null;
		}
		if (natantController != null && !AdPosition.VAST_MIDROLL_AD.equals(position)) {
			natantController.destroyAd();
			natantController = null;
		}
		if (marqueeController != null && !AdPosition.VAST_MIDROLL_AD.equals(position)) {
			marqueeController.destroyAd();
			marqueeController = null;
		}
		destroyed = true;
		// Position is cleared before sendDestroyedMessage reads it, so the destroyed message
		// carries null as its obj.
		position = null;
		sendDestroyedMessage();
	}

	/**
	 * Cancels the playing check on the preroll, mouth, start, mid-roll and carousel controllers.
	 * Natant, marquee and pause are left untouched.
	 */
	private void completeAll() {
		if (prerollController != null) {
			prerollController.cancelPlayingCheck();
		}
		if (mouthController != null) {
			mouthController.cancelPlayingCheck();
		}
		if (startController != null) {
			startController.cancelPlayingCheck();
		}
		if (midrollController != null) {
			midrollController.cancelPlayingCheck();
		}
		if (carouselPrerollController != null) {
			carouselPrerollController.cancelPlayingCheck();
		}
	}

	/**
	 * On buffer end, the controller of the current slot is destroyed; only the first matching
	 * branch runs.
	 */
	private void onBufferEnd() {
		if (AdPosition.VAST_PREROLL_AD.equals(position) && prerollController != null) {
			prerollController.destroyAd();
		} else if (AdPosition.CARSOUSE_PREROLL_AD.equals(position) && carouselPrerollController != null) {
			carouselPrerollController.destroyAd();
		} else if ("".equals(position) && mouthController != null) {
			mouthController.destroyAd();
		} else if ((AdPosition.START_AD.equals(position) || AdPosition.VAST_START_AD_JJC.equals(position)) && startController != null) {
			startController.destroyAd();
		} else if (AdPosition.VAST_MIDROLL_AD.equals(position) && midrollController != null) {
			midrollController.destroyAd();
		}
	}

	/**
	 * Starts the buffer check only for the controller of the current slot. Natant and marquee
	 * slots have no buffer handling.
	 */
	private void onBufferStart() {
		if (AdPosition.VAST_PREROLL_AD.equals(position) && prerollController != null) {
			prerollController.startBufferCheck();
		} else if ("".equals(position) && mouthController != null) {
			mouthController.startBufferCheck();
		} else if (AdPosition.CARSOUSE_PREROLL_AD.equals(position) && carouselPrerollController != null) {
			carouselPrerollController.startBufferCheck();
		} else if ((AdPosition.START_AD.equals(position) || AdPosition.VAST_START_AD_JJC.equals(position)) && startController != null) {
			startController.startBufferCheck();
		} else if (AdPosition.VAST_MIDROLL_AD.equals(position) && midrollController != null) {
			midrollController.startBufferCheck();
		}
	}

	/**
	 * Drops queued messages on the five video-slot controllers. The start controller is also
	 * reset, so it does not keep a half-played ad.
	 */
	private void onPlayError() {
		LogUtils.e("", "position " + position + " onAdPlayError.");
		if (prerollController != null) {
			prerollController.removeAdMessages();
		}
		if (startController != null) {
			startController.removeAdMessages();
			startController.resetAd();
		}
		if (midrollController != null) {
			midrollController.removeAdMessages();
		}
		if (mouthController != null) {
			mouthController.removeAdMessages();
		}
		if (carouselPrerollController != null) {
			carouselPrerollController.removeAdMessages();
		}
	}

	private void sendDestroyedMessage() {
		AdMessage adMsg = new AdMessage();
		adMsg.code = MyMsgCode.AD_DESTROYED;
		adMsg.obj = position;
		setChanged();
		notifyObservers(adMsg);
	}

	/**
	 * Same replace-and-load sequence as the marquee slot, but it uses a NatantAdDispatcher for
	 * load results. The id argument is not used.
	 */
	public boolean prepareNatantAd(AdPlaybackState playbackState, HashMap<String, String> playerInfo, String id) {
		LogUtils.i("", "[msg][ad][AdControlManager][prepareNatantAd]");
		AdPlaybackInfo param = buildAdParam(playbackState, playerInfo, AdPosition.VAST_NATANT_AD);
		if (param == null) {
			LogUtils.e("", "[msg][ad][log>>getAdParam is null]");
			return false;
		}
		if (natantController != null) {
			natantController.destroyAd();
			natantController = null;
		}
		natantController = new VastAdController();
		natantController.setAdListener(new CountDownAdDispatcher(getObservers2()));
		natantController.loadNatantAd(param, new NatantAdDispatcher(getObservers2()));
		return true;
	}

	/**
	 * The index, which handleAdRequest takes from the message's arg1, is carried in the
	 * parameter's exposure url field. A mouth ad is torn down first, because mouth and mid-roll
	 * share playback and each prepare removes the other.
	 */
	public boolean prepareMidrollAd(AdPlaybackState playbackState, HashMap<String, String> playerInfo, String index) {
		AdPlaybackInfo param = buildAdParam(playbackState, playerInfo, AdPosition.VAST_MIDROLL_AD);
		if (param == null) {
			LogUtils.e("", "[msg][ad][log>>getAdParam is null]");
			return false;
		}
		param.setExposureUrl(index);
		if (mouthController != null) {
			mouthController.destroyAd();
			mouthController = null;
		}
		if (midrollController != null) {
			midrollController.destroyAd();
			mouthController = null;
		}
		midrollController = new VastAdController();
		midrollController.setAdListener(new CountDownAdDispatcher(getObservers2()));
		midrollController.loadStartAd(param, new MidrollAdDispatcher(getObservers2()));
		return true;
	}

	/**
	 * Mouth ads use the empty-string slot id. Any mid-roll controller is destroyed first, so only
	 * one of the two exists at a time.
	 */
	public boolean prepareMouthAd(AdPlaybackState playbackState, HashMap<String, String> playerInfo) {
		LogUtils.i("", "[msg][ad][AdControlManager][prepareMouthAd]");
		AdPlaybackInfo param = buildAdParam(playbackState, playerInfo, "");
		if (param == null) {
			LogUtils.e("", "[msg][ad][log>>getAdParam is null]");
			return false;
		}
		if (midrollController != null) {
			midrollController.destroyAd();
			midrollController = null;
		}
		if (mouthController != null) {
			mouthController.destroyAd();
			mouthController = null;
		}
		// Only for playback index 2 is the state's description forwarded as the replay url.
		if (playbackState.getIndex() == 2) {
			param.setReplayUrl(playbackState.getDescription());
		}
		mouthController = new VastAdController();
		mouthController.setAdListener(new CountDownAdDispatcher(getObservers2()));
		mouthController.loadStartAd(param, new WaterMarkAdDispatcher(getObservers2()));
		return true;
	}

	private void notifyNatantStart(String id) {
		AdMessage adMsg = new AdMessage();
		adMsg.code = MyMsgCode.AD_PLAYER_SHOW_NATANT_START;
		adMsg.obj = id;
		setChanged();
		notifyObservers(adMsg);
	}

	/**
	 * Unlike the other slots, the pause controller is created once and reused, and each request
	 * reloads into it with a fresh PauseAdDispatcher.
	 */
	public boolean preparePauseAd(AdPlaybackState playbackState, HashMap<String, String> playerInfo) {
		AdPlaybackInfo param = buildAdParam(playbackState, playerInfo, AdPosition.VAST_PAUSE_AD);
		if (param == null) {
			LogUtils.e("", "[msg][ad][log>>getAdParam is null]");
			return false;
		}
		if (pauseController == null) {
			pauseController = new VastAdController();
		}
		pauseController.loadPauseAd(param, new PauseAdDispatcher(getObservers2()));
		return true;
	}

	private void notifyAdStart(String id) {
		AdMessage adMsg = new AdMessage();
		adMsg.code = MyMsgCode.AD_PLAYER_SHOW_AD_START;
		adMsg.obj = id;
		setChanged();
		notifyObservers(adMsg);
	}

	/**
	 * Shows an already decoded pause image. This also creates the controller if no pause request
	 * has been made yet.
	 */
	public void showPauseAdImage(Bitmap bitmap) {
		if (pauseController == null) {
			pauseController = new VastAdController();
		}
		pauseController.setPauseAdListener(new PauseAdDispatcher(getObservers2()));
		pauseController.onPauseAdLoaded(bitmap);
	}

	/**
	 * The caller's listener is wrapped together with the observers in a StartAdDispatcher. No
	 * countdown listener is attached for this slot.
	 */
	public boolean prepareStartAd(AdPlaybackState playbackState, HashMap<String, String> playerInfo, String id, AdControlListener listener) {
		AdPlaybackInfo param = buildAdParam(playbackState, playerInfo, id);
		if (param == null) {
			LogUtils.e("", "[msg][ad][log>>getAdParam is null]");
			return false;
		}
		if (startController != null) {
			startController.destroyAd();
			startController = null;
		}
		startController = new VastAdController();
		startController.loadOpenAdInfo(param, new StartAdDispatcher(listener, getObservers2()));
		return true;
	}

	/**
	 * Restarts the current slot's controller at an index parsed from the slot id itself, so the
	 * slot string must be numeric; parseInt throws NumberFormatException otherwise.
	 */
	public void updateProgress(String position) {
		if (AdPosition.VAST_PREROLL_AD.equals(position) && prerollController != null) {
			prerollController.startAdAtIndex(Integer.parseInt(position));
		} else if (AdPosition.CARSOUSE_PREROLL_AD.equals(position) && carouselPrerollController != null) {
			carouselPrerollController.startAdAtIndex(Integer.parseInt(position));
		} else if ("".equals(position) && mouthController != null) {
			mouthController.startAdAtIndex(Integer.parseInt(position));
		} else if ((AdPosition.START_AD.equals(position) || AdPosition.VAST_START_AD_JJC.equals(position)) && startController != null) {
			startController.startAdAtIndex(Integer.parseInt(position));
		} else if (AdPosition.VAST_MIDROLL_AD.equals(position) && midrollController != null) {
			midrollController.startAdAtIndex(Integer.parseInt(position));
		}
	}

	/**
	 * Copies four entries from the extra map onto the request: nextId as channel id, lastId as
	 * channel name, maxl as target url and title as replay url. The map must be non-null; a
	 * missing key yields null.
	 */
	public boolean prepareCarouselAd(AdPlaybackState playbackState, HashMap<String, String> playerInfo, HashMap<String, String> parmas) {
		AdPlaybackInfo param = buildAdParam(playbackState, playerInfo, AdPosition.CARSOUSE_PREROLL_AD);
		if (param == null) {
			LogUtils.e("", "[msg][ad][log>>getAdParam is null]");
			return false;
		}
		param.setChannelId(parmas.get("nextId"));
		param.setChannelName(parmas.get("lastId"));
		param.targetUrl = (parmas.get("maxl"));
		param.setReplayUrl(parmas.get("title"));
		if (carouselPrerollController != null) {
			carouselPrerollController.destroyAd();
			carouselPrerollController = null;
		}
		carouselPrerollController = new VastAdController();
		carouselPrerollController.setAdListener(new CountDownAdDispatcher(getObservers2()));
		carouselPrerollController.loadStartAd(param, new PrerollAdDispatcher(getObservers2()));
		return true;
	}

	/**
	 * Status 1 resumes the pause ad, and any other value pauses it. Nothing happens without a
	 * pause controller.
	 */
	private void dispatchPauseAdEvent(int status) {
		if (pauseController != null) {
			if (status == 1) {
				pauseController.onAdResume();
			} else {
				pauseController.onAdPause();
			}
		}
	}

	/**
	 * Returns null only for a null playbackState. playerInfo must be non-null, since several keys
	 * are read from it directly. As a side effect it overwrites the global AdConfig values:
	 * missing channel and platform become empty strings, a missing userType becomes "0", and
	 * username is stored as given, possibly null.
	 */
	public AdPlaybackInfo buildAdParam(AdPlaybackState playbackState, HashMap<String, String> playerInfo, String id) {
		LogUtils.i("", "[msg][ad][AdControlManager][getAdParam]");
		if (playbackState == null) {
			return null;
		}

		AdPlaybackInfo param = new AdPlaybackInfo(id, playbackState.getSourceId(), playbackState.getTitle(),
				"", UrlConfig.refreshIntervalMs);
		param.setClickUrl(playbackState.getSubtitle());
		param.setPlayMode(playbackState.getMediaType());
		param.posterUrl = (playbackState.getPlayUrl());
		param.sourceUrl = (playerInfo.get("appid"));
		param.setCloseUrl(playerInfo.get("clientId"));
		AdConfig.sdkVersion = "6.0.1.89-OTTPLAYER-SNAPSHOT";
		String channelId = playerInfo.get("app_channel_id");
		AdConfig.setAppChannelId(channelId == null ? "" : channelId);
		String platform = playerInfo.get("ad_platform");
		AdConfig.setAdPlatform(platform == null ? "" : platform);
		AdConfig.username = (playerInfo.get("username"));
		AdConfig.userType = (playerInfo.get("userType") == null ? "0" : playerInfo.get("userType"));

		Uri zipPath = Uri.parse("");
		new File(zipPath.getPath()).exists();
		param.extra=(playbackState.getPageId());
		return param;
	}

	/**
	 * Unpacks the request: the slot from extraObj1, the playback state from extraObj2 and the
	 * player info map from obj. It then dispatches to the slot's prepare method. Preroll and
	 * unknown slots return false, which makes onResult report a load failure.
	 */
	private boolean handleAdRequest(AdMessage message) {
		AdPlaybackState playbackState;
		HashMap<String, String> playerInfo;
		// Stored before validation, so even a failed request changes which controller later events
		// address.
		position = (String) message.extraObj1;
		playbackState = (AdPlaybackState) message.extraObj2;
		playerInfo = (HashMap<String, String>) message.obj;
		if (!AdPosition.VAST_PREROLL_AD.equals(position)) {
			if ("".equals(position)) {
				return prepareMouthAd(playbackState, playerInfo);
			} else if (AdPosition.VAST_PAUSE_AD.equals(position)) {
				return preparePauseAd(playbackState, playerInfo);
			} else if (AdPosition.CARSOUSE_PREROLL_AD.equals(position)) {
				return prepareCarouselAd(playbackState, playerInfo, (HashMap<String, String>) message.obj2);
			} else if (AdPosition.START_AD.equals(position) || AdPosition.VAST_START_AD_JJC.equals(position)) {
				AdControlListener listener;
				listener = (AdControlListener) message.obj2;
				return prepareStartAd(playbackState, playerInfo, position, listener);
			} else if (AdPosition.VAST_MIDROLL_AD.equals(position)) {
				return prepareMidrollAd(playbackState, playerInfo, "" + message.arg1);
			} else if (AdPosition.VAST_NATANT_AD.equals(position)) {
				String index = "" + message.arg1 ;
				AdLogger.logError("VAST_NATANT_AD"+index);
				return prepareNatantAd(playbackState, playerInfo, index);
			} else if (AdPosition.VAST_MARQUEE_AD.equals(position)) {
				String id = "" + message.arg1;
				AdLogger.logError("VAST_MARQUEE_AD"+id);
				return prepareMarqueeAd(playbackState, playerInfo, id);
			}
		}
		return false;
	}

	@Override
	public void onResult(AdObservable observable, AdMessage message) {
		super.onResult(observable, message);
		HashMap<String, String> playerInfo;
		LogUtils.v("", "update Msg code" + message.code);
		switch (message.code) {
			case AD_REQUEST: {
				if (!handleAdRequest(message)) {
					// The failure message echoes the request's slot id in extraObj1, so observers
					// can tell which slot failed.
					AdMessage errorMessage = new AdMessage();
					errorMessage.extraObj1 = message.extraObj1;
					errorMessage.code = MyMsgCode.AD_LOAD_FAIL;
					notifyObservers(errorMessage);
				}
				break;
			}
			case AD_PREPARE_MID_AD: {
				if (midrollController != null && midrollController.hasCurrentAd()) {
					AdMessage adMessage = new AdMessage();
					adMessage.code = MyMsgCode.AD_MID_AD_VIEW_TIP;
					setChanged();
					notifyObservers(adMessage);
				}
				break;
			}
			case AD_PLAYER_FSM_COMPLETED:
				completeAll();
				break;
			case AD_PLAYER_FSM_STARTED:
				// The started event carries the slot as an int in arg1; it is converted to a
				// string to match AdPosition ids.
				playAdAtPosition(String.valueOf(message.arg1));
				break;
			case AD_EVENT_BUFFER_START:
				onBufferStart();
				break;
			case AD_PLAYER_FSM_ERROR:
				onPlayError();
				break;
			case AD_EVENT_BUFFER_END:
				onBufferEnd();
				break;
			case AD_PAUSE_AD:
				//暂停广告播放
				stopAtPosition(position);
				break;
			case AD_RESUME_AD:
				// An arg1 of 1 stops and resets the current slot before the progress restart
				// below.
				if (message.arg1 == 1) {
					//停止播放
					stopAtPosition(position);
				}
				updateProgress(position);
				break;
			case AD_DESTORY:
				releaseAll();
				break;
			case EVENT_SELF_DESTROY:
				// Observers are removed after releaseAll, so the destroyed message is still
				// delivered and nothing is sent afterwards.
				releaseAll();
				deleteObservers();
				break;
			case AD_SEND_PAUSE_AD_DAC:
				dispatchPauseAdEvent(message.arg1);
				break;
			case AD_REQUEST_MIDSTRATEGY:
				Context context = (Context) message.obj;
				String id = (String) message.extraObj1;
				playerInfo = (HashMap<String, String>) message.obj2;
				String addArgs = (String) message.obj3;
				requestMidStrategy(context, id, playerInfo, addArgs);
				break;
			case AD_MIDSTRATEGY_START:
				// Replays the mid-roll from its slot index only when a mid-roll ad is loaded, and
				// clears any natant overlay in that case.
				if (midrollController != null && midrollController.hasCurrentAd()) {
					midrollController.stopAd();
					midrollController.startAdAtIndex(Integer.parseInt(AdPosition.VAST_MIDROLL_AD));
					if (natantController != null) {
						natantController.cleanupAd();
					}
				}
				break;
			// Clears the guard that AD_MOUTH_START sets, allowing the next mouth start to play.
			case AD_MOUTH_RESET_PLAY:
				if (mouthController != null) {
					mouthController.adEnabled = false;
				}
				break;
			case AD_MOUTH_START:
				if (mouthController != null) {
					// The adEnabled guard ignores repeated start messages until the reset timer's
					// AD_MOUTH_RESET_PLAY clears it.
					if (mouthController.adEnabled) {
						AdLogger.logError("AD_MOUTH_START 已经开始播放 "+message.arg1);
						return;
					}
					if (mouthController.hasCurrentAd()) {
						mouthController.adEnabled = true;
						mouthController.stopAd();
						mouthController.startAdAtIndex(Integer.parseInt(""));
						// arg1 is taken as seconds already played and shortens the reset delay.
						scheduleMouthReset(message.arg1);
					}else {
						AdLogger.logError("AD_MOUTH_START 当前素材不存在，未下载或被其他素材覆盖 "+message.arg1);
					}
				}
				break;
			case AD_MOUTH_SKIP:
				if (mouthController != null) {
					mouthController.onAdFinished();
				}
				break;
			case AD_NATANTSTRATEGY_START:
				// For natant and marquee, arg1 selects which loaded creative to show.
				if (natantController != null) {
					natantController.stopAd();
					natantController.startAdAtIndex(message.arg1);
				} else {
					LogUtils.e("", "[manager][ad][ad controller is null when show natant index " + message.arg1 + ".]");
				}
				break;
			case AD_MARQUEE_STRATEGY_START:
				if (marqueeController != null) {
					marqueeController.stopAd();
					marqueeController.startAdAtIndex(message.arg1);
					playAdAtPosition(AdPosition.VAST_MARQUEE_AD);
				} else {
					LogUtils.e("", "[manager][ad][ad controller is null when show marquee index " + message.arg1 + ".]");
				}
				break;
			case AD_NATANT_SHOW_STATUS:
				playAdAtPosition(AdPosition.VAST_NATANT_AD);
				break;
			// On player stop, the overlay, mouth and mid-roll controllers are stopped and reset.
			// Preroll is only stopped, so its state is kept.
			case API_ON_STOP:
				if (natantController != null) {
					natantController.stopAd();
					natantController.resetAd();
				}
				if (mouthController != null) {
					mouthController.stopAd();
					mouthController.resetAd();
				}
				if (midrollController != null) {
					midrollController.resetAd();
					midrollController.stopAd();
				}
				if (marqueeController != null) {
					marqueeController.stopAd();
					marqueeController.resetAd();
				}
				if (prerollController != null) {
					prerollController.stopAd();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Stops and resets the controller of the given slot. Any slot not matched earlier, including
	 * natant, marquee or null, stops the natant controller when it exists, and the marquee
	 * controller only when there is no natant controller.
	 */
	public void stopAtPosition(String position) {
		if (AdPosition.VAST_PREROLL_AD.equals(position) && prerollController != null) {
			prerollController.stopAd();
			prerollController.resetAd();
		} else if (AdPosition.CARSOUSE_PREROLL_AD.equals(position) && carouselPrerollController != null) {
			carouselPrerollController.stopAd();
			carouselPrerollController.resetAd();
		} else if ("".equals(position) && mouthController != null) {
			mouthController.stopAd();
			mouthController.resetAd();
		} else if ((AdPosition.START_AD.equals(position) || AdPosition.VAST_START_AD_JJC.equals(position)) && startController != null) {
			startController.stopAd();
			startController.resetAd();
		} else if (AdPosition.VAST_MIDROLL_AD.equals(position) && midrollController != null) {
			midrollController.stopAd();
			midrollController.resetAd();
		} else if (natantController != null) {
			natantController.stopAd();
			natantController.resetAd();
		} else if (marqueeController != null) {
			marqueeController.stopAd();
			marqueeController.resetAd();
		}
	}

	/**
	 * Saves channel and platform into AdConfig, with null stored as empty, then fetches play times
	 * on a named background thread and posts AD_MIDSTRATEGY_SUCCESS with the list as obj.
	 * Observers are therefore notified from that thread. playerInfo must be non-null.
	 */
	public void requestMidStrategy(Context context, String midStrategyId, HashMap<String, String> playerInfo, String addArgs) {
		String channelId = playerInfo.get("app_channel_id");
		if (channelId == null) {
			channelId = "";
		}
		AdConfig.setAppChannelId(channelId);
		String platform = playerInfo.get("ad_platform");
		if (platform == null) {
			platform = "";
		}
		AdConfig.setAdPlatform(platform);
		String closeAdKey = playerInfo.get("clientId");
		// Reset before the thread starts, so only a releaseAll that happens during the fetch can
		// suppress the result.
		destroyed = false;
		final String finalChannelId = channelId;
		final String finalPlatform = platform;
		strategyThread = new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList strategyInfos = VastAdLoader.create(context).fetchPlayTimes(finalChannelId, finalPlatform, midStrategyId, closeAdKey, addArgs);
				// The result is dropped only when the manager was released and the fetch returned
				// null. A non-null list is posted even after release.
				if (destroyed && strategyInfos == null) {
					return;
				}
				AdMessage strategyMessage = new AdMessage();
				strategyMessage.code = MyMsgCode.AD_MIDSTRATEGY_SUCCESS;
				strategyMessage.obj = strategyInfos;
				Log.e("", "" + new Gson().toJson(strategyInfos));
				setChanged();
				notifyObservers(strategyMessage);
			}
		});
		strategyThread.setName("midStrategyThread");
		strategyThread.start();
	}

	/**
	 * Posts AD_MOUTH_RESET_PLAY after 3001 ms minus the adjusted played time. For example, 3
	 * played seconds gives elapsed 2 and fires after 1001 ms. An input of 4 gives elapsed 3 and
	 * fires after 1 ms, while 1 or less, or 5 and more, fires after 3001 ms. Each call creates its
	 * own Timer thread.
	 */
	private void scheduleMouthReset(int playedSeconds) {
		// 已播放秒数超过 3 时按 0 处理
		long delay = 0L;
		long elapsed;
		if (playedSeconds <= 1) {
			elapsed = 0L;
		} else {
			elapsed = playedSeconds - 1;
		}
		if (elapsed <= 3L) {
			delay = elapsed;
		}
		AdLogger.logError("sendMouthPlayedReset " + delay);
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				AdMessage adMessage = new AdMessage();
				adMessage.code = MyMsgCode.AD_MOUTH_RESET_PLAY;
				// Carries the slot current when the timer fires, not when it was scheduled.
				adMessage.obj = position;
				setChanged();
				notifyObservers(adMessage);
			}
		}, 3001L - delay * 1000L);
	}
}
