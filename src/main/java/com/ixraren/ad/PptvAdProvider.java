/*
 * Supplies ad programs to the player. A pptvads URL is parsed into channel, video and option
 * fields, a VAST preroll request is built from them, and the ads that come back become programs in
 * this provider's package. update() clears the program list and blocks on the Future from
 * getPackageAsy until the ad controller calls back with ads or with none. Two status listeners
 * share the video fields with that request: one follows which content video is playing, including
 * prev and spot for loop channels, and the other relays prepare and stop events to the ad
 * controller. Several URL options are also pushed into the static DataService settings.
 */
package com.ixraren.ad;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.android.ad.AdParam;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.data.DataService;
import com.zalnera.android.util.AdUtils;
import com.ixraren.player.PlayStatusChangeListener;
import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.provider.BasePlayProvider;
import com.ixraren.player.provider.PlayProvider;
import com.ixraren.player.provider.PlayProviderFactory;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PptvAdProvider extends BasePlayProvider {
	/**
	 * 1800000 ms is 30 minutes, the same length getAdParam passes as the video length.
	 */
	public static final int DETAIL_LIVE_TOTALTIME = 1800000;
	private static final String TAG = "PptvAdProvider";
	/**
	 * Spot length from the spot query parameter of live and loop channel URLs; getPackageAsy reads
	 * it as an integer and divides it by 1000. It is null outside loop ads.
	 */
	private String mLoopSpot;
	private VastAdController mAdController = null;
	private Context mContext = null;
	/**
	 * The value "001" skips listener registration in the PlayTaskBox constructor.
	 */
	private String mCid = "";
	private String mVid = "";
	private String mPreVid = "";
	private boolean mIsLoopAd = false;
    private String mChannel = "";
    private boolean mOnlineMode = false;
    private String mPosition = "";
    private boolean mNeedDefaultAd = true;

	/**
	 * Handed to the package in each constructor; setAdPackage appends to it and update clears it.
	 */
	private ArrayList<PlayProgram> mProgramList = new ArrayList<PlayProgram>();
	
	private PlayTaskBox mPlayer;

	/**
	 * Parses the URL like the other constructor but attaches no listeners and leaves mPlayer null.
	 */
	public PptvAdProvider(Context context, String url) {
		super(url);
		mContext = context;

		String[] st = url.substring("pptvads:///".length()).split("&");
        if (st != null) {
        	int i = 0;
        	for (i = 0; i < st.length; i++) {
        		if (st[i].contains("channelId=")) {
        			mCid = st[i].substring("channelId=".length());
        		}
        		else if (st[i].contains("videoId=")) {
        			mVid = st[i].substring("videoId=".length());
        		}
        		else if (st[i].contains("channel=")) {
        			mChannel = st[i].substring("channel=".length());
        			DataService.setReleaseChannel(mChannel);
        		}
        		else if (st[i].contains("online=")) {
        			// Boolean.parseBoolean gives true only for "true" in any case, so any other
        			// value means false.
        			mOnlineMode = Boolean.parseBoolean(st[i].substring("online=".length()));
        		}
        		else if (st[i].contains("needDefaultAd=")) {
        			mNeedDefaultAd = Boolean.parseBoolean(st[i].substring("needDefaultAd=".length()));
        			DataService.setNeedDefaultAd(mNeedDefaultAd);
        		}
        		else if (st[i].contains("position=")) {
        			mPosition = st[i].substring("position=".length());
        		}
                else if (st[i].contains("platform=")) {
                    DataService.setPlatform(st[i].substring("platform=".length()));
                }
        	}
        }

		mPackage.setProgramList(mProgramList);
	}
	
	public PptvAdProvider(PlayTaskBox player, String url) {
		super(new PptvAdPackage(url));
		Log.d(TAG, "<init> url: " + url);
        mPlayer = player;
		mContext = player.getContext().getApplicationContext();

		Log.e("pptvadprovider", "construct");
		
		String[] st = url.substring("pptvads:///?".length()).split("&");
        if (st != null) {
        	int i = 0;
        	for (i = 0; i < st.length; i++) {
        		if (st[i].contains("channelId=")) {
        			mCid = st[i].substring("channelId=".length());
        		}
        		else if (st[i].contains("videoId=")) {
        			mVid = st[i].substring("videoId=".length());
        		}
        		else if (st[i].contains("channel=")) {
        			mChannel = st[i].substring("channel=".length());
        			DataService.setReleaseChannel(mChannel);
        		}
        		else if (st[i].contains("online=")) {
        			mOnlineMode = Boolean.parseBoolean(st[i].substring("online=".length()));
        		}
        		else if (st[i].contains("needDefaultAd=")) {
        			mNeedDefaultAd = Boolean.parseBoolean(st[i].substring("needDefaultAd=".length()));
        			DataService.setNeedDefaultAd(mNeedDefaultAd);
        		}
        		else if (st[i].contains("position=")) {
        			mPosition = st[i].substring("position=".length());
        		}
                else if (st[i].contains("platform=")) {
                    DataService.setPlatform(st[i].substring("platform=".length()));
                }
        	}
        }
		
		mPackage.setProgramList(mProgramList);

		// Channel "001" gets no listeners, so the parsed video fields are never replaced and
		// prepare or stop events are not relayed to the controller.
		if (mCid != null && !mCid.equals("001")) {
			// The status listener is registered with this provider and the main looper. The video
			// listener is registered on the inner player with null for both.
			mPlayer.addPlayStatusChangeListener(mStatusListener, this, Looper.getMainLooper());
			mPlayer.getPlayer().addPlayStatusChangeListener(mVidListener, null, null);
		}
	}

    public static class Factory extends PlayProviderFactory {
        @Override
        public PlayProvider create(PlayTaskBox player, String url) {
            return new PptvAdProvider(player, url);
        }
    }	
	
	private PlayStatusChangeListener mStatusListener = new PlayStatusChangeListener() {

		@Override
		public void onStatusChange(PlayProvider provider, PlayStatus newStatus) {
			Log.d(TAG, "StatusListener onStatusChange -- status: " + newStatus);
			PlayStatus.ProgramStatus ps = newStatus.getProgramStatus();
			if (ps != null) {
				if (ps.getState() == PlayStatus.ProgramState.PREPARED) {
					Log.d(TAG, "onStatusChange call onPlayAd");
					// The program index goes to onAdStarted on the controller.
					onPlayAd(newStatus.getProgramStatus().getIndex());
				} else if (ps.getState() == PlayStatus.ProgramState.STOPPED) {
					onStopAd();
				}
			}
			// Once the package is FREE, the vid listener is detached and mPlayer is cleared; statuses
			// are posted, so a further FREE status may still arrive and must not reach mPlayer.
			if(newStatus.getPackageState() == PlayStatus.PackageState.FREE && mPlayer != null){
				mPlayer.getPlayer().removePlayStatusChangeListener(mVidListener);
				mPlayer = null;
			}
		}	
	};

	private PlayStatusChangeListener mVidListener = new PlayStatusChangeListener() {

		@Override
		public void onStatusChange(PlayProvider provider, PlayStatus newStatus) {
			Log.d(TAG, "VidListener onStatusChange status: " + newStatus);
			// Acts only on statuses from a provider whose class is named PptvPlayProvider, and
			// only once its package has started.
			if (newStatus.isPackageStarted() && provider.getClass().getSimpleName().equals("PptvPlayProvider")) {
				PlayStatus.ProgramStatus ps = newStatus.getProgramStatus();
				if (ps != null && (ps.getState() == PlayStatus.ProgramState.IDLE || ps.getState() == PlayStatus.ProgramState.PAUSED)) {
					// Video fields are reset first, so a URL that is missing or is not a pptv vid
					// URL leaves mVid null, and the next getPackageAsy then completes with no ads.
					mVid = null;
					mIsLoopAd = false;
					mPreVid = null;
					mLoopSpot = null;
					try {
						PlayPackage pkg = provider.getPackage();
						if (pkg != null) {
							PlayProgram prg = pkg.getProgram(ps.getIndex());
							if (prg != null) {
								String url = prg.getUrl();
								if (url != null) {
									Log.d(TAG, "VidListener onStatusChange url: " + url);
									if (url.startsWith("pptv:///vid/")) {
										Uri uri = Uri.parse(url);
										String vid = uri.getPathSegments().get(1);
										mVid = vid;
										String programClassName = prg.getClass().getSimpleName();
										// Only live or loop channel programs switch to loop ads
										// and read prev and spot; for other programs these stay
										// null.
										if (programClassName.equals("PPTVLiveChannel") || programClassName.equals("LoopChannel")) {
											mIsLoopAd = true;
											mPreVid = uri.getQueryParameter("prev");
											mLoopSpot = uri.getQueryParameter("spot");
											Log.d(TAG, "VidListener onStatusChange mPreVid: + " + mPreVid + ", mLoopSpot: " + mLoopSpot);
										}
									}
								}
							}
						}
					} catch (Exception e) {
						// Failures are only logged; fields set before the failure keep their
						// values.
						e.printStackTrace();
					}
				}
			}
		}
    };

	@Override
	public void update() {
		Log.d(TAG, "update");
		try {
			// The list is cleared before the request, so the package holds only this call's ads.
			// get() then blocks until the controller's callback or a cancel counts the latch down.
			mProgramList.clear();
			getPackageAsy().get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}

    public Future<PlayPackage> getPackageAsy(){
    	BlockGetPackage bg = new BlockGetPackage();
    	String adtype = VendorAdUtil.Vast.VAST_PREROLL_AD;

		AdParam param = getAdParam(adtype);
		if(param == null) {
			bg = null;
		} else if(mVid == null) {
			// With no video id no request is made; the future is already done and the package
			// stays empty.
			bg.onGetPackage(null);
		} else {
			if (mIsLoopAd) {
				if (mLoopSpot == null) {
					bg.onGetPackage(null);
					return bg;
				}
				else {
					// Spot length is divided by 1000 with integer division, so a spot of "45000"
					// gives "maxl=45" and "45999" also gives "maxl=45". A spot that is not an
					// integer completes empty, with no ad request.
					try {
						param.externParam = "maxl=" + Integer.parseInt(mLoopSpot) / 1000;
					} catch (NumberFormatException e) {
						bg.onGetPackage(null);
						return bg;
					}
					if (!TextUtils.isEmpty(mPreVid)) {
						param.externParam += "&sid2=" + mPreVid;
					}
				}
			}
			// The controller is created once and reused. Each request passes its own future
			// through setOnGetPackageListener before loading.
			if (mAdController == null) {
	            mAdController = new VastAdController(mContext);
	            mAdController.setOnlineMode(mOnlineMode);
	            mAdController.setPlayStatusListener(null);
			}
			mAdController.setOnGetPackageListener(bg);
	        mAdController.loadVastAd(param);
			Log.e(TAG, "getPackasy return");
		}
        return bg;
    }

	private AdParam getAdParam(String type) {
		// The video id fills the AdParam's chid slot and the channel id goes into setId.
		String chid = mVid;
		String vvid = BipHelper.s_vvid;
        String clid = BipHelper.s_cataId;
        long videoLength = 30 * 60 * 1000L;
        AdParam adParam = new AdParam(type, vvid, chid, clid, videoLength);
        adParam.setId = mCid;
        // Each call sets a new random UUID through setVvid.
        adParam.setVvid(UUID.randomUUID().toString());

		// Only positions of at least two characters become the ad id; empty or one-character
		// values are skipped.
		if(mPosition != null && mPosition.length() > 1){
		    adParam.setAdId(mPosition);
		}
		return adParam;
	}
	
	protected void setAdPackage(ArrayList<VastAdInfo> vastAdInfos) { 
		// Entries that are null or have no current media file are skipped, so the program list may
		// end up shorter than vastAdInfos.
		for (int i = 0; i < vastAdInfos.size(); i++) {
			VastAdInfo vastAdInfo = vastAdInfos.get(i);
            if (vastAdInfo != null && vastAdInfo.currentMediaFile != null) {
                PlayProgram tempPlayProgram = new PptvAdProgram(vastAdInfo);
                mProgramList.add(tempPlayProgram);
            }
        }		
	}

	/**
	 * This and the relays below do nothing until getPackageAsy has created the controller.
	 */
	public void onPlayAd(int postion) {
		if(mAdController != null) {
		    mAdController.onAdStarted(postion);
		}
		
	}	
	public void onPlayPauseAd() {
		if(mAdController != null) {
		    mAdController.onPlayPauseAd();
		}
	}	
	public void onStopPauseAd() {
		if(mAdController != null) {
		    mAdController.onStopPauseAd();
		}
	}	
	public void onStopAd() {
		if(mAdController != null) {
		    mAdController.stopSendingAd();
		}
	}
	public void setReleaseChannel(String channel) {
	    mChannel = channel;
	    DataService.setReleaseChannel(mChannel);
	}
	
	public void setOnlineMode(boolean isOnlineMode) {
	    mOnlineMode = isOnlineMode;
	}

	/**
	 * The video listener replaces this value whenever it sees an idle or paused content program.
	 */
	public void setVid(String vid) {
		mVid = vid;
	}
	
	public void setPreVid(String preVid) {
		mPreVid = preVid;
	}
	
	public interface OnGetPackage {
		void onGetPackage(ArrayList<VastAdInfo> vastAds);
	}
	/**
	 * A one-shot Future whose latch starts at 1. onGetPackage, onResult or cancel counts it down,
	 * after which each get returns the provider's shared mPackage rather than a per-call result.
	 */
	class BlockGetPackage implements Future<PlayPackage>,OnGetPackage {
		private volatile boolean cancelled = false;
        private final CountDownLatch countDownLatch = new CountDownLatch(1);
		
		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			boolean result = false;
            if(!this.isDone()) {
                this.cancelled = true;
                result = true;
                // Rechecks after setting the flag: if the latch reached zero meanwhile, the call
                // returns false even though cancelled stays set.
                if(this.isDone()) {
                    result = false;
                }
                this.countDownLatch.countDown();
            }

            return result;
		}

		@Override
		public PlayPackage get() throws InterruptedException, ExecutionException {
			 this.countDownLatch.await();
			 return mPackage;
		}

		@Override
		public PlayPackage get(long timeout, TimeUnit unit) throws InterruptedException,
				ExecutionException, TimeoutException {
			// The await result is ignored, so after a timeout this still returns mPackage and does
			// not throw TimeoutException.
			countDownLatch.await(timeout, unit);
			return mPackage;
		}

		@Override
		public boolean isCancelled() {
			return this.cancelled;
		}

		@Override
		public boolean isDone() {
			 boolean mDone = countDownLatch.getCount() ==0;
	           return mDone;
		}
		

		/**
		 * The passed package is not read; this only releases waiters.
		 */
		public void onResult(PlayPackage pp) {
			Log.e(TAG, "getPackasy call back return");
			countDownLatch.countDown();
		}

		@Override
		public void onGetPackage(ArrayList<VastAdInfo> vastAds) {
			 // A null list completes the future without adding programs.
			 if(vastAds != null) {
				 setAdPackage(vastAds);
			 }
			 countDownLatch.countDown();
		}
	}

	private static class PptvAdPackage extends PlayPackage {

		PptvAdPackage(String url) {
			super(url);
			// The package is put into SPOTS mode.
			setProp(PROP_MODE, Mode.SPOTS);
		}
    }

	private class PptvAdProgram extends PlayProgram {
		PptvAdProgram(VastAdInfo vastAdInfo) {
			// Looks up the media file's cache name in the ad cache to get a URI. Media URLs
			// containing open_ad use the remote URL instead.
			String uriStr = AdUtils.getAdUriStrCheckCache(mContext,AdUtils.getMtrFileCacheName(vastAdInfo.currentMediaFile.url));
			Log.e("PptvAdProvider ", uriStr);
			Log.e("PptvAdProvider ", vastAdInfo.currentMediaFile.url);
			if (vastAdInfo.currentMediaFile.url != null && vastAdInfo.currentMediaFile.url.contains("open_ad")) {
			    uriStr = vastAdInfo.currentMediaFile.url;
			}
			setProp(PROP_TITLE, vastAdInfo.getId());
			// Online mode plays the remote media URL whatever the cache lookup returned.
			if (mOnlineMode) {
				setProp(PROP_PLAY_URL, vastAdInfo.currentMediaFile.url);
			}
			else {
				setProp(PROP_PLAY_URL, uriStr);
			}
			// The VAST duration is multiplied by 1000, so 15 gives 15000.
			setProp(PROP_DURATION, vastAdInfo.duration * 1000);
			// The type is set to an image when either URL mentions .jpg, the media URL mentions
			// .gif, or the play mode is IMAGE. Otherwise no mime type is set.
			if (uriStr.contains(".jpg") || vastAdInfo.currentMediaFile.url.contains(".gif") || vastAdInfo.currentMediaFile.url.contains(".jpg")
					|| vastAdInfo.playMode == VastAdInfo.PlayMode.IMAGE) {
				setProp(PROP_MINE_TYPE, "image/*");
			}
		}
	}
}
