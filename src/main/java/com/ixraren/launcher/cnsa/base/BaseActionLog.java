/*
 * Collects a flat set of string key/value pairs describing the device, build and creation time,
 * merges the caller's pairs over them, and hands the result to the statistics library as one
 * custom event. The constructor fills the map once, and sendEventAction turns it into text through
 * toString and sends it in the "evi" field next to the page and event ids.
 */
package com.ixraren.launcher.cnsa.base;

import android.content.Context;

import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.zalnera.atv.common.utils.DateUtils;
import com.mivaro.newstatistics.StatisticsTools;
import com.mivaro.newstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BaseActionLog {

    private Map<String, String> mMap;

    public BaseActionLog(Map<String, String> map) {
        mMap = new HashMap<>();
        addExtraParams(map);
    }

    /**
     * Defaults go in first and putAll runs last, so a caller key such as "plt" replaces the
     * default value; a null map makes putAll throw.
     */
    private void addExtraParams(Map<String, String> map) {
        mMap.put("ver", LogConfig.getLauncherVersion());
        mMap.put("plt", "atv");
        mMap.put("D7", "5");
        String pid = NetWorkUtil.getMacAddress(LogConfig.sContext);
        mMap.put("pid", pid);
        String dve = NetWorkUtil.getModel();
        mMap.put("dve", dve);
        String channel = LogConfig.getLauncherChannel();
        mMap.put("o", channel);
        // The timestamp records when this object was built, not when sendEventAction later runs.
        String time = DateUtils.getStdTimeFormat(System.currentTimeMillis());
        mMap.put("event_time", time);
        mMap.putAll(map);
    }

    public void sendEventAction(Context context, String curl, String eid) {
        Map<String, String> map = new HashMap<>();
        map.put("curl", curl);
        map.put("eid", eid);
        map.put("evi", toString());
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CUSTOMEEVENT, map);
    }

    @Override
    public String toString() {
        // Joins entries as key=value with "#@#" between them, in HashMap iteration order: {a=1,
        // b=2} gives "a=1#@#b=2" or "b=2#@#a=1", with no trailing separator.
        StringBuilder builder = new StringBuilder();
        Set<String> keySet = mMap.keySet();
        int index = 0;
        for (String key : keySet) {
            builder.append(key).append("=").append(mMap.get(key));
            if (index != mMap.size()-1) {
                builder.append("#@#");
                index++;
            }
        }
        return builder.toString();
    }

}
