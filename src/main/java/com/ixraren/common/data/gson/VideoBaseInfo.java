package com.ixraren.common.data.gson;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixraren.common.data.JumpPramsOttEpg;
import com.ixraren.common.data.epg.detail.EpgCatasObj;
import com.ixraren.common.data.gson.epg.list.VideoInfoBase;
import com.ixraren.common.data.gson.ottepg.HomeItemBlockCms;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gson-mapped video entry. Several JSON keys differ from the field names through SerializedName,
 * so renaming a field without its annotation silently drops that value.
 */
public class VideoBaseInfo implements Serializable {

    /**
     * JSON "id". It is the only field that equals and hashCode look at.
     */
    @SerializedName("id")
    private int vid;

    private String act;
    private String area;

    @SerializedName("layout_type")
    private int list_layout_type;

    private String title;

    @SerializedName("vs_title")
    private String vsTitle;
    @SerializedName("vs_value")
    private int vsValue;

    private int vip;

    @SerializedName("third_id")
    private String uuid;

    private String icon;

    private String img_payment_cornermark_url;

    private int epg_id;

    private String img;

    private String img_program_type_cornermark_url;

    private String content_type;

    private String price;

    private String director;
    private int duration;

    @SerializedName("dou_ban_score")
    private String douBanScore;
    @SerializedName("img_h_url")
    private String sloturl;
    @SerializedName("source")
    private String cannelSource;
    @SerializedName("episode_number")
    private String total_state;
    private int vt;
    private String year;
    private int duration_minute;
    private int pay;
    @SerializedName("program_type")
    private int type;

    private String content;

    @SerializedName("img_v_url")
    private String imgurl;

    @Deprecated
    private String mark;

    private int duration_second;

    private String subTitle;

    // link_package
    @SerializedName("link_package")
    private JumpPramsOttEpg jumpPrams;

    private HomeItemBlockCms homeItemBlockCms;

    private List<EpgCatasObj> epgCatasObjs;

    /**
     * @return the epg_id
     */
    public int getEpg_id() {
        return epg_id;
    }

    /**
     * @param epg_id the epg_id to set
     */
    public void setEpg_id(int epg_id) {
        this.epg_id = epg_id;
    }

    /**
     * @return the img
     */
    public String getImg() {
        return img;
    }

    /**
     * @param img the img to set
     */
    public void setImg(String img) {
        this.img = img;
    }

    /**
     * @return the content_type
     */
    public String getContent_type() {
        return content_type;
    }

    /**
     * @param content_type the content_type to set
     */
    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the imgurl
     */
    public String getImgurl() {
        return imgurl;
    }

    /**
     * @param imgurl the imgurl to set
     */
    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * @return the sloturl
     */
    public String getSloturl() {
        return sloturl;
    }

    /**
     * @param sloturl the sloturl to set
     */
    public void setSloturl(String sloturl) {
        this.sloturl = sloturl;
    }

    /**
     * @return the vip
     */
    public int getVip() {
        return vip;
    }

    /**
     * @param vip the vip to set
     */
    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * @return the vt
     */
    public int getVt() {
        return vt;
    }

    /**
     * @param vt the vt to set
     */
    public void setVt(int vt) {
        this.vt = vt;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return the duration
     */
    public int getDuration() {
        return duration;
    }

    /**
     * @param duration the duration to set
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * @return the duration_minute
     */
    public int getDuration_minute() {
        return duration_minute;
    }

    /**
     * @param duration the duration_minute to set
     */
    public void setDuration_minute(int duration) {
        this.duration_minute = duration;
    }

    /**
     * @return the duration_second
     */
    public int getDuration_second() {
        return duration_second;
    }

    /**
     * @param duration the duration_second to set
     */
    public void setDuration_second(int duration) {
        this.duration_second = duration;
    }

    /**
     * @return the vsTitle
     */
    public String getVsTitle() {
        return vsTitle;
    }

    /**
     * @param vsTitle the vsTitle to set
     */
    public void setVsTitle(String vsTitle) {
        this.vsTitle = vsTitle;
    }

    /**
     * @return the vsValue
     */
    public int getVsValue() {
        return vsValue;
    }

    /**
     * @param vsValue the vsValue to set
     */
    public void setVsValue(int vsValue) {
        this.vsValue = vsValue;
    }

    /**
     * @return the director
     */
    public String getDirector() {
        return director;
    }

    /**
     * @param director the director to set
     */
    public void setDirector(String director) {
        this.director = director;
    }

    /**
     * @return the act
     */
    public String getAct() {
        return act;
    }

    /**
     * @param act the act to set
     */
    public void setAct(String act) {
        this.act = act;
    }

    /**
     * @return the mark
     */
    @Deprecated
    public String getMark() {
        return mark;
    }

    /**
     * @param mark the mark to set
     */
    @Deprecated
    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * @return the year
     */
    public String getYear() {
        return year;
    }

    /**
     * @param year the year to set
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * @return the area
     */
    public String getArea() {
        return area;
    }

    /**
     * @param area the area to set
     */
    public void setArea(String area) {
        this.area = area;
    }

    /**
     * @return the pay
     */
    public int getPay() {
        return pay;
    }

    /**
     * @param pay the pay to set
     */
    public void setPay(int pay) {
        this.pay = pay;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return the total_state
     */
    public String getTotal_state() {
        return total_state;
    }

    /**
     * @param total_state the total_state to set
     */
    public void setTotal_state(String total_state) {
        this.total_state = total_state;
    }

    /**
     * @return the price
     */
    public String getPrice() {
        return price;
    }

    /**
     * @param price the price to set
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * @return the douBanScore
     */
    public String getDouBanScore() {
        return douBanScore;
    }

    /**
     * @param douBanScore the douBanScore to set
     */
    public void setDouBanScore(String douBanScore) {
        this.douBanScore = douBanScore;
    }

    /**
     * @return the cannelSource
     */
    public String getCannelSource() {
        return cannelSource;
    }

    /**
     * @param cannelSource the cannelSource to set
     */
    public void setCannelSource(String cannelSource) {
        this.cannelSource = cannelSource;
    }

    /**
     * @return the uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @return the subTitle
     */
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * @param subTitle the subTitle to set
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * @param uuid the uuid to set
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 来源为VST且带有第三方ID
     */
    public boolean isVST() {
        // True only when the source is exactly "VST" (case-sensitive, null gives false) and
        // third_id is non-empty.
        if (cannelSource != null && cannelSource.equals("VST") && !TextUtils.isEmpty(uuid))
            return true;
        return false;
    }

    public boolean isCollection() {
        // A plain comparison of vt against 22. No other field affects the result.
        return vt == 22;
    }


    public boolean isVip() {
        // Compares icon as a string code, so a null icon gives false here and in the two checks
        // below.
        return "8".equals(icon);
    }

    public boolean isVipPay() {
        return "7".equals(icon);
    }

    private boolean isPriceZero() {
        return TextUtils.isEmpty(price) || price.equals("0") || price.equals("0.0") || price.equals("0.00");
    }

    public boolean isUseTicket() {
        // Both codes "6" and "5" count, and nothing else does.
        return "6".equals(icon) || "5".equals(icon);
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the id alone. Two entries with the same id are equal even when every other
        // field differs, which matters when these are used as set members or map keys.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoBaseInfo that = (VideoBaseInfo) o;

        if (vid != that.vid) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, which compares only vid.
        return vid;
    }

    /**
     * Copies the shared list fields from a VideoInfoBase. A null argument leaves every field at
     * its default (0 or null). mark, epg_id, img, content_type, duration_minute, duration_second,
     * sloturl, homeItemBlockCms and epgCatasObjs are never copied and stay unset.
     */
    public VideoBaseInfo(VideoInfoBase videoInfoBase) {
        if (videoInfoBase != null) {
            vid = videoInfoBase.getVid();
            act = videoInfoBase.getActors();
            area = videoInfoBase.getArea();
            title = videoInfoBase.getTitle();
            imgurl = videoInfoBase.getImgurl();
            douBanScore = videoInfoBase.getScore();
            cannelSource = videoInfoBase.getCannelSource();
            director = videoInfoBase.getDirectors();
            type = videoInfoBase.getType();
            duration = videoInfoBase.getDuration();
            vt = videoInfoBase.getVt();
            vsTitle = videoInfoBase.getVsTitle();
            vsValue = videoInfoBase.getVsValue();
            pay = videoInfoBase.getPay();
            price = videoInfoBase.getPrice();
            vip = videoInfoBase.getVip();
            uuid = videoInfoBase.getUuid();
            content = videoInfoBase.getContent();
            total_state = videoInfoBase.getEpisode();
            subTitle = videoInfoBase.getSubTitle();
            list_layout_type = videoInfoBase.getLayout_type();
            jumpPrams = videoInfoBase.getJumpPrams();
            icon = videoInfoBase.getIcon();
            // The two corner-mark URLs go through their setters, while the other fields are
            // assigned directly.
            setImg_payment_cornermark_url(videoInfoBase.getImg_payment_cornermark_url());
            setImg_program_type_cornermark_url(videoInfoBase.getImg_program_type_cornermark_url());
        }

    }

    public int getList_layout_type() {
        return list_layout_type;
    }

    public void setList_layout_type(int list_layout_type) {
        this.list_layout_type = list_layout_type;
    }

    /**
     * Gives callers a no-argument way to build an empty entry next to the copying constructor.
     */
    public VideoBaseInfo() {
    }

    /**
     * 更新信息
     *
     * @return 是否存在更新信息
     */
    public boolean hasUpdateInfo() {
        // Update text exists only for vsValue 3 or 4 with a non-empty vsTitle. Any other vsValue
        // yields false even if vsTitle is set.
        return ((vsValue == 3) || (vsValue == 4)) && !TextUtils.isEmpty(vsTitle);
    }

    /**
     * 节目是否已经完成更新
     *
     * @return vsValue = 3 也就是正片已经全部更新完成
     */
    public boolean isOver() {
        // With vsValue 3 this returns true without touching vsTitle. Otherwise vsTitle must be
        // non-null, which holds when called from getUpdateInfo because hasUpdateInfo checks it
        // first. A null total_state just gives false.
        return (vsValue == 3 || vsTitle.equals(total_state));
    }

    /**
     * 获取更新信息
     *
     * @return 更新信息
     */
    public String getUpdateInfo() {
        // For example, vsTitle "12" with vsValue 3 gives "12集全". vsTitle "12" with vsValue 4 and
        // total_state "24" gives "更新至12集". A non-numeric vsTitle such as "final" gives "更新至final".
        // No update info gives "".
        return !hasUpdateInfo() ? ""
                : !isNumeric(vsTitle) ? "更新至" + vsTitle
                : (isOver() ? vsTitle + "集全" : "更新至" + vsTitle + "集");
    }

    /**
     * @param vsTitle 判断vsTitle是否是数字
     */
    public boolean isNumeric(String vsTitle) {
        // "[0-9]*" also matches the empty string, so "" counts as numeric. Only ASCII digits
        // match, so signs, decimals and full-width digits do not. A null argument throws from
        // matcher.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(vsTitle);
        return isNum.matches();
    }

    public JumpPramsOttEpg getJumpPrams() {
        return jumpPrams;
    }

    public void setJumpPrams(JumpPramsOttEpg jumpPrams) {
        this.jumpPrams = jumpPrams;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public HomeItemBlockCms getHomeItemBlockCms() {
        return homeItemBlockCms;
    }

    public void setHomeItemBlockCms(HomeItemBlockCms homeItemBlockCms) {
        this.homeItemBlockCms = homeItemBlockCms;
    }

    public List<EpgCatasObj> getEpgCatasObjs() {
        return epgCatasObjs;
    }

    public void setEpgCatasObjs(List<EpgCatasObj> epgCatasObjs) {
        this.epgCatasObjs = epgCatasObjs;
    }
}
