/*
 * Reuses the PlayFactory request and XML parsing but sends the request to a fixed cloud-play auth
 * endpoint. Its createUri uses the user name, play string, type and token given to the constructor
 * and ignores the host and arguments. getPlayUrl exposes that URL without sending a request.
 */
package com.ixraren.common.data.play;

import android.net.Uri;
import android.util.Log;

import com.ixraren.common.data.utils.UriUtils;

public class PlayFactoryCloud extends PlayFactory {
	
	public static final String CloudIp = "http://api.cloudplay.example/usercloud/v1/play/auth";
	public static final String CloudType = "phone.android.cloudplay";
	
	private String playUserName;
	private String playStrCloud;
	/**
	 * The single-argument constructor keeps this default and leaves the other three fields null.
	 */
	private String playTypeCloud =CloudType;
	private String playTokenCloud;
	
	public PlayFactoryCloud(boolean isVip) {
		super(isVip);
	}
	
	public PlayFactoryCloud(String userName,String playStr,String playType,String playToken,boolean isVip) {
		super(isVip);
		playUserName = userName;
		playStrCloud = playStr;
		playTypeCloud = playType;
		playTokenCloud = playToken;
	
	}
	

	@Override
	protected String createUri(Object... commonArgs) {
		// Both branches give CloudType, so Play_Type does not depend on isVip here.
		UriUtils.Play_Type = isVip?CloudType:CloudType;
		String reqUrl = null;

		// Only username and playstr are URL-encoded; type and token are inserted as they are.
		reqUrl = String
				.format("%s?username=%s&playstr=%s&type=%s&token=%s",
						CloudIp, Uri.encode(playUserName),Uri.encode(playStrCloud),playTypeCloud,playTokenCloud);
		// The logged URL leaves out the token parameter.
		Log.e("cloudplay", String.format("%s?username=%s&playstr=%s&type=%s",
				CloudIp, playUserName,playStrCloud,playTypeCloud));
		return reqUrl;
	}
	
	public String getPlayUrl() {
		return createUri();
	}

}
