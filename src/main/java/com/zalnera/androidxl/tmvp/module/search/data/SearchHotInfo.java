package com.zalnera.androidxl.tmvp.module.search.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the hot-search request: code 1 on success and the hot titles (epg id and name).
 */
public class SearchHotInfo implements Serializable {

    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private int epg_id;
        private String video_name;
        /** Poster of the hot title, shown by the hot grid. */
        private String cover_img;

        public String getCover_img() {
            return cover_img;
        }

        public int getEpg_id() {
            return epg_id;
        }

        public String getVideo_name() {
            return video_name;
        }
    }
}
