/*
 * Event carrying one PageType, Carousel or Recommend, fixed when the event is built.
 */
package com.zalnera.atv.sports.activity.home;

public class HomeShowVideoEvent {

    public enum PageType {
        Carousel, Recommend
    }

    private PageType pageType;

    public HomeShowVideoEvent(PageType pageType) {
        this.pageType = pageType;
    }

    public PageType getPageType() {
        return pageType;
    }
}
