/*
 * Orders HTTP error records by a text key: the host url after StatisticsUtils.stripUrlQuery, the
 * status code and the exception code, joined with "|". Records with equal keys compare as 0.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.util.Comparator;

/**
 * http错误去重：同一地址、同一状态码与异常码的错误视为同一条
 */
final class HttpErrorComparator implements Comparator<HttpInformationEntry> {
    final StatisticsService service;

    HttpErrorComparator(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final int compare(HttpInformationEntry first, HttpInformationEntry second) {
        return key(first).compareTo(key(second));
    }

    private static String key(HttpInformationEntry entry) {
        // String.valueOf turns a null url into the text "null" before it is stripped.
        return StatisticsUtils.stripUrlQuery(String.valueOf(entry.getRequestHostUrl())) + "|"
                + entry.getStatusCode() + "|" + entry.getExceptionCode();
    }
}
