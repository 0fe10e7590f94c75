package com.zalnera.androidxl.umeng;

/**
 * Which channel's list page is open (ListActivity.listPageType), for the list filter events that
 * ListMasterLayout sends.
 */
public enum ListPageType {
    LIST_PAGE_MOVIE,
    LIST_PAGE_TV,
    LIST_PAGE_SHOW,
    LIST_PAGE_CARTOON,
    LIST_PAGE_VIP
}
