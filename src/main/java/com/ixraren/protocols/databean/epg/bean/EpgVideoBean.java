package com.ixraren.protocols.databean.epg.bean;

import java.util.List;

/**
 * An EPG programme in the detail-data form ("v": title, vid and its video list of play links, each
 * with the episode's title, id and image), as VideoUtil.buildVirtualEpgVideoBean builds it from a list bean.
 */
public class EpgVideoBean {
    private VBean v;

    public void setV(VBean v) {
        this.v = v;
    }

    public static class VBean {
        private String title;
        private String vid;
        private VideoListBean video_list;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setVideo_list(VideoListBean video_list) {
            this.video_list = video_list;
        }

        /** The play links: one link (playlink2) or, when playlink2islist, the list of episodes. */
        public static class VideoListBean {
            private boolean playlink2islist;
            private String playlink2;
            private List<Playlink2Bean> listPlaylink2;

            public void setplaylink2islist(boolean playlink2islist) {
                this.playlink2islist = playlink2islist;
            }

            public void setPlaylink2(String playlink2) {
                this.playlink2 = playlink2;
            }

            public void setListPlaylink2(List<Playlink2Bean> listPlaylink2) {
                this.listPlaylink2 = listPlaylink2;
            }

            public static class Playlink2Bean {
                private AttributesBean _attributes;

                public void set_attributes(AttributesBean _attributes) {
                    this._attributes = _attributes;
                }

                public static class AttributesBean {
                    private String title;
                    private String id;
                    private String imgurl;

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setImgurl(String imgurl) {
                        this.imgurl = imgurl;
                    }
                }
            }
        }
    }
}
