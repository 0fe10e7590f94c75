/*
 * Receives a play-data result with its cid, options and ft, or a failure as a type and info text.
 */
package com.ixraren.ottplayer.streamsdk;

import com.ixraren.ottplayer.entity.play.OnePlayData;

import java.util.HashMap;

public interface OnePlayDataCallback {
    void getOnePlayData(OnePlayData data, String cid, HashMap<String,String> options, int ft);
    void onException(String type, String info);
}
