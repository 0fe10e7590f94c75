package com.ixraren.ottplayer.epg.data.remote;

/**
 * Reader of a carousel channel's programme list. The host sets isDebugUseReleaseToken on internal
 * builds that have no token config of their own, so those builds ask with the release token.
 */
public class CarsoulProgramListReader {

    /** True: an internal build asks with the release token. Never set back to false by the hosts. */
    public static boolean isDebugUseReleaseToken;
}
