/*
 * Flattens the different home-screen model beans, from the recommend page and the second screen,
 * into one item type that the home screen can handle alike. The six static factories copy the same
 * fields (content type and ids, live and vod pay flags, badge, station, layout type, start and end
 * time, full-match flag, title, template and corner block) and take timeState from the caller
 * rather than the source bean. The constructors build lighter items instead: a catalog entry or a
 * competition menu. Constants give the known layout_type and timeState values.
 */
package com.ixraren.tvsports.model.home;

import android.view.View;

import com.zalnera.atv.sports.model.home.HomeRecommendModel;
import com.zalnera.atv.sports.model.home.HomeSecondScreenModel;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBean implements Serializable {

    /**
     * Values for layout_type; 3 and 4 are not defined here, so such values match none of these
     * constants.
     */
    public static final int LAYOUT_TYPE_LIVE_SPECIAL = 1;
    public static final int LAYOUT_TYPE_LIVE_NORMAL = 2;  //常规直播
    public static final int LAYOUT_TYPE_HORIZONTAL = 5;
    public static final int LAYOUT_TYPE_VERTICAL = 6;

    /**
     * Values for timeState; the factories store whatever number the caller passes without checking
     * it against these.
     */
    public static final int STATE_FUTURE = 1;//未开赛
    public static final int STATE_FUTURE_TODAY = 2;//今日未开赛
    public static final int STATE_LIVE = 3;//直播中
    public static final int STATE_LOOK_BACK = 4;//回看
    public static final int STATE_END = 5;//结束


    public int content_type;
    public String catalog_param;
    public String title;
    public String list_logo;
    /**
     * Set only by the two menu constructors; null on items built by the factories.
     */
    public ArrayList<MenuBean> competitionMenuList;

    public int content_id;
    public int live_id;
    public int vod_id; // 回看视频id
    /**
     * Private with getters only; a bean built by a constructor keeps both pay flags false, and
     * only the factories set them.
     */
    private boolean livePay;
    private boolean vodPay;
    public String payBadge;
    public int layout_type;
    public int timeState;
    /**
     * Copied as strings from the source bean; no time parsing happens here.
     */
    public String start_time;
    public String end_time;
    public String station_id;
    public int cornerBlock;

    private int special_template;
    private boolean isFullMatch;
    /**
     * No factory or constructor sets this view, so it stays null until a caller assigns it.
     */
    public View target;

    /**
     * Leaves ints at 0, references null and booleans false; the factories start from this and fill
     * in fields.
     */
    public HomeBean() {
    }

    /**
     * Sets only the content type and catalog parameter; every other field keeps its default.
     */
    public HomeBean(int content_type, String catalog_param) {
        this.content_type = content_type;
        this.catalog_param = catalog_param;
    }

    public HomeBean(int content_type, String title, String list_logo, ArrayList<MenuBean> competitionMenuList) {
        this.content_type = content_type;
        this.title = title;
        this.list_logo = list_logo;
        this.competitionMenuList = competitionMenuList;
    }

    /**
     * Like the constructor above but leaves content_type at 0.
     */
    public HomeBean(String title, String list_logo, ArrayList<MenuBean> competitionMenuList) {
        this.title = title;
        this.list_logo = list_logo;
        this.competitionMenuList = competitionMenuList;
    }

    public boolean isLivePay() {
        return livePay;
    }

    public boolean isVodPay() {
        return vodPay;
    }

    public int getSpecial_template() {
        return special_template;
    }

    public void setSpecial_template(int special_template) {
        this.special_template = special_template;
    }

    public static class MenuBean implements Serializable {
        public String nav_name;
        /**
         * A String here, while HomeBean's content_type is an int, so comparing the two needs a
         * conversion.
         */
        public String content_type;
        public int nav_type;
        public int id;

        public MenuBean(String nav_name, String content_type, int nav_type, int id) {
            this.nav_name = nav_name;
            this.content_type = content_type;
            this.nav_type = nav_type;
            this.id = id;
        }
    }

    /**
     * bean must not be null, since the first getter call would throw NullPointerException; the
     * same holds for every factory below.
     */
    public static HomeBean fromCatalogBean(HomeRecommendModel.DataBean.CatalogBean bean, int timeState) {
        HomeBean homeBean = new HomeBean();
        homeBean.content_type = bean.getContent_type();
        homeBean.content_id = bean.getContent_id();
        homeBean.live_id = bean.getLive_id();
        homeBean.vod_id = bean.getVod_id();
        homeBean.livePay = bean.isLivePay();
        // The catalog source names its replay flag isLookBackPay, and it fills vodPay, the flag
        // the other factories take from isVodPay.
        homeBean.vodPay = bean.isLookBackPay();
        homeBean.payBadge = bean.getPayBadge();
        homeBean.station_id = bean.getStation_id();
        // Taken from the argument, not from bean, so the caller decides the state shown for this
        // item.
        homeBean.timeState = timeState;
        homeBean.layout_type = bean.getLayout_type();
        homeBean.start_time = bean.getStart_time();
        homeBean.end_time = bean.getEnd_time();
        homeBean.isFullMatch = bean.isFullMatch();
        homeBean.title = bean.getTitle();
        homeBean.special_template = bean.getSpecial_template();
        homeBean.cornerBlock = bean.getCornerBlock();
        return homeBean;
    }

    public static HomeBean fromHorizontalBean(HomeRecommendModel.DataBean.HorizontalBean bean, int timeState) {
        HomeBean homeBean = new HomeBean();
        homeBean.content_type = bean.getContent_type();
        homeBean.content_id = bean.getContent_id();
        homeBean.live_id = bean.getLive_id();
        homeBean.vod_id = bean.getVod_id();
        homeBean.vodPay = bean.isVodPay();
        homeBean.payBadge = bean.getPayBadge();
        homeBean.station_id = bean.getStation_id();
        homeBean.timeState = timeState;
        homeBean.livePay = bean.isLivePay();
        homeBean.layout_type = bean.getLayout_type();
        homeBean.start_time = bean.getStart_time();
        homeBean.end_time = bean.getEnd_time();
        homeBean.isFullMatch = bean.isFullMatch();
        homeBean.title = bean.getTitle();
        homeBean.special_template = bean.getSpecial_template();
        homeBean.cornerBlock = bean.getCornerBlock();
        return homeBean;
    }

    /**
     * Same copy as the other factories, from a second-screen small horizontal bean.
     */
    public static HomeBean fromSmallHorizontalBean(HomeSecondScreenModel.DataBean.SmallHorizontalBean bean, int timeState) {
        HomeBean homeBean = new HomeBean();
        homeBean.content_type = bean.getContent_type();
        homeBean.content_id = bean.getContent_id();
        homeBean.live_id = bean.getLive_id();
        homeBean.vod_id = bean.getVod_id();
        homeBean.vodPay = bean.isVodPay();
        homeBean.payBadge = bean.getPayBadge();
        homeBean.station_id = bean.getStation_id();
        homeBean.timeState = timeState;
        homeBean.livePay = bean.isLivePay();
        homeBean.layout_type = bean.getLayout_type();
        homeBean.start_time = bean.getStart_time();
        homeBean.end_time = bean.getEnd_time();
        homeBean.isFullMatch = bean.isFullMatch();
        homeBean.title = bean.getTitle();
        homeBean.special_template = bean.getSpecial_template();
        homeBean.cornerBlock = bean.getCornerBlock();
        return homeBean;
    }

    /**
     * Shares its name with the recommend-page fromHorizontalBean; Java picks the overload at
     * compile time from the parameter type.
     */
    public static HomeBean fromHorizontalBean(HomeSecondScreenModel.DataBean.HorizontalBean bean, int timeState) {
        HomeBean homeBean = new HomeBean();
        homeBean.content_type = bean.getContent_type();
        homeBean.content_id = bean.getContent_id();
        homeBean.live_id = bean.getLive_id();
        homeBean.vod_id = bean.getVod_id();
        homeBean.vodPay = bean.isVodPay();
        homeBean.payBadge = bean.getPayBadge();
        homeBean.station_id = bean.getStation_id();
        homeBean.timeState = timeState;
        homeBean.livePay = bean.isLivePay();
        homeBean.layout_type = bean.getLayout_type();
        homeBean.start_time = bean.getStart_time();
        homeBean.end_time = bean.getEnd_time();
        homeBean.isFullMatch = bean.isFullMatch();
        homeBean.title = bean.getTitle();
        homeBean.special_template = bean.getSpecial_template();
        homeBean.cornerBlock = bean.getCornerBlock();
        return homeBean;
    }

    public static HomeBean fromVerticalBean(HomeSecondScreenModel.DataBean.VerticalBean bean, int timeState) {
        HomeBean homeBean = new HomeBean();
        homeBean.content_type = bean.getContent_type();
        homeBean.content_id = bean.getContent_id();
        homeBean.live_id = bean.getLive_id();
        homeBean.vod_id = bean.getVod_id();
        homeBean.vodPay = bean.isVodPay();
        homeBean.payBadge = bean.getPayBadge();
        homeBean.station_id = bean.getStation_id();
        homeBean.timeState = timeState;
        homeBean.livePay = bean.isLivePay();
        homeBean.layout_type = bean.getLayout_type();
        homeBean.start_time = bean.getStart_time();
        homeBean.end_time = bean.getEnd_time();
        homeBean.isFullMatch = bean.isFullMatch();
        homeBean.title = bean.getTitle();
        homeBean.special_template = bean.getSpecial_template();
        homeBean.cornerBlock = bean.getCornerBlock();
        return homeBean;
    }

    /**
     * The recommend-page counterpart of the second-screen fromVerticalBean above, copying the same
     * fields.
     */
    public static HomeBean fromVerticalBean(HomeRecommendModel.DataBean.VerticalBean bean, int timeState) {
        HomeBean homeBean = new HomeBean();
        homeBean.content_type = bean.getContent_type();
        homeBean.content_id = bean.getContent_id();
        homeBean.live_id = bean.getLive_id();
        homeBean.vod_id = bean.getVod_id();
        homeBean.vodPay = bean.isVodPay();
        homeBean.payBadge = bean.getPayBadge();
        homeBean.station_id = bean.getStation_id();
        homeBean.timeState = timeState;
        homeBean.livePay = bean.isLivePay();
        homeBean.layout_type = bean.getLayout_type();
        homeBean.start_time = bean.getStart_time();
        homeBean.end_time = bean.getEnd_time();
        homeBean.isFullMatch = bean.isFullMatch();
        homeBean.title = bean.getTitle();
        homeBean.special_template = bean.getSpecial_template();
        homeBean.cornerBlock = bean.getCornerBlock();
        return homeBean;
    }
}
