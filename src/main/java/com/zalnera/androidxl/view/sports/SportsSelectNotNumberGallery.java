/*
 * A TvGallery that pages a collection's videos. setData builds a SportsSelectNotNumberAdaper over
 * the detail and the video list, with a fresh MetroViewCache, and installs it as the gallery's
 * adapter.
 */
package com.zalnera.androidxl.view.sports;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidxl.model.sports.SportsSelectNotNumberAdaper;
import com.zalnera.androidxl.view.MetroViewCache;
import com.zalnera.androidxl.view.TvGallery;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.epg.detail.VodDetailObj;

import java.util.List;

public class SportsSelectNotNumberGallery extends TvGallery {

    public SportsSelectNotNumberGallery(Context context) {
        this(context, null, 0);
    }

    public SportsSelectNotNumberGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsSelectNotNumberGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setData(VodDetailObj detial, List<Video> list) {
        // A null or empty list leaves the current adapter in place.
        if (list != null && list.size() > 0) {
            // The page count rounds up: 25 videos give 2 pages for the first 24 plus 1 for the
            // last video, 3 in all, while 24 give exactly 2.
            int size = list.size();
            // one page per 12 videos
            SportsSelectNotNumberAdaper adaper = new SportsSelectNotNumberAdaper(
                    size / 12 + (size % 12 > 0 ? 1 : 0), getContext(), detial, list,
                    new MetroViewCache<>());
            setGalleryAdapter(adaper);
        }
    }
}
