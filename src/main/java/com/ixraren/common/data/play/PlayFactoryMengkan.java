/*
 * Builds the play-auth request URL on the Mengkan host from the url, type and id given to the
 * constructor. createUri ignores its arguments. As a side effect, it sets the shared static
 * UriUtils.Play_Type from the inherited isVip flag, so getPlayUrl changes that global on every
 * call.
 */
package com.ixraren.common.data.play;

import com.ixraren.common.data.play.model.BoxPlay;
import com.ixraren.common.data.utils.UriUtils;

public class PlayFactoryMengkan extends PlayFactory {
    /**
     * Copied from UriUtils once, when the class is initialised.
     */
    public static final String MengkanIp =UriUtils.MengkanIp;
    private String playIdMengkan;
    private String playUrlMengkan;
    private String playTypeMengkan;
    
    public PlayFactoryMengkan(boolean isVip) {
        super(isVip);
    }
    
    public PlayFactoryMengkan(final String url, final String type,final String onvideoId, boolean isVip) {
        super(isVip);
        this.playUrlMengkan = url;
        this.playTypeMengkan = type;
        this.playIdMengkan=onvideoId;
      
	}

    @Override
    protected String createUri(Object... args) {
    	String uri = null;
        // For VIP this gives "ppbox.launcher.vip"; otherwise it gives "ppbox.launcher".
        UriUtils.Play_Type = isVip? BoxPlay.TYPE_DEVICE_TV + BoxPlay.TYPE_VIP : BoxPlay.TYPE_DEVICE_TV; 
        // Values are inserted without URL encoding. With the one-argument constructor all three
        // are null and appear as the text "null".
        uri = MengkanIp + String.format("svc/v1/play/auth?playstr=%s&type=%s&o=%s",playUrlMengkan,playTypeMengkan,playIdMengkan);
        return uri;
    }
    
    public String getPlayUrl(){
        return createUri();
    }
}
