/*
 * Splits a list of videos into pages of twelve and shows each page as a
 * SportsSelectNotNumberMetroView. Views are looked up in a shared MetroViewCache by position. Only
 * when that lookup finds none is a view created, given the detail info and added to the cache. The
 * row view passed in by the list is never used.
 */
package com.zalnera.androidxl.model.sports;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidxl.view.MetroViewCache;
import com.zalnera.androidxl.view.sports.SportsSelectNotNumberMetroView;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.epg.detail.VodDetailObj;

import java.util.ArrayList;
import java.util.List;

public class SportsSelectNotNumberAdaper extends BaseAdapter {
    private Context mContext;
    /**
     * Page count supplied by the caller; getCount returns it as is, without deriving it from the
     * video list.
     */
    private int mCount;
    private List<Video> mDatas;
    private MetroViewCache<SportsSelectNotNumberMetroView> mListView;
    private VodDetailObj mVodInfo;

    public SportsSelectNotNumberAdaper(int count, Context context,
            VodDetailObj vodInfo, List<Video> listVideos,
            MetroViewCache<SportsSelectNotNumberMetroView> listView) {
        mCount = count;
        mVodInfo = vodInfo;
        mContext = context;
        mDatas = listVideos;
        mListView = listView;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean isAF = false;
        SportsSelectNotNumberMetroView metroView = mListView.get(position);
        int len = mDatas.size();
        // Position p takes videos p*12 to p*12+11 and stops at the list end: with 30 videos,
        // position 2 takes indices 24 to 29, which is six videos.
        int conut = 12;
        ArrayList<Video> scores = new ArrayList<Video>(conut);
        for (int i = 0; i < conut; i++) {
            int loc = i + position * conut;
            if (loc >= len)
                break;
            scores.add(mDatas.get(loc));
        }
        if (metroView == null) {
            metroView = new SportsSelectNotNumberMetroView(mContext);
            // Only a view newly created for position 0 gets isAutoFocus true; a view found in the
            // cache is set to false on every call.
            if (position == 0) {
                isAF = true;
            }
            metroView.setInfo(mVodInfo);
            mListView.add(metroView);
        }

        metroView.isAutoFocus = isAF;
        // Both new and cached views receive the page's videos on every call.
        metroView.addMetroItem(scores);

        return metroView;
    }
}
