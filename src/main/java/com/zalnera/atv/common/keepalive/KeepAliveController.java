package com.zalnera.atv.common.keepalive;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.keepalive.bean.AliveBean;
import com.zalnera.atv.common.keepalive.bean.AliveBeanStore;
import com.zalnera.atv.common.utils.LogUtil;

public class KeepAliveController {

    public static final String TAG = "";


    /**
     * 允许尝试打开进程，次数加1
     */
    public static boolean allowAttempt(final boolean shouldAddAttemptTime) {
        AliveBean aliveBean = AliveBeanStore.load(TAG);
        long timeStamp = aliveBean.timeStamp;
        long times = aliveBean.times;

        LogUtil.debug(TAG, "上一次的次数times=" + times);

        if (times < 1 || timeStamp == 0 || isOlderThanOneDay(timeStamp)) {
            if (isOlderThanOneDay(timeStamp)) {
                LogUtil.debug(TAG, "超过一天重新计时");
                aliveBean.times = 0;
                aliveBean.timeStamp = System.currentTimeMillis();
            }

            if (shouldAddAttemptTime) {
                aliveBean.times++;
            }
            LogUtil.debug(TAG, aliveBean.times + "");
            AliveBeanStore.save(aliveBean, TAG);
            return true;
        } else {
            LogUtil.debug(TAG, "一天内尝试打开包活进程超过times=" + times);
            return false;
        }

    }

    /**
     * 是否开启包活
     *
     * @return true 开启, false 不开启
     */
    public static boolean isKeepAliveAllowed() {
        return isChannelAllowed() && isWithinDailyLimit();
    }

    /**
     * 判断当前渠道是否开启包活
     */
    private static boolean isChannelAllowed() {
        boolean channelIsAllowed = !"".equals(BaseApplication.sChannel) && !"".equals(BaseApplication.sChannel) &&
                !"".equals(BaseApplication.sChannel) && !"".equals(BaseApplication.sChannel) &&
                !"".equals(BaseApplication.sChannel);
        if (channelIsAllowed) {
            return true;
        }
        LogUtil.info("不开启保活的渠道号:" + BaseApplication.sChannel);
        return false;
    }

    /**
     * 是否在限定的限额内
     */
    private static boolean isWithinDailyLimit() {
        return allowAttempt(false);
    }

    private static boolean isOlderThanOneDay(long timeStamp) {
        return System.currentTimeMillis() - timeStamp > 24 * 60 * 60 * 1000;
    }

    public static void resetRecord() {
        AliveBeanStore.save(new AliveBean(), TAG);

    }

}
