/*
 * Empty marker interface implemented by the fetcher's factory classes.
 */
package com.ixraren.player.media;

public interface IMediaFetcherFactory {
}
