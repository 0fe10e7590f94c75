package com.ixraren.xplayer.utils;

import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;

import java.util.HashMap;

/**
 * The older entry of the play XML parser, as the hosts call it: the present core's
 * com.ixraren.ottplayer.utils.PlayUrlUtils.
 */
public class PlayUrlUtils {

    /** The play XML of handle, fetched from originUrl, parsed into the programme's play data. */
    public static PPMediaSourceBean parsePlayInfoXml(long handle, String playXml, String originUrl,
                                                     HashMap<String, String> params) {
        return com.ixraren.ottplayer.utils.PlayUrlUtils.parsePlayInfoXml(handle, playXml, originUrl, params);
    }
}
