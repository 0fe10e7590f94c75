/*
 * Gives the sports screens several names for one statistics call: every method passes its
 * arguments unchanged, the context or fragment form is picked by overload, and the four-argument
 * forms also pass the eventInfo map. None of them keeps state or changes data here.
 */
package com.mivaro.ottstatistics;

import android.content.Context;

import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.Map;

/**
 * Page statistics under the names the sports screens use; each call is
 * {@link StatisticsTools#setTypeParams}.
 */
public class StatisticsAgent {

    /**
     * onPageAction has three overloads: context with map, context with map and event info, and
     * fragment with map; all reach the same setTypeParams family.
     */
    public static void onPageAction(Context context, StatisticConstant.DataType dataType, Map<String, String> map) {
        StatisticsTools.setTypeParams(context, dataType, map);
    }

    public static void onPageAction(Context context, StatisticConstant.DataType dataType, Map<String, String> map, Map eventInfo) {
        StatisticsTools.setTypeParams(context, dataType, map, eventInfo);
    }

    public static void onPageAction(android.support.v4.app.Fragment fragment, StatisticConstant.DataType dataType, Map<String, String> map) {
        StatisticsTools.setTypeParams(fragment, dataType, map);
    }

    public static void onPageEvent(Context context, StatisticConstant.DataType dataType, Map<String, String> map, Map eventInfo) {
        StatisticsTools.setTypeParams(context, dataType, map, eventInfo);
    }

    public static void report(Context context, StatisticConstant.DataType dataType, Map<String, String> map) {
        StatisticsTools.setTypeParams(context, dataType, map);
    }

    /**
     * Makes the same call as the fragment overload of onPageAction.
     */
    public static void setPageAction(android.support.v4.app.Fragment fragment, StatisticConstant.DataType dataType, Map<String, String> map) {
        StatisticsTools.setTypeParams(fragment, dataType, map);
    }

    public static void track(Context context, StatisticConstant.DataType dataType, Map<String, String> map) {
        StatisticsTools.setTypeParams(context, dataType, map);
    }

    /**
     * track and trackPage are identical to report and to the three-argument onPageAction.
     */
    public static void trackPage(Context context, StatisticConstant.DataType dataType, Map<String, String> map) {
        StatisticsTools.setTypeParams(context, dataType, map);
    }
}
