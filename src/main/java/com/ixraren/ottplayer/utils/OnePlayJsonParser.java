/*
 * Converts a parsed one-play JSON response into a PPMediaSourceBean for the player layer.
 * oneplayToUpperPlayObj first normalizes the request type through resolveUrlType and writes it
 * back into the caller's params. It then walks the resource info items to build a definition-keyed
 * map of PlayURL entries, filling segment data from the vod2 or live2 list at the same index
 * according to the media type. After that it derives live or on-demand timing, pay, catalog and
 * inner-logo fields, and finally records an error when the response code is non-zero.
 */
package com.ixraren.ottplayer.utils;

import android.text.TextUtils;

import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.wallpaper.play.InnerLogoObj;
import com.ixraren.ottplayer.entity.play.OnePlayData;
import com.ixraren.ottplayer.entity.play.OnePlayData.DataBean.ProgramBean.MediaBean.InnerLogoBean;
import com.ixraren.ottplayer.entity.play.OnePlayData.DataBean.ProgramBean.MediaBean.PointBean;
import com.ixraren.ottplayer.entity.play.OnePlayData.DataBean.ProgramBean.MediaBean.ResourceBean.StreamBean.Live2Bean;
import com.ixraren.ottplayer.entity.play.OnePlayData.DataBean.ProgramBean.MediaBean.ResourceBean.Vod2Bean;
import com.ixraren.ottplayer.entity.play.OnePlayData.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBeanX;
import com.ixraren.ottplayer.entity.play.OnePlayData.DataBean.ProgramBean.PayBean;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;
import com.ixraren.ottplayer.protocols.utils.DateUtil;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OnePlayJsonParser {

    /**
     * Yields the request type used as urlType. A missing or empty "type" becomes "ppbox.launcher",
     * and userType "5" or "3" appends ".vip" once, so "ppbox.launcher" with userType "3" gives
     * "ppbox.launcher.vip" while a type already ending in ".vip" is kept as is. With modify true
     * the result replaces "type" in params.
     */
    private static String resolveUrlType(Map<String, String> params, boolean modify) {
        String urlType = params.get("type");
        if (TextUtils.isEmpty(urlType)) {
            urlType = "ppbox.launcher";
        }
        String userType = params.get("userType");
        if (!TextUtils.isEmpty(userType)
                && (userType.equals("5") || userType.equals("3")) && !urlType.endsWith(".vip")) {
            urlType += ".vip";
        }
        if (modify) {
            params.put("type", urlType);
        }
        return urlType;
    }

    public static PPMediaSourceBean oneplayToUpperPlayObj(HashMap<String, String> params, OnePlayData playJson,
            String playJsonStr) {
        PPMediaSourceBean playObj = new PPMediaSourceBean();
        playObj.playXml = playJsonStr;

        if(playJson.getData()!=null && playJson.getData().getProgram()!=null){
            playObj.title = playJson.getData().getProgram().getNm();
        }

        playObj.urlType = resolveUrlType(params, true);
        LogUtils.d("PPDATA--", "[OnePlayJsonParser][oneplayToUpperPlayObj][playJson:" + playJson);

        // Media type as text, so type 3 becomes "3". When data, program or media is missing it is
        // a single space, which is not "3" and so sends the bean down the live branch below.
        playObj.videoType =
                playJson.getData()!=null && playJson.getData().getProgram()!=null && playJson.getData().getProgram().getMedia()!=null
                        ? playJson.getData().getProgram().getMedia().getMediaType() + "" : " ";
        String liveStartTime = params.get("live_start_time");
        // Keyed by definition, so urls stays ordered by the definition's natural order and holds
        // at most one PlayURL per definition.
        TreeMap<IPlayer.Definition, PlayURL> urls = new TreeMap();
        // Each item's ft is compared against this ordinal. For example, with an ordinal of 2, h265
        // items of ft 3 and above are skipped while h265 is enabled.
        int h265_over_ft = DataConfig.H265_THRESHOLD.ordinal();
        // Zero when any link down to the resource info item list is missing, which skips the loop
        // and leaves urls empty.
        int streamNum =
                (playJson.getData()!=null && playJson.getData().getProgram()!=null && playJson.getData().getProgram().getMedia() != null
                        && playJson.getData().getProgram().getMedia().getResourceInfo() != null
                        && playJson.getData().getProgram().getMedia().getResourceInfo().getItem() != null)
                        ? playJson.getData().getProgram().getMedia().getResourceInfo().getItem().size() : 0;
        for (int index = 0; index < streamNum; ++index) {
            ItemBeanX srcUrl = playJson.getData().getProgram().getMedia().getResourceInfo().getItem().get(index);
            LogUtils.d("PPDATA--", "[OnePlayJsonParser][oneplayToUpperPlayObj][parse ft " + " with item = "
                    + srcUrl.toString()
                    + ",size:" + streamNum);
            // 阈值档位以上不加载H265码流
            if (DataConfig.h265_enabled && srcUrl.getFt() > h265_over_ft && srcUrl.getFormat().equals("h265")) {
                continue;
            }
            // Items with a bitrate under 126 are dropped, so a bitrate of 125 is skipped and 126
            // is kept.
            if (TextUtils.isEmpty(srcUrl.getBitrate() + "")
                    || (!TextUtils.isEmpty(srcUrl.getBitrate() + "") && srcUrl.getBitrate() < 126)) {
                LogUtils.d("PPDATA--", "drop current ft item with item = " + srcUrl);
                continue;
            }
            PlayURL playUrl = new PlayURL();
            playUrl.rid = srcUrl.getRid();
            playUrl.bitrate = srcUrl.getBitrate() + "";
            playUrl.width = srcUrl.getWidth();
            playUrl.height = srcUrl.getHeight();
            playUrl.mt = srcUrl.getMt();
            playUrl.ft = srcUrl.getFt();
            playUrl.vip = srcUrl.getVip();
            playUrl.watch = srcUrl.getWatch();
            playUrl.format = srcUrl.getFormat();
            playUrl.drm = srcUrl.getDrm() + "";
            playUrl.fps = playJson.getData().getProgram().getMedia().getResourceInfo().getItem().get(index).getFps()+"";
            // For on-demand media (type 3) the vod2 item list is read at the same index as the
            // resource info item, so the two lists must line up and vod2 must be at least as long.
            // Segment fields are copied only when that vod2 item has a dt block.
            if (3 == playJson.getData().getProgram().getMedia().getMediaType()
                    ) {
                Vod2Bean.ItemBean.DtBean broadCastItemBean =
                        playJson.getData().getProgram().getMedia().getResource().getVod2().getItem().get(index)
                                .getDt();
                if (broadCastItemBean != null) {
                    playUrl.sh = broadCastItemBean.getSh();
                    playUrl.st = broadCastItemBean.getSt();
                    playUrl.bwt = broadCastItemBean.getBwt() + "";
                    playUrl.bh = broadCastItemBean.getBh();
                }

                // A token is taken only when the resource item is marked drm 1 and the matching
                // vod2 item carries drm data.
                if (srcUrl.getDrm() == 1 && playJson.getData().getProgram().getMedia().getResource().getVod2().getItem().get(index).getDrm() != null) {
                    playUrl.token = playJson.getData().getProgram().getMedia().getResource().getVod2().getItem().get(index).getDrm().getToken();
                }
            } else if (4 == playJson.getData().getProgram().getMedia()
                    .getMediaType()) {
                // Media type 4 reads the live2 list at the same index. When sh or bh content is
                // missing, placeholder text is stored instead of null.
                Live2Bean.ItemBean.DtBean eventItemBean =
                        playJson.getData().getProgram().getMedia().getResource().getStream().getLive2().getItem().get(index)
                                .getDt();
                if (eventItemBean != null) {
                    playUrl.sh = eventItemBean.getSh()==null ? "null": eventItemBean.getSh().getContent();
                    playUrl.st = eventItemBean.getSt();
                    playUrl.bwt = eventItemBean.getBwt() + "";
                    playUrl.bh = eventItemBean.getBh()==null ? " null": eventItemBean.getBh().getContent();
                }
            }
            // The first item for a definition is kept. A later item of the same ft replaces it
            // only when 50 fps is enabled and its fps is "50", so of two such items at 25 and 50
            // fps the 50 fps one wins. Independently, with h265 enabled an h265 item overrides
            // whatever is held for its definition.
            IPlayer.Definition tmpDefinition = IPlayer.Definition.getDefinitionViaFt(playUrl.ft);
            if (urls.containsKey(tmpDefinition)) {
                if (DataConfig.fps50_enabled && (playUrl.fps != null && playUrl.fps.equals("50"))) {
                    urls.put(IPlayer.Definition.getDefinitionViaFt(playUrl.ft), playUrl);
                }
            } else {
                urls.put(IPlayer.Definition.getDefinitionViaFt(playUrl.ft), playUrl);
            }
            // H265码流覆盖同档位的已有码流
            if (!urls.containsKey(tmpDefinition) || (DataConfig.h265_enabled && "h265".equals(playUrl.format))) {
                urls.put(IPlayer.Definition.getDefinitionViaFt(playUrl.ft), playUrl);
            }
        }
        LogUtils.d("PPDATA--", "getFtList fts =" + urls.toString());
        playObj.urls = urls;

        if(playJson.getData()!=null && playJson.getData().getProgram()!=null){
            playObj.id = playJson.getData().getProgram().getId() + "";
        }

        // Any videoType other than "3" is handled as live. Program start and end are used, and a
        // zero start falls back to the live_start_time request parameter parsed with DateUtil's
        // formatter.
        if (!"3".equals(playObj.videoType)) {
            long liveStartTime2 = 0;
            if(playJson.getData()!=null && playJson.getData().getProgram()!=null){
                liveStartTime2 = playJson.getData().getProgram().getStart();
                playObj.endTime = playJson.getData().getProgram().getEnd();
            }
            // Service info is read here without a null check, so it must be present for live
            // responses.
            playObj.svrTime = playJson.getServiceInfo().getTs();
            if (liveStartTime2 == 0 && !TextUtils.isEmpty(liveStartTime)) {
                String source = liveStartTime;
                liveStartTime2 = DateUtil.getDateLong(source, DateUtil.getFORMATOR());
            }
            playObj.startTime = liveStartTime2;
            // Server time minus local time, divided by 1000. For example, a server time 5000 ahead
            // of System.currentTimeMillis gives 5.
            playObj.localTimeOffset = (playObj.svrTime - System.currentTimeMillis() ) / 1000;
            LogUtils.d("PPDATA--", "[OnePlayJsonParser][oneplayToUpperPlayObj][liveStartTime:"
                    + ",currentLiveTime" + playObj.startTime + playObj.svrTime);
        } else if(playJson.getData()!=null && playJson.getData().getProgram()!=null){

            // Media is non-null here, because videoType is "3" only when media exists. Start and
            // end come from the media only when it has at least one point entry; otherwise they
            // are left as they are.
            List<PointBean> pointBeans = playJson.getData().getProgram().getMedia().getPoint();
            if (pointBeans != null && pointBeans.size() > 0) {
                playObj.startTime = playJson.getData().getProgram().getMedia().getStartTime();
                playObj.endTime = playJson.getData().getProgram().getMedia().getEndTime();
            }
        }

        // Logo and pay fields need a program. Pay fields are copied only when a pay block is
        // present, and canTrail must parse as an integer.
        if(playJson.getData()!=null && playJson.getData().getProgram()!=null) {
            playObj.logo = playJson.getData().getProgram().getLogo();
            PayBean pt = playJson.getData().getProgram().getPay();
            if(pt!=null) {
                playObj.fd = pt.getFd();
                playObj.fd = playJson.getData().getProgram().getPay().getFd();
                playObj.pt = playJson.getData().getProgram().getPay().getPt();
                playObj.canTrail = Integer.valueOf(pt.getCanTrail());
            }
            // Types 3 and 4 both copy catalog id, duration and collection id. Type 4 also takes
            // the program id and name as section id and title.
            if(playJson.getData().getProgram().getMedia() != null && 3 == playJson.getData().getProgram().getMedia().getMediaType()){
                playObj.clid = playJson.getData().getProgram().getCataId() + "";
                playObj.duration = playJson.getData().getProgram().getMedia().getDuration();
                playObj.collectionId = playJson.getData().getProgram().getHjId() + "";
            }else if(playJson.getData().getProgram().getMedia() != null && 4 == playJson.getData().getProgram().getMedia().getMediaType()) {
                playObj.clid = playJson.getData().getProgram().getCataId() + "";
                playObj.duration = playJson.getData().getProgram().getMedia().getDuration();
                playObj.collectionId = playJson.getData().getProgram().getHjId() + "";
                playObj.sectionId = playJson.getData().getProgram().getId()+"";
                playObj.sectionTitle = playJson.getData().getProgram().getNm()+"";
            }
            InnerLogoBean innerLogoBean = playJson.getData().getProgram().getMedia() != null
                    ? playJson.getData().getProgram().getMedia().getInnerLogo() : null;
            // A server-supplied inner logo is passed with true. A NumberFormatException while
            // building it leaves the bean's inner logo unset.
            if(innerLogoBean!=null){
                try {
                    playObj.setInnerLogoObj(new PPMediaSourceBean.InnerLogoObj(innerLogoBean.getAlign(), innerLogoBean.getAx(), innerLogoBean.getAy(), innerLogoBean.getWidth(), innerLogoBean.getHeight()),true);
                }catch ( NumberFormatException e){
                    e.printStackTrace();
                }
            }else{
                // Without a server logo, the default InnerLogoObj values are used and passed with
                // false.
                InnerLogoObj innerLogoObj = new InnerLogoObj();
                playObj.setInnerLogoObj(new PPMediaSourceBean.InnerLogoObj(innerLogoObj.align, innerLogoObj.innerLogo_ax, innerLogoObj.innerLogo_ay, innerLogoObj.innerLogo_awidth, innerLogoObj.innerLogo_aheight),false);
            }
        }


        // Any non-zero code records an error carrying the response message. A payment exception is
        // reported as code 3 whatever the raw code is. Every field above is filled regardless of
        // the code.
        if (playJson.getCode() != 0) {
            com.ixraren.ottplayer.error.Error error = new com.ixraren.ottplayer.error.Error();
            error.msg = playJson.getMessage();
            error.code =
                    playJson.isCodePaymentException() ? 3 : playJson.getCode();
            playObj.error = error;
        }
        return playObj;
    }
}
