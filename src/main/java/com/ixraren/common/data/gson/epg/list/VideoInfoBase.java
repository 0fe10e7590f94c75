/*
 * Video item model filled from JSON, with @SerializedName mapping keys such as id, third_id and
 * img_v_url onto the fields. Besides plain accessors, it derives display values: a larger image
 * URL, truncated director and actor text, an indented introduction, and free-VIP versus paid-VIP
 * flags from pay and price. Several getters write their result back into the field, so calling
 * them changes what toString prints later. equals and hashCode use only vid, and a VideoBaseInfo
 * view is built on first request and cached.
 */
package com.ixraren.common.data.gson.epg.list;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixraren.common.data.JumpPramsOttEpg;
import com.ixraren.common.data.gson.VideoBaseInfo;

import java.io.Serializable;

public class VideoInfoBase implements Serializable {

    private static final long serialVersionUID = 2218595383148166804L;
    /**
     * Filled from the JSON key id. It is the only field that equals and hashCode compare.
     */
    @SerializedName("id") protected int vid;
    protected String title;
    @SerializedName("third_id") protected String uuid;
    @SerializedName("img_v_url") protected String imgurl;
    /**
     * Has no JSON mapping. It holds either the value given to setBigImg or the one getBigImg
     * derives from imgurl.
     */
    protected String bigImg;
    @SerializedName("img_h_url") protected String sloturl;

    protected int vip;

    protected int vt;
    @SerializedName("program_type") protected int type;
    protected int duration;

    @SerializedName("vs_title") protected String vsTitle;
    @SerializedName("vs_value") protected int vsValue;

    protected String director;
    protected String act;
    protected String mark;
    protected String year;
    protected String area;
    protected int pay;
    protected String content;
    protected String total_state;
    protected String price;
    /**
     * Keeps 0 when the key is absent, and isStartDetail treats 0 as true.
     */
    protected int playover = 0;
    @SerializedName("dou_ban_score") protected String douBanScore;
    @SerializedName("source") protected String cannelSource;
    private boolean isChange = false;
    @SerializedName("episode_number") private String episode;
    @SerializedName("link_package") private JumpPramsOttEpg jumpPrams;
    private String icon;//图标
    private String img_program_type_cornermark_url;//类型角标
    private String img_payment_cornermark_url;//付费角标
    private String content_type;//运营位置标签
    private int layout_type;

    @SerializedName("sub_title") private String subTitle;//子标题文字
    /**
     * Filled by getVideoBaseInfo on its first call, then reused.
     */
    private VideoBaseInfo videoBaseInfo;

    public int getLayout_type() {
        return layout_type;
    }

    public void setLayout_type(int layout_type) {
        this.layout_type = layout_type;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * True only when source is exactly "VST" (case-sensitive) and third_id is non-empty. A source
     * of "vst" gives false.
     */
    public boolean isVST() {
        boolean result = cannelSource != null && cannelSource.equals("VST");
        return result && !TextUtils.isEmpty(uuid);
    }

    public boolean isCollection() {
        return vt == 22;
    }

    public String getCannelSource() {
        return cannelSource;
    }

    public void setCannelSource(String cannelSource) {
        this.cannelSource = cannelSource;
    }

    public String getScore() {
        return douBanScore;
    }

    public void setScore(String score) {
        this.douBanScore = score;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getVsValue() {
        return vsValue;
    }

    public void setVsValue(int vsValue) {
        this.vsValue = vsValue;
    }

    /**
     * Free VIP means pay is 1 and isPriceZero accepts the price. With pay 1, price "0.00" gives
     * true, while "9.9" gives false here and true from isVipPay. The vip field behind setVip and
     * getVip is not consulted.
     */
    public boolean isVip() {
        return pay == 1 && isPriceZero();
    }

    /**
     * Sets only the vip int, which isVip never reads.
     */
    public void setVip(boolean isVip) {
        this.vip = isVip ? 1 : 0;
    }

    public int getVip() {
        return vip;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getVt() {
        return vt;
    }

    public void setVt(int vt) {
        this.vt = vt;
    }

    public String getVsTitle() {
        return vsTitle;
    }

    public void setVsTitle(String vsTitle) {
        this.vsTitle = vsTitle;
    }

    /**
     * Text longer than 22 characters is cut to its first 23, and the cut value is stored back. A
     * 30-character name becomes 23 characters and stays so on later calls; null passes through.
     */
    public String getDirectors() {
        if (director != null && director.length() > 22) {
            director = director.substring(0, 23);
        }
        return director;
    }

    public void setDirectors(String directors) {
        this.director = directors;
    }

    /**
     * Truncates like getDirectors and stores the result in act. Commas become two spaces only in
     * the returned string, so "A,B" returns "A  B" while the field keeps "A,B".
     */
    public String getActors() {
        if (act != null && act.length() > 22) {
            act = act.substring(0, 23);
        }
        return act != null ? act.replaceAll(",", "  ") : null;
    }

    public void setActors(String actors) {
        this.act = actors;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    /**
     * Trims the text, prefixes eight spaces and stores the result. Because trim strips the padding
     * added earlier, repeated calls keep exactly eight leading spaces. getContent returns the
     * stored text, which is padded only after this has run.
     */
    public String getIntroduce() {
        if (content != null){
            content = "        " +content.trim();
        }
        return content;
    }

    public void setIntroduce(String introduce) {
        this.content = introduce;
    }

    public String getTotalState() {
        return total_state;
    }

    public void setTotalState(String total_state) {
        this.total_state = total_state;
    }


    /**
     * Stores imgurl with every "sp160" replaced by "sp423", overwriting any value from setBigImg.
     * The setter's value is returned only while imgurl is null.
     */
    public String getBigImg() {
        if (imgurl != null) {
            String newstr = "sp423";
            String oldstr = "sp160";
            bigImg = imgurl.replace(oldstr, newstr);
        }
        return bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public String getSloturl() {
        return sloturl;
    }

    public void setSloturl(String sloturl) {
        this.sloturl = sloturl;
    }

    /**
     * Paid VIP means pay is 1 and isPriceZero rejects the price, e.g. "12".
     */
    public boolean isVipPay() {
        return pay == 1 && !isPriceZero();
    }

    public boolean isStartDetail() {
        return playover == 0;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public int getPlayover() {
        return playover;
    }

    public void setPlayover(int playover) {
        this.playover = playover;
    }

    public String getContent() {
        return content;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    @Override
    public String toString() {
        return "VideoInfoBase [vid=" + vid + ", title=" + title + ", imgurl=" + imgurl + ", bigImg=" + bigImg + ", sloturl=" + sloturl + ", vip=" + vip
                + ", vt=" + vt + ", type=" + type + ", duration=" + duration + ", vsTitle=" + vsTitle + ", vsValue=" + vsValue + ", director=" + director + ", act=" + act + ", mark=" + mark
                + ", year=" + year + ", area=" + area + ", pay=" + pay + ", content=" + content + ", total_state=" + total_state + ", price=" + price + ", score=" + douBanScore
                + ", cannelSource=" + cannelSource + ", uuid=" + uuid + "]";
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + vid;
        return result;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * A null or empty price, or exactly "0", "0.0" or "0.00", counts as zero. Any other text, such
     * as "0.000", counts as non-zero.
     */
    private boolean isPriceZero() {
        return TextUtils.isEmpty(price) || price.equals("0") || price.equals("0.0") || price.equals("0.00");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VideoInfoBase other = (VideoInfoBase) obj;
        if (vid != other.vid)
            return false;
        return true;
    }

    public JumpPramsOttEpg getJumpPrams() {
        return jumpPrams;
    }

    public void setJumpPrams(JumpPramsOttEpg jumpPrams) {
        this.jumpPrams = jumpPrams;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Builds a VideoBaseInfo from this object on the first call and returns that same instance on
     * later calls.
     */
    public VideoBaseInfo getVideoBaseInfo() {
        if (videoBaseInfo!=null) {
            return videoBaseInfo;
        }else {
            videoBaseInfo = new VideoBaseInfo(this);
            return videoBaseInfo;
        }
    }

    public String getImg_payment_cornermark_url() {
        return img_payment_cornermark_url;
    }

    public void setImg_payment_cornermark_url(String img_payment_cornermark_url) {
        this.img_payment_cornermark_url = img_payment_cornermark_url;
    }

    public String getImg_program_type_cornermark_url() {
        return img_program_type_cornermark_url;
    }

    public void setImg_program_type_cornermark_url(String img_program_type_cornermark_url) {
        this.img_program_type_cornermark_url = img_program_type_cornermark_url;
    }
}
