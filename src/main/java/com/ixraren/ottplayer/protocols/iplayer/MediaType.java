package com.ixraren.ottplayer.protocols.iplayer;

/**
 * MediaType enum tpye, it mainly contains two type: LIVE, VOD 
 *
 */
public enum MediaType {
	/**
	 * MediaPlayInfo.mediaType defaults to VOD.
	 */
	LIVE, VOD
}
