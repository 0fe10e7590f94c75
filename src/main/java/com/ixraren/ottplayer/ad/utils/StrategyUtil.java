/*
 * Picks the next upcoming ad strategy for mid-roll, marquee and natant ads and sorts each kind of
 * strategy list by time. The getCurrent methods scan in list order and return the first entry
 * whose time is later than the given timestamp, so they give the nearest future entry only after
 * the list has been put in ascending order by the matching sort method. isCorrectMarqueeResource
 * checks the marquee image URL against an image-type substring test.
 */
package com.ixraren.ottplayer.ad.utils;

import android.text.TextUtils;

import com.ixraren.ottplayer.ad.entity.MarqueeStrategyInfo;
import com.ixraren.ottplayer.ad.entity.MidrollStrategyInfo;
import com.ixraren.ottplayer.ad.entity.NatantStrategyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StrategyUtil {

    /**
     * 获取mid-roll当前位置的广告策略信息
     */
    public static MidrollStrategyInfo getMidrollCurrentStrategy(ArrayList<MidrollStrategyInfo> list, long timestamp) {
        // A null or empty list yields null, the same result as having no future entry.
        if (list != null && list.size() > 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                MidrollStrategyInfo info = list.get(i);

                // The test is strict: with times 10, 20 and 30, a timestamp of 20 returns the
                // entry at 30, and a timestamp of 30 returns null.
                if (info.time > timestamp) {
                    return info;
                }
            }
        }
        return null;
    }


    /**
     * 获取悬浮窗口Marquee当前位置的广告策略信息
     */
    public static MarqueeStrategyInfo getCurrentMarqueeStrategy(ArrayList<MarqueeStrategyInfo> list, long timestamp) {
        if (list != null && list.size() > 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                MarqueeStrategyInfo info = list.get(i);

                // Same strict "later than timestamp" rule as the mid-roll lookup, relying on
                // ascending order from sortMarqueeStrategy.
                if (info.time > timestamp) {
                    return info;
                }
            }
        }
        return null;
    }

    public static NatantStrategyInfo getCurrentNatantStrategy(ArrayList<NatantStrategyInfo> list, long timestamp) {
        if (list != null && list.size() > 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                NatantStrategyInfo info = list.get(i);

                // Returns the first natant entry whose time is later than the timestamp, relying
                // on ascending order from sortNatantStrategy.
                if (info.time > timestamp) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 验证marquee的资源是否为 .jpg .png
     */
    public static boolean isCorrectMarqueeResource(MarqueeStrategyInfo marqueeStrategyInfo) {
        boolean ret = false;
        if (TextUtils.isEmpty(marqueeStrategyInfo.ImgUrl))
            return false;

        // A plain substring test anywhere in the URL: "a.png?w=1" passes, while "a.jpeg" fails
        // because it contains neither "jpg" nor "png".
        if (marqueeStrategyInfo.ImgUrl.contains("jpg")
                || marqueeStrategyInfo.ImgUrl.contains("png")) {
            ret = true;
        }
        return ret;

    }

    public static ArrayList<MarqueeStrategyInfo> sortMarqueeStrategy(
            ArrayList<MarqueeStrategyInfo> infoList) {
        if (infoList != null && infoList.size() > 0) {
            // Sorts the list in place and returns the same instance; Collections.sort is stable,
            // so entries with equal times keep their input order.
            Collections.sort(infoList, new Comparator<MarqueeStrategyInfo>() {

                @Override
                public int compare(MarqueeStrategyInfo lhs, MarqueeStrategyInfo rhs) {
                    // Explicit comparisons instead of subtracting the times avoid long overflow in
                    // the comparator result.
                    if (lhs.time > rhs.time) {
                        return 1;
                    } else if (lhs.time == rhs.time) {
                        return 0;
                    } else {
                        return -1;
                    }
                }

            });
        }

        return infoList;
    }

    public static ArrayList<MidrollStrategyInfo> sortMidrollStrategy(
            ArrayList<MidrollStrategyInfo> infoList) {
        if (infoList != null && infoList.size() > 0) {
            // Ascending by time, which getMidrollCurrentStrategy depends on to find the nearest
            // upcoming entry.
            Collections.sort(infoList, new Comparator<MidrollStrategyInfo>() {

                @Override
                public int compare(MidrollStrategyInfo lhs, MidrollStrategyInfo rhs) {
                    if (lhs.time > rhs.time) {
                        return 1;
                    } else if (lhs.time == rhs.time) {
                        return 0;
                    } else {
                        return -1;
                    }
                }

            });
        }

        return infoList;
    }


    public static ArrayList<NatantStrategyInfo> sortNatantStrategy(
            ArrayList<NatantStrategyInfo> infoList) {
        if (infoList != null && infoList.size() > 0) {
            // Ascending by time, which getCurrentNatantStrategy depends on; a null or empty list
            // is returned unchanged.
            Collections.sort(infoList, new Comparator<NatantStrategyInfo>() {

                @Override
                public int compare(NatantStrategyInfo lhs, NatantStrategyInfo rhs) {
                    if (lhs.time > rhs.time) {
                        return 1;
                    } else if (lhs.time == rhs.time) {
                        return 0;
                    } else {
                        return -1;
                    }
                }

            });
        }

        return infoList;
    }
}
