package com.ixraren.common.data.cms.topic;

import com.ixraren.common.data.gson.VideoBaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One topic page (filled by Gson): its background image and its programs.
 */
public class TopicModuleObject implements Serializable {

    private String img_bg_url;
    private List<VideoBaseInfo> list_program;

    public String getImg_bg_url() {
        return img_bg_url;
    }

    public List<VideoBaseInfo> getList_program() {
        return list_program;
    }
}
