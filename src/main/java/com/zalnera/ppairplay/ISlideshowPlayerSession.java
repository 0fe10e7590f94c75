/*
 * Contract for a slideshow session that receives image data, can be told there is no content,
 * reports its features and prepares a file list with a cache level.
 */
package com.zalnera.ppairplay;

import java.util.Map;
import java.util.HashMap;
import java.nio.ByteBuffer;

public interface ISlideshowPlayerSession extends PPSession.IPPSessionInternal {
	public void play(ByteBuffer data);
	public void noContent();
	public void stop();
	public ISlideshowPlayerSession.SlideshowFeature getSlideshowFeatures();
	public void prepareSlideshow(String files, int cacheLevel);

    public class SlideshowFeature
    {
        public Map<String, String> themes;

        public SlideshowFeature(){
            // Starts empty, so themes is not null on a new instance.
            themes = new HashMap();
        }
    }
}
