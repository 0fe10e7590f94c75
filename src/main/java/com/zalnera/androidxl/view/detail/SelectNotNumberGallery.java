package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidxl.model.detail.SelectNotNumberAdapter;
import com.zalnera.androidxl.view.MetroViewCache;
import com.zalnera.androidxl.view.TvGallery;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.epg.detail.VodDetailObj;

import java.util.List;

public class SelectNotNumberGallery extends TvGallery {
    
    public SelectNotNumberGallery(Context context) {
        this(context, null, 0);
    }

    public SelectNotNumberGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectNotNumberGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public final void setVideos(VodDetailObj vodDetail, List<Video> videos) {
        // A null or empty list sets no adapter, so whatever the gallery showed before stays;
        // otherwise, for example, 25 videos give 25 / 12 = 2 plus 1 for the remainder, so 3
        // stages.
        if (videos != null && videos.size() > 0) {
            // one stage per 12 videos, rounded up
            int stageCount = (videos.size() / 12) + (videos.size() % 12 > 0 ? 1 : 0);
            // Each call builds a fresh view cache that goes only to the new adapter.
            MetroViewCache metroViewCache = new MetroViewCache();
            setGalleryAdapter(new SelectNotNumberAdapter(stageCount, getContext(), vodDetail, videos, metroViewCache));
        }
    }
}
