package com.ixraren.player.provider;

import android.content.Context;

import com.ixraren.base.factory.IFactory;
import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.core.PlayCatalog;
import com.ixraren.player.core.PlayPackage;

/**
 * 内容工厂: makes the play provider for a url (registered by url prefix or suffix), holds the play
 * config copied onto each new provider's base package, and may build a catalog group of its
 * content.
 */
public interface IPlayProviderFactory extends IFactory<IPlayProviderFactory> {

    PlayProvider create(PlayTaskBox box, String url);

    PlayPackage getPlayConfigSet();

    PlayCatalog.Group buildEpgGroup(Context context);
}
