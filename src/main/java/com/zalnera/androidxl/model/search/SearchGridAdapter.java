/*
 * Binds each search result video to a shared grid cell by passing its title and image URL to
 * BaseGridHolder.initViews.
 */
package com.zalnera.androidxl.model.search;

import android.content.Context;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.list.BaseGridHolder;
import com.zalnera.androidxl.model.list.BaseGridViewAdapter;
import com.zalnera.androidxl.tmvp.module.search.data.SearchInfo;

import java.util.ArrayList;

/**
 * Grid of the search results: poster (0.75 ratio, as the list grid) and title.
 */
public class SearchGridAdapter extends
        BaseGridViewAdapter<SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.VideosEntity> {

    public SearchGridAdapter(Context context,
                             ArrayList<SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.VideosEntity> data) {
        super(context, data);
    }

    @Override
    public void initViews(SearchInfo.ResultEntity.VideoResultEntity.ScopedVideosListEntity.VideosEntity data,
                          BaseGridHolder holder) {
        // Every argument except the title and the image URL is the same constant for each item,
        // and this call matches HotGridAdapter's, so both grids bind cells alike.
        holder.initViews(data.getTitle(), 0.75f, data.getImgurl(), R.drawable.ic_item_default_list,
                true, false, null, null, null);
    }
}
