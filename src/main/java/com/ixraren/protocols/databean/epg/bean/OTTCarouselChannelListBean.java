package com.ixraren.protocols.databean.epg.bean;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.util.List;

/**
 * The carousel channels of the OTT EPG carousel service (used when DataConfig.epg_carousel_api is
 * off): "data" holds the categories, each category its channels ("list"), each channel its
 * programme schedule. The playing category and channel are kept by position, as in
 * CarouselProgramListBean.
 */
public class OTTCarouselChannelListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CategoryBean> category;
        private int currentCategoryPos;

        /** The category at currentCategoryPos; null when there is no such category. */
        public CategoryBean getCurrentCategory() {
            if (category == null || currentCategoryPos < 0 || currentCategoryPos >= category.size()) {
                return null;
            }
            return category.get(currentCategoryPos);
        }

        public static class CategoryBean {
            private int category_id;
            private List<ListBean> list;
            private int currentChannelPos;

            public int getCategory_id() {
                return category_id;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setCurrentChannelPos(int currentChannelPos) {
                this.currentChannelPos = currentChannelPos;
            }

            /** The channel at currentChannelPos; null when there is no such channel. */
            public ListBean getCurrentChannel() {
                if (list == null || currentChannelPos < 0 || currentChannelPos >= list.size()) {
                    return null;
                }
                return list.get(currentChannelPos);
            }

            /** One carousel channel: its id, title and programme schedule. */
            public static class ListBean {
                private int channel_id;
                private String channel_title;
                private CarsoulProgramListBean carsoulProgramListBean;

                public int getChannel_id() {
                    return channel_id;
                }

                public String getChannel_title() {
                    return channel_title;
                }

                public CarsoulProgramListBean getCarsoulProgramListBean() {
                    return carsoulProgramListBean;
                }

                public void setCarsoulProgramListBean(CarsoulProgramListBean carsoulProgramListBean) {
                    this.carsoulProgramListBean = carsoulProgramListBean;
                }

                /** The playing programme of the channel's schedule (see resetCurrPlayPos). */
                public SimpleVideoBean getCurrentProgram() {
                    return carsoulProgramListBean.getData().getCurrentProgram();
                }

                /** The channel's programme schedule. */
                public static class CarsoulProgramListBean {
                    private CarouselProgramListBean.DataBean data;

                    public CarouselProgramListBean.DataBean getData() {
                        return data;
                    }
                }
            }
        }
    }
}
