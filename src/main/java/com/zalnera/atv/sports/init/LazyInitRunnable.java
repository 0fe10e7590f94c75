/*
 * Deferred startup work run as one Runnable, step by step on whatever thread calls run(). It
 * fetches PPI, sometimes writes three AppConfig entries, and deletes a player cache directory. It
 * then requests NTP time, refreshes common config, loads team icons and clears schedule data, with
 * log lines marking the start and end.
 */
package com.zalnera.atv.sports.init;

import com.selterel.msg.AppConfig;
import com.zalnera.atv.sports.common.CommonConfigManager;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.FileUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.config.AppKeys;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class LazyInitRunnable implements Runnable {

    /**
     * Deletes the boost_interprocess directory under the app cache dir if it exists. Only the
     * deletion is guarded, so a failure is logged (IOException with its message, anything else
     * without detail) and the end log with elapsed milliseconds is still written.
     */
    private void clearPlayerLogCache() {
        long l = System.currentTimeMillis();
        LogUtils2.logWarn("clear player log cache start");
        File file = new File(SportsApplication.application.getCacheDir().getPath() + "/boost_interprocess");
        try {
            if (file.exists()) {
                FileUtils.deleteFile(file);
            }
        } catch (IOException e1) {
            LogUtils2.logWarn(String.format(Locale.US, "clear player log cache failed:%s", e1.getMessage()));
        } catch (Exception e) {
            LogUtils2.logDebugTagged("LazyInitSportsRunnable", "clear player log cache failed");
        }

        LogUtils2
                .logWarn(String.format(Locale.US, "cacheDir:%s, clear player log cache end, cost %d ms.", file.getPath(), System.currentTimeMillis() - l));
    }

    @Override
    public void run() {
        LogUtils2.logDebugTagged("LazyInitSportsRunnable", "LazyInitSportsRunnable run!!!");
        SportsApplication.fetchPpi(true);

        // Calling equals on the literal keeps a null flag from throwing; null or any other value
        // takes this branch.
        if (!"230002".equals(SportsApplication.isDdpDebugEnabled)) {
            AppConfig config = AppConfig.getInstance();
            config.put("deviceId", "3");
            config.put("appId", AppKeys.getClientSecret());
            config.put("versionId", "6.4.1");
        }

        clearPlayerLogCache();
        CacheUtil.requestNtpTime(null);
        CommonConfigManager.getInstance().refreshConfig();
        CacheUtil.loadTeamIcons(true);
        SportsApplication.clearScheduleData();
        LogUtils2.logDebugTagged("LazyInitSportsRunnable", "LazyInitSportsRunnable run end!!!");
    }
}
