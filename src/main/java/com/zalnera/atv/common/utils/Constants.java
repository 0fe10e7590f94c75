/*
 * Holds shared keys, ids and category codes. The literal fields are compile-time constants, while
 * UID, DEVICETYPE and the goods-group ids are computed once, when the interface is first
 * initialised, from device properties and the presence of a root file.
 */
package com.zalnera.atv.common.utils;

import android.text.TextUtils;

public interface Constants {
    String AUTH = "1";
    String APP_ID = "YOUR_APP_ID";
    String UID = DeviceUtils.MacAddress();
    String PLATFORM = "atv";
    /**
     * Uses persist.sys.ModelID when it is non-empty and otherwise ro.build.id, reading the
     * property again for the chosen branch.
     */
    String DEVICETYPE = TextUtils.isEmpty(DeviceUtils.getSystemPropty("persist.sys.ModelID")) ? DeviceUtils.getSystemPropty("ro.build.id") : DeviceUtils.getSystemPropty("persist.sys.ModelID");
    String CHANNEL_ID = "channel_id";
    String DEFAULT_CHANNEL = "9997";
    String APP_PLT = "atv";
    int DETAIL_VIDEO_TYPE_MOVIE = 1;//电影
    int DETAIL_VIDEO_TYPE_TV = 2;//电视剧
    int DETAIL_VIDEO_TYPE_CARTOON = 3;//动漫
    int DETAIL_VIDEO_TYPE_VARIETY = 4;//综艺
    int DETAIL_VIDEO_TYPE_SPORTS = 5;//体育
    int DETAIL_VIDEO_TYPE_NEWS = 6;//新闻
    int DETAIL_VIDEO_TYPE_MUSIC = 75199;
    int DETAIL_VIDEO_TYPE_VIP_ONLY = 75099;
    int DETAIL_VIDEO_TYPE_KIDS = 210784;

    int DETAIL_CONTENT_TYPE_NORMAL = 0;
    int DETAIL_CONTENT_TYPE_PREVIEW = 1;
    int DETAIL_BPP_CATA_TRAILER = 133;
    int DETAIL_TOP_BPP_CATA_MOVIE = 1;// bpp 电影
    int DETAIL_TOP_BPP_CATA_TV = 9;// 电视剧
    int DETAIL_TOP_BPP_CATA_CARTOON = 17;// 动漫
    int DETAIL_TOP_BPP_CATA_VARIETY = 26;// 综艺
    int DETAIL_TOP_BPP_CATA_SPORTS = 38;// 体育
    int DETAIL_TOP_BPP_CATA_NEWS = 60;// 新闻
    int DETAIL_TOP_BPP_CATA_VIP_ONLY = 94;//VIP专区
    int DETAIL_TOP_BPP_CATA_MUSIC = 190;
    int DETAIL_TOP_BPP_CATA_KIDS = 980;
    String HOME_DATA_UPDATE_TIME = "home_data_update_time";// 首页数据根据更新时间更新
    String HOME_NAV_UPDATE_TIME = "home_nav_update_time";// 首页导航根据更新时间更新

    String IS_SHOW_AGREEMENT = "is_show_agreement";//显示服务协议
    String PPTV_ATV_AGREEMENT = "pptv_atv_agreement";
    /**
     * 不具备正增量
     */
    int GLOBAL_SEARCH_SCOPE_NOT_POSITIVE = 1;
    /**
     * 具备正增量
     */
    int GLOBAL_SEARCH_SCOPE_POSITIVE = 0;
    /**
     * 预告片类型
     */
    int GLOBAL_SEARCH_VIDEO_TYPE_TRAILER = 2;
    String GLOBAL_SEARCH_IMAGE_DOMAN = "http://img.bkm.media.example/";
    String SHARED_PREFERNCE = "pptv_atv_config";

    String LAUNCHER_SHARED_PREFERENCE = "pptv_atv_shared";
    String SHARED_PREFERNCE_NAME = "pptv_atv_common";

    //首页缓存路径
    String HOME_CACHE_PATH = "/home_cache";

    //自启动
    String SELF_START = "self_start";

    String PATH_PROVIDER = "com.zalnera.androidxl.fileprovider";

    //商品组id
    String GOODS_GROUP_ID_JJC = StorageUtils.fileExistsInRoot("svip") ? "svip_ott" : "SVIP_JJC";
    /**
     * Aliases the value computed just above, so both names always agree.
     */
    String GOODS_GROUP_ID = GOODS_GROUP_ID_JJC;
    /**
     * Filled by calling the static method below during interface initialisation; static methods in
     * interfaces need Java 8 or later.
     */
    String GOODS_GROUP_ID_4K = createGoodsGroupId4k();


    /**
     * 生成4K花园套餐组ID
     *
     * @return 4K花园套餐组id
     */
    public static String createGoodsGroupId4k() {
        return StorageUtils.fileExistsInRoot("svip") ? "4kvip-garden" : "4kvip-garden";
    }


}
