package com.ixraren.common.data.gson.epg.list.model;

import android.text.TextUtils;

import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.gson.epg.list.OttEpgData;
import com.ixraren.common.data.gson.epg.list.OttEpgObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a category list from the older list API (newList.api): the total count, the page
 * count and the page's videos. The list screen reads it as an OttEpgObj (translateToOttEpgObj).
 */
public class ListInfo implements Serializable {

    private int count;
    private int page_count;
    private List<VideosEntity> videos;

    public int getCount() {
        return count;
    }

    public int getPage_count() {
        return page_count;
    }

    public List<VideosEntity> getVideos() {
        return videos;
    }

    /**
     * The page as the newer list answer: totals from count / page_count, one program per video;
     * a video without a poster gets defaultImage.
     */
    public OttEpgObj translateToOttEpgObj(String defaultImage) {
        OttEpgObj obj = new OttEpgObj();
        obj.setTotal_datas(count);
        obj.setTotal_pages(page_count);
        ArrayList<VideoBaseInfo> programs = new ArrayList<>();
        if (videos != null) {
            for (VideosEntity video : videos) {
                VideoBaseInfo info = new VideoBaseInfo();
                info.setVid(video.vid);
                info.setTitle(video.title);
                info.setImgurl(TextUtils.isEmpty(video.imgurl) ? defaultImage : video.imgurl);
                info.setType(video.type);
                info.setVsValue(video.vsValue);
                info.setVsTitle(video.vsTitle);
                info.setVip(video.vip);
                info.setPay(video.pay);
                info.setPrice(String.valueOf(video.price));
                info.setDouBanScore(video.score);
                programs.add(info);
            }
        }
        OttEpgData data = new OttEpgData();
        data.setList_program(programs);
        obj.setData(data);
        return obj;
    }

    public static class VideosEntity implements Serializable {
        private int vid;
        private String title;
        private String imgurl;
        private int type;
        private int vsValue;
        private String vsTitle;
        private int vip;
        private int pay;
        private double price;
        private String score;
    }
}
