/*
 * Holds one recommendation page as Gson fills it: four single slots, a blocks array and a list
 * array. getList and getBlocks copy their array into a list kept on the object, which is cleared
 * and refilled on every call. getList also trims the result to a fixed size.
 */
package com.ixraren.common.data.cms.list;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListRecommendALL implements Serializable {
    private static final long serialVersionUID = 1446566566556L;
    private ListRecommendInfo large_h;
    private ListRecommendInfo vertical;
    private ListRecommendInfo small_h_1;
    private ListRecommendInfo small_h_2;
    private ListRecommendInfo[] blocks;
    private ListRecommendInfo[] list;
    /**
     * Reused buffers behind getList and getBlocks. Each call clears and refills them, so a list
     * returned earlier changes with the next call.
     */
    private List<ListRecommendInfo> allList;
    private List<ListRecommendInfo> blocksList;

    public ListRecommendInfo getLarge_h() {
        return large_h;
    }

    public void setLarge_h(ListRecommendInfo large_h) {
        this.large_h = large_h;
    }

    public ListRecommendInfo getVertical() {
        return vertical;
    }

    public void setVertical(ListRecommendInfo vertical) {
        this.vertical = vertical;
    }

    public ListRecommendInfo getSmall_h_1() {
        return small_h_1;
    }

    public void setSmall_h_1(ListRecommendInfo small_h_1) {
        this.small_h_1 = small_h_1;
    }

    public ListRecommendInfo getSmall_h_2() {
        return small_h_2;
    }

    public void setSmall_h_2(ListRecommendInfo small_h_2) {
        this.small_h_2 = small_h_2;
    }

    /**
     * Trims the list array down to 12 or 6 items, or to none. For example, 13 items give the first
     * 12, 8 give the first 6, and 5 give an empty list. A null array also gives an empty list. The
     * result is a subList view of allList, valid only until the next call.
     */
    public List<ListRecommendInfo> getList() {
        if (allList == null) {
            allList = new ArrayList<ListRecommendInfo>();
        }
        allList.clear();
        if (list == null) {
            return allList;
        } else {
            allList.addAll(new ArrayList<ListRecommendInfo>(Arrays.asList(list)));
            if (allList.size() >= 12) {
                return allList.subList(0, 12);
            } else if (allList.size() >= 6) {
                return allList.subList(0, 6);
            } else if (allList.size() < 6) {
                allList.clear();
                return allList;
            } else {
                return allList;
            }
        }

    }

    /**
     * Copies every block in order, with no size limit. A null array gives an empty list. Like
     * getList, it reuses one buffer across calls.
     */
    public List<ListRecommendInfo> getBlocks() {
        if (blocksList == null) {
            blocksList = new ArrayList<ListRecommendInfo>();
        }
        blocksList.clear();
        if (blocks == null) {
            return blocksList;
        } else {
            blocksList.addAll(new ArrayList<ListRecommendInfo>(Arrays.asList(blocks)));
            return blocksList;
        }
    }

    public void setBlocks(ListRecommendInfo[] blocks) {
        this.blocks = blocks;
    }

    @Override
    public String toString() {
        return "ListRecommendALL{" +
                "large_h=" + large_h +
                ", vertical=" + vertical +
                ", small_h_1=" + small_h_1 +
                ", small_h_2=" + small_h_2 +
                ", blocks=" + Arrays.toString(blocks) +
                ", list=" + Arrays.toString(list) +
                ", allList=" + allList +
                ", blocksList=" + blocksList +
                '}';
    }
}
