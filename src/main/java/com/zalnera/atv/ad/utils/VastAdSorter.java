/*
 * Filters a list of VAST ads down to those whose first creative carries at least one creative
 * extension. It then orders the remaining ads by the start time in that first extension.
 */
package com.zalnera.atv.ad.utils;

import com.zalnera.atv.ad.entity.VastAdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VastAdSorter {

    /**
     * 处理广告列表 1.过滤 adInfos 中首个 Creative 没有 CreativeExtension 的广告；
     * 2.广告按照开始时间升序，如果开始时间相同按照原来的记录顺序排序
     * @param vastAdInfos
     */
    public static ArrayList<VastAdInfo> filterAndSortAds(ArrayList<VastAdInfo> vastAdInfos) {
        // A null or empty list is returned as the same object; otherwise a new list is built and
        // the input list is left unchanged.
        if (vastAdInfos == null || vastAdInfos.size() < 1) {
            return vastAdInfos;
        }
        ArrayList<VastAdInfo> newVastAdInfos = new ArrayList<VastAdInfo>(vastAdInfos.size());
        for (VastAdInfo info : vastAdInfos) {
            // Ads with no creatives are dropped, and only the first creative's linear extensions
            // are checked.
            List<VastAdInfo.InLine.Creative> creatives = info.getInLine().getCreatives();
            if (creatives != null && creatives.size() > 0) {
                List<VastAdInfo.InLine.Creative.Linear.CreativeExtension> creativeExtensions = creatives.get(0).getLinear()
                        .getCreativeExtensions();
                if (creativeExtensions != null && creativeExtensions.size() >= 1) {
                    newVastAdInfos.add(info);
                }
            }
        }

        if (newVastAdInfos.size() > 0) {
            // Collections.sort is stable, so ads with equal start times keep their input order:
            // start times "30", "10", "30" sort to "10", then the two "30" ads in their original
            // order.
            Collections.sort(newVastAdInfos, new Comparator<VastAdInfo>() {
                private int startA;

                private int startB;

                @Override
                public int compare(VastAdInfo one, VastAdInfo another) {
                    List<VastAdInfo.InLine.Creative> creativesA = one.getInLine().getCreatives();
                    List<VastAdInfo.InLine.Creative> creativesB = another.getInLine().getCreatives();

                    List<VastAdInfo.InLine.Creative.Linear.CreativeExtension> cesA = creativesA.get(0).getLinear()
                            .getCreativeExtensions();
                    List<VastAdInfo.InLine.Creative.Linear.CreativeExtension> cesB = creativesB.get(0).getLinear()
                            .getCreativeExtensions();

                    // Start times are parsed as integers, so a non-numeric value throws
                    // NumberFormatException out of the sort. These fields hold only the values of
                    // the current comparison.
                    this.startA = Integer.parseInt(cesA.get(0).getStartTime());
                    this.startB = Integer.parseInt(cesB.get(0).getStartTime());

                    if (startA > startB) {
                        return 1;
                    } else if (startA == startB) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }

        return newVastAdInfos;
    }

}
