package com.ixraren.protocols.datasource;

import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

/**
 * The play source of one list item, as a list item's url may hold it in place of an id: the
 * programme to play (mInfo: its source id, the host view type, the item, start/end positions).
 */
public abstract class AbstractDataBuilder {
    public MediaPlayInfo mInfo = new MediaPlayInfo();
}
