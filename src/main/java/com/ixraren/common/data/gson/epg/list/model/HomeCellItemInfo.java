/*
 * Holds one cell of the home page as public fields with plain getters and setters: ids, images,
 * titles, badge text, grid span, and catalog, live and sport fields. Three groups of int constants
 * name the values used in content_type, layout_type and item_type. calcItemType works out a view
 * item type from layout_type and whether icon is set. It does not write item_type, so a caller
 * that wants the value stored must call setItem_type itself. toString reports only the title,
 * content type and sport fields.
 */
package com.ixraren.common.data.gson.epg.list.model;

import android.text.TextUtils;

import java.util.Map;

/** * 首页的单个item数据
 */
public class HomeCellItemInfo {

    /**
     * content_type 对应首页的内容类型
     * <p>
     * 1, 视频
     * 2, 直播
     * 3, 专题
     * 4, 轮播图
     */

    public static final int HOME_CONTENT_TYPE_UNKOWN = 0;  //未知类型
    public static final int HOME_CONTENT_TYPE_VIDEO = 1;    //视频
    public static final int HOME_CONTENT_TYPE_LIVE = 2;    //直播
    public static final int HOME_CONTENT_TYPE_SPECIAL = 3;     //专题
    /**
     * Shares value 3 with HOME_CONTENT_TYPE_SPECIAL, so a comparison against either constant
     * matches both kinds of content.
     */
    public static final int HOME_CONTENT_TYPE_SPORT = 3;    //体育
    public static final int HOME_CONTENT_TYPE_CAROUSEL = 4;   //轮播图
    public static final int HOME_CONTENT_TYPE_HUASHU = 51;   //话术
    public static final int HOME_CONTENT_TYPE_LOCALAPP = 50;   //本地应用
    public static final int HOME_CONTENT_TYPE_NORMAL = 99;

    public static final int HOME_LAYOUT_TYPE_UNKOWN = 0;
    public static final int HOME_LAYOUT_TYPE_HOR_BIG = 1;    //横屏大图
    public static final int HOME_LAYOUT_TYPE_MIDDLE = 2;     //中图
    public static final int HOME_LAYOUT_TYPE_BIG = 3;     //大图
    public static final int HOME_LAYOUT_TYPE_HOR_CATE = 4;     //横向分类
    public static final int HOME_LAYOUT_TYPE_VIDEO = 5;     //视频
    /**
     * History and guess-you-like rows use 101 and 102, apart from the 0 to 5 range of the other
     * layout types.
     */
    public static final int HOME_LAYOUT_TYPE_HOR_HISTORY = 101;     //历史
    public static final int HOME_LAYOUT_TYPE_HOR_ILIKE = 102;     //猜我喜欢


    /**
     * Item types are what calcItemType returns, and it only ever produces 0, 1, 3, 8 or 9.
     */
    public static final int HOME_ITEM_TYPE_UNKOWN = 0;
    public static final int HOME_ITEM_TYPE_MIDDLE = 1;   //中等图
    public static final int HOME_ITEM_TYPE_LIVE = 2;     //直播
    public static final int HOME_ITEM_TYPE_BIG_HOR = 3;      //横屏大图
    public static final int HOME_ITEM_TYPE_VIDEO = 4;   //视频
    public static final int HOME_ITEM_TYPE_SMALL_CATE = 5;  //分类标题
    public static final int HOME_ITEM_TYPE_LIVE_MORE = 6;  //直播更多
    public static final int HOME_ITEM_TYPE_SPORTS_CATE = 7;     //体育分类
    public static final int HOME_ITEM_TYPE_NORMAL = 8;     //带图标的中图
    public static final int HOME_ITEM_TYPE_BIG_ICON = 9;     //带图标的大图
    /**
     * Shares value 8 with HOME_ITEM_TYPE_NORMAL, which calcItemType returns for a middle layout
     * with an icon, so the two cannot be told apart by value.
     */
    public static final int HOME_ITEM_TYPE_SPECIAL_MORE = 8;     //专题更多

    /**
     * Has the same value 9 as HOME_ITEM_TYPE_BIG_ICON, so it must not be compared against
     * item_type values.
     */
    public static final int HOME_ITEM_JUMP_SPORTS = 9;

    /**
     * Catalog content types start at 1000, apart from the home content types above;
     * CATALOG_SPECIAL and CATALOG_SPORT both equal 1003.
     */
    public static final int CONTENT_TYPE_CATALOG_BASE=1000;  //分类
    public static final int CONTENT_TYPE_CATALOG_VIDEO=1001;  //视频列表
    public static final int CONTENT_TYPE_CATALOG_SPECIAL=1003;  //专题
    public static final int CONTENT_TYPE_CATALOG_SPORT=1003;


    public int id;            //id
    public int local_id;
    public int item_type;
    public int layout_type;

    public String icon;           //角标图标

    public String cover_img;   //封面图
    public int    content_type;

    public int nav_id;
    public int content_id;   //内容id
    public String vipPrice;


    public String nav_name;    //item 底部文字

    public String download_url;   //本地应用下载地址




    public String list_coverimg;

    public String title;   //内容标题

    public String topimg;

    public String pay;


    public String vip;

    public String total_state;   //右下角标记

    public String vsTitle;

    public String mark;

    /**
     * Spans count grid units, and being double they can hold fractional spans such as 1.5.
     */
    public double    widthSpan;//item宽的个数
    public double    heightSpan;//item高的个数

    public String catalog_id;
    public String catalog_param;
    public String catalog_name;

    //live id
    public int live_id = 0;

    public String prevue_id;
    public String sportAction;
    /**
     * Extra parameters for sport items; it may be null, and toString prints that as null through
     * string concatenation.
     */
    public Map<String, String> sportParmas;
    public int vod_id;

    //直播的开始 结束 时间
    public String start_time;
    public String end_time;

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getList_coverimg() {
        return list_coverimg;
    }

    public void setList_coverimg(String list_coverimg) {
        this.list_coverimg = list_coverimg;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public String getNav_name() {
        return nav_name;
    }

    public void setNav_name(String nav_name) {
        this.nav_name = nav_name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getCatalog_id() {
        return catalog_id;
    }

    public String getCatalog_param(){return catalog_param;}

    public String getPrevue_id() {
        return prevue_id;
    }

    public int getNav_id() {
        return nav_id;
    }

    public int getVod_id() {
        return vod_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTopimg() {
        return topimg;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setVod_id(int vod_id) {
        this.vod_id = vod_id;
    }

    public void setNav_id(int nav_id) {
        this.nav_id = nav_id;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setPrevue_id(String prevue_id) {
        this.prevue_id = prevue_id;
    }

    public void setTopimg(String topimg) {
        this.topimg = topimg;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setCatalog_name(String catalog_name) {
        this.catalog_name = catalog_name;
    }

    public String getCatalog_name() {
        return catalog_name;
    }
    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public int getLayout_type() {
        return layout_type;
    }

    public void setLayout_type(int layout_type) {
        this.layout_type = layout_type;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_state() {
        return total_state;
    }

    public void setTotal_state(String total_state) {
        this.total_state = total_state;
    }

    public String getVsTitle() {
        return vsTitle;
    }

    public void setVsTitle(String vsTitle) {
        this.vsTitle = vsTitle;
    }
    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
    public double getHeightSpan() {
        return heightSpan;
    }

    public double getWidthSpan() {
        return widthSpan;
    }

    public void setHeightSpan(double heightSpan) {
        this.heightSpan = heightSpan;
    }

    public void setWidthSpan(double widthSpan) {
        this.widthSpan = widthSpan;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * 根据layout_type和是否有图标计算item类型
     */
    public int calcItemType(){
        // The local variable shadows the layout_type field, so the checks below read
        // this.layout_type, and the result is returned but never stored on the object.
        int layout_type = HOME_ITEM_TYPE_UNKOWN;
        // Big layout: a non-empty icon gives HOME_ITEM_TYPE_BIG_ICON (9), otherwise
        // HOME_ITEM_TYPE_BIG_HOR (3); TextUtils.isEmpty treats both null and "" as no icon.
        if(this.layout_type == HomeCellItemInfo.HOME_LAYOUT_TYPE_BIG){
            if(!TextUtils.isEmpty(icon)){
                layout_type = HOME_ITEM_TYPE_BIG_ICON;
            }else {
                layout_type = HOME_ITEM_TYPE_BIG_HOR;
            }
        }else if(this.layout_type == HomeCellItemInfo.HOME_LAYOUT_TYPE_MIDDLE) {
            // Middle layout: for example, layout_type 2 with icon null returns
            // HOME_ITEM_TYPE_MIDDLE (1), and with any non-empty icon returns HOME_ITEM_TYPE_NORMAL
            // (8).
            if(!TextUtils.isEmpty(icon)) {
                layout_type = HOME_ITEM_TYPE_NORMAL;
            }else {
                layout_type = HOME_ITEM_TYPE_MIDDLE;
            }
        }

        // Any other layout falls through to HOME_ITEM_TYPE_UNKOWN (0), including horizontal
        // category, video, history and guess-you-like.
        return layout_type;
    }

    @Override
    public String toString() {
        if(sportParmas != null) sportParmas.toString();
        // The parts are joined exactly as written, so a cell prints like
        // HomeCellItemInfo{title='A', content_type=1sportAction=nullsportParams=null}.
        return "HomeCellItemInfo{" +
                "title='" + title + '\'' +
                ", content_type=" + content_type +
                "sportAction=" + sportAction +
                "sportParams=" + sportParmas +
                '}';
    }
}
