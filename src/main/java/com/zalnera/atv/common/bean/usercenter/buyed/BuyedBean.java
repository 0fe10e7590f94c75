/*
 * A paged reply of bought items: a Contents list plus four int counters, which Gson leaves at 0
 * when a key is missing. The class reports the counters as given and does no paging arithmetic
 * itself.
 */
package com.zalnera.atv.common.bean.usercenter.buyed;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class BuyedBean {
    private List<Contents> contents;
    private int allcnt;
    private int cnt;
    private int pageCount;
    private int ipage;

    public List<Contents> getContents() {
        return contents;
    }

    public int getAllcnt() {
        return allcnt;
    }

    public int getCnt() {
        return cnt;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getIpage() {
        return ipage;
    }
}
