/*
 * Callbacks for ad playback finishing or pausing and for ad visibility changes.
 */
package com.zalnera.atv.ad.o;

public  interface 
AdControlListener {
	
	void onPlayFinished() ;
	
	 void onPlayPaused();
	
	 void onShow();
	
	 void onHide();
	
	void onVisibilityChanged(boolean visible);

}
