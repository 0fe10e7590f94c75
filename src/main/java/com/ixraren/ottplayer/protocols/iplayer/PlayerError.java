/*
 * Player error codes: null source URL, source I/O, system error and surface wait timeout.
 */
package com.ixraren.ottplayer.protocols.iplayer;

public class PlayerError {

    public static final int DATASOURCE_URL_NULL = 145;

    public static final int DATASOURCE_IO = 125;

    public static final int SYSTEM_ERROR = 146;

    public static final int SURFACE_TIMEOUT = 138;
}
