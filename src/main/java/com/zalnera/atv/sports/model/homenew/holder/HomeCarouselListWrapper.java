/*
 * Home item wrapper carrying one String as its payload; all of its state lives in the base
 * wrapper.
 */
package com.zalnera.atv.sports.model.homenew.holder;

public class HomeCarouselListWrapper extends HomeItemDataBaseWrapper<String> {
    public HomeCarouselListWrapper(String data, int vType, int index, String btnIndex, String btnName) {
        super(data, vType, index, btnIndex, btnName);
    }
}
