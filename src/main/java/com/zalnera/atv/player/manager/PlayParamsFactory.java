package com.zalnera.atv.player.manager;

import com.zalnera.atv.player.common.ParamsBuilder;

import java.util.HashMap;

/**
 * The play parameters PlayManager hands to the player facade: the user's default parameters
 * (ParamsBuilder) with the programme's vid and cid and the media type (the core's media_type: 0 vod,
 * 1 live, Constants.MEDIA_TYPE_VOD/LIVE).
 * The facade plays "vid", else "cid", and a list item's own url in place of "vid".
 */
public class PlayParamsFactory {

    public static HashMap<String, String> create(String vid, String cid, int mediaType) {
        HashMap<String, String> params = ParamsBuilder.buildDefaultParams();
        params.put("vid", vid);
        params.put("cid", cid);
        params.put("media_type", String.valueOf(mediaType));
        return params;
    }

    /** As create, with the caller's extra parameters added when addExtra is set. */
    public static HashMap<String, String> create(String vid, String cid, int mediaType, HashMap extra, boolean addExtra) {
        HashMap<String, String> params = create(vid, cid, mediaType);
        if (addExtra && extra != null) {
            params.putAll(extra);
        }
        return params;
    }
}
