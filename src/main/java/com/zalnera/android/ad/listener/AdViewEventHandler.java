package com.zalnera.android.ad.listener;

import android.os.Handler;

/**
 * Position Ad Module ad view event handler, this handler will receive ad view event messages, include:
 * player event interrupt message
 * ad click messages
 * 
 */
public class AdViewEventHandler extends Handler{

	public AdViewEventHandler(Handler.Callback callback) {
		super(callback);
	}
	
	/**
	 * View event codes start at 4 and are not declared in numeric order. They overlap
	 * AdProcessEvent codes, so a single callback cannot tell the two sets apart by what alone.
	 */
	public static class AdViewEvent {
		/**
		 * ad play loading, when webview show loading, this parm will use
		 */
		public static final int START = 4;
		
		/**
		 * ad play stop
		 */
		public static final int STOP = 6;
		
		/**
		 * ad play error
		 */
		public static final int ERROR = 5;

		/**
		 * play fullscreen ad click event
		 */
		public static final int SHOW_WEBVIEW = 7;

		/**
		 * fullscreen ad webview back button click event
		 */
		public static final int CANCEL_WEBVIEW = 8;

		/**
		 * skip ad
		 */
		public static final int SKIPAD = 9;

		/**
		 * fullscreen back ad click
		 */
		public static final int AD_BACK_CLICK = 10;

		/**
		 * ad screen switch
		 */
		public static final int AD_SCREEN_SWITCH = 11;
		

	}
}
