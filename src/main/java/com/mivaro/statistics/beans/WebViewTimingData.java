/*
 * Bundles one page timing, plus resource and ajax timings, into a single text block and counts the
 * records it holds. Resource lists accumulate across addResourceTimings calls, while
 * setAjaxTimings replaces the ajax list.
 */
package com.mivaro.statistics.beans;

import java.util.ArrayList;
import java.util.List;

public final class WebViewTimingData {

    private PageInfo pageTiming;
    private List<ResourceData> resourceTimings;
    private List<AjaxErrorInfo> ajaxTimings;

    public final void setPageTiming(PageInfo pageTiming) {
        this.pageTiming = pageTiming;
    }

    public final void setAjaxTimings(List<AjaxErrorInfo> ajaxTimings) {
        this.ajaxTimings = ajaxTimings;
    }

    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer(100);

        buffer.append("wv_pageTiming_data#!#");
        // pageTiming must be set before toString, since it is dereferenced without a null check.
        buffer.append(pageTiming.toString());

        if (resourceTimings != null && !resourceTimings.isEmpty()) {
            for (int i = 0; i < resourceTimings.size(); i++) {
                // Each extra record is prefixed with $^$ and a type tag ending in #!#; with one
                // page P and two resources R1 and R2 the text is
                // wv_pageTiming_data#!#P$^$wv_resTiming_data#!#R1$^$wv_resTiming_data#!#R2.
                buffer.append("$^$");
                buffer.append("wv_resTiming_data#!#");
                buffer.append(resourceTimings.get(i).toString());
            }
        }

        if (ajaxTimings != null && !ajaxTimings.isEmpty()) {
            for (int i = 0; i < ajaxTimings.size(); i++) {
                buffer.append("$^$");
                buffer.append("wv_ajax_data#!#");
                buffer.append(ajaxTimings.get(i).toString());
            }
        }

        return buffer.toString();
    }

    public final void addResourceTimings(List<ResourceData> resourceTimings) {
        if (this.resourceTimings == null) {
            this.resourceTimings = new ArrayList<>();
        }
        // Appends rather than replaces; passing a null list throws from addAll.
        this.resourceTimings.addAll(resourceTimings);
    }

    public final int getRecordCount() {
        int count = 0;
        // The page timing counts as one record, so a page with three resources and no ajax calls
        // gives 4.
        if (pageTiming != null) {
            count++;
        }
        if (resourceTimings != null) {
            count += resourceTimings.size();
        }
        if (ajaxTimings != null) {
            count += ajaxTimings.size();
        }
        return count;
    }

}
