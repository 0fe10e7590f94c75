package com.mivaro.ottstatistics;

import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.Map;

/**
 * Page events of fragments; the call is {@link StatisticsTools#setTypeParams}.
 */
public class PageStatistics {

    public static void setPageAction(android.support.v4.app.Fragment fragment, StatisticConstant.DataType dataType, Map<String, String> map) {
        StatisticsTools.setTypeParams(fragment, dataType, map);
    }
}
