/*
 * Forwards a caller-chosen event id and property map to the inherited trackCustomEvent on a new
 * instance, with an empty string as the page name.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.Map;

public class SACustomAction extends BaseStatisticsAction {

    public static void trackCustom(Context context, String eventId, Map<String, String> properties) {
        SACustomAction customAction = new SACustomAction();
        customAction.trackCustomEvent(context, "", eventId, properties);
    }


}
