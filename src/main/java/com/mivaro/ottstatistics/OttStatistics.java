package com.mivaro.ottstatistics;

import android.content.Context;

import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.Map;

/**
 * Page and custom events under the names the sports screens use; each call is
 * {@link StatisticsTools#setTypeParams}.
 */
public class OttStatistics {

    public static void onEvent(Context context, StatisticConstant.DataType dataType, Map<String, String> map) {
        StatisticsTools.setTypeParams(context, dataType, map);
    }

    public static void onPageAction(Context context, StatisticConstant.DataType dataType, Map<String, String> map) {
        StatisticsTools.setTypeParams(context, dataType, map);
    }

    public static void trackPageAction(Context context, StatisticConstant.DataType dataType, Map<String, String> map) {
        StatisticsTools.setTypeParams(context, dataType, map);
    }
}
