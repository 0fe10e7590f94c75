/*
 * Static helpers that turn EPG and shop video data into what the player needs, and that keep the
 * local watch history. For a VOD, carousel or single video, getQueryResult picks the episode to
 * play. For VOD it also picks the start time, using the watch history. setBuilderInfo,
 * setThirdBuilderInfo or setShopBuilderInfo then copy that choice into a data-source builder's
 * mInfo, setting start position, end position and seek type. getVideoProps and getShopVideoProps
 * read that builder back to fill statistics props. In the shown methods, playType 0 is VOD, 1 is
 * carousel or live, and 2 is a single EPG video. The database helpers all go through the static
 * appContext, so it must be assigned before any history is read or written. parseOttDetailXml
 * turns an OTT detail JSON response into the ListVideoBean that these helpers consume.
 */
package com.ixraren.dataservice.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixraren.dataservice.a.EpgPlayDataFactory;
import com.ixraren.dataservice.api.d.ShopDataSourceFactoryImpl;
import com.ixraren.dataservice.api.d.a.ShopDataSourceFactory;
import com.ixraren.dataservice.entity.transaction.QueryResultBean;
import com.ixraren.dataservice.epg.data.local.WatchHistroyDataActionImpl;
import com.ixraren.ottplayer.epg.data.remote.RemoteDataReaderListener;
import com.ixraren.protocols.Constants;
import com.ixraren.protocols.DataConfig;
import com.ixraren.ottplayer.protocols.iplayer.EndPos;
import com.ixraren.ottplayer.protocols.iplayer.StartPos;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.ixraren.protocols.databean.epg.bean.CarouselProgramListBean;
import com.ixraren.protocols.databean.epg.bean.EpgVideoBean;
import com.ixraren.protocols.databean.epg.bean.EpgVideoBeanUpdate;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.ixraren.protocols.databean.epg.bean.LoadingVideoInfo;
import com.ixraren.protocols.databean.epg.bean.OTTCarouselChannelListBean;
import com.ixraren.protocols.databean.epg.bean.ShopVodBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.protocols.databean.epg.bean.VideoBean;
import com.ixraren.protocols.databean.epg.bean.WatchHistory;
import com.ixraren.protocols.datasource.AbstractDataBuilder;
import com.ixraren.protocols.datasource.impl.EpgDataSourceBuilderImpl;
import com.ixraren.protocols.datasource.impl.ShopDataSourceBuilderImpl;
import com.ixraren.protocols.exception.PlayParameterErrorException;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.utils.DateUtil;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.SettingPreferenceUtils;
import com.ixraren.protocols.utils.net.ConnectionClassManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video utils
 */
public class VideoUtil {
    /**
     * Used only as the log tag of the two parseOttDetailXml methods; the other methods log under
     * fixed "PLAYER--" or "DB--" tags.
     */
    private final static String TAG = "VideoUtil";

    /**
     * Shared by every watch-history helper below, which passes it to
     * WatchHistroyDataActionImpl.getInstance. It must be set before getVodWatchTimeAndId runs,
     * because that method reads history through queryWatchHistoryFromDB.
     */
    public static Context appContext;

    /**
     * 视频是否属于合集
     *
     * @param detailListBean
     * @return
     */
    public static boolean isCollection(ListVideoBean detailListBean) {
        // A null bean, a null list or a list with exactly one entry counts as a single video; only
        // two or more entries make a collection. Episode choice, loading titles and history
        // building all branch on this.
        return detailListBean != null && detailListBean.list != null && detailListBean.list.size() > 1;

    }

    public static String generateUrlViaVID(String vid, HashMap<String, String> sLaunchParams) {
        StringBuffer sb = new StringBuffer("pptv:///vid/");
        sb.append(vid);
        StringBuffer paramsUrl = new StringBuffer();

        if (sLaunchParams.containsKey("username") && !TextUtils.isEmpty(sLaunchParams.get("username"))) {
            paramsUrl.append("username" + "=" + sLaunchParams.get("username") + "&");
        }
        if (sLaunchParams.containsKey("token") && !TextUtils.isEmpty(sLaunchParams.get("token"))) {
            paramsUrl.append("token" + "=" + sLaunchParams.get("token") + "&");
        }
        if (sLaunchParams.containsKey("userType") && !TextUtils.isEmpty(sLaunchParams.get("userType"))) {
            paramsUrl.append("userType" + "=" + sLaunchParams.get("userType") + "&");
        }
        if (sLaunchParams.containsKey("type") && !TextUtils.isEmpty(sLaunchParams.get("type"))) {
            paramsUrl.append("type" + "=" + sLaunchParams.get("type") + "&");
        }
        if (sLaunchParams.containsKey("ppi") && !TextUtils.isEmpty(sLaunchParams.get("ppi"))) {
            paramsUrl.append("ppi" + "=" + sLaunchParams.get("ppi") + "&");
        }
        if (sLaunchParams.containsKey("userLevel") && !TextUtils.isEmpty(sLaunchParams.get("userLevel"))) {
            paramsUrl.append("userLevel" + "=" + sLaunchParams.get("userLevel") + "&");
        }
        if (sLaunchParams.containsKey("platform") && !TextUtils.isEmpty(sLaunchParams.get("platform"))) {
            paramsUrl.append("platform" + "=" + sLaunchParams.get("platform") + "&");
        }
        if (sLaunchParams.containsKey("appvername") && !TextUtils.isEmpty(sLaunchParams.get("appvername"))) {
            paramsUrl.append("appver" + "=" + sLaunchParams.get("appvername") + "&");
        }
        if (sLaunchParams.containsKey("appid") && !TextUtils.isEmpty(sLaunchParams.get("appid"))) {
            paramsUrl.append("appid" + "=" + sLaunchParams.get("appid") + "&");
        }
        if (sLaunchParams.containsKey("b2b_cid") && !TextUtils.isEmpty(sLaunchParams.get("b2b_cid"))) {
            paramsUrl.append("b2b_cid" + "=" + sLaunchParams.get("b2b_cid") + "&");
        }
        // Every appended pair ends in "&", so the last one is stripped before the query is
        // attached. With no usable parameters the URL is returned without "?".
        if (paramsUrl.length() > 0) {
            if (paramsUrl.toString().endsWith("&")) {
                paramsUrl = paramsUrl.deleteCharAt(paramsUrl.lastIndexOf("&"));
            }
            if (paramsUrl.length() > 0) {
                sb.append("?");
                sb.append(paramsUrl.toString());
            }
        }
        return sb.toString();
    }

    /**
     * get VideoProps
     *
     * @param detailListBean
     * @param bean
     * @param playType
     * @param pageId
     * @param epgDataSourceBuilder
     * @return
     */
    public static VideoProps getVideoProps(VideoBean detailListBean, SimpleVideoBean bean, int playType, String
            pageId, EpgDataSourceBuilderImpl epgDataSourceBuilder) {
        VideoProps videoProps;
        // The default of 4 survives only for playType 2; the VOD, carousel and other branches each
        // overwrite it (3, 5 and 0).
        int epgReftype = 4;
        String pageRef;
        String pageRefName;
        String channelId = "";
        String channelTitle;
        //标识所播放的视频是否属于合集
        boolean isCollection = false;
        String landingUrl = "";
        // A null bean is rejected before any branch. Each branch that needs a specific sub-bean
        // throws PlayParameterErrorException when it is missing.
        if (detailListBean == null) {
            //videobean数据异常
            throw new PlayParameterErrorException("videobean data is invalid");
        }
        // VOD: page reference and name come from the list bean's type and typename, and the
        // collection flag uses the same more-than-one-entry rule as isCollection.
        if (playType == 0) {
            if (detailListBean.getListVideoBean() == null) {
                throw new PlayParameterErrorException("getListVideoBean data is invalid");
            }

            //epg Vod
            epgReftype = 3;
            pageRefName = detailListBean.getListVideoBean().typename;
            pageRef = detailListBean.getListVideoBean().type;
            isCollection = VideoUtil.isCollection(detailListBean.getListVideoBean());
            channelTitle = "";
            landingUrl = epgDataSourceBuilder.mInfo.sourceUrl;
        } else if (playType == 1) {//epg carousel
            // The DataConfig.epg_carousel_api flag chooses which of two carousel bean shapes is
            // read. Both paths take the current program's videoType, the channel title and id, and
            // a landing URL from extra[4], so extra must hold at least five elements.
            if (DataConfig.epg_carousel_api) {
                if (detailListBean.getCarsouProgramListBean() == null) {
                    throw new PlayParameterErrorException("getCarsouelProgramListBean data is invalid");
                }
                pageRef = "" + detailListBean.getCarsouProgramListBean().getCurrentChannel().getCurrentProgram()
                        .videoType;
                channelTitle = detailListBean.getCarsouProgramListBean().getCurrentChannel().getTitle();
                channelId = "" + detailListBean.getCarsouProgramListBean().getCurrentChannel().getStation_id();
                landingUrl = detailListBean.getCarsouProgramListBean().getCurrentChannel().getCurrentProgram()
                        .extra[4];
            } else {
                if (detailListBean.getOTTCarsouChannelListBean() == null) {
                    throw new PlayParameterErrorException("getOTTCarsouChannelListBean data is invalid");
                }
                pageRef = "" + detailListBean.getOTTCarsouChannelListBean().getData().getCurrentCategory()
                        .getCurrentChannel().getCurrentProgram().videoType;
                channelTitle = detailListBean.getOTTCarsouChannelListBean().getData().getCurrentCategory()
                        .getCurrentChannel().getChannel_title();
                channelId = "" + detailListBean.getOTTCarsouChannelListBean().getData().getCurrentCategory()
                        .getCurrentChannel().getChannel_id();
                landingUrl = detailListBean.getOTTCarsouChannelListBean().getData().getCurrentCategory()
                        .getCurrentChannel().getCurrentProgram()
                        .extra[4];
            }
            // Carousel plays are tagged with reftype 5 and have no page reference name.
            epgReftype = 5;
            pageRefName = "";


        } else if (playType == 2) {
            //epg 单视频
            channelTitle = "";
            pageRefName = "";
            landingUrl = epgDataSourceBuilder.mInfo.sourceUrl;
            // A single video without a list bean still proceeds, with an empty page reference; it
            // does not throw as the VOD branch does.
            if (detailListBean != null && detailListBean.getListVideoBean() != null) {
                pageRef = detailListBean.getListVideoBean().type;
            } else {
                pageRef = "";
            }
        } else {
            // Any other playType reports reftype 0 with empty references; channelId and landingUrl
            // keep their empty initial values.
            epgReftype = 0;
            channelTitle = "";
            pageRefName = "";
            pageRef = "";
        }

        // Ad and EPG fields come from epgDataSourceBuilder.mInfo.playObj, so the builder's mInfo
        // and playObj must already be filled, for example by getEpgBuilder and setBuilderInfo,
        // before this runs.
        videoProps = new VideoProps();
        videoProps
                .setBaseProps(pageId, epgDataSourceBuilder.mInfo.sourceUrl)
                .setCarouselProps(channelId, channelTitle)
                .setAdProps(epgDataSourceBuilder.mInfo.playObj.clid, epgDataSourceBuilder.mInfo.playObj.sectionId,
                        "", epgDataSourceBuilder.mInfo.playObj.sectionTitle)
                .setEpgProps(epgDataSourceBuilder.mInfo.sourceUrl, pageRef, epgDataSourceBuilder.mInfo.playObj.title,
                        pageRefName, epgReftype, epgDataSourceBuilder.mInfo.playObj.duration,
                        epgDataSourceBuilder.mInfo.playObj.videoType
                        , landingUrl)
                .setCollection(isCollection);
        return videoProps;
    }

    /**
     * Shop counterpart of getVideoProps, fed by a ShopDataSourceBuilderImpl. Its base page id is a
     * fresh random UUID, so two calls for the same video produce different ids.
     */
    public static VideoProps getShopVideoProps(VideoBean detailListBean, SimpleVideoBean bean, int playType,
                                               ShopDataSourceBuilderImpl shopDataSourceBuilder) {
        VideoProps videoProps;
        int epgReftype = 3;
        String pageRef;
        String pageRefName;
        String pageId;
        String title;
        //标识所播放的视频是否属于合集
        boolean isCollection = false;
        if (detailListBean == null) {
            //videobean数据异常
            throw new PlayParameterErrorException("videobean data is invalid");
        }
        // Shop VOD: page reference is fixed to "2", the title is the channel name, and reftype
        // stays 3.
        if (playType == 0) {
            ShopVodBean shopVodBean = detailListBean.getShopVodBean();
            if (shopVodBean == null) {
                throw new PlayParameterErrorException("getShopVodBean data is invalid");
            }
            //shop VOD

            pageId = "";
            pageRef = "2";
            title = shopVodBean.result.getChannelName();
            pageRefName = "";
        } else if (playType == 1) {//shop live
            // Shop live: reftype 4, page id is the current channel name, and the reference name is
            // the shop channel reference read from preferences. The title and videoType come from
            // the channel's current program.
            if (detailListBean.getShopLiveBean() == null) {
                throw new PlayParameterErrorException("getShopLiveBean data is invalid");
            }
            epgReftype = 4;
            SimpleVideoBean currentProgram = detailListBean.getShopLiveBean().result.getCurrentChannel()
                    .getCurrentProgram();
            pageId = detailListBean.getShopLiveBean().result.getCurrentChannel().getChannelName();
            pageRefName = SettingPreferenceUtils.getShopChannelReference();
            pageRef = "" + currentProgram.videoType;
            title = currentProgram.title;
        } else {
            pageId = "";
            pageRefName = "";
            pageRef = "";
            title = "";

        }

        // setCarouselProps receives (pageRefName, pageId) here, while the EPG version passes
        // (channelId, channelTitle). The ad props are fixed values, and the video-type argument is
        // the string form of epgReftype.
        videoProps = new VideoProps();
        videoProps
                .setBaseProps(UUID.randomUUID().toString(), shopDataSourceBuilder.mInfo.sourceUrl)
                .setCarouselProps(pageRefName, pageId)
                .setAdProps("1", "0", "1", "")
                .setEpgProps(shopDataSourceBuilder.mInfo.sourceUrl, pageRef, title, "", epgReftype, shopDataSourceBuilder
                        .mInfo.duration, "" + epgReftype, "")
                .setCollection(isCollection);
        return videoProps;
    }

    /**
     * Wraps EpgPlayDataFactory and passes the application context taken from the given Context.
     * Arguments are forwarded as (formatId, vipVideo), the reverse of this method's own parameter
     * order. setBuilderInfo passes result.id second and vipVideo third, so getPlayBuilder receives
     * vipVideo, then result.id.
     */
    public static EpgDataSourceBuilderImpl getEpgBuilder(HashMap<String, String> sLaunchParams, String vipVideo, String
            formatId, IPlayer.Definition definition, int
                                                                 playType, Context appContext) throws Exception {
        return new EpgPlayDataFactory().getEpgPlayData()
                .getPlayBuilder(appContext.getApplicationContext(),
                        sLaunchParams, formatId, vipVideo, definition, playType);
    }


    /**
     * Acts only when targetBean.url already holds an AbstractDataBuilder; otherwise it returns
     * null. It reuses that builder and overwrites its source URL, view type, bean and engine
     * index. PLAY_TYPE must be present and numeric or parseInt throws. Unlike setBuilderInfo,
     * there is no trial-video early return and no loop2vod handling.
     */
    public static AbstractDataBuilder setThirdBuilderInfo(QueryResultBean result, HashMap<String, String>
            sLaunchParams) {
        AbstractDataBuilder thirdDataSourceBuilder = null;

        if (result.targetBean.url instanceof AbstractDataBuilder) {
            thirdDataSourceBuilder = (AbstractDataBuilder) result.targetBean.url;
            thirdDataSourceBuilder.mInfo.sourceUrl = result.id;
            thirdDataSourceBuilder.mInfo.viewType = Integer.parseInt(sLaunchParams.get("PLAY_TYPE"));
            thirdDataSourceBuilder.mInfo.videoBean = result.targetBean;
            thirdDataSourceBuilder.mInfo.engIndex = SettingPreferenceUtils.getEngPreference();
            if (thirdDataSourceBuilder.mInfo.viewType == 0) {
                //判断seek类型,开始值>0时使用用户指定进度，反之保留原有类型
                thirdDataSourceBuilder.mInfo.seekType = result.startTime > 0 ?
                        0 : thirdDataSourceBuilder.mInfo.seekType;
                // History is applied only when a record exists and its start time is non-zero.
                // Otherwise the builder keeps the start position it was created with.
                if (result.watchHistory != null && result.startTime != 0) {
                    // 判断当前视频是否有片头片尾
                    if (thirdDataSourceBuilder.mInfo.hasHeadOrTail) {
                        //判断用户观看时间是否大于片头时间
                        if (result.startTime > thirdDataSourceBuilder.mInfo.startPos.getValue()) {

                            //设置为观看历史进度
                            thirdDataSourceBuilder.mInfo.startPos = StartPos.WATCH_RECORD_START.setValue(result
                                    .startTime);
                            LogUtils.d("PLAYER--", "[VideoUtil][setBuilderInfo()]" +
                                    "[reset start time,set watchRecord Pos" +
                                    " with time" + result.startTime
                                    + ",to cover head time,watch time>head time]");
                        }
                    } else {
                        //设置为观看历史进度
                        thirdDataSourceBuilder.mInfo.startPos = StartPos.WATCH_RECORD_START
                                .setValue(result.startTime);
                        LogUtils.d("PLAYER--", "[VideoUtil][setBuilderInfo()]" +
                                "[reset startpos ,watchRecord Pos" +
                                " with time" + result.startTime
                                + ",this video has not head or tail]");
                    }


                }
            }
        }

        return thirdDataSourceBuilder;
    }

    /**
     * 设置builder信息
     *
     * @param result
     * @param sLaunchParams
     * @return
     */
    public static EpgDataSourceBuilderImpl setBuilderInfo(QueryResultBean result, HashMap<String, String>
            sLaunchParams, Context appContext, String
                                                                  vipVideo, IPlayer.Definition definition, int playType)
            throws Exception {
        // Creates an EPG builder, copies the query result into mInfo, then applies start and seek
        // rules: watch history for VOD (viewType 0), a computed live offset for carousel (viewType
        // 1). Call it after getQueryResult, because it needs result.id, startTime and
        // watchHistory.
        LogUtils.d("PLAYER--", "[VideoUtil][setBuilderInfo()]");
        EpgDataSourceBuilderImpl builder = getEpgBuilder(sLaunchParams, result.id, vipVideo, definition, playType,
                appContext);

        builder.mInfo.sourceUrl = result.id;
        // PLAY_TYPE must be in the launch parameters and be numeric; a missing key makes parseInt
        // throw before any position is set.
        builder.mInfo.viewType = Integer.parseInt(sLaunchParams.get("PLAY_TYPE"));
        builder.mInfo.videoBean = result.targetBean;
        builder.mInfo.engIndex = SettingPreferenceUtils.getEngPreference();
        if (builder.mInfo.viewType == 0) {
            //过滤用户试看视频
            if (builder.mInfo.endPos == null || builder.mInfo.endPos == EndPos.PROBATION) {
                return builder;
            }
            //判断seek类型
            builder.mInfo.seekType = result.startTime > 0 ? 0 : builder.mInfo.seekType;
            if (result.watchHistory != null && result.startTime != 0) {
                // 判断当前视频是否有片头片尾
                if (builder.mInfo.hasHeadOrTail) {
                    //判断用户观看时间是否大于片头时间
                    if (result.startTime > builder.mInfo.startPos.getValue()) {
                        // When loop2vod is "true" (Boolean.valueOf ignores case), the head start
                        // is kept instead of the history position. The key is then removed, so
                        // only the first build after such a launch skips the history.
                        if (sLaunchParams.containsKey("loop2vod") && Boolean.valueOf(sLaunchParams.get("loop2vod"))) {

                            sLaunchParams.remove("loop2vod");
                            LogUtils.d("PLAYER--", "[VideoUtil][setBuilderInfo()]" +
                                    "[this video is form loop 2 vod ,won't set start pos ]");
                        } else {
                            //设置为观看历史进度
                            builder.mInfo.startPos = StartPos.WATCH_RECORD_START
                                    .setValue(result.startTime);
                            LogUtils.d("PLAYER--", "[VideoUtil][setBuilderInfo()]" +
                                    "[reset start time,set watchRecord Pos" +
                                    " with time" + result.startTime
                                    + ",to cover head time,watch time>head time]");
                        }

                    }
                } else {
                    //设置为观看历史进度
                    builder.mInfo.startPos = StartPos.WATCH_RECORD_START
                            .setValue(result.startTime);
                    LogUtils.d("PLAYER--", "[VideoUtil][setBuilderInfo()]" +
                            "[reset startpos ,watchRecord Pos" +
                            " with time" + result.startTime
                            + ",this video has not head or tail]");

                    // Without a head or tail, the history position is set first. A true loop2vod
                    // then replaces it with USER_SPECIFY 0 and seekType 5, and here the key stays
                    // in the map. When loop2vod is absent or false, the key is removed.
                    if (sLaunchParams != null) {
                        if (sLaunchParams.containsKey("loop2vod") && Boolean.valueOf(sLaunchParams.get
                                ("loop2vod"))) {
                            builder.mInfo.startPos = StartPos.USER_SPECIFY.setValue(0);
                            LogUtils.d("PLAYER--", "[VideoUtil][setBuilderInfo()]" +
                                    "[reset startPos,use user specify star pos:" + builder.mInfo.startPos.getValue()
                                    + "]");
                            builder.mInfo.seekType = 5;
                        } else {
                            sLaunchParams.remove("loop2vod");
                            LogUtils.d("PLAYER--", "[VideoUtil][setBuilderInfo()]" +
                                    "[this video is form loop 2 vod ,won't set start pos ]");
                        }
                    }

                }


            }
        }

        // Carousel always starts at the offset from getCarouseStartPos, with no end position and
        // seekType 2; this replaces whatever the builder was created with.
        if (builder.mInfo.viewType == 1) {
            builder.mInfo.startPos = StartPos.WATCH_RECORD_START.setValue(getCarouseStartPos
                    (result.targetBean));
            builder.mInfo.endPos = EndPos.NULL.setValue(0);
            builder.mInfo.seekType = 2;
        }
        return builder;
    }

    /**
     * playType 0, and live on H265-capable devices, build from the shop VOD bean; a null builder
     * from the factory returns null. Live without H265 builds from the detail bean, uses seekType
     * 2, and uses the builder without a null check. Any other playType returns null.
     */
    public static ShopDataSourceBuilderImpl setShopBuilderInfo(VideoBean bean, SimpleVideoBean detailBean, HashMap<String,
            String> sLaunchParams, boolean devicesSupportH265, IPlayer.Definition definition, int playEngine) throws Exception {

        int playType = Integer.parseInt(sLaunchParams.get("PLAY_TYPE"));
        ShopDataSourceFactory dataSourceFactory = new ShopDataSourceFactoryImpl();
        ShopDataSourceBuilderImpl builder = null;

        if (playType == 0 || (playType == 1 &&
                devicesSupportH265)) {
            builder = dataSourceFactory.createBuilder(bean.getShopVodBean(), sLaunchParams, definition, playEngine);
            if (builder == null) {
                return null;
            } else {
                builder.mInfo.viewType = playType;
                builder.mInfo.videoBean = detailBean;
            }
        } else if (playType == 1) {
            builder = dataSourceFactory.createBuilder(detailBean, definition, playEngine);
            builder.mInfo.viewType = playType;
            builder.mInfo.videoBean = detailBean;
            builder.mInfo.seekType = 2;


        }
        return builder;
    }

    /**
     * Returns 0 for insert and ad items, whose type codes depend on the API flag: 1 or 3 with the
     * carousel API, 1 or 2 otherwise. Other items get the DateUtil.getTimeDif result for beginTime
     * and endTime, divided by 1000 and cut to an int, so 125500 gives 125.
     */
    private static int getCarouseStartPos(SimpleVideoBean data) {
        int start = 0;
        int reftype = data.videoType;
        // 轮播时，中插、广告数据的开始时间为0
        if ((DataConfig.epg_carousel_api && (reftype == 1 || reftype == 3)) || (!DataConfig.epg_carousel_api &&
                (reftype == 1 || reftype == 2))) { // 广告数据
            start = 0;
        } else {
            start = (int) (DateUtil.getTimeDif(data.beginTime, data.endTime) / 1000);
        }
        return start;
    }


    /**
     * 同步获取实际播放的视频url(无网络query调用)
     *
     * @return 查询到的url结果
     */
    public static QueryResultBean getQueryResult(VideoBean detailListBean, int playType, SimpleVideoBean bean) {
        //epg vod
        QueryResultBean result = null;
        // VOD resolves episode and start time through the watch history. Carousel uses the given
        // bean if there is one; otherwise it resolves from the bean shape selected by the API
        // flag. Single video always plays the first list entry with no history. Any other playType
        // returns null.
        if (playType == 0) {
            result = getVodWatchTimeAndId(detailListBean.getListVideoBean(), bean);
        } else if (playType == 1) {//epg carousel
            if (bean != null) {
                result = new QueryResultBean();
                result.targetBean = bean;
                // An explicit carousel bean gets no startTime assignment here, unlike the
                // getLoopWatchTimeAndId paths. The url + "" concatenation turns a null url into
                // the text "null" instead of throwing.
                result.id = result.targetBean.url + "";
            } else if (DataConfig.epg_carousel_api) {
                result = getLoopWatchTimeAndId(detailListBean.getCarsouProgramListBean());
            } else {
                result = getLoopWatchTimeAndId(detailListBean.getOTTCarsouChannelListBean());
            }
        } else if (playType == 2) {//epg 单视频
            result = new QueryResultBean();
            result.targetBean = detailListBean.getListVideoBean().list.get(0);
            result.id = result.targetBean.url + "";
        }
        return result;
    }

    /**
     * 解析直播数据
     *
     * @param detailBean
     * @return
     */
    public static QueryResultBean getLoopWatchTimeAndId(CarouselProgramListBean detailBean) {
        // resetCurrPlayPos is called before getCurrentProgram, so the program read is the one
        // current after the reset. Items of videoType 3 start at 0; the rest get the
        // getCarouseStartPos offset.
        CarouselProgramListBean.DataBean channelBean = detailBean.getCurrentChannel();
        QueryResultBean result = new QueryResultBean();
        //设置当前播放进度
        channelBean.resetCurrPlayPos();
        result.targetBean = channelBean.getCurrentProgram();
        result.id = result.targetBean.url + "";
        result.startTime = channelBean.getCurrentProgram().videoType == 3 ? 0 : getCarouseStartPos(result.targetBean);
        return result;
    }

    public static QueryResultBean getLoopWatchTimeAndId(OTTCarouselChannelListBean detailBean) {
        // Stores the current channel id and category id in preferences before resolving the
        // program, so every OTT carousel resolution also updates those saved ids.
        SettingPreferenceUtils.saveOttepgChannelId(detailBean
                .getData().getCurrentCategory().getCurrentChannel().getChannel_id() + "");
        SettingPreferenceUtils.saveOttepgCategoryId(detailBean
                .getData().getCurrentCategory().getCategory_id() + "");
        OTTCarouselChannelListBean.DataBean.CategoryBean.ListBean channelBean = detailBean
                .getData().getCurrentCategory()
                .getCurrentChannel();
        //设置当前播放进度
        channelBean.getCarsoulProgramListBean().getData().resetCurrPlayPos();
        SimpleVideoBean bean = channelBean.getCurrentProgram();
        return getQueryResultBean(bean);
    }

    /**
     * Builds a carousel result from a single program: id from its url, start from
     * getCarouseStartPos, and no watch history attached.
     */
    public static QueryResultBean getQueryResultBean(SimpleVideoBean detailBean) {
        QueryResultBean result = new QueryResultBean();
        result.targetBean = detailBean;
        result.id = result.targetBean.url + "";
        result.startTime = getCarouseStartPos(result.targetBean);
        return result;
    }

    /**
     * Looks up history by the list's id, picks the episode (the given target for a collection, the
     * first entry otherwise), then picks id and start time. For a collection, the history's
     * episode and progress decide whether to resume or restart. For a single video, the history's
     * sub id and completion decide.
     */
    public static QueryResultBean getVodWatchTimeAndId(ListVideoBean listVideoBean, SimpleVideoBean targetBean) {
        QueryResultBean result = new QueryResultBean();
        //获取观看历史
        WatchHistory watchHistory = VideoUtil.queryWatchHistoryFromDB(listVideoBean.id + "");
        result.watchHistory = watchHistory;
        //epg 相关
        //是否是合集
        if (VideoUtil.isCollection(listVideoBean)) {
            LogUtils.i("DB--", "[VideoUtil][getVodWatchTimeAndId][log>>>this video is " +
                    "collection]");

            LogUtils.i("PLAYER--", "[VideoUtil][getVodWatchTimeAndId][log>>>this video is " +
                    "collection]");
            //合集使用指定的分集
            result.targetBean = targetBean;
        } else {
            //单视频，播放第一个
            LogUtils.i("DB--", "[VideoUtil][getVodWatchTimeAndId][log>>>this video is single" +
                    " ep,play with index 0 of the list]");
            LogUtils.i("PLAYER--", "[VideoUtil][getVodWatchTimeAndId][log>>>this video is single" +
                    " ep,play with index 0 of the list]");
            result.targetBean = listVideoBean.list.get(0);
        }
        LogUtils.d("DB--", watchHistory == null ?
                "[VideoUtil][getVodWatchTimeAndId][log>>>onHistoryLoadedNull"
                : "onHistoryLoaded success with result watch time:" + watchHistory.getWatchTime() + "]");
        LogUtils.d("PLAYER--", watchHistory == null ?
                "[VideoUtil][getVodWatchTimeAndId][log>>>onHistoryLoadedNull"
                : "onHistoryLoaded success with result watch time:" + watchHistory
                .getWatchTime() + "]");
        //当观看历史不为null
        if (watchHistory != null) {
            LogUtils.i("DB--", "[VideoUtil][getVodWatchTimeAndId][log>>>this video has " +
                    "watch record]");
            LogUtils.i("PLAYER--", "[VideoUtil][getVodWatchTimeAndId][log>>>this video has " +
                    "watch record]");
            if (VideoUtil.isCollection(listVideoBean)) {
                String lastCid = null;
                // With no episode chosen, the last entry's id is its builder sourceUrl or its
                // String url; any other url type fails the cast. If that id equals the history's
                // sub id, the history is marked completed and vsValue is not 4, playback restarts
                // at episode 1 from 0. Otherwise the history's episode resumes at its watch time.
                if (result.targetBean == null) {


                    // 未指定分集：最后一集已看完时从第一集播放，否则续播历史记录中的分集
                    if (listVideoBean.list.get(listVideoBean.list.size() - 1).url instanceof AbstractDataBuilder) {
                        lastCid = ((AbstractDataBuilder) listVideoBean.list.get(listVideoBean.list.size() - 1).url)
                                .mInfo.sourceUrl;
                    } else {
                        lastCid = (String) listVideoBean.list.get(listVideoBean.list.size() - 1).url;
                    }
                    if (lastCid.equals(watchHistory.getSubId()) && watchHistory.isWatchCompleted() && listVideoBean.vsValue
                            != 4) {
                        result.targetBean = listVideoBean.list.get(0);
                        if (result.targetBean.url instanceof AbstractDataBuilder) {
                            result.id = ((AbstractDataBuilder) result.targetBean.url).mInfo.sourceUrl;

                        } else {
                            result.id = (String) result.targetBean.url;
                        }
                        result.startTime = 0;

                    } else {
                        result.id = watchHistory.getSubId() + "";
                        // The history episode is found again by id. getChildBeanViaId returns null
                        // when no entry matches, which leaves targetBean null with the history id
                        // and time still set.
                        result.targetBean = VideoUtil.getChildBeanViaId(result.id, listVideoBean);
                        result.startTime = watchHistory.getWatchTime();
                    }
                    LogUtils.i("DB--", "[VideoUtil][getVodWatchTimeAndId][log>>>but this " +
                            "collectionVideo is " +
                            "" +
                            "null to play last watch history vid" + result.id + "]");
                    LogUtils.i("DB--", "[VideoUtil]" +
                            "[getVodWatchTimeAndId]" +
                            "[lastCid == watchHistory.getSubId" +
                            "()]" + (lastCid == watchHistory.getSubId()) + "" +
                            "[watchHistory.isWatchCompleted()]" + (watchHistory.isWatchCompleted()));
                } else {
                    String targetBeanId;
                    // The chosen episode's id is taken the same way as lastCid above: builder
                    // sourceUrl or String url.
                    if (result.targetBean.url instanceof AbstractDataBuilder) {

                        targetBeanId = ((AbstractDataBuilder) result.targetBean.url).mInfo.sourceUrl;
                    } else {
                        targetBeanId = (String) result.targetBean.url;

                    }
                    // The chosen episode resumes only when it is the history's episode and the
                    // history is neither completed nor at or past total time; history 1200 of 1200
                    // restarts at 0. A different episode always starts at 0 under its own id.
                    if (watchHistory.getSubId().equals(targetBeanId)) {

                        result.id = watchHistory.getSubId() + "";
                        if (watchHistory.isWatchCompleted() || watchHistory.getWatchTime() >= watchHistory
                                .getTotalTime()) {
                            result.startTime = 0;
                        } else {
                            result.startTime = watchHistory.getWatchTime();
                        }

                        LogUtils.i("DB--", "[VideoUtil][getVodWatchTimeAndId][log>>>this " +
                                "collectionVideo is the same as the video in the history last play ]");
                    } else {
                        LogUtils.i("DB--", "[VideoUtil][getVodWatchTimeAndId][log>>>this " +
                                "collectionVideo is not  the same as the video in the history last play," +
                                "the specify id is, " + targetBeanId + "]");
                        result.id = targetBeanId;
                        result.startTime = 0;
                    }

                }


            } else {
                LogUtils.i("DB--", "[VideoUtil][getVodWatchTimeAndId][log>>>this video is " +
                        "not collection,and histroy is not null]");
                // Single video: the id comes from the history's sub id while targetBean stays list
                // entry 0, and a completed record restarts at 0.
                result.id = watchHistory.getSubId();
                result.startTime = watchHistory.isWatchCompleted() ? 0 : watchHistory.getWatchTime();
            }


        } else {
            //获取观看历史为null
            result.startTime = 0;
            LogUtils.i("PLAYER--", "[VideoUtil][getVodWatchTimeAndId][log>>>his is null]");
            //数据库中没有该视频的观看历史
            if (VideoUtil.isCollection(listVideoBean)) {
                LogUtils.i("PLAYER--", "[VideoUtil][getVodWatchTimeAndId][log>>>collection " +
                        "bean  with no his]");
                //未指定分集则播放第一集
                if (result.targetBean == null) {
                    LogUtils.i("PLAYER--", "[VideoUtil][getVodWatchTimeAndId][log>>>collectotn " +
                            "bean is null] ");
                    result.targetBean = listVideoBean.list.get(0);
                    result.id = result.targetBean.url instanceof AbstractDataBuilder ? ((AbstractDataBuilder)
                            result.targetBean.url).mInfo
                            .sourceUrl : (String) result.targetBean.url;
                } else {
                    LogUtils.i("PLAYER--", "[VideoUtil][getVodWatchTimeAndId][log>>>collectotn " +
                            "bean is  not null ]");
                    result.id = result.targetBean.url instanceof AbstractDataBuilder ? ((AbstractDataBuilder)
                            result.targetBean.url).mInfo
                            .sourceUrl : (String) result.targetBean.url;
                }
            } else {
                //单视频，播放第一个
                LogUtils.i("PLAYER--", "[VideoUtil][getVodWatchTimeAndId][log>>>single video]");
                result.id = result.targetBean.url instanceof AbstractDataBuilder ? ((AbstractDataBuilder) result
                        .targetBean.url).mInfo.sourceUrl : (String) result.targetBean.url;


            }
        }
        // At this point every path has set startTime and, unless getChildBeanViaId found nothing,
        // a non-null targetBean.
        LogUtils.i("PLAYER--", "[VideoUtil][getVodWatchTimeAndId][log>>>the real play url is " + result
                .id
                + ",startPos:" + result.startTime + "]");
        return result;
    }

    /**
     * Maps the list bean's type code string to a VideoType by exact string match; for example "2"
     * gives DRAMA_SERIES and "4" gives SHOW. A null bean, an empty type or any other code yields
     * UNKNOWN.
     */
    public static VideoType getVideoType(ListVideoBean bean) {
        VideoType videoType = VideoType.UNKNOWN;
        if (bean != null && !TextUtils.isEmpty(bean.type)) {

            if (bean.type.equals("1")) {
                videoType = VideoType.FILM;
            } else if (bean.type.equals("2")) {
                videoType = VideoType.DRAMA_SERIES;
            } else if (bean.type.equals("3")) {
                videoType = VideoType.CARTOON;
            } else if (bean.type.equals("4")) {
                videoType = VideoType.SHOW;
            } else if (bean.type.equals("5")) {
                videoType = VideoType.SPORTS;
            } else if (bean.type.equals("6")) {
                videoType = VideoType.NEWS;
            } else if (bean.type.equals("75346")) {
                videoType = VideoType.EDU;
            } else if (bean.type.equals("210784")) {
                videoType = VideoType.CHILD;
            } else {
                videoType = VideoType.UNKNOWN;
            }

        }
        return videoType;
    }

    /**
     * Produced in the shown code only by getVideoType; UNKNOWN covers both missing and unmatched
     * type codes.
     */
    public static enum VideoType {
        FILM,     // 影视
        CARTOON,     // 少儿
        DRAMA_SERIES,    // 剧集
        SHOW,     // 综艺
        SPORTS,    // 体育
        NEWS,
        EDU,
        CHILD,
        UNKNOWN
    }

    /**
     * 读取 /proc/net/dev 中各网卡的接收字节数之和，返回-1为未知
     */
    @Deprecated
    public static int getNetSpeedBytes() {
        // Sums, over the rmnet, eth and wlan lines of /proc/net/dev, the first token after the
        // colon that parses as an int. For "eth0: 1234 10 0 ..." that adds 1234. Failure to open,
        // read or close the file returns -1.
        FileReader fileReader;
        try {
            fileReader = new FileReader("/proc/net/dev");
        } catch (IOException ex) {
            return -1;
        }
        // A 500-character buffer is enough here because lines are read one at a time with
        // readLine.
        BufferedReader buff = new BufferedReader(fileReader, 500);
        int sum = 0;
        while (true) {
            try {
                String line = buff.readLine();
                if (line == null) {
                    break;
                }
                line = line.trim();
                if (line.startsWith("rmnet") || line.startsWith("eth") || line.startsWith("wlan")) {
                    // Splitting on single spaces leaves empty tokens wherever spaces repeat; those
                    // fail parseInt and are passed over until a numeric token is found.
                    String[] strArr = line.split(":")[1].split(" ");
                    for (int i = 0; i < strArr.length; i++) {
                        int j = 0;
                        boolean isDigit = true;
                        try {
                            j = Integer.parseInt(strArr[i]);
                        } catch (Exception ex) {
                            isDigit = false;
                        }
                        if (isDigit) {
                            sum += j;
                            break;
                        }
                    }
                }
            } catch (IOException ex) {
                return -1;
            }

        }
        try {
            buff.close();


        } catch (IOException ex) {
            return -1;
        }
        return sum;
    }

    /**
     * 获取网速，单位KB/s ,-1为未知
     */
    public static  int getNetSpeedByte() {
        // Converts the manager's download kilobits per second to kilobytes per second by integer
        // division, so 1000 gives 125 and 7 gives 0; with no manager instance it returns -1.
        return ConnectionClassManager.getInstance() != null ? ConnectionClassManager
                .getInstance()
                .getDownloadKBitsPerSecond() / 8 : -1;
    }

    /**
     * 保存本地播放记录
     *
     * @param watchHistory
     */
    public static void saveWatchHistroyDB(WatchHistory watchHistory) {
        // Writes through the DataAction singleton bound to appContext; appContext must already be
        // set.
        WatchHistroyDataActionImpl.getInstance(appContext).saveHistory(watchHistory);
    }

    /**
     * 基于vid查询播放历史记录
     *
     * @param vid  历史记录epg vid
     * @return 返回播放历史记录
     */
    public static WatchHistory queryWatchHistoryFromDB(String vid) {
        // The vid is the collection or video id; getVodWatchTimeAndId passes listVideoBean.id and
        // treats a null return as no history.
        return WatchHistroyDataActionImpl.getInstance(appContext).queryHistory(vid);
    }

    /**
     * 通过子，父ｉｄ获取子视频bean
     *
     * @param cid
     * @param bean
     * @return
     */
    public static SimpleVideoBean getChildBeanViaId(String cid, ListVideoBean bean) {
        // The log builder tolerates a null cid or bean, but bean.list.size() right after does not,
        // so bean and its list must be non-null.
        LogUtils.d("PLAYER--", new StringBuilder().append("[VideoUtil][getChildBeanViaId]" +
                "[cid:").append(cid == null ? "null" :
                cid).append(",videoBean:").append(bean == null ? "null" : bean.toString()).append("]").toString
                ());
        int size = bean.list.size();


        // An id like "epgid_42" is matched against each entry's mirrorId, here "42";
        // parseOttDetailXml fills mirrorId from the series id. Any other id is compared with each
        // entry's builder sourceUrl or String url. Both searches return the first match, or null.
        if (!TextUtils.isEmpty(cid) && cid.startsWith("epgid_")) { //epg id
            String mirrorId = cid.substring("epgid_".length());
            for (int i = 0; i < size; i++) {
                if (bean.list.get(i).mirrorId.equals(mirrorId)) {
                    return bean.list.get(i);
                }
            }
        } else {

            for (int i = 0; i < size; i++) {
                String url = bean.list.get(i).url instanceof AbstractDataBuilder ? ((AbstractDataBuilder)
                        bean.list.get(i).url)
                        .mInfo.sourceUrl : (String) bean.list.get(i).url;
                if (url.equals(cid)) {

                    return bean.list.get(i);
                }
            }
            LogUtils.d("PLAYER--", "[VideoUtil][getChildBeanViaId][return null]");
            return null;
        }
        return null;


    }

    /**
     * 更新视频观看历史
     *
     * @param watchHistory
     */
    public static boolean updateWatchTimeHistroyDB(WatchHistory watchHistory) {
        // A null record returns false without touching the database, so the ternary in this log
        // always prints "null".
        if (watchHistory == null) {
            LogUtils.d("DB--", "watch 1 with his!" + (watchHistory == null ? "null" : "not null"));
            return false;
        }
        LogUtils.i("DB--", "---update watchTimeHistory id=" + watchHistory.getEpgId()
                + "-------subvid=" + watchHistory.getSubId() + "---currenttime:" + watchHistory.getWatchTime());
        return WatchHistroyDataActionImpl.getInstance(appContext).updateHistory(watchHistory);
    }


    /**
     * 删除某个vid的历史记录
     *
     * @param vid
     */
    private static void deleteWatchTimeHistroyDB(String vid) {
        // Deletes every record stored under this vid through the same appContext-bound singleton.
        WatchHistroyDataActionImpl.getInstance(appContext).deleteHistory(vid);
    }

    /**
     * 基于子视频(player动态创建)获取listVideoBean中原有的子视频
     *
     * @return 如果不传或者传入异常的子视频，返回null
     */
    public static SimpleVideoBean queryChildVideoViaChildId(String targetChildId, ListVideoBean videoBean) {
        //参数异常
        if (videoBean == null || videoBean.list == null) {
            return null;
        }
        // equals is called on targetChildId, so it must be non-null. Only entries whose url is a
        // String can match; builder urls never equal a String id.
        for (int i = 0; i < videoBean.list.size(); i++) {
            if (targetChildId.equals(videoBean.list.get(i).url)) {
                return videoBean.list.get(i);
            }
        }

        return null;
    }


    /**
     * Chooses the loading-screen title by playType and scene. Carousel and shop live use the
     * current program's title; single video uses the list title. A collection VOD combines the
     * list title with the episode title. Shop VOD uses the channel name. When nothing matches, the
     * returned info keeps its default title.
     */
    public static LoadingVideoInfo initLoadingInfo(VideoBean bean, SimpleVideoBean shopVodUrlBean, int playType,
                                                   final Constants.SceneType sceneType) {
        LogUtils.i("PLAYER--", "[VideoUtil][initLoadingInfo][playType] = " + playType
                + "  [sceneType] = " + sceneType);
        LoadingVideoInfo loadingVideoInfo = new LoadingVideoInfo();
        if (1 == playType) {
            if (sceneType == Constants.SceneType.NORMAL) {
                if (DataConfig.epg_carousel_api && bean != null && bean.getCarsouProgramListBean() != null) {
                    loadingVideoInfo.title = bean.getCarsouProgramListBean().getCurrentChannel().getCurrentProgram().title;
                } else if (!DataConfig.epg_carousel_api && bean != null && bean.getOTTCarsouChannelListBean() != null) {
                    loadingVideoInfo.title = bean.getOTTCarsouChannelListBean()
                            .getData().getCurrentCategory().getCurrentChannel().getCurrentProgram().title;
                }
            } else if (sceneType == Constants.SceneType.SHOP) {
                if (bean != null && bean.getShopLiveBean() != null) {
                    loadingVideoInfo.title = bean.getShopLiveBean().result.getCurrentChannel()
                            .getCurrentProgram().title;
                }
            }
        } else if (2 == playType) {
            // The single-video branch, unlike the others, does not check bean or its list bean, so
            // both must be non-null.
            loadingVideoInfo.title = bean.getListVideoBean().title;
        } else {
            if (bean != null) {
                if (sceneType == Constants.SceneType.NORMAL) {
                    if (bean.getListVideoBean() != null) {
                        if (isCollection(bean.getListVideoBean())) {
                            LogUtils.i("PLAYER--", "[VideoUtil][generateLoadingVideoInfo][log>>collection]");
                            // A collection with no episode bean or episode title returns before
                            // setCollectionBean, so the bean's collection episode is left
                            // unchanged.
                            if (shopVodUrlBean == null || shopVodUrlBean.title == null) {
                                LogUtils.i("PLAYER--", "[VideoUtil][generateLoadingVideoInfo][error:tcbean==null" +
                                        "||cbean.get_attributes()==null||cbean.get_attributes().getTitle()!=null" +
                                        ",won't set subtitle!!! ]");
                                return loadingVideoInfo;
                            }
                            //标题格式为:	播放中：大闹天宫 第03集 组合： 片名 第几集
                            if (shopVodUrlBean.title.matches("^\\d{1,6}$"))
                                loadingVideoInfo.title = bean.getListVideoBean().title + "  " + "第" + shopVodUrlBean
                                        .title + "集";
                            else if (shopVodUrlBean.title.startsWith(bean.getListVideoBean().title))
                                //标题组合的时候去掉重复父标题
                                loadingVideoInfo.title = "  " + shopVodUrlBean.title;
                            else//标题中不含有父标题
                                loadingVideoInfo.title = bean.getListVideoBean().title + "  " + shopVodUrlBean.title;
                            // Records the chosen episode on the VideoBean, so the bean carries the
                            // episode whose title was just shown.
                            bean.setCollectionBean(shopVodUrlBean);
                        } else {
                            LogUtils.i("PLAYER--", "[VideoUtil][generateLoadingVideoInfo][log>>singleVideo,won't " +
                                    "set subTitle]");

                            loadingVideoInfo.title = bean.getListVideoBean().title;

                        }
                    }

                } else if (sceneType == Constants.SceneType.SHOP) {
                    if (bean.getShopVodBean() != null) {
                        loadingVideoInfo.title = bean.getShopVodBean().result.getChannelName();
                    }
                }


            }
        }


        return loadingVideoInfo;
    }

    /**
     * 返回当前的构造的观看历史对象
     *
     * @param bean
     * @param currPlayVid      当前播放的分集id
     * @param currentPosition
     * @param totalTime
     * @return
     */
    public static WatchHistory buildWatchHistroy(ListVideoBean bean, String currPlayVid, int currentPosition, int
            totalTime) {
        // A null bean yields null. Both branches build the record with the current date string as
        // both of its dates. A collection's completion flag is currentCount < totalCount, so 5 of
        // 10 gives true and 10 of 10 gives false; a single video is always stored as not
        // completed.
        WatchHistory watchHistory = null;
        if (bean == null) {
            return null;
        }
        if (VideoUtil.isCollection(bean)) {    //是否是合集
            LogUtils.i("DB--", "build collect save watch record");
            String date = DateUtil.getString(new Date());
            boolean isCompleted = bean.currentCount < bean.totalCount;

            watchHistory = new WatchHistory(String.valueOf(bean.id), currPlayVid, bean.title, bean.description,
                    currentPosition,
                    totalTime, date, date,
                    isCompleted
            );


        } else {
            LogUtils.i("DB--", "build video save watch record");
            String date = DateUtil.getString(new Date());
            watchHistory = new WatchHistory(String.valueOf(bean.id), currPlayVid, bean.title, bean.description,
                    currentPosition,
                    totalTime, date, date,
                    false);

        }
        if (watchHistory != null) {
            LogUtils.i("DB--", "build video save watch record success,going to insert to db");
        }
        return watchHistory;

    }

    /**
     * 解析ott返回的数据
     *
     * @param response
     * @param detailBean 为null时从response解析
     */
    public static ListVideoBean parseOttDetailXml(String response, EpgVideoBeanUpdate detailBean) {
        // "[0-9]*" also matches the empty string; it is applied to vs_title only after the empty
        // check, so it accepts only digit strings.
        Pattern pattern = Pattern.compile("[0-9]*");
        // With no pre-parsed bean, the response is parsed with Gson; a response that parses to
        // null or lacks data returns null.
        if (detailBean == null) {
            Type objectType = new TypeToken<EpgVideoBeanUpdate>() {
            }.getType();
            Gson gson = new Gson();
            detailBean = gson.fromJson(response, objectType);
        }

        if (detailBean != null && detailBean.getData() != null) {
            LogUtils.i(TAG, "[VideoUtil][parseOttDetailXml]data resolve success:" + detailBean);


            LogUtils.i(TAG, "[VideoUtil][parseOttDetailXml]callback success:" +
                    detailBean);
            ListVideoBean converttoVodBean = new ListVideoBean();
            // A non-empty third_id is turned into the int id and must be numeric, otherwise
            // Integer.valueOf throws. An empty one leaves the default id, which is the key used
            // for watch history.
            if (detailBean.getData() != null && !TextUtils.isEmpty(detailBean.getData().getThird_id())) {
                converttoVodBean.id = Integer.valueOf(detailBean.getData().getThird_id());
            }
            converttoVodBean.title = detailBean.getData().getTitle();
            // vt is required and numeric: 2 maps to 21, 0 to 3 and 3 to 22; any other value leaves
            // the bean's default vt. The raw value is kept to choose episode titles below.
            int dataTypeString = Integer.valueOf(detailBean.getData().getVt());
            if (dataTypeString == 2)
                converttoVodBean.vt = 21;
            if (dataTypeString == 0)
                converttoVodBean.vt = 3;
            if (dataTypeString == 3)
                converttoVodBean.vt = 22;
            converttoVodBean.type = detailBean.getData().getProgram_type();
            converttoVodBean.typename = detailBean.getData().getTags();
            converttoVodBean.setctionid = detailBean.getData().sectionId;
            converttoVodBean.description = detailBean.getData().getContent();
            // episode_number must be numeric; vs_value is converted only when present, and
            // vs_title only when it is all digits.
            converttoVodBean.totalCount = Integer.valueOf(detailBean.getData().getEpisode_number());

            if (detailBean.getData().getVs_value() != null) {
                converttoVodBean.vsValue = Integer.valueOf(detailBean.getData().getVs_value());
            }
            if (!TextUtils.isEmpty(detailBean.getData().getVs_title())
                    && pattern.matcher(detailBean.getData().getVs_title()).matches()) {
                converttoVodBean.currentCount = Integer.valueOf(detailBean.getData().getVs_title());
            }

            converttoVodBean.list = new ArrayList<SimpleVideoBean>();
            // Each series entry becomes one episode. Its url is the series third_id string and its
            // mirrorId is the series id, which getChildBeanViaId uses for "epgid_" lookups. A
            // one-to-six-digit ep_title becomes the episode title except when the raw vt is 3. The
            // date field always takes ep_title.
            if (detailBean.getData().getList_series().size() > 0) {
                int length = detailBean.getData().getList_series().size();

                for (int i = 0; i < length; i++) {
                    SimpleVideoBean cb = new SimpleVideoBean();
                    EpgVideoBeanUpdate.DataBean.SeriesBean seriesBean =
                            detailBean.getData().getList_series().get(i);
                    cb.url = seriesBean.getThird_id();
                    cb.mirrorId = seriesBean.getId();
                    String videotitle = seriesBean.getEp_title();
                    if (!TextUtils.isEmpty(videotitle) && videotitle.matches("^\\d{1,6}$")) {   //纯数字
                        if (dataTypeString != 3)
                            cb.title = seriesBean.getEp_title();
                        else
                            cb.title = seriesBean.getTitle();
                    } else {
                        cb.title = seriesBean.getTitle();
                    }
                    cb.coverUrl = seriesBean.getImg_v_url();
                    cb.createTime = seriesBean.getDate();
                    cb.date = seriesBean.getEp_title();
                    cb.img_payment_cornermark_url = seriesBean.getImg_payment_cornermark_url();
                    converttoVodBean.list.add(cb);
                }
            } else {
                // With no series, a single entry is built from the top-level data, so the list is
                // never empty and isCollection reports false.
                SimpleVideoBean cb = new SimpleVideoBean();
                cb.url = detailBean.getData().getThird_id();
                cb.title = detailBean.getData().getTitle();
                cb.coverUrl = detailBean.getData().getImg_v_url();
                converttoVodBean.list.add(cb);
            }
            return converttoVodBean;
        } else {
            return null;
        }
    }

    public static void parseOttDetailXml(String response, RemoteDataReaderListener listener, String id) {

        //解析出错时回调失败
        try {
            JSONObject jsonObjectAll = new JSONObject(response);
            // A success flag of false is treated as a server error and reported with code
            // 200 and the response's msg.
            if (jsonObjectAll != null && !jsonObjectAll.optBoolean("success", true)) {
                if (listener != null)
                    listener.queryFailed(200, jsonObjectAll.optString("msg"), id);
                return;
            }

            // 校验必需字段
            jsonObjectAll.getBoolean("success");
            jsonObjectAll.get("code").toString();
            jsonObjectAll.get("msg").toString();

        } catch (JSONException e) {
            if (listener != null) {
                listener.queryFailed(24, "创建JSON对象出错", id);
            }
            e.printStackTrace();
            return;
        }

        Type objectType = new TypeToken<EpgVideoBeanUpdate>() {
        }.getType();
        Gson gson = new Gson();
        // The parsed bean is passed on so the other overload does not parse the response a second
        // time.
        EpgVideoBeanUpdate detailBean = gson.fromJson(response, objectType);
        LogUtils.i(TAG, "[VideoUtil][parseOttDetailXml]data resolve success:" + detailBean);
        ListVideoBean converttoVodBean = parseOttDetailXml(response, detailBean);
        //数据有误
        if (converttoVodBean == null) {
            if (listener != null) {
                // A null conversion result, meaning no data object, is reported as code 200 with
                // the invalid-data message instead of success.
                listener.queryFailed(200, "服务器返回数据非法", id);
            }
        } else {

            LogUtils.i(TAG, "[VideoUtil][parseOttDetailXml]callback success:" +
                            detailBean
            );
            if (listener != null) {
                // On success, the listener gets both the converted list bean and the untouched
                // response string.
                listener.querySucceed(converttoVodBean, response);
            }
        }

    }

    /**
     * Rebuilds an EpgVideoBean from a ListVideoBean: the list title and id become the V bean, and
     * each episode becomes a playlink2 entry with title, id and cover image. playlink2 is marked
     * as a list, with its single-link string left empty.
     */
    public static EpgVideoBean buildVirtualEpgVideoBean(ListVideoBean listVideoBean) {
        EpgVideoBean epgVideoBean = new EpgVideoBean();
        EpgVideoBean.VBean vBean = new EpgVideoBean.VBean();
        vBean.setTitle(listVideoBean.title);
        vBean.setVid(listVideoBean.id + "");
        EpgVideoBean.VBean.VideoListBean videoList = new EpgVideoBean.VBean.VideoListBean();
        videoList.setplaylink2islist(true);
        videoList.setPlaylink2("");
        List<EpgVideoBean.VBean.VideoListBean.Playlink2Bean> playlink2 = new ArrayList<>();
        int size = listVideoBean.list.size();
        for (int i = 0; i < size; i++) {
            EpgVideoBean.VBean.VideoListBean.Playlink2Bean playlink2Bean = new EpgVideoBean.VBean.VideoListBean
                    .Playlink2Bean();
            EpgVideoBean.VBean.VideoListBean.Playlink2Bean.AttributesBean attributesBean = new
                    EpgVideoBean.VBean.VideoListBean.Playlink2Bean.AttributesBean();
            attributesBean.setTitle(listVideoBean.list.get(i).title);
            // The episode url is cast to String, so every entry must hold a String url, as
            // parseOttDetailXml produces; a builder url fails the cast.
            attributesBean.setId((String) listVideoBean.list.get(i).url);
            attributesBean.setImgurl(listVideoBean.list.get(i).coverUrl);
            playlink2Bean.set_attributes(attributesBean);
            playlink2.add(playlink2Bean);
        }
        videoList.setListPlaylink2(playlink2);
        vBean.setVideo_list(videoList);
        epgVideoBean.setV(vBean);
        return epgVideoBean;
    }

}
