/*
 * A channel's programme list plus a nextDownloadTime that starts at -1; getMatched finds the
 * programme covering a given moment.
 */
package com.ixraren.common.data.cms.home;

import java.util.ArrayList;

public class HomeLiveEpgInfo {
    public int content_id;
    public ArrayList<ProgramInfo> list;
    public long nextDownloadTime;

    public HomeLiveEpgInfo() {
        super();
        list = new ArrayList<ProgramInfo>();
        nextDownloadTime = -1;
    }

    /**
     * Returns the first programme in list order whose begin and end both include now, bounds
     * inclusive, or null; at a shared boundary instant the earlier-listed one wins.
     */
    public ProgramInfo getMatched(long now) {
        for (ProgramInfo info : list) {
            if (now >= info.begin && now <= info.end) {
                return info;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return " tv_id=" + content_id + " list count=" + list.size();
    }
}
