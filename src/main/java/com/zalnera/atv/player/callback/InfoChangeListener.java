/*
 * Callback that receives a media info holder when media info changes.
 */
package com.zalnera.atv.player.callback;

import com.zalnera.atv.player.media.MediaInfoHolder;

public interface InfoChangeListener {
    void onInfoChanged(MediaInfoHolder mediaInfoHolder);
}
