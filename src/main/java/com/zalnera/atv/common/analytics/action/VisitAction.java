/*
 * Sends one visit record for the sports module's common page, at most once per foreground session.
 * trackVisit shifts the page fields previousPage and currentPage, builds a page-info map and a
 * parameter map, and hands both to StatisticsTools for the resume and pause data types. The
 * tracked flag blocks repeat reports until onAppBackground clears it. Callers reach the single
 * instance through getInstance.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;
import android.util.Log;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

public class VisitAction extends BaseStatisticsAction {
    private static VisitAction instance = new VisitAction();


    public static VisitAction getInstance() {
        return instance;
    }

    /**
     * True once a visit has been sent; it lives on the single instance and is reset only by
     * onAppBackground.
     */
    private boolean tracked = false;

    private Map<String, String> buildCommonParams() {
        Map<String, String> pageExed1 = new HashMap<>();
        pageExed1.put("pageid", "tvsports_page_common");
        pageExed1.put("sdknm", "tvsports");
        // Reads previousPage, so this map must be built after trackVisit has shifted the page
        // fields.
        pageExed1.put("fpageid", previousPage);

        return pageExed1;
    }

    private Map<String, String> buildPageInfo() {
        Map<String, String> pageInfo = new HashMap<>();
        pageInfo.put("curl", "tvsports_page_common");
        pageInfo.put("pageurl", "tvsports_page_common");
        pageInfo.put("pgtitle", "体育sdk通用页面");
        pageInfo.put("pgtp", "体育sdk");
        pageInfo.put("pgnm", "体育sdk通用页面");

        return pageInfo;
    }

    public void trackVisit(Context context) {

        if (tracked) {
            return;
        }

        // The old current page must be copied before currentPage is overwritten; reversing these
        // two lines would make fpageid the common page itself.
        previousPage = currentPage;
        currentPage = "tvsports_page_common";
        Map<String, String> pageInfo = buildPageInfo();
        Map<String, String> params = buildCommonParams();
        // The same two maps are registered for both resume and pause, so both records describe the
        // same page.
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.ONRESUME, pageInfo, params);
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.ONPAUSE, pageInfo, params);
        Log.d("SAVisitAction", "体育模块上报访问日志：" + pageInfo.toString() + " || " + params.toString());

        tracked = true;
    }

    public void onAppBackground() {
        Log.d("SAVisitAction", "APP进入到后台");
        tracked = false;
    }
}
