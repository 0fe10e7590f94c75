/*
 * One search result: its source data, its playable kind in viewType, and helpers that derive the
 * id, data source and pay state passed on when the card is opened. Equality and hash depend only
 * on cid and playId.
 */
package com.zalnera.atv.search.result.item;

import android.text.TextUtils;

public class VideoItem extends BaseSearchItem {
    /**
     * playable =0
     */
    public static int TYPE_PLAYABLE =0;
    /**
     * 非播放  =1
     */
    public static int TYPE_NON_PLAYABLE =1;

    public String imageUrl;
    public int cid;
    public String altCid;
    /**
     * 播放ID
     */
    public int playId;
    public String canalSource;
    /**
     * 图标
     */
    public String icon ="0";
    public String vsTitle;
    public String title;

    public int infoId;

    public String description;

    public int payFlag;
    public String vt = "3";

    public String sourceTag;


    /**
     * Uses altCid only for a fourK item with a non-empty altCid, otherwise cid; Integer.valueOf
     * throws NumberFormatException if altCid is not a number.
     */
    public int getDisplayId() {
        return (!TextUtils.isEmpty(altCid)) && isFourK() ? Integer.valueOf(altCid) : cid;
    }

    /**
     * fourK gives "4k", KuRan gives "kuran", and any other canalSource, null included, gives
     * "tvbox".
     */
    public String getDataSource() {
        return isFourK() ? "4k" :(isKuRan() ? "kuran" : "tvbox");
    }

    public String getIcon() {
        return icon;
    }

    public boolean isFourK() {
        return "fourK".equals(this.canalSource);
    }

    public boolean isKuRan() {
        return "KuRan".equals(this.canalSource);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof  VideoItem) {
            return ((VideoItem) obj).cid == cid
                    && ((VideoItem) obj).playId == playId;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares the same two fields; for example, cid 2 and playId 5 give
        // 67.
        return 31 * cid + playId;
    }

    /**
     * Only payFlag 1 counts as paid.
     */
    public boolean isPay() {
        return payFlag == 1;
    }

    /**
     * Dumps the main fields one per line for debug logs.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("key = "+sourceTag).append("\n")
                .append("icon = "+icon).append("\n")
                .append("pay = "+payFlag).append("\n")
                .append("img = "+imageUrl).append("\n")
                .append("playId = "+playId).append("\n")
                .append("cid = "+cid).append("\n")
                .append("infoId = "+infoId).append("\n")
                .append("vsTitle = "+vsTitle).append("\n")
                .append("tittle = "+title).append("\n")
                .append("canalSource = "+canalSource).append("\n")
                .append("desc = "+description).append("\n");
        return sb.toString();
    }
}
