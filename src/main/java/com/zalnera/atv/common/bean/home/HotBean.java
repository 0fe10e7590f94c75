/*
 * Describes one hot item: a title, a cover, an episode title, a cid string and a list of icons,
 * each identified only by a text id; all are read-only after parsing.
 */
package com.zalnera.atv.common.bean.home;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class HotBean {
    private String title;
    private String coverPic;
    private String episodeTitle;
    private List<IconBean> icons;
    private String cid;

    public String getTitle() {
        return title;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public List<IconBean> getIcons() {
        return icons;
    }

    public String getCid() {
        return cid;
    }

    public static class IconBean {
        private String id;

        public String getId() {
            return id;
        }

    }
}
