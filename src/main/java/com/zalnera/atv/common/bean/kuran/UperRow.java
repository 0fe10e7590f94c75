/*
 * Pairs one creator's info, read from the JSON key "actor", with that creator's videos from
 * "videos". The field names differ from the keys, so the annotations keep the mapping.
 */
package com.zalnera.atv.common.bean.kuran;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UperRow {
    @SerializedName("actor")
    private UperInfo uperInfo;
    @SerializedName("videos")
    private List<UperVideoInfo> videos;

    public UperInfo getUperInfo() {
        return uperInfo;
    }

    public List<UperVideoInfo> getVideos() {
        return videos;
    }

    public void setUperInfo(UperInfo uperInfo) {
        this.uperInfo = uperInfo;
    }

    public void setVideos(List<UperVideoInfo> videos) {
        this.videos = videos;
    }
}
