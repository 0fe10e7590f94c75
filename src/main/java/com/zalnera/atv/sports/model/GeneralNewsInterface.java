/*
 * Contract for one page of GeneralSportsBean items, together with its page number and page count.
 */
package com.zalnera.atv.sports.model;

import java.util.List;

public interface GeneralNewsInterface {
    List<GeneralSportsBean> getDatas();

    int getPage();

    int getPage_count();
}
