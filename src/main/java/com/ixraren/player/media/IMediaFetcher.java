/*
 * Declares the one call a fetcher exposes: its current data status.
 */
package com.ixraren.player.media;

import com.ixraren.player.core.PlayStatus;

public interface IMediaFetcher {
    public PlayStatus.DataStatus getDataStatus();
}
