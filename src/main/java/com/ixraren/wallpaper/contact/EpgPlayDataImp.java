package com.ixraren.wallpaper.contact;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixraren.ottplayer.wallpaperplayerlib.R;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayURL;
import com.ixraren.protocols.databean.EndPos;
import com.ixraren.protocols.databean.MediaPlayInfo;
import com.ixraren.protocols.databean.StartPos;
import com.ixraren.protocols.databean.epg.bean.UpperPlayObj;
import com.ixraren.protocols.datasource.IEpgPlayData;
import com.ixraren.protocols.datasource.impl.EpgDataSourceBuilderImpl;
import com.ixraren.protocols.exception.PlayXmlInvalidException;
import com.ixraren.protocols.exception.PlayXmlNullException;
import com.ixraren.protocols.exception.UserPaymentException;
import com.ixraren.protocols.exception.XmlParseException;
import com.ixraren.protocols.iplayer.IPlayer;
import com.ixraren.protocols.iplayer.MediaType;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.SettingPreferenceUtils;
import com.ixraren.videoview.PptvMediaPlayer;
import com.ixraren.wallpaper.utils.PlayUrlUtils;

import java.net.URLDecoder;
import java.util.HashMap;

public class EpgPlayDataImp implements IEpgPlayData {
    private static String playerName;
    /**
     * Static, so it holds the result of the latest getPlayXml call across every instance. It is
     * true only when the calling app's package name equals the demo package id, which
     * getRequestUrl also uses as the default appid.
     */
    private static boolean isDemo = false;
    /**
     * Public and static; together with isDemo it decides in getPlayBuilder whether a probation
     * video gets an end position.
     */
    public static boolean disableProbation = false;
    
    public static void initPlayerName(String name) {
        playerName = name;
    }
    
    @Override
    public EpgDataSourceBuilderImpl getPlayBuilder(Context context, HashMap<String, String> playParamMap, String id, String url,
            IPlayer.Definition currentFt, int currentScaleIndex) throws Exception {
        String requestUrl = getRequestUrl(playParamMap, url, id);
        String playxml = getPlayXml(playParamMap, getRequestUrl(playParamMap, url, id), context);
        if (TextUtils.isEmpty(playxml)) {
            throw new PlayXmlNullException("api获取play接口返回的xml数据为null，程序异常");
        }
        
        // getEpgPlayUrl later rejects this object if its requestUrl or playXml is null.
        UpperPlayObj playObj = PlayUrlUtils.parsePlayInfoXml(playxml, requestUrl);
        if (playObj == null) {
            throw new NullPointerException("getplayBuilder method exception because playObj is null");
        } else {
            // Any error element means failure: code 0 becomes XmlParseException, code 3
            // UserPaymentException, and every other code PlayXmlInvalidException, each carrying
            // the code as a string and the server message.
            if (playObj.error != null) {
                if (playObj.error.code == 0) {
                    throw new XmlParseException(playObj.error.code + "", playObj.error.msg);
                } else if (playObj.error.code == 3) {
                    throw new UserPaymentException(playObj.error.code + "", playObj.error.msg);
                } else {
                    throw new PlayXmlInvalidException(playObj.error.code + "", playObj.error.msg);
                }
            } else {
                // Only a successful parse gets the caller's id stored as vvid.
                playObj.vvid = id;
            }
        }
        
        final EpgDataSourceBuilderImpl builder = new EpgDataSourceBuilderImpl();
        MediaPlayInfo info = new MediaPlayInfo();
        {
            info.playObj = playObj;
            info.sourceUrl = url;
            info.urls = SettingPreferenceUtils.dressFtlist(playObj.urls, 5);
            info.currentFt = currentFt;
            info.currentScaleIndex = currentScaleIndex;
            // Only a video type of exactly "3" is treated as VOD and any other value is LIVE; a
            // null videoType throws NullPointerException here.
            info.mediaType = playObj.videoType.equals("3") ? MediaType.VOD : MediaType.LIVE;
            // The scale index selects a label from PptvMediaPlayer's scale list, so it must lie
            // within that list. getEpgPlayUrl compares that label with string resources to choose
            // the zoom mode.
            info.url = getEpgPlayUrl(context, playObj, info.currentFt, (String) PptvMediaPlayer.getScales().get(info.currentScaleIndex),
                    info.mediaType, playParamMap.get("ott_hotel_id"));
            info.startPos = StartPos.NULL;
            // Probation videos start at 0 and, unless both disableProbation and isDemo are true,
            // end at the fd value of the play object.
            if (playObj.isProtationVideo()) {
                info.startPos = StartPos.NULL.setValue(0);
                if (!disableProbation || !isDemo) {
                    info.endPos = EndPos.PROBATION.setValue((int) playObj.fd);
                }
            } else {
                // Any positive head or tail time marks the media as having one, even when skipping
                // is turned off.
                if (playObj.startTime > 0 || playObj.endTime > 0) {
                    info.hasHeadOrTail = true;
                }
                // Jumping to the head point needs a positive start time and the skip setting
                // enabled; the end position is then set from endTime as well.
                if (playObj.startTime > 0 && SettingPreferenceUtils.getSkipReference() && info.startPos.getValue() <= 0) {
                    info.seekType = 3;
                    info.startPos = StartPos.HEAD_START.setValue((int) playObj.startTime);
                    info.endPos = EndPos.TAIL.setValue((int) playObj.endTime);
                }
                LogUtils.d("PLAYER--", "[info.startPos]" + info.startPos.getValue() + "[hasHeadOrTail]" + info.hasHeadOrTail);
            }
        }
        
        // The builder receives the info and the original source url as an Object array, in that
        // order.
        builder.init(new Object[] {info, url});
        return builder;
    }

    public String getRequestUrl(HashMap<String, String> playParamMap, String url, String id) {
        // PptvMediaPlayer is initialized once with app identity taken from the map. Empty
        // platform, appid and version fields fall back to built-in defaults, while the other
        // fields are passed as found, possibly null.
        if (!PptvMediaPlayer.init) {
            String platform = playParamMap.get("platform");
            String ppi = playParamMap.get("ppi");
            String appid = playParamMap.get("appid");
            String appVer = playParamMap.get("app_ver");
            String appTec = playParamMap.get("apptec");
            String appName = playParamMap.get("appname");
            String appNo = playParamMap.get("appnumber");
            String appSw = playParamMap.get("appswtype");
            String appCate = playParamMap.get("appcate");
            String appChannel = playParamMap.get("channel_id");
            String appVerName = playParamMap.get("appvername");
            String appVerCode = playParamMap.get("appvercode");
            if (TextUtils.isEmpty(platform)) {
                platform = "atv";
            }
            if (TextUtils.isEmpty(appid)) {
                appid = "com.ixraren.ottplayer.demo";
            }
            if (TextUtils.isEmpty(appVer)) {
                appVer = "5.0.1.45-jjc--SNAPSHOT";
            }
            if (TextUtils.isEmpty(appVerName)) {
                appVerName = "5.0.1.45-jjc--SNAPSHOT";
            }
            if (TextUtils.isEmpty(appVerCode)) {
                appVerCode = "5.0.1.45-jjc--SNAPSHOT.50124";
            }

            LogUtils.i("PLAYER--", "[EpgPlayDataImp][playXml:initAppInfo][log>>>" + "platform:" + platform + ",appid:" + appid
                    + ",appVer:" + appVer + ",apptec:" + appTec + ",appname:" + appName + ",appno:" + appNo + ",appsw:"
                    + appSw + ",appcate:" + appCate + ",appchannel:" + appChannel + ",appVerName:" + appVerName
                    + ",appVerCode:" + appVerCode + ",ppi:" + ppi + "]");

            PptvMediaPlayer.init(platform, ppi, appid, appTec, appName, appNo, appSw, appCate, appChannel, appVerName, appVerCode);
        }

        String requestUrl = "pptv:///vid/" + url + "?vvid=" + id;
        String playType = playParamMap.get("PLAY_TYPE");
        String sid = playParamMap.get("sid");
        // A non-numeric PLAY_TYPE makes Integer.parseInt throw NumberFormatException; a missing
        // one adds no parameter.
        if (sid != null && playType != null && Integer.parseInt(playType) == 2) {
            requestUrl += ("&sid=" + sid);
        }
        if (playType != null && Integer.parseInt(playType) == 0) {
            requestUrl += "&provider.bip=false";
        }

        return requestUrl;
    }

    /**
     * Fetches the raw play XML; the four credentials are passed in the fixed order username,
     * token, userid, userType, and any of them may be null.
     */
    public String getPlayXml(HashMap<String, String> playParamMap, String requestUrl, Context context) throws Exception {
        // Refreshes the static isDemo flag as a side effect, before the fetch.
        isDemo = context.getPackageName().equals("com.ixraren.ottplayer.demo");

        String username = playParamMap.get("username");
        String token = playParamMap.get("token");
        String userid = playParamMap.get("userid");
        if (token != null) {
            // The token arrives URL-encoded in the map and is decoded with the platform default
            // charset before use.
            token = URLDecoder.decode(token);
        }
        String usertype = playParamMap.get("userType");

        String playXml = PptvMediaPlayer.getPlayinfo(context, requestUrl, new String[] {username, token, userid, usertype});
        // The token value is masked in the log; only whether it is present is shown.
        LogUtils.d("PLAYER--", "[EpgPlayDataImp][getPlayXml][playXml:initUserInfo][log>>>" + "name:" + username + ",token:"
                + (token == null ? "null" : "***")
                + "userid"
                + userid
                + ",type:"
                + (usertype == null ? "null" : usertype) + "playXml:" + playXml + "]");
        return playXml;
    }
    
    /**
     * Appends playback settings to the parsed request URL; each of the three null checks throws
     * NullPointerException, not the declared PlayXmlNullException.
     */
    public String getEpgPlayUrl(Context context, UpperPlayObj playobj, IPlayer.Definition ft, String scale, MediaType mediaType,
            String ottHotelId) throws PlayXmlNullException {
        if (playobj == null) {
            throw new NullPointerException("getEpgPlayUrl method exception because playobj is null");
        } else if (playobj.requestUrl == null) {
            throw new NullPointerException("getEpgPlayUrl method exception because requestUrl is null");
        } else if (playobj.playXml == null) {
            throw new NullPointerException("getEpgPlayUrl method exception because playXml is null");
        }

        // FULL is the default, so any label other than the keep-aspect-ratio string, including the
        // full-screen one, yields FULL.
        PlayPackage.ZoomMode zoomMode = PlayPackage.ZoomMode.FULL;
        if (scale.equals(context.getResources().getString(R.string.ott_player_full_screen_stretch))) {
            zoomMode = PlayPackage.ZoomMode.FULL;
        }
        if (scale.equals(context.getResources().getString(R.string.ott_player_keep_aspect_ratio))) {
            zoomMode = PlayPackage.ZoomMode.SCALE;
        }

        // Quality is picked by position: the Definition's ordinal indexes
        // PlayURL.Quality.values(), so both enums must list levels in the same order and Quality
        // needs at least as many constants. The play XML is Uri-encoded so it travels as one query
        // value.
        String url = playobj.requestUrl + "&config.quality="
                + PlayURL.Quality.values()[ft.ordinal()].name()
                + "&config.zoom_mode=" + zoomMode.name() + "&package.video_type="
                + (mediaType == MediaType.VOD ? "vod" : "live")
                + "&program.play_xml=" + Uri.encode(playobj.playXml);

        // The hotel id is appended only when non-empty, and without encoding.
        if (!TextUtils.isEmpty(ottHotelId)) {
            url += "&program.otthotel=" + ottHotelId;
        }

        LogUtils.d("PLAYER--", "[PlayController][buildPlayUrl][" + url + "]");

        return url;
    }
}
