package com.ixraren.protocols.datasource;

import android.content.Context;

import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.protocols.datasource.impl.EpgDataSourceBuilderImpl;

import java.util.HashMap;

/**
 * Makes the play source of an EPG programme from the launch parameters, the programme id and url,
 * the definition and the scale (or play type) index.
 */
public interface IEpgPlayData {
    EpgDataSourceBuilderImpl getPlayBuilder(Context context, HashMap<String, String> playParamMap, String id, String url,
            IPlayer.Definition currentFt, int currentScaleIndex) throws Exception;
}
