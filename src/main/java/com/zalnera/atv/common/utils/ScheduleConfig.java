/*
 * Loads schedule display settings once from the network and maps a title to its configured
 * replacement, caching each lookup in a static map. init stores the fetched list on success and
 * only logs errors, so lookups before the response, or after a failure, fall back to the title
 * itself. displayTime is one such lookup, true only when the display_time entry maps to on.
 */
package com.zalnera.atv.common.utils;

import android.text.TextUtils;

import com.zalnera.atv.common.bean.livecenter.ScheduleConfigBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleConfigBean.DataBean.ScheduleConfigDataBean;
import com.zalnera.atv.common.focus.JLog;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleConfig {

    private static Map<String, String> configMap = new HashMap<>(1);
    private static List<ScheduleConfigDataBean> scheduleConfigDataBeanList;
    private static final String DISPLAY_TIME = "display_time";//赛事tab 是否展示比赛时间

    public static void init(){
        NetworkHelper.getInstance().getScheduleConfig().subscribe(new Consumer<ScheduleConfigBean>() {
            @Override
            public void accept(ScheduleConfigBean scheduleConfigBean) throws Exception {
                if (scheduleConfigBean != null && scheduleConfigBean.getData() != null){
                    scheduleConfigDataBeanList = scheduleConfigBean.getData().getScheduleConfig();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                JLog.e("", throwable);
            }
        });
    }

    /**
     * A cached non-empty value is returned without rechecking the list. Before init's response
     * nothing is cached, so the list's value is used once it arrives. A match with an empty new
     * title is cached but looked up again next time.
     */
    public static String getNewConfig(String title){
        String newConfig = configMap.get(title);
        if (TextUtils.isEmpty(newConfig)){
            newConfig = title;
            // When the list has entries but none matches, the title itself is cached as its own
            // replacement.
            if (scheduleConfigDataBeanList !=null && scheduleConfigDataBeanList.size()>0){
                for (ScheduleConfigDataBean dataBean : scheduleConfigDataBeanList){
                    if (TextUtils.equals(title, dataBean.getTitle())){
                        newConfig = dataBean.getNew_title();
                        break;
                    }
                }
                configMap.put(title, newConfig);
            }
        }

        return newConfig;
    }

    public static boolean displayTime(){
        // Without a loaded list getNewConfig returns display_time itself, so this stays false
        // until an entry mapping display_time to on arrives.
        return TextUtils.equals("on", getNewConfig(DISPLAY_TIME));
    }
}
