package com.ixraren.player.media;

import com.ixraren.base.factory.IFactory;

import java.util.Map;

/**
 * 媒体引擎工厂: one media engine. It scores how well it plays a url (probe: 0 = not at all), names
 * its capabilities, and makes media players with their extensions.
 */
public interface IMediaPlayerFactory extends IFactory<IMediaPlayerFactory> {

    String[] getStaticCaps();

    boolean hasStaticCap(String cap);

    int getCapQuality(String cap);

    int probe(String url, Map<String, String> headers);

    int probe(String url, String mimeType);

    android.media.MediaPlayer create();

    MediaExtensions getExtensions(android.media.MediaPlayer player);
}
