/*
 * Filters a list of VAST ads down to those carrying a creative extension on their first creative's
 * linear, then orders them by that extension's start time. Null or empty input comes back
 * unchanged; otherwise a new list is returned and the input is left unsorted.
 */
package com.ixraren.ottplayer.ad.utils;

import com.zalnera.atv.ad.entity.VastAdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VastAdInfoUtil {
    public static ArrayList<VastAdInfo> sortVastAdInfo(ArrayList<VastAdInfo> vastAdInfos){
        if(vastAdInfos == null || vastAdInfos.size() < 1){
            return vastAdInfos;
        }
        // keep only ads whose first creative has a creative extension
        ArrayList<VastAdInfo> validAdInfos = new ArrayList<VastAdInfo>(vastAdInfos.size());
        for (VastAdInfo vastAdInfo : vastAdInfos) {
            VastAdInfo.InLine inLine = vastAdInfo.getInLine();
            List<VastAdInfo.InLine.Creative> creatives = inLine.getCreatives();
            if(creatives == null || creatives.size() <= 0 ){
                continue;
            }
            List<VastAdInfo.InLine.Creative.Linear.CreativeExtension> creativeExtensions = creatives.get(0).getLinear().getCreativeExtensions();
            if(creativeExtensions != null && creativeExtensions.size() >=1 ){
                validAdInfos.add(vastAdInfo);
            }
        }
        // The filter guarantees every kept ad has at least one extension, which the comparator's
        // get(0) calls depend on.
        if(validAdInfos.size() <= 0){
            return validAdInfos;
        }

        // Collections.sort is stable, so ads with equal start times keep their input order.
        Collections.sort(validAdInfos, new Comparator<VastAdInfo>() {
            private int o1StartTime;
            private int o2StartTime;
            @Override
            public int compare(VastAdInfo o1, VastAdInfo o2) {
                // Start times are compared as integers, not strings: "5" sorts before "30". A
                // non-numeric value makes parseInt throw out of the sort.
                o1StartTime = Integer.parseInt(o1.getInLine().getCreatives().get(0).getLinear().getCreativeExtensions().get(0).getStartTime());
                o2StartTime = Integer.parseInt(o2.getInLine().getCreatives().get(0).getLinear().getCreativeExtensions().get(0).getStartTime());
                if (o1StartTime > o2StartTime) {
                    return 1;
                } else if (o1StartTime == o2StartTime) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return validAdInfos;
    }
}
