/*
 * Keeps server-driven schedule settings and a map from competition id to competition type in
 * static state for the live center. loadScheduleConfig requests the title mapping, notifies one
 * listener when it arrives, and also requests competition types. getConfigValue translates a key
 * through the mapping and caches the answer. getCompetitionType answers from the map and requests
 * it again while it is empty.
 */
package com.zalnera.atv.common.utils;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.livecenter.CompetitionTypeBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleConfigBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.log.Logger2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleConfigUtil {
    /**
     * Caches resolved values per key. A miss that resolved to the key itself is cached too, and no
     * code here clears the cache.
     */
    private static Map<String,String> configCache = new HashMap<>(1);
    private static SparseIntArray competitionTypes = new SparseIntArray();
    private static boolean loaded;

    /**
     * Before the config has loaded, getConfigValue("display_time") returns "display_time", which
     * is not "on". So this returns false until a mapping arrives.
     */
    public static boolean isDisplayTimeEnabled() {
        if ("150007".equals(BaseApplication.sChannel)) {
            return false;
        } else {
            return TextUtils.equals("on", getConfigValue("display_time"));
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public interface ScheduleLoadListener {
        void onScheduleLoaded();
    }

    public static void loadScheduleConfig() {
        NetworkHelper.getInstance().fetchScheduleConfig().subscribe(new Consumer<ScheduleConfigBean>() {
            @Override
            public void accept(ScheduleConfigBean bean) {
                // loaded and the listener are only touched when the response has data. A failure
                // is only logged and leaves loaded false.
                if (bean != null && bean.getData() != null) {
                    scheduleConfigs = bean.getData().getScheduleConfig();
                    loaded = true;
                    if (listener != null) {
                        listener.onScheduleLoaded();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger2.error("",throwable);
            }
        });

        // Competition types are requested alongside the schedule config, whatever that request
        // returns.
        loadCompetitionTypes();
    }

    private static void loadCompetitionTypes() {
        NetworkHelper.getInstance().fetchCompetitionType().subscribe(new Consumer<CompetitionTypeBean>() {
            @Override
            public void accept(CompetitionTypeBean competitionTypeBean) {
                if (competitionTypeBean != null && competitionTypeBean.getCompetitionList() != null) {
                    for (CompetitionTypeBean.CompetitionListBean bean : competitionTypeBean.getCompetitionList()) {
                        // A repeated competition id overwrites the earlier type.
                        competitionTypes.put(bean.getCompetitionId(), bean.getCompetitionType());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger2.error("",throwable);
            }
        });
    }

    public static boolean isOldLivecenterUi() {
        return TextUtils.equals("old", getConfigValue("livecenter_ui"));
    }

    /**
     * Holds a single listener; setListener replaces any earlier one. A listener set after a load
     * has finished is not called for that load.
     */
    private static ScheduleLoadListener listener;

    public static void setListener(ScheduleLoadListener listener) {
        ScheduleConfigUtil.listener = listener;
    }

    private static List<ScheduleConfigBean.DataBean.ScheduleConfigDataBean> scheduleConfigs;

    /**
     * 获取配置中的标题
     */
    public static String getConfigValue(String key) {
        String value = configCache.get(key);
        if (TextUtils.isEmpty(value)) {
            // With no config yet, the key is returned without caching, so a later call can still
            // pick up the mapping.
            if (scheduleConfigs == null || scheduleConfigs.size() <= 0) {
                return key;
            } else {
                for (ScheduleConfigBean.DataBean.ScheduleConfigDataBean item : scheduleConfigs) {
                    if (TextUtils.equals(key, item.getTitle())) {
                        // Example: an item titled "livecenter_ui" with new_title "old" makes
                        // isOldLivecenterUi true. An empty new_title is cached but looked up again
                        // on the next call, because isEmpty treats it as absent.
                        value = item.getNew_title();
                        configCache.put(key, value);
                        return value;
                    }
                }
                value = key;
            }
        }
        configCache.put(key, value);
        return value;
    }

    public static int getCompetitionType(int competitionId) {
        // Id 0 and any unknown id resolve to type 1. An empty map also starts a fresh fetch and
        // answers 1 for this call.
        if (competitionId == 0) return 1;

        if (competitionTypes.size() == 0) {
            loadCompetitionTypes();
            return 1;
        }
        return competitionTypes.get(competitionId, 1);
    }
}
