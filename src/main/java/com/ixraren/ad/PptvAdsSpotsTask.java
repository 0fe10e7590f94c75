package com.ixraren.ad;

import android.content.Context;

import com.ixraren.player.PlaySpotsTask;

/**
 * The spots task of the screens: its spots urls are "pptvads://" urls, played through
 * PptvAdProvider (registered by the ads plug-in).
 */
public class PptvAdsSpotsTask extends PlaySpotsTask {

    public PptvAdsSpotsTask(Context context) {
        super(context);
    }
}
