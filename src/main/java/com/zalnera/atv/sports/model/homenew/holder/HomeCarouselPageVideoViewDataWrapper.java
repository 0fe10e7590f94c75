/*
 * Home item wrapper whose payload is a list of strings; all other state and accessors come from
 * the base wrapper.
 */
package com.zalnera.atv.sports.model.homenew.holder;

import java.util.List;

public class HomeCarouselPageVideoViewDataWrapper extends HomeItemDataBaseWrapper<List<String>> {
    public HomeCarouselPageVideoViewDataWrapper(List<String> data, int vType, int index, String btnIndex, String btnName) {
        super(data, vType, index, btnIndex, btnName);
    }
}
