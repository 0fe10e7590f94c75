/*
 * Holds one channel's parsed programs and finds the program running at a given moment.
 */
package com.ixraren.common.atv.cms.home;

import java.util.ArrayList;

public class HomeLiveEpgInfo
{
    public int content_id;

    public ArrayList<ProgramInfo> list;

    /**
     * Starts at -1; no code here sets or reads it.
     */
    public long nextDownloadTime = -1;

    public HomeLiveEpgInfo()
    {
        list = new ArrayList<ProgramInfo>();
    }

    public ProgramInfo getMatched(long time)
    {
        for (ProgramInfo program : list)
        {
            // Both bounds are inclusive and the first match in list order wins; null is returned
            // when none matches.
            if (time >= program.begin && time <= program.end)
            {
                return program;
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        return " tv_id=" + content_id + " list count=" + list.size();
    }
}
