package com.zalnera.atv.player.manager;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.common.bean.CustomProgram;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.common.ParamsBuilder;
import com.zalnera.atv.player.common.PlayerConfig;
import com.zalnera.atv.player.definition.DeviceUtils;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;

import java.util.HashMap;

public class VodPlayManager extends BasePlayManager2 {
    public PlayManagerForAtv.PlayType playType = PlayManagerForAtv.PlayType.SETNUMBER;
    public HashMap extraParams;
    public String playSource = "";
    private boolean fromResume;
    public String logTag3 = HistoryPlayManager.class.getSimpleName();


    protected void startPlay(ListVideoBean listVideo, String url) {
        selectByUrl(listVideo,url);
        AdLogger.logError("startPlayBase" + index);
        playWithIndex(index);
    }

    @Override
    public void onPlayStart() {
        super.onPlayStart();
        Log.e(logTag3, "onCompletion");
        // the programme is over: offer what follows it while the index still names the one that ended
        setTitle("");
        selectIndex(getNextIndex());
    }

    @Override
    public void onPlayResume() {
        super.onPlayResume();
        playIndex2(index + 1);
    }

    @Override
    public void setName(String url) {
        super.setName(url);
        playerState = PlayManagerForAtv.StatePlayer.ONRESUME;
        HashMap<String, String> haseMap = ParamsBuilder.buildParams(isAdBlocked(),extraParams,fromResume);
        haseMap.put("media_type", "0");
        CustomProgram program = new CustomProgram();
        program.url = url;
        program.canTrail = true;
        program.videoParams = haseMap;
        program.setSourceType(0);
        program.pay=videoList.get(index).pay;
        program.cid=videoList.get(index).cid;
        program.duration=videoList.get(index).duration;
        Log.e(logTag3, "play==" + url);
        Log.e(logTag3, "play currentVideoBeanIndex=:" + index);
        Log.e(logTag3, isEnded() + "  play currentVideoBeanIndex=:" + isPrepared2());
        boolean isSkip = (!isAdBlocked()&&isSVip())||(isAdBlocked()&&isSportsVip());
        boolean isReturn =false;
        if (isSkip) {
            Log.e("vip是否跳过广告" , "isReturn=:");
            play(program, isReturn);
        }else if (isEnded() && isPrepared2()) {
            Log.e("resume是否跳过广告" , "isReturn=:");
            play(program, isReturn);
        }else {
            if (playInfoCallback != null) {
                isReturn = !playInfoCallback.shouldIntercept(url);
                AdLogger.logError("   isSkip shouldExitAd "+isReturn);
            }
            if(isReturn){
                // an ad already shown or running keeps the ads from being skipped
                isReturn = !(prerollPlayed||midAdShown||natantShown);
                AdLogger.logError("   isSkip  isBeginOther "+prerollPlayed+" "+midAdShown+" "+natantShown );
            }
            Log.e("是否跳过广告" , "isReturn=:" + isReturn);
            play(program, isReturn);
        }
    }



    public void playAd(String url) {
        playerState = PlayManagerForAtv.StatePlayer.ONRESUME;
        HashMap haseMap = ParamsBuilder.buildParams(isAdBlocked(),extraParams,fromResume);
        haseMap.put("media_type", "0");
        haseMap.put(adIdKey, true);
        Program program = new Program();
        program.url = url;
        program.canTrail = true;
        program.videoParams = haseMap;
        program.setSourceType(1);
        program.setUrlType(0);
        Log.e(logTag3, "playurlAD==" + url);
        Log.e(logTag3, "playurl currentVideoBeanIndex=:" + index);
        play(program,false);
    }

    public void setFromResume(boolean fromResume) {
        this.fromResume = fromResume;
    }

    public void playIndex2(int index) {
        index = checkIndex(index);
        Log.e(logTag3, "playOfferWithIndex:" + index);
        if (isSingleVod()) {
            setBufferSpeed(index);
        } else if (isCollection()) { //播放列表
            setVolume(index);
        } else {
            setName(videoList.get(index).url.toString());
        }
    }

    protected void playWithIndex(int index) {
        sendMessage(MyMsgCode.INIT_START);
        AdLogger.logError("playWithIndex" + index);
        if (playIndex(index)) {
            if (isSingleVod()) {
                setBufferSpeed(this.index);
            } else if (isCollection()) { //播放列表
                setVolume(this.index);
            } else {
                AdLogger.logError("startPlayBase" + index);
                setName(videoList.get(this.index).url.toString());
            }
        } else {
            showErrorToast(PlayerConfig.tertiaryValue, "index error!", true);
        }

    }

    public void playVod(PlayManagerForAtv.PlayType from, String source, ListVideoBean list, String name) {
        AdLogger.logError("current model is : " + DeviceUtils.getSystemProperty("persist.sys.Platform"));
        DataConfig.defaultFt = (DeviceUtils.isPlatform5507() || DeviceUtils.isPlatform9269()) ?
                IPlayer.Definition.HD : IPlayer.Definition.SD;
        startPlayType(from, list, name);
        setPrepared(false);
        stopPlay();
        startPlay(list, source);
    }

    public void playVodAt(PlayManagerForAtv.PlayType from, int index, ListVideoBean list, String name) {
        AdLogger.logError("current model is : " + DeviceUtils.getSystemProperty("persist.sys.Platform"));
        DataConfig.defaultFt = (DeviceUtils.isPlatform5507() || DeviceUtils.isPlatform9269()) ?
                IPlayer.Definition.HD : IPlayer.Definition.SD;
        startPlayType(from, list, name);
        stopPlay();
        setPrepared(false);
        AdLogger.logError("startPlayBase" + index);
        playWithIndex(index);
    }

    @Override
    public void startPlayType(PlayManagerForAtv.PlayType onlineType, ListVideoBean listVideo, String name) {
        super.startPlayType(onlineType, listVideo, name);
        super.onPlayReset();
        LogUtil.log(logTag3, "play vod sucess");
        playSource = name;
        setPrepared(false);
        fkChangeStarted = false;
        StatisticsManager.setSource(name);
        playType = onlineType;
        this.listVideo = listVideo;
        if (listVideo != null) {
            videoList = listVideo.list;
        }
    }

    @Override
    public void setPlayUrl(String url,boolean skipAd) {
        AdLogger.logError("startPlayBase"+url +" "+skipAd);
        playerState = PlayManagerForAtv.StatePlayer.ONRESUME;
        HashMap<String, String> haseMap = ParamsBuilder.buildParams(isAdBlocked(),extraParams,fromResume);
        haseMap.put("media_type", "0");
        CustomProgram program = new CustomProgram();
        program.url = url;
        program.canTrail = true;
        program.videoParams = haseMap;
        program.pay=videoList.get(index).pay;
        program.cid=videoList.get(index).cid;
        program.duration=videoList.get(index).duration;
        program.setSourceType(0);
        Log.e(logTag3, "play==" + url);
        Log.e(logTag3, "play currentVideoBeanIndex=:" + index);
        play(program,skipAd);
    }

    @Override
    public void setPlayParam(String url, String urlId) {
        super.setPlayParam(url,urlId);
        playerState = PlayManagerForAtv.StatePlayer.ONRESUME;
        HashMap<String, String> haseMap = ParamsBuilder.buildParams(isAdBlocked(),extraParams,fromResume);
        haseMap.put("media_type", "0");
        haseMap.put(urlIdKey, urlId);
        Program program = new Program();
        program.url = url;
        program.canTrail = true;
        program.videoParams = haseMap;
        program.setSourceType(2);
        program.setUrlType(0);
        Log.e(logTag3, "playurl==" + url);
        Log.e(logTag3, "playurl currentVideoBeanIndex=:" + index);
        play(program,false);
    }

    @Override
    public void setTitle(String name) {
        super.setTitle(name);
        Log.e(logTag3, "over:" + name);
        if (TextUtils.isEmpty(name)) {
            if(isLocal()){
                return;
            }
            if (videoList.size() == 1 && enabled) {//单视频
                onPlayResume();
            } else if (videoList.size() > 1 && getNextIndex() == 0 ) {//选集播放列表播放到最后一集
                if (enabled) {
                    onPlayResume();
                }
            } else if (videoList.size() > 1 && getNextIndex() != 0) {//选集播放列表未播放到最后一集
                onPlayResume();
            }
        } else {//播放广告是有title值的
            if(isAdBlocked()){
                return;
            }
            playAd(name);
        }
    }
}
