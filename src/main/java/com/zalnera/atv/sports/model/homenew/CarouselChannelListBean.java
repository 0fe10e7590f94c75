package com.zalnera.atv.sports.model.homenew;

import java.util.List;

/**
 * The carousel channel list of the home page: channel categories, each with its channels and
 * their program schedules. responseCode "0000" means success.
 */
public class CarouselChannelListBean {
    private String responseCode;
    private ResponseData responseData;

    public String getResponseCode() {
        return responseCode;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public static class ResponseData {
        private List<CataLinkCarousel> cataLinkCarousels;

        public List<CataLinkCarousel> getCataLinkCarousels() {
            return cataLinkCarousels;
        }
    }

    /** One channel category. */
    public static class CataLinkCarousel {
        private Integer id;
        private String title;
        private List<Carousel> carousels;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<Carousel> getCarousels() {
            return carousels;
        }
    }

    /** One carousel channel and its programs in start-time order. */
    public static class Carousel {
        private Integer id;
        private String title;
        private List<Program> programs;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<Program> getPrograms() {
            return programs;
        }
    }

    public static class Program {
        public String contentId;
        public String contentTitle;
        public String contentDisplayTitle;
        public String columnTitle;
        /** Start time in epoch milliseconds, as text. */
        public String startTime;
    }
}
