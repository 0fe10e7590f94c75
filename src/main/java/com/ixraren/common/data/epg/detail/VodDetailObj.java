/*
 * Holds one parsed video detail in either of two shapes: a list of direct play links, or virtual
 * sites that each carry episodes. isVirtual picks the shape from whether the play-link list is
 * empty, and getVideoList, checkVid and getCurrentSite all follow that choice. getVideoList
 * flattens the active shape into Video items, checkVid checks a requested id against them, and
 * getCurrentSite returns the first site with episodes. syncVirSiteDetailViaId downloads the full
 * episode list of one site through VirDetailFactory and drops the lists of the other sites.
 */
package com.ixraren.common.data.epg.detail;

import com.ixraren.common.data.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VodDetailObj implements Serializable {

    private static final long serialVersionUID = 1L;
    private String vid;// 视频id
    private String title;// 视频名称
    private int type;
    private int cataId;// 视频的分类ID
    private int vt;// 视频类型
    private String catalog;// 视频的分类名称
    private String director; // 视频的导演
    private String act; // 主演
    private String year; // 年份
    private String area;// 视频地区
    private String imgurl;// 视频的图片URL
    private String sloturl;// 频点
    private int state;// 在位状态
    private int total_state;// 完结状态
    private String note;
    private String mark;// 视频集数标识
    private int duration;// 时长
    private int durationSecond;// 时长_秒
    private String content;// 视频正文信息
    /**
     * True when the vip element held a non-zero number.
     */
    private boolean isVip;// 是否付费视频
    private int vsValue;// 推荐指数
    private String vsTitle;// 推荐指数名称
    /**
     * Null until a video_list element closes; whether it is empty decides isVirtual.
     */
    private List<PlaylinkObj> playLinkObjs;
    /**
     * Both counts are copied from the document and are not checked against the size of
     * playLinkObjs.
     */
    private int video_list_count;
    private int video_list_page_count;
    /**
     * Null until a virtual element closes; it is read only when the detail is virtual.
     */
    private List<SiteObj> siteObjs;
    /**
     * Sent to VirDetailFactory when a site's episodes are synced.
     */
    private String infoId;
    private String contentType;

    /**
     * Returns vid when it matches the id of an entry from getVideoList, otherwise the first
     * entry's id, and null when the list is empty. With ids a and b, both "c" and null give "a"
     * and "b" gives "b"; with no entries, any vid gives null.
     */
    public String checkVid(String vid){
        List<Video> videoList = getVideoList();
        if(videoList != null && videoList.size() > 0){
            if(vid != null)
            {
                boolean exist = false;
                for(Video video : videoList)
                {
                    if(vid.equals(video.getId()))
                    {
                        exist = true;
                        break;
                    }
                }
                if(!exist)
                {
                    vid = videoList.get(0).getId();
                }
            } else {
                vid = videoList.get(0).getId();
            }
        }
        else
        {
            vid = null;
        }
        return vid;
    }

    public String getAct() {
        return act;
    }

    public String getArea() {
        return area;
    }

    public int getCataId() {
        return cataId;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    // 获取第一个有剧集的站点
    public SiteObj getCurrentSite() {
        // A detail with play links returns null even if sites were parsed. With site A having no
        // episodes and site B having three, the result is B; if no site has episodes the result is
        // null.
        if (isVirtual()) {
            if (siteObjs != null && siteObjs.size() > 0) {
                SiteObj site = siteObjs.get(0);
                List<EpisodeObj> episList = site.getEpisList();
                if (episList != null && episList.size() > 0) {
                    return site;
                } else {
                    for (SiteObj siteObj : siteObjs) {
                        if (siteObj != null) {
                            episList = siteObj.getEpisList();
                            if (episList != null && episList.size() > 0) {
                                return siteObj;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public String getDirector() {
        return director;
    }

    public int getDuration() {
        return duration;
    }

    public int getDurationSecond() {
        return durationSecond;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getMark() {
        return mark;
    }

    public String getNote() {
        return note;
    }

    public List<SiteObj> getSiteObjs() {
        return siteObjs;
    }

    public String getSloturl() {
        return sloturl;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal_state() {
        return total_state;
    }

    public int getType() {
        return type;
    }

    public String getVid() {
        return vid;
    }

    /**
     * Always returns a new list, never null. For a virtual detail only the first site with
     * episodes contributes: with A empty, B holding three episodes and C holding five, the result
     * is B's three. Otherwise every play link is added in order.
     */
    public List<Video> getVideoList() {
        List<Video> results = new ArrayList<Video>();
        if (isVirtual()) {
            if (siteObjs != null && siteObjs.size() > 0) {
                for (SiteObj site : siteObjs) {
                    if (site != null) {
                        List<EpisodeObj> episList = site.getEpisList();
                        if (episList != null && episList.size() > 0) {
                            for (EpisodeObj episode : episList) {
                                results.add(episode);
                            }
                            break;
                        }
                    }
                }
            }
        } else {
            if (playLinkObjs != null && playLinkObjs.size() > 0) {
                for (PlaylinkObj playlink2 : playLinkObjs) {
                    results.add(playlink2);
                }
            }
        }
        return results;
    }

    public int getVideo_list_count() {
        return video_list_count;
    }

    public int getVideo_list_page_count() {
        return video_list_page_count;
    }

    public String getVsTitle() {
        return vsTitle;
    }

    public int getVsValue() {
        return vsValue;
    }

    public int getVt() {
        return vt;
    }

    public String getYear() {
        return year;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * A detail with neither list parsed also counts as virtual; getVideoList is then empty and
     * getCurrentSite returns null.
     */
    public boolean isVirtual() {
        if (playLinkObjs == null || playLinkObjs.size() <= 0)
            return true;
        return false;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCataId(int cataId) {
        this.cataId = cataId;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationSecond(int durationSecond) {
        this.durationSecond = durationSecond;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPlayLinkObjs(List<PlaylinkObj> playLinkObjs) {
        this.playLinkObjs = playLinkObjs;
    }

    public void setSiteObjs(List<SiteObj> siteObjs) {
        this.siteObjs = siteObjs;
    }

    public void setSloturl(String sloturl) {
        this.sloturl = sloturl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_state(int total_state) {
        this.total_state = total_state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVideo_list_count(int video_list_count) {
        this.video_list_count = video_list_count;
    }

    public void setVideo_list_page_count(int video_list_page_count) {
        this.video_list_page_count = video_list_page_count;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setVsTitle(String vsTitle) {
        this.vsTitle = vsTitle;
    }

    public void setVsValue(int vsValue) {
        this.vsValue = vsValue;
    }

    public void setVt(int vt) {
        this.vt = vt;
    }

    public void setYear(String year) {
        this.year = year;
    }

    // 同步虚拟点播
    public void syncVirSiteDetailViaId(String siteId) {
        SiteObj lastSiteObj = null;
        // siteObjs and siteId must be non-null or this throws NullPointerException.
        // doNetworkRequest calls this only after checking the list.
        // Only the target site keeps its episode list: the site with a list is the one shown.
        for (SiteObj site : siteObjs) {
            // Sites are matched by siteId; if none matches, every list is cleared and nothing is
            // fetched.
            if (siteId.equals(site.getSiteId()))
                lastSiteObj = site;
            else
                site.setEpisList(null);
        }
        if (lastSiteObj != null) {
            // VirDetailFactory is bound to the site id and given infoId and the site's total as
            // text. The result replaces the episodes only when it is non-null and non-empty, so
            // otherwise the parsed episodes stay, while the other sites' lists stay cleared either
            // way.
            VirDetailFactory virDetailFactory = new VirDetailFactory(siteId);
            List fetched = (List) virDetailFactory.syncDownloaDatas(infoId,
                            String.valueOf(lastSiteObj.getTotal()));
            if (fetched != null && fetched.size() > 0)
                lastSiteObj.setEpisList(fetched);
            LogUtils.i("", "michael syncVir-->" + lastSiteObj.getEpisList());
        }
    }

    @Override
    public String toString() {
        // Shows only the site list, not the other fields.
        return "VodDetailObj [siteObjs=" + siteObjs + "]";
    }

}
