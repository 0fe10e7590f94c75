/*
 * Parses the same live-center XML as its parent, but requests the day window -1 to 3 instead of -1
 * to 6, with objects[0] as competitionid.
 */
package com.ixraren.common.data.livecenter.sports;

import com.ixraren.common.data.utils.UriUtils;

public class LigabbvaFactory extends LiveCenterFactory {
    @Override
    protected String createUri(Object... objects) {
        String url = String.format("%scollection?appver=%s&platform=%s&auth=%s&userlevel=%s&id=65&type=day&start=-1&end=3&competitionid=%s", UriUtils.LiveCenterHost, UriUtils.Version, "atv", "1", UriUtils.UserLevel, objects[0]);
        return url;
    }
}
