/*
 * Downloads the detail document for one video and builds a single VodDetailObj from the SAX start
 * and end callbacks that HttpXmlFactoryBase drives. Start tags create the lists and build each
 * playlink2, site and episode from attributes. End tags copy element text into detail fields and
 * attach finished lists to the detail. The objects being built live in instance fields and are
 * reset only when their opening elements appear, so one instance holds the state of one parse at a
 * time. After the parse, doNetworkRequest asks the detail to download the full episode list of the
 * first incomplete site.
 */
package com.ixraren.common.data.epg.detail;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.url.UrlFactory;
import com.ixraren.common.data.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class VodDetailFactory extends HttpXmlFactoryBase<VodDetailObj> {
    private VodDetailObj videoInfo;
    private final String TAG = "VodDetailFactory";
    /**
     * The playlink2 element that is currently open; it is created at its start tag and added to
     * playlinkObjList at its end tag.
     */
    private PlaylinkObj playLinkObj;
    private List<PlaylinkObj> playlinkObjList;
    // 虚拟点播
    private List<SiteObj> siteObjList;
    /**
     * The site that is currently open; its episode list is episodeObjList, so each episode goes to
     * the most recent site.
     */
    private SiteObj siteObj;

    private EpisodeObj episodeObj;
    private List<EpisodeObj> episodeObjList;

    @Override
    protected String createUri(Object... args) {
        // args[0] is the only argument used and must be present; UrlFactory builds the address
        // from it.
        StringBuffer sb = new StringBuffer(UrlFactory.getDetailEpg(args[0]));
        return sb.toString();
    }

    @Override
    protected VodDetailObj createContent() {
        // Kept in videoInfo as well as returned.
        videoInfo = new VodDetailObj();
        return videoInfo;
    }

    @Override
    protected VodDetailObj doNetworkRequest(Object... args) {
        // Only the first site whose list is non-empty but short is synced. With site A at 20 of 20
        // episodes and site B at 10 of 40, B is completed and the loop stops. Sites with no
        // episodes are skipped.
        VodDetailObj result = super.doNetworkRequest(args);
        if (result != null) {
            List<SiteObj> siteList = result.getSiteObjs();
            if (siteList != null && siteList.size() > 0) {
                // 第一个剧集不全的站点需要补全剧集
                for (SiteObj site : siteList) {
                    if (site.getEpisList() != null && site.getEpisList().size() > 0) {
                        if (site.getTotal() > site.getEpisList().size()) {
                            result.syncVirSiteDetailViaId(site.getSiteId());
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void xmlEndElement(String localName, String name, VodDetailObj d) {
        // name carries the element's text content; numeric fields go through CommonUtils.parseInt.
        if ("vid".equals(localName)) { // 视频ID
            d.setVid(name);
        } else if ("title".equals(localName)) { // 视频名称
            d.setTitle(name);
        } else if ("type".equals(localName)) {
            d.setType(CommonUtils.parseInt(name));
        } else if ("vt".equals(localName)) { // 视频类型
            d.setVt(CommonUtils.parseInt(name));
        } else if ("cataId".equals(localName)) { // 视频的分类ID
            d.setCataId(CommonUtils.parseInt(name));
        } else if ("catalog".equals(localName)) { // 视频的分类名称
            d.setCatalog(name);
        } else if ("director".equals(localName)) { // 视频的导演
            d.setDirector(name);
        } else if ("act".equals(localName)) { // 主演
            d.setAct(name);
        } else if ("year".equals(localName)) { // 年份
            d.setYear(name);
        } else if ("area".equals(localName)) { // 地区
            d.setArea(name);
        } else if ("imgurl".equals(localName)) { // 视频的图片URL
            d.setImgurl(name);
        } else if ("sloturl".equals(localName)) { // 频点
            d.setSloturl(name);
        } else if ("state".equals(localName)) { // 在位状态
            d.setState(CommonUtils.parseInt(name));
        } else if ("total_state".equals(localName)) { // 完结状态
            d.setTotal_state(CommonUtils.parseInt(name));
        } else if ("note".equals(localName)) {
            d.setNote(name);
        } else if ("mark".equals(localName)) { // 视频集数标识
            d.setMark(name);
        } else if ("duration".equals(localName)) { // 时长
            d.setDuration(CommonUtils.parseInt(name));
        } else if ("durationSecond".equals(localName)) { // 秒
            d.setDurationSecond(CommonUtils.parseInt(name));
        } else if ("content".equals(localName)) { // 视频正文信息
            d.setContent(name);
        } else if ("vip".equals(localName)) { // 非0即为付费
            d.setVip(CommonUtils.parseInt(name) != 0);
        } else if ("vsValue".equals(localName)) {// 推荐指数
            d.setVsValue(CommonUtils.parseInt(name));
        } else if ("vsTitle".equals(localName)) { // 推荐指数名称
            d.setVsTitle(name);
        } else if ("video_list_count".equals(localName)) {
            d.setVideo_list_count(CommonUtils.parseInt(name));
        } else if ("video_list_page_count".equals(localName)) {
            d.setVideo_list_page_count(CommonUtils.parseInt(name));
        } else if ("contentType".equals(localName)) {
            d.setContentType(name);
        } else if ("infoId".equals(localName)) {
            d.setInfoId(name);
        } else if ("playlink2".equals(localName)) {
            // Adds the link built at the matching start tag, then clears the field until the next
            // playlink2 opens.
            playlinkObjList.add(playLinkObj);
            playLinkObj = null;
        } else if ("video_list".equals(localName)) {
            // Lists are attached only when their container closes; a document without video_list
            // leaves playLinkObjs null, which makes the detail virtual.
            d.setPlayLinkObjs(playlinkObjList);
        } else if ("virtual".equals(localName)) {
            d.setSiteObjs(siteObjList);
        }
    }

    @Override
    protected void xmlStartElement(String localName, VodDetailObj d,
            Attributes attributes) {
        if ("video_list".equals(localName)) {
            // A fresh list for each video_list keeps links from an earlier parse on this instance
            // out of this detail.
            playlinkObjList = new ArrayList<PlaylinkObj>();
        } else if ("playlink2".equals(localName)) {
            String title = attributes.getValue("title");
            playLinkObj = new PlaylinkObj();
            playLinkObj.setId(attributes.getValue("id"));
            playLinkObj.setTitle(title);
            playLinkObj.setSloturl(attributes.getValue("sloturl"));
            playLinkObj.setContentType(attributes.getValue("contentType"));
        } else if ("virtual".equals(localName)) {
            // The site branch adds to this list, so site elements must come inside a virtual
            // element.
            siteObjList = new ArrayList<SiteObj>();
        } else if ("site".endsWith(localName)) {
            siteObj = new SiteObj();
            siteObjList.add(siteObj);
            siteObj.setTitle(attributes.getValue("title"));
            siteObj.setSiteId(attributes.getValue("siteid"));
            siteObj.setTotal(CommonUtils.parseInt(attributes.getValue("total")));
            // Each site gets its own new episode list, attached at once, so the episodes that
            // follow are appended straight into that site.
            episodeObjList = new ArrayList<EpisodeObj>();
            siteObj.setEpisList(episodeObjList);
        } else if ("episode".equals(localName)) {
            // Episodes have no end-tag handling; each one is complete at its start tag and is
            // added to the current site's list.
            episodeObj = new EpisodeObj();
            episodeObj.setVid(attributes.getValue("vid"));
            episodeObj.setTitle(attributes.getValue("title"));
            episodeObj.setUrl(attributes.getValue("url"));
            episodeObj.setExtId(attributes.getValue("extid"));
            episodeObjList.add(episodeObj);
            episodeObj = null;
        }

    }

}
