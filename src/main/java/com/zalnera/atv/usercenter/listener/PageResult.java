/*
 * Pairs one page number with the raw, untyped list of items on that page.
 */
package com.zalnera.atv.usercenter.listener;

import java.util.List;

public class PageResult {
    public int page;
    public List items;

}
