/*
 * Builds a map of common statistics fields plus caller extras, turns it into key=value text and
 * sends it as a custom event through StatisticsTools. The fields, the event time included, are set
 * once in the constructor, so the timestamp is when the object was created, not when it is sent.
 */
package com.zalnera.atv.common.cnsa.base;

import android.content.Context;
import android.os.Build;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.DeviceUtils;
import com.zalnera.atv.common.utils.DateUtils;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

public class BaseActionLog {

    private Map<String, String> mMap = new HashMap<>();

    public BaseActionLog(Map<String, String> extras) {
        addExtraParams(extras);
    }

    private void addExtraParams(Map<String, String> extras) {
        mMap.put("ver", BaseApplication.sVersionName);
        mMap.put("plt", "atv");
        mMap.put("D7", "5");
        mMap.put("pid", DeviceUtils.getMacAddress());
        mMap.put("dve", Build.MODEL);
        mMap.put("o", BaseApplication.sChannel);
        mMap.put("event_time", getCurrentTime());
        if (extras != null) {
            // Extras go in last, so a key matching a common field replaces that field's value.
            mMap.putAll(extras);
        }
    }

    public void sendEventAction(Context context, String curl, String eid) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("curl", curl);
        maps.put("eid", eid);
        // The whole map is sent as one string under evi, in the format built by toString.
        maps.put("evi", toString());
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CUSTOMEEVENT, maps);
    }

    /**
     * 以 key=value 形式拼接所有参数，参数之间用 "#@#" 分隔
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String key : mMap.keySet()) {
            sb.append(key).append("=").append(mMap.get(key));
            // count only advances when a separator is written; for a 3-entry map separators follow
            // the first two entries but not the third, in HashMap iteration order.
            if (count != (mMap.size() - 1)) {
                sb.append("#@#");
                count++;
            }
        }
        return sb.toString();
    }

    protected static String getCurrentTime() {
        return DateUtils.getStdTimeFormat(System.currentTimeMillis());
    }
}
