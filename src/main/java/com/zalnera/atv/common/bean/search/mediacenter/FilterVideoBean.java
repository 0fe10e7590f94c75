/*
 * Models one video entry of a media-center filter result, filled by Gson from JSON whose keys are
 * named in the @SerializedName annotations. Most fields are kept raw, but the channel source in
 * cannelSource changes what several getters return: is4KType and isKuranType test it, and
 * getDataSource, getIcon and getVid build their results from those tests. getIcon writes into the
 * icon field, so what toString prints for icon depends on whether getIcon ran earlier. It extends
 * VideoBean, so it also carries that class's sports flag.
 */
package com.zalnera.atv.common.bean.search.mediacenter;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.common.utils.LogUtil;

/**
 * <p>视频Bean</p>
 */
public class FilterVideoBean extends VideoBean {

    /** 4K类型 */
    public static final String FOURK_TYPE = "FOURK";
    /** 酷燃类型 */
    public static final String KURAN_TYPE = "KURAN";

    /**
     * Matched exactly and case-sensitively against FOURK_TYPE or KURAN_TYPE; any other value, null
     * included, counts as the ordinary source.
     */
    @SerializedName("cannelSource")
    private String cannelSource;

    @SerializedName("pv1")
    private int pv1;
    @SerializedName("catalog")
    private String catalog;
    @SerializedName("olt")
    private int olt;
    @SerializedName("fids")
    private String fids;
    @SerializedName("ftAll")
    private String ftAll;
    @SerializedName("vsValue")
    private int vsValue;
    @SerializedName("bitrate")
    private String bitrate;
    @SerializedName("videoType")
    private String videoType;
    @SerializedName("durationSecond")
    private String durationSecond;

    @SerializedName("createTime")
    private String createTime;
    @SerializedName("resolution")
    private String resolution;
    @SerializedName("liveCity")
    private String liveCity;
    @SerializedName("virtualStatus")
    private int virtualStatus;
    @SerializedName("upHotAbsolute")
    private String upHotAbsolute;
    @SerializedName("cataIds")
    private String cataIds;
    @SerializedName("upHot")
    private String upHot;
    @SerializedName("onlinepeople")
    private String onlinepeople;

    @SerializedName("flag")
    private String flag;

    @SerializedName("playlink")
    private String playlink;

    @SerializedName("bktype")
    private String bktype;

    @SerializedName("downloadLink")
    private String downloadLink;
    @SerializedName("download")
    private String download;

    /**
     * Nested JSON object that Gson turns into a PlayLink2Bean; that class's toString is used when
     * this bean is printed.
     */
    @SerializedName("playlink2")
    private PlayLink2Bean playlink2;
    @SerializedName("act")
    private String act;
    @SerializedName("icon")
    private String icon;
    @SerializedName("title")
    private String title;

    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("contype")
    private int contype;
    @SerializedName("douBanScore")
    private String douBanScore;
    @SerializedName("sloturl")
    private String sloturl;
    @SerializedName("pv")
    private String pv;
    @SerializedName("score")
    private String score;
    @SerializedName("duration")
    private String duration;
    @SerializedName("updatetime")
    private String updatetime;
    @SerializedName("hot")
    private String hot;
    @SerializedName("publishTime")
    private String publishTime;
    @SerializedName("vt")
    private int vt;
    @SerializedName("area")
    private String area;
    @SerializedName("videoStatus")
    private int videoStatus;
    @SerializedName("type")
    private int type;
    @SerializedName("username")
    private String username;
    @SerializedName("vsTitle")
    private String vsTitle;
    @SerializedName("imgurl")
    private String imgurl;
    @SerializedName("typeName")
    private String typeName;
    @SerializedName("vid")
    private String vid;
    @SerializedName("pay")
    private int pay;
    @SerializedName("year")
    private String year;
    @SerializedName("price")
    private String price;
    @SerializedName("tags")
    private String tags;
    @SerializedName("director")
    private String director;
    @SerializedName("vip")
    private int vip;
    @SerializedName("episode")
    private String episode;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("vr")
    private String vr;
    @SerializedName("pv7")
    private String pv7;
    @SerializedName("pv30")
    private String pv30;

    @SerializedName("coverTransPic")
    private String coverTransPic;

    /**
     * Checks 4K before Kuran, so a source of "FOURK" gives "4k", "KURAN" gives "kuran", and null
     * or anything else gives "tvbox".
     */
    public String getDataSource() {
        return is4KType() ? "4k" : isKuranType() ? "kuran" : "tvbox";
    }


    @Override
    public String toString() {
        // Prints the raw fields, so vid appears unmapped even for 4K or Kuran items, and icon
        // shows its deserialized value unless getIcon has already overwritten it.
        return "FilterVideoBean:{" +
                "vid:" + vid +
                ";playlink2:" + playlink2 +
                ";downloadLink:" + downloadLink +
                ";title:" + title +
                ";type:" + type +
                ";typeName:" + typeName +
                ";cataIds:" + cataIds +
                ";fids:" + fids +
                ";catalog:" + catalog +
                ";director:" + director +
                ";act:" + act +
                ";year:" + year +
                ";updatetime:" + updatetime +
                ";createTime:" + createTime +
                ";publishTime:" + publishTime +
                ";videoType:" + videoType +
                ";videoStatus:" + videoStatus +
                ";olt:" + olt +
                ";area:" + area +
                ";imgurl:" + imgurl +
                ";sloturl:" + sloturl +
                ";vt:" + vt +
                ";vsValue:" +  vsValue +
                ";vsTitle:" + vsTitle +
                ";score:" + score +
                ";hot:" + hot +
                ";pv:" + pv +
                ";pv1:" + pv1 +
                ";pv7:" + pv7 +
                ";pv30:" + pv30 +
                ";bitrate:" + bitrate +
                ";resolution:" + resolution +
                ";flag:" + flag +
                ";duration:" + duration +
                ";durationSecond:" + durationSecond +
                ";onlinepeople:" + onlinepeople +
                ";vip:" + vip +
                ";pay:" + pay +
                ";price:" + price +
                ";icon:" + icon +
                ";ftAll:" + ftAll +
                ";upHot:" + upHot +
                ";upHotAbsolute:" + upHotAbsolute +
                ";contype:" + contype +
                ";virtualStatus:" + virtualStatus +
                ";username:" + username +
                ";tags:" + tags +
                ";vr:" + vr +
                ";liveCity:" + liveCity +
                ";uuid:" + uuid +
                ";cannelSource:" + cannelSource +
                ";douBanScore:" + douBanScore +
                ";bktype:" + bktype +
                ";download:" + download +
                ";episode:" + episode +
                ";coverTransPic:" + coverTransPic +
                "}";
    }

    public String getDouBanScore() {
        return douBanScore;
    }

    public String getEpisode() {
        return episode;
    }

    public String getIcon() {
        // Assigns the field instead of only returning a constant, so after the first call on a 4K
        // item the stored icon stays replaced for toString and for later reads.
        if (is4KType()) {
            icon = "10014";
        }
        return icon;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getScore() {
        return score;
    }

    public String getSloturl() {
        // String.replace removes every occurrence, e.g. "a/cp120/b/sp160/c.jpg" becomes
        // "a/b/c.jpg". A null sloturl yields an empty string.
        if (sloturl == null) {
            return "";
        }
        return sloturl.replace("cp120/", "").replace("sp160/", "");
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVid() {
        // Only 4K or Kuran items are remapped; every other source returns the field unchanged.
        if (is4KType() || isKuranType()) {
            // Inside, Integer.valueOf parses vid and throws NumberFormatException for text that is
            // not a decimal int. The subtraction from -6000000 runs before the + "" that makes it
            // a string, because the operators group left to right: vid "123" becomes "-6000123".
            // An empty or null vid skips this and falls through to return the field as it is.
            if (!TextUtils.isEmpty(vid)) {
                // 4K/酷燃影片的vid映射到负数区间
                String vidTemp = -6000000 - Integer.valueOf(vid) + "";
                // Runs on every call, so repeated getVid calls on the same 4K or Kuran item log
                // the message again.
                LogUtil.log(vsTitle + "是4K影片vid=" + vid + ";vidTemp=" + vidTemp);
                return vidTemp;
            }
        }
        // Unmapped path: returns the stored string as it is, which may be null.
        return vid;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public String getVsTitle() {
        return vsTitle;
    }

    public boolean is4KType() {
        // The constant is the receiver of equals, so a null cannelSource gives false rather than a
        // NullPointerException.
        return FOURK_TYPE.equals(this.cannelSource);
    }


    /**
     * Same null handling as is4KType; the two tests can't both be true for one item because the
     * constants differ.
     */
    public boolean isKuranType() {
        return KURAN_TYPE.equals(this.cannelSource);
    }

}
