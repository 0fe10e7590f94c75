/*
 * Process-wide entry point that loads the native library, holds one player session per media type
 * and, once started, publishes the speaker and player services on the shared Protocol. Sessions,
 * listeners, name and uid should be set before start, because start copies the name and uid into
 * the services and sets photo support by whether a photo session exists. Services raise events
 * through sendEvent, which passes them to every registered listener. stop shuts down the protocol
 * and drops the listeners.
 */
package com.zalnera.ppairplay;

import android.util.Log;

import com.zalnera.ppairplay.swig.Protocol;

import java.util.ArrayList;
import java.util.List;

public class PPAirPlay {
	private static String tagName = PPAirPlay.class.getSimpleName();
	private static PPAirPlay airplay = null;
	private String mName = "";
	private String mUid = "";
	
	private Protocol pplink = null;
	PPAirPlayService playerService;
	PPAirTunesService speakerService;
	
	List<PPAirPlay.onPPAirPlayEventListener> listeners = null;
	
	private PPAirPlay() {
		listeners = new ArrayList<PPAirPlay.onPPAirPlayEventListener>();
		try {
			// A load failure is only logged, so the instance is still created and the failure
			// first shows up at later native calls.
			System.loadLibrary("ppairplay_jni-arm-android-r9-gcc46-mt");
		} catch (Throwable e) {
			Log.e(tagName,
					"fail to load library pplink_jni-arm-android-r9-gcc46-mt");
		}
	}

	public static PPAirPlay getInstance() {
		// Lazy creation with no synchronization: the first caller builds the instance.
		if (airplay == null) {
			airplay = new PPAirPlay();
		}
		return airplay;
	}
	
	IVideoPlayerSession mVideoPlayerSession = null;
	IAudioPlayerSession mAudioPlayerSession = null;
	IPhotoPlayerSession mPhotoPlayerSession = null;
	ISlideshowPlayerSession mSlideshowPlayerSession = null;
	
	public void addSession(PPSession session){
		switch(session.getType())
		{
		case VIDEO_PLAYER:
			if(mVideoPlayerSession != null)
				Log.e(tagName, "video sesstion is created already.");
			// A second session of the same type replaces the first after the log line, and the
			// cast requires the session to implement the interface that matches its reported type.
			mVideoPlayerSession = (IVideoPlayerSession)session;
			break;
		case AUDIO_PLAYER:
			if(mAudioPlayerSession != null)
				Log.e(tagName, "audio session is created already.");
			mAudioPlayerSession = (IAudioPlayerSession)session;
			break;
		case PHOTO_PLAYER:
			if(mPhotoPlayerSession != null)
				Log.e(tagName, "photo session is created already.");
			mPhotoPlayerSession = (IPhotoPlayerSession)session;
			break;
		case SLIDESHOW_PLAYER:
			if(mSlideshowPlayerSession != null)
				Log.e(tagName,"Slideshow session is created before.");
			mSlideshowPlayerSession = (ISlideshowPlayerSession)session;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns null for any type that has no registered session.
	 */
	public PPSession getSessionByType(PPSession.PPSessionType type)
	{
		PPSession session = null;
		switch(type)
		{
		case VIDEO_PLAYER:
			session = (PPSession)mVideoPlayerSession;
			break;
		case AUDIO_PLAYER:
			session = (PPSession)mAudioPlayerSession;
			break;
		case PHOTO_PLAYER:
			session = (PPSession)mPhotoPlayerSession;
			break;
		case SLIDESHOW_PLAYER:
			session = (PPSession)mSlideshowPlayerSession;
			break;
		default:
			session = null;
			break;
		}
		return session;
	}
	
	public void rename(String newName){
		Log.i(tagName,"rename to " + newName);
		this.mName = newName;
		// Requires start to have run first, because pplink is set only there.
		pplink.setName(this.mName);
	}
	
	public void sendEvent(PPAirPlay.PPEvent event){
		for(PPAirPlay.onPPAirPlayEventListener l:listeners){
			l.OnPPEvent(event);
		}
	}
	
	public void setEventListener(PPAirPlay.onPPAirPlayEventListener l){
		// Compares by identity, so adding the same listener twice keeps a single entry.
		for(PPAirPlay.onPPAirPlayEventListener i:listeners){
			if(i == l ){
				return;
			}
		}
		Log.d(tagName, "add new listener");
		listeners.add(l);
	}
	
	public void setInfo(String name,String uid){
		// Writes to the singleton rather than to this, and the two are the same object when
		// instances come only from getInstance.
		PPAirPlay air = this.getInstance();
		air.mName = name;
		air.mUid = uid;
	}

	public void start() {
		if (pplink != null) {
			Log.w(tagName, "service is already start.");
			return;
		}
		pplink = Protocol.global_protocol();
		pplink.start();
		speakerService = new PPAirTunesService(mName,mUid);
		pplink.local_device().add_service(speakerService);
		playerService = new PPAirPlayService(mName,mUid);
		// Photo support is fixed at this point, so a photo session added after start is not
		// advertised.
		if(mPhotoPlayerSession == null)
			playerService.disablePhotoSupport();//disable photo feature if not support.
		pplink.local_device().add_service(playerService);
	}
	public void stop(){
		if(pplink != null)
		{
			pplink.stop();
			speakerService = null;
			playerService = null;
			// Listeners are cleared but sessions are kept, so listeners must be registered again
			// after a restart.
			listeners.clear();
			pplink = null;
		}
	}

    public enum PPEvent
    {
        EVENT_VIDEO_PLAY_ON, EVENT_PHOTO_PLAY_ON, EVENT_AUDIO_PLAY_ON, EVENT_SLIDESHOW_PLAY_ON;

        private PPEvent() {
        }
    }

    public interface onPPAirPlayEventListener
    {
        public abstract void OnPPEvent(PPEvent event);
    }
}
