package com.ixraren.ad;

import android.content.Context;

import com.ixraren.player.PluginProvider;
import com.ixraren.player.provider.PlayProviderFactory;

/**
 * The ads plug-in: makes "pptvads://" spots urls playable through PptvAdProvider. The screens
 * that play init it themselves before their first play.
 */
public class Plugin extends PluginProvider {

    @Override
    public void init(Context context) {
        PlayProviderFactory.register("pptvads://", new PptvAdProvider.Factory());
    }
}
