package com.ixraren.tvsports.detail;

/**
 * What DetailFragment asks of its activity (DetailActivity): with the live list shown the first
 * page keeps its full height (no page margin); without it the pages overlap by a negative margin.
 */
public interface DetailHost {
    void setPageMarginEnabled(boolean enabled);
}
