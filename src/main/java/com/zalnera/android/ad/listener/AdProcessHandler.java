package com.zalnera.android.ad.listener;

import android.os.Handler;

/**
 * Position Ad Module ad playing message handler, this handler will receive ad handle messages, include:
 * ad load finish message
 * ad play event interrupt message
 * 
 */
public class AdProcessHandler extends Handler{
	
	/**
	 * Messages go to the given callback, and their what codes are the constants in AdProcessEvent.
	 */
	public AdProcessHandler(android.os.Handler.Callback callback) {
		super(callback);
	}

	/**
	 * Codes for load, download and playback progress. LOAD_FAIL is the only negative value, and
	 * each code has to stay distinct so a callback can tell the events apart.
	 */
	public static class AdProcessEvent {
		
		public static final int LOAD_FAIL = -1;	
		public static final int LOAD_SUCCESS = 0;
	    public static final int START_NEXT_DOWNLOAD = 1;
		public static final int DOWNLOAD_SUCCESS = 2;
	    public static final int DOWNLOAD_FAIL = 3;
	    public static final int PREPARE_SUCCESS = 4;
		public static final int Ad_PLAY_START = 5;
		public static final int AD_PLAY_FIRSTQUART = 6;
		public static final int AD_PLAY_MID = 7;
		public static final int AD_PLAY_THIRDQUART = 8;
		public static final int AD_PLAY_FINISH = 9;
		public static final int AD_PLAY_FAIL = 10;
		public static final int AD_CLICKED = 11;
		public static final int Ad_MANUAL_CLOSED= 12;
		public static final int AD_WRAP_NO_RETURN = 13;
	}


}
