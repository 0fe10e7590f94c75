package com.zalnera.ppairplay;

import java.nio.ByteBuffer;

/**
 * Slideshow session, stored by PPAirPlay under SLIDESHOW_PLAYER.
 */
public interface ISlideshowPlayerSession extends PPSession$IPPSessionInternal {
	public void play(ByteBuffer data);
	public void noContent();
	public void stop();
	public ISlideshowPlayerSession$SlideshowFeature getSlideshowFeatures();
	public void prepareSlideshow(String files, int cacheLevel);
}
