/*
 * Holds the nested playlink2 object of a FilterVideoBean, filled by Gson. It has no getters, so
 * its values surface only through toString, which the parent's toString embeds.
 */
package com.zalnera.atv.common.bean.search.mediacenter;

import com.google.gson.annotations.SerializedName;

/**
 * <p>视频Bean</p>
 */
public class PlayLink2Bean {


    @SerializedName("id")
    private String id;
    @SerializedName("duration")
    private int duration;
    @SerializedName("durationSecond")
    private int durationSecond;
    @SerializedName("start_point")
    private String start_point;
    @SerializedName("end_point")
    private String end_point;
    @SerializedName("source")
    private String source;
    @SerializedName("mark")
    private String mark;
    @SerializedName("bitrate")
    private int bitrate;
    /**
     * The JSON key is capitalized "Resolution" while the field is not, so this annotation is what
     * lets Gson match the two; the other keys match their field names exactly.
     */
    @SerializedName("Resolution")
    private String resolution;

    @Override
    public String toString() {
        return "PlayLink2Bean:{" +
                "id : " + id +
                ";duration : " + duration +
                ";durationSecond : " + durationSecond +
                ";start_point : " + start_point +
                ";end_point : " + end_point +
                ";source : " + source +
                ";mark : " + mark +
                ";bitrate : " + bitrate +
                ";resolution : " + resolution +
                "}";
    }

}
