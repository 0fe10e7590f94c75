/*
 * Adapts the native player-session callbacks of PlayerSession to the Java video, audio, photo and
 * slideshow sessions that PPAirPlay holds, looking each one up once at construction. set_type
 * raises one of the mIsVideo, mIsPhoto or mIsSlideshow flags, and get_status, play and stop
 * dispatch on them, testing video, then photo, then slideshow. Photo data takes the path
 * photo_config, which allocates a buffer of the announced size, then photo_put, which appends
 * chunks, then play, which hands the buffer to the photo or slideshow session, with reset dropping
 * it afterwards. Exceptions from the target sessions are caught and logged, not passed back to the
 * caller.
 */
package com.zalnera.ppairplay;

import android.util.Log;

import com.zalnera.ppairplay.PPSession.PPSessionType;
import com.zalnera.ppairplay.PPSession.StatusType;
import com.zalnera.ppairplay.swig.KeyValueMap;
import com.zalnera.ppairplay.swig.PhotoConfig;
import com.zalnera.ppairplay.swig.PlayerSession;
import com.zalnera.ppairplay.swig.SessionStatus;
import com.zalnera.ppairplay.swig.SessionStatusListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;

class PPPlayerSessionProxy extends PlayerSession {
	private IVideoPlayerSession mVideoPlayer = null;
	private IAudioPlayerSession mAudioPlayer = null;
    private IPhotoPlayerSession mPhotoPlayer = null;
    private ISlideshowPlayerSession mSlideshowPlayer = null;
	private ByteBuffer mPhotoBuffer = null;
	
	boolean mIsVideo = false;
	boolean mIsPhoto = false;
    boolean mIsSlideshow = false;
	private String mCurrentUrl = "";
	
	/**
	 * Any lookup can yield null when no session of that type is registered, which is why most
	 * methods test the field before use.
	 */
	PPPlayerSessionProxy() {
		mVideoPlayer = (IVideoPlayerSession) PPAirPlay.getInstance().getSessionByType( PPSessionType.VIDEO_PLAYER );
        mPhotoPlayer = (IPhotoPlayerSession) PPAirPlay.getInstance().getSessionByType( PPSessionType.PHOTO_PLAYER);
        mAudioPlayer = (IAudioPlayerSession) PPAirPlay.getInstance().getSessionByType( PPSessionType.AUDIO_PLAYER);
        mSlideshowPlayer =  (ISlideshowPlayerSession)PPAirPlay.getInstance().getSessionByType(PPSessionType.SLIDESHOW_PLAYER);
    }

	/**
	 * Holds the last listener given, so that release can detach it from the sessions it was added
	 * to.
	 */
	private SessionStatusListener mListener = null;
	@Override
	public void add_status_listener(SessionStatusListener listener) {
		Log.d(tagName, "add_status_listener");
		try {
			// A second call replaces the stored listener; the log only reports it.
			if (mListener != null){
				Log.e(tagName, "we should just add one listener");
			}
			mListener = listener;
			// The listener is registered with the video and slideshow sessions only.
			if (mVideoPlayer != null)
				mVideoPlayer.add_status_listener(listener);
            if (mSlideshowPlayer != null)
                mSlideshowPlayer.add_status_listener(listener);
		 } catch (Exception e) {
			Log.e(tagName, "exception ..");
		}
	}

	@Override
	public String getCurrentURL() {
		return mCurrentUrl;
	}

	@Override
	public void get_status(SessionStatus status) {
		try {
			// The video info fields are written into the video session's stats silently, without
			// notifying listeners, and then copied into the caller's status. A position of 5000
			// thus reaches the caller as the string "5000".
			if (mIsVideo) {
				IVideoPlayerSession.VideoPlayerInfo info = mVideoPlayer.getInfo();
				
					mVideoPlayer.set_status_silence("seekable",
							Boolean.toString(info.seekable));
					mVideoPlayer.set_status_silence("duration",
							Integer.toString(info.duration));
					mVideoPlayer.set_status_silence("rate",
							Integer.toString(info.rate));
					mVideoPlayer.set_status_silence("position",
							Integer.toString(info.position));
					mVideoPlayer.set_status_silence("cache",
							Integer.toString(info.cacheDuration));
					mVideoPlayer.set_status_silence("completion",
							Boolean.toString(info.completion));
				
				mVideoPlayer.get_status(status);
			} else if (mIsPhoto && mPhotoPlayer != null) {
				mPhotoPlayer.get_status(status);
			}
            else if (mIsSlideshow && mSlideshowPlayer != null) {
                mSlideshowPlayer.get_status(status);
            }
		} catch (Exception e) {
			Log.e(tagName, "exception at get_status()");
		}
	}

	@Override
	public void next() {
		Log.d(tagName, "next");
		// do nothing
	}

	@Override
	public void pause() {
		Log.d(tagName, "pause");
		
		// Pause, resume and seek all go to the video session, whatever type was set.
		try {
			if (mVideoPlayer != null) {
				mVideoPlayer.pause();
			}
		} catch (Exception e) {
			Log.e(tagName, "exception at paused()");
		}
	}

	@Override
	public void photo_config(PhotoConfig config) {
		Log.d(tagName, "photo_config");
		
		// Any buffer left from an earlier photo is dropped first.
		reset();
		
		int dataSize = config.getDataSize();
		// A negative size is rejected. A size of zero still gives an empty buffer.
		if (dataSize < 0) {
			Log.e(tagName, "invalid photo data size = " + dataSize);
			return;
		}
		// When allocation fails, mPhotoBuffer stays null after reset, so later photo_put calls
		// throw and are only logged.
		try {
			mPhotoBuffer = ByteBuffer.allocate(dataSize);
		} catch (OutOfMemoryError e) {
			Log.e(tagName, "cannot allocate photo buffer of " + dataSize + " bytes");
			return;
		}
		try {
			// Only the photo session is configured; the slideshow path uses the buffer without a
			// format.
			if (mIsPhoto && mPhotoPlayer != null) {
				IPhotoPlayerSession.PhotoConfig cfg = new IPhotoPlayerSession.PhotoConfig();
				// Format code 1 maps to PNG, and any other code maps to JPEG.
				if (config.getFormat() == 1)
					cfg.format = IPhotoPlayerSession.PhotoFormat.PNG;
				else
					cfg.format = IPhotoPlayerSession.PhotoFormat.JPEG;
				mPhotoPlayer.config(cfg);
			}
		} catch (Exception e) {
			Log.e(tagName, "exception at photo_config");
		}
	}

	@Override
	public void photo_put(ByteBuffer data) {
        try {
	        if (mPhotoPlayer != null) {
	        	// put copies the remaining bytes of data and advances the buffer position. A chunk
	        	// larger than the space left throws BufferOverflowException, which is logged, and
	        	// no bytes from that chunk are stored.
	        	mPhotoBuffer.put(data);
	        }
		} catch (Exception e) {
			Log.e(tagName, "exception at photo_put");
		}
	}

	@Override
	public void play() {
		Log.d(tagName, "play");
		
		try {
			if (mIsVideo) {
				mVideoPlayer.play();
			} else if (mIsPhoto && mPhotoPlayer != null) {
				mPhotoPlayer.play(mPhotoBuffer);
			} else if(mIsSlideshow && mSlideshowPlayer != null) {
                mSlideshowPlayer.play(mPhotoBuffer);
            }
			// reset runs after every dispatch, so each new photo needs a fresh photo_config.
			reset();
		} catch (Exception e) {
			Log.e(tagName, "exception at play");
		}
	}

	@Override
	public void previous() {
		Log.d(tagName, "previous");
		// do nothing
	}
	
	@Override
	public void release() {
		Log.d(tagName, "release");
		
		try {
			// Detaches the stored listener from all three sessions, including the photo session.
			if (mListener != null){
				if (mVideoPlayer != null)
					mVideoPlayer.removeStatusListener(mListener);
				if (mPhotoPlayer != null)
					mPhotoPlayer.removeStatusListener(mListener);
                if (mSlideshowPlayer != null)
                    mSlideshowPlayer.removeStatusListener(mListener);
			}
			// The video is stopped only when the uri the player reports matches the one recorded
			// by set_uri. Photo and slideshow sessions are left as they are.
			if (mIsVideo) {
				IVideoPlayerSession.VideoPlayerInfo info = mVideoPlayer.getInfo();
				if (info.uri == mCurrentUrl)
					mVideoPlayer.stop();
			}
			else if (mIsPhoto){
			}
            else if (mIsSlideshow){
            }
				
		} catch (Exception e) {
			Log.e(tagName, "exception at release");
		}
	}

	/**
	 * clear resets the position and limit before the reference is dropped. A second call finds
	 * null and does nothing.
	 */
	void reset() {
		if (mPhotoBuffer != null) {
			mPhotoBuffer.clear();
			mPhotoBuffer = null;
		}		
	}
	
	@Override
	public void resume() {
		Log.d(tagName, "resume");
		
		try {
			if (mVideoPlayer != null)
				mVideoPlayer.resume();
		} catch (Exception e) {
			Log.e(tagName, "exception at resume()");
		}
	}

	@Override
	public void seek(int where) {
		Log.d(tagName, "seek: " + where);
		
		try {
			if (mVideoPlayer != null)
				mVideoPlayer.seek(where);
		} catch (Exception e) {
			Log.e(tagName, "exception at seek()");
		}
	}

	@Override
	public void set_type(String type) {
        // The match ignores case, and only the flag for the matched type is set; the other flags
        // keep their values.
        if (type.equalsIgnoreCase("video")) {
            mIsVideo = true;
            if (mVideoPlayer != null && mVideoPlayer.getState() == StatusType.STOPPED && mVideoPlayer.getInfo().uri == "") {
                // make sure, we in video player route
                PPAirPlay.getInstance().sendEvent(PPAirPlay.PPEvent.EVENT_VIDEO_PLAY_ON);
            }
        } else if (type.equalsIgnoreCase("photo")) {
            mIsPhoto = true;
            if (mPhotoPlayer != null && mPhotoPlayer.getState() == StatusType.STOPPED) {
                // make sure, we in photo player route
                PPAirPlay.getInstance().sendEvent(PPAirPlay.PPEvent.EVENT_PHOTO_PLAY_ON);
            }
        } else if (type.equalsIgnoreCase("slideshow")) {
            mIsSlideshow = true;
            if (mSlideshowPlayer != null &&  mSlideshowPlayer.getState() == StatusType.STOPPED) {
                // make sure, we in slideshow player route
                PPAirPlay.getInstance().sendEvent(PPAirPlay.PPEvent.EVENT_SLIDESHOW_PLAY_ON);
            }
        } else {
			// Logging the length exposes characters that print invisibly in an unexpected type
			// string.
			Log.e(tagName, "unexpected type(" + type.length() + ") = " + type);
		}
	}
	
	@Override
	public void set_uri(String uri, double position) {
		// A new uri discards any pending photo data. The uri is recorded before it is forwarded,
		// so stop and release can compare against it.
		reset();

		mCurrentUrl = uri;
		try {
			mVideoPlayer.set_uri(uri, position);
		} catch (Exception e) {
			Log.e(tagName, "exception at set_uri");
		}
	}
	
	@Override
	public void set_volume(float volume) {
		Log.w(tagName, " set_volume: " + volume);
		
		// The volume is scaled by 100, truncated and clamped to 0..100. For example 0.5 gives 50,
		// 1.2 gives 120 and then 100, and -0.3 gives -30 and then 0.
		int v = (int)(volume * 100);
		if (v <0) v = 0;
		if (v>100) v = 100;
		
		try {
			if (mAudioPlayer != null)
				mAudioPlayer.setVolume(v);
		} catch (Exception e) {
			Log.e(tagName, "exception at set_volume()");
		}
	}

    @Override
    public void slideshow_getFeature(KeyValueMap configurations) {
        if (mSlideshowPlayer != null) {
            ISlideshowPlayerSession.SlideshowFeature features = mSlideshowPlayer.getSlideshowFeatures();
            // Each theme entry is copied into the caller's map under the same key.
            Iterator it = features.themes.keySet().iterator();
            while (it.hasNext()) {
                String theme = (String) it.next();
                configurations.set(theme,features.themes.get(theme));
            }
        }
    }

    @Override
    public void slideshow_prepare(String mediaType, int mediaCount) {
        Log.d(tagName, "slideshow_prepare()");
        if (mSlideshowPlayer != null) {
            mSlideshowPlayer.prepareSlideshow(mediaType, mediaCount);
        }
    }

    @Override
    public void slideshow_noContent() {
        Log.d(tagName, "slideshow_noContent()");
        if (mSlideshowPlayer != null) {
            mSlideshowPlayer.noContent();
        }
    }

	@Override
	public void stop() {
		Log.d(tagName, "stop");
		
		try {
			if (mIsVideo) {
				IVideoPlayerSession.VideoPlayerInfo info = mVideoPlayer.getInfo();
				// Stops only when the player's uri matches the recorded one. setState then records
				// STOPPED, which notifies listeners through set_status.
				if (info.uri == mCurrentUrl) {
                    mVideoPlayer.stop();
                    mVideoPlayer.setState(StatusType.STOPPED);
                } else  {
					Log.w(tagName, "get stop command for url=[" + mCurrentUrl + "], but the playing url=[" + info.uri +"].");
				}
			}
			else if (mIsPhoto && mPhotoPlayer != null)
				mPhotoPlayer.stop();
            else if (mIsSlideshow && mSlideshowPlayer != null)
                mSlideshowPlayer.stop();
	
			reset();
		} catch (Exception e) {
			Log.e(tagName, "exception at stop");
		}
		// The recorded uri is cleared even when an exception was caught above.
		mCurrentUrl = "";
	}

	public static String tagName = "PPPlayerSessionProxy";
}
