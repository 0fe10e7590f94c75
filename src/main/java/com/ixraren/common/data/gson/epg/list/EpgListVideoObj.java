/*
 * Holds a paged EPG video list and reports errors through BusinessError: any message except
 * Success is an error, and the code is always 0. It can be built from EpgListVideoObjTmp.
 * getVideoss wraps each video as a VideoBaseInfo.
 */
package com.ixraren.common.data.gson.epg.list;

import com.ixraren.common.data.feedback.BusinessError;
import com.ixraren.common.data.gson.VideoBaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class EpgListVideoObj implements Serializable, BusinessError{
    private static final long serialVersionUID = -3997715953233343770L;

    public int count;

    public int page_count;
    
    public ArrayList<VideoInfoBase> videos;
    
    private String message;
    
    public ArrayList<VideoBaseInfo> videoss;
    
    public EpgListVideoObj(){
    }
    
    /**
     * Puts the single video of obj into a new list; a null video gives an empty list, not null.
     */
    public EpgListVideoObj(EpgListVideoObjTmp obj) {
        this.count = obj.count;
        this.page_count = obj.page_count;
        this.message = obj.message;
        videos = new ArrayList<VideoInfoBase>();
        if (obj.videos != null) {
            videos.add(obj.videos);
        }
    }
    
    public ArrayList<VideoBaseInfo> getVideoss() {
        // Rebuilds videoss from videos on each call, reusing the same list. When videos is null,
        // the previous videoss, possibly null, is returned untouched.
        if (videos != null) {
            if (videoss == null) {
                videoss = new ArrayList<VideoBaseInfo>();
            }
            videoss.clear();
            for (int i = 0, len = videos.size(); i < len; i++) {
                videoss.add(new VideoBaseInfo(videos.get(i)));
            }
        }
        return videoss;
    }

    public ArrayList<EpgListFilterObj> items;

    @Override
    public String toString() {
        return "EpgListVideoObj [ count=" + count + ", page_count=" + page_count + ", items="
                + items + "]";
    }

    @Override
    public boolean isErrorCode() {
        // A null message also counts as an error.
        return !"Success".equals(message);
    }

    @Override
    public int getErrorCodeNum() {
        return 0;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }
    
}
