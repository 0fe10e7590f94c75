/*
 * Selects and scores media player factories registered under the IMediaPlayerFactory factory
 * class, and gives defaults to factories extending it. find tries the factory named by X-ENGINE
 * first, then falls back to the best probe score, considering only factories whose fetcher kind
 * matches X-PLAY_STACK. probeCaps turns per-capability qualities into one weighted score. Default
 * probe returns 0, so a subclass must override a probe overload for find to pick it.
 */
package com.ixraren.player.media;

import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.Factory;
import com.ixraren.base.factory.FactoryClass;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

abstract public class MediaPlayerFactory 
		extends Factory<IMediaPlayerFactory> 
		implements IMediaPlayerFactory {

	private static final String TAG = "MediaPlayerFactory";

	private static FactoryClass<IMediaPlayerFactory> sFactoryClass = FactoryClass.get(IMediaPlayerFactory.class);
	/**
	 * Weights for the shorter probeCaps overloads; every cap passed to them needs an entry here.
	 */
	private static Map<String, Integer> sCapWeights = new TreeMap<String, Integer>();
	static {
		sCapWeights.put("com.ixraren.player.MAIN", 10);
		sCapWeights.put("com.ixraren.player.IMAGE_MEDIA", 20);
		sCapWeights.put("com.ixraren.player.PPTV_MEDIA", 2);
		sCapWeights.put("com.ixraren.player.JOINT_MEDIA", 2);
		
		MediaPlayerFactory.register("@url", new UrlMediaFetcher.Factory());
	}
	
	public static IMediaPlayerFactory find(String name, String url, String mine) {
		Log.d(TAG, "find name: " + name + " url: " + url + " mine: " + mine);
		Map<String, String> headers = new TreeMap<String, String>();
		// mine goes in as Content-Type and name as X-ENGINE, so both overloads share one selection
		// path.
		headers.put("Content-Type", mine);
		headers.put("X-ENGINE", name);
		return find(url, headers);
	}
	
	public static IMediaPlayerFactory find(String url, Map<String, String> headers) {
		Log.d(TAG, "find url: " + url + " headers: " + headers);
		String name = headers == null ? null : headers.get("X-ENGINE");
		String stack = headers == null ? null : headers.get("X-PLAY_STACK");
		// When the stack starts with WallpaperFetcher, only IMediaFetcherFactory implementations
		// qualify; otherwise only factories that are not.
		boolean fetcher = stack == null ? false : stack.startsWith("WallpaperFetcher");
		int score = 0;
		IMediaPlayerFactory factory = null;
		if (name != null) {
			factory = sFactoryClass.get(name);
			if (factory != null
					&& (fetcher == factory instanceof IMediaFetcherFactory)) {
				score = factory.probe(url, headers);
				Log.d(TAG, "find name " + name + " score " + score + " " + factory.getClass().getName());
				if (score > 0) {
					return factory;
				}
				// headers is non-null here because name came from it; a forced engine scoring 0 or
				// less ends the search with null instead of falling back.
				if ("true".equals(headers.get("X-FORCE-ENGINE"))) {
					return null;
				}
			}
			factory = null;
		}
		for (IMediaPlayerFactory f : sFactoryClass.getFactories()) {
			if (fetcher != (f instanceof IMediaFetcherFactory)) {
				Log.d(TAG, "find not match " + f.getClass().getName());
				continue;
			}
			int s = f.probe(url, headers);
			Log.d(TAG, "find score " + s + " " + f.getClass().getName());
			// Strictly greater keeps the earliest factory on a tie; score still holds any rejected
			// named factory's result, at most 0, as the bar.
			if (s > score) {
				score = s;
				factory = f;
			}
		}
		return factory;
	}
	
	public static int probeCaps(IMediaPlayerFactory factory, String cap) {
		return probeCaps(factory, new String[] {"com.ixraren.player.MAIN", cap});
	}
	
	public static int probeCaps(IMediaPlayerFactory factory, String[] caps) {
		return probeCaps(factory, caps, sCapWeights);
	}
	
	/**
	 * Truncated weighted mean: MAIN and IMAGE_MEDIA, weights 10 and 20, qualities 5 and 8, give
	 * (50 + 160) / 30 = 7. A quality of 0 vetoes with 0, empty caps divides by zero, and a cap
	 * missing from weights unboxes null and throws.
	 */
	public static int probeCaps(IMediaPlayerFactory factory, String[] caps, Map<String, Integer> weights) {
		int w = 0;
		int s = 0;
		for (String c : caps) {
			int v = weights.get(c);
			int q = factory.getCapQuality(c);
			if (q == 0) {
				return 0;
			}
			w += v;
			s += q * v;
		}
		return s / w;
	}
	
	@Override public String[] getStaticCaps() {
		return null;
	}

	@Override public boolean hasStaticCap(String cap) {
		String[] caps = getStaticCaps();
		return caps == null ? false : Arrays.asList(caps).contains(cap);
	}
	
	@Override public int getCapQuality(String cap) {
		return 5;
	}

	@Override public int probe(String url, Map<String, String> headers) {
		return probe(url, headers == null ? null : headers.get("Content-Type"));
	}

	@Override public int probe(String url, String mine) {
		return 0;
	}

	@Override public android.media.MediaPlayer create() {
		return new android.media.MediaPlayer();
	}
	
	@Override public MediaExtensions getExtensions(android.media.MediaPlayer player) {
		return player instanceof MediaExtensions ? (MediaExtensions) player : null;
	}

}
