/*
 * Holds one page of subscription results: the rows, a total count and the current page number,
 * with ints defaulting to 0.
 */
package com.zalnera.atv.common.bean.subscribe;

import java.util.List;

public class SubscribeListReturnBean {
    public List<SubscribeListReturnItem> rows;
    public int total;
    public int currentPageNum;
}
