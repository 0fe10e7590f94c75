/*
 * Holds one search result as plain fields and also serves as an adapter Item. Most members are
 * accessors that store or return a value unchanged. isVip, isVipPay, isVST and isCollection
 * compute flags from pay and vipPrice, canalSource and uuid, and vt. The view type is stored
 * through setViewType and read back by getViewType, while getLayout gives every result the same
 * layout.
 */
package com.ixraren.launcher.volley.model.search;

import android.text.TextUtils;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.adaptertype.Item;
import com.ixraren.launcher.base.adaptertype.ViewHolder;

import java.io.Serializable;

public class SearchResultInfo implements Serializable, Item {

    /**
     * Must be non-empty, with canalSource equal to "VST", for isVST to return true.
     */
    private String uuid;

    /**
     * Compared case-sensitively against "VST" in isVST. A null value is allowed and just makes
     * that check false.
     */
    private String canalSource;

    private int id;
    private String title;
    private String highlightTitle;
    private String alias;
    /**
     * isCollection treats only the value 22 as a collection. Any other value, including the
     * default 0, is not one.
     */
    private int vt;
    private int isNumber;
    private int cnt;
    private int infoID;
    private int pid;
    private int bkType;
    private int bkID;
    private String coverPic;
    private String shotPic;
    private int year;
    private String vr;
    private String area;
    private String description;
    private int durationSeconds;
    private int videoLang;
    private String views;
    private double score;
    private String rid;
    /**
     * Written by setVip, but isVip below never reads it. The VIP checks are computed from pay and
     * vipPrice instead.
     */
    private boolean vip;
    private int clarity;
    private int comingStatus;
    private String vsTitle;
    private int isComingSoon;
    private boolean available;
    private boolean isVirtual;
    private int type;
    private int ftAll;
    private String catalog;
    private String createTime;
    private String tvIcon;
    private int denyDownload;
    private String titleEn;
    private String playLink;
    private String douBanScore;
    /**
     * Only the value 1 can make isVip or isVipPay true. With 0 or any other value, both return
     * false.
     */
    private int pay;
    /**
     * Kept as text, so isPriceZero decides whether the price is zero by comparing strings, not by
     * parsing a number.
     */
    private String vipPrice;
    private String icon;

    @Override
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Stays 0 until setViewType is called. getViewType returns it through the Item interface.
     */
    private int viewType;

    /**
     * Treats null, empty, "0", "0.0" and "0.00" as zero. Any other text counts as a nonzero price,
     * for example "0.000", " 0" or non-numeric text.
     */
    private boolean isPriceZero() {
        return TextUtils.isEmpty(vipPrice) || vipPrice.equals("0") || vipPrice.equals("0.0") || vipPrice.equals("0.00");
    }

    /**
     * True only when pay is 1 and the price is zero. For example, pay 1 with vipPrice "0.0" or
     * null gives true.
     */
    public boolean isVip() {
        return pay == 1 && isPriceZero();
    }

    /**
     * Splits pay-1 items with isVip: pay 1 with vipPrice "12" gives true here and false in isVip,
     * so the two are never true together.
     */
    public boolean isVipPay() {
        return pay == 1 && ! isPriceZero();
    }

    /**
     * Testing canalSource for null first stops equals being called on null. Source "VST" with a
     * null or empty uuid gives false, and so does "vst", because the match is case-sensitive.
     */
    public boolean isVST() {
        return canalSource != null && canalSource.equals("VST") && ! TextUtils.isEmpty(uuid);
    }

    public boolean isCollection() {
        return vt == 22;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCanalSource() {
        return canalSource;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHighlightTitle() {
        return highlightTitle;
    }

    public void setHighlightTitle(String highlightTitle) {
        this.highlightTitle = highlightTitle;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getVt() {
        return vt;
    }

    public void setVt(int vt) {
        this.vt = vt;
    }

    public int getIsNumber() {
        return isNumber;
    }

    public void setIsNumber(int isNumber) {
        this.isNumber = isNumber;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public int getInfoID() {
        return infoID;
    }

    public void setInfoID(int infoID) {
        this.infoID = infoID;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getBkType() {
        return bkType;
    }

    public void setBkType(int bkType) {
        this.bkType = bkType;
    }

    public int getBkID() {
        return bkID;
    }

    public void setBkID(int bkID) {
        this.bkID = bkID;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getShotPic() {
        return shotPic;
    }

    public void setShotPic(String shotPic) {
        this.shotPic = shotPic;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getVr() {
        return vr;
    }

    public void setVr(String vr) {
        this.vr = vr;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public int getVideoLang() {
        return videoLang;
    }

    public void setVideoLang(int videoLang) {
        this.videoLang = videoLang;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }


    /**
     * Sets the stored field only. isVip() still computes its result from pay and vipPrice, so
     * calling this does not change what it returns.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getClarity() {
        return clarity;
    }

    public void setClarity(int clarity) {
        this.clarity = clarity;
    }

    public int getComingStatus() {
        return comingStatus;
    }

    public void setComingStatus(int comingStatus) {
        this.comingStatus = comingStatus;
    }

    public String getVsTitle() {
        return vsTitle;
    }

    public void setVsTitle(String vsTitle) {
        this.vsTitle = vsTitle;
    }

    public int getIsComingSoon() {
        return isComingSoon;
    }

    public void setIsComingSoon(int isComingSoon) {
        this.isComingSoon = isComingSoon;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFtAll() {
        return ftAll;
    }

    public void setFtAll(int ftAll) {
        this.ftAll = ftAll;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTvIcon() {
        return tvIcon;
    }

    public void setTvIcon(String tvIcon) {
        this.tvIcon = tvIcon;
    }

    public int getDenyDownload() {
        return denyDownload;
    }

    public void setDenyDownload(int denyDownload) {
        this.denyDownload = denyDownload;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getPlayLink() {
        return playLink;
    }

    public void setPlayLink(String playLink) {
        this.playLink = playLink;
    }

    public String getDouBanScore() {
        return douBanScore;
    }

    public void setDouBanScore(String douBanScore) {
        this.douBanScore = douBanScore;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCanalSource(String canalSource) {
        this.canalSource = canalSource;
    }

    @Override
    public int getLayout() {
        // Every view type uses the same item layout
        return R.layout.search_item_layout;
    }

    /**
     * These are instance constants, not static ones. Each object carries its own copy, and code
     * must reach them through an instance.
     */
    public final int VIEW_TYPE_BOTTOM=1;
    public final int VIEW_TYPE_BOTTOM_VOICE=3;

    @Override
    public void bind(ViewHolder holder) {

    }

    @Override
    public void unbind(ViewHolder holder) {

    }
}
