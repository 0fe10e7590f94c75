/*
 * Builds a video view whose playback runs through a HistoryPlayManager, with entry points for
 * URLs, VOD items and carousels. Every constructor reaches one of three that call initPlayer
 * before initView. The manager therefore exists once the view is built, and the setters, which
 * forward listeners to it without a null check, can be used after construction. The forCarouse
 * flag given at construction goes to initPlayView to set the view up for carousel play. The VOD
 * entry points may turn a set-number request into a tidbit one before handing it to the manager.
 */
package com.zalnera.atv.player.view.playview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.util.AttributeSet;

import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.callback.InfoChangeListener;
import com.zalnera.atv.player.callback.UriInterceptor;
import com.zalnera.atv.player.callback.VideoSelectListener;
import com.zalnera.atv.player.callback.PositionListener;
import com.zalnera.atv.player.stats.PlayStatsReporter;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.manager.PlayManagerForAtv.PlayType;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.zalnera.atv.player.view.controlview.CarouseControlView;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;

public class PlayVideoView extends DispatchKeyEventView {
    /**
     * Read by BasePlayManager at KR play start: when set, the running playback is not stopped first.
     */
    public boolean keepPlaying;

    public PlayVideoView(@NonNull Context context) {
        this(context, false);
    }

    /**
     * super.initPlayManager runs first; then playManager is assigned a new HistoryPlayManager with
     * a PlayStatsReporter status listener, and this view (getSele) is bound to it.
     */
    public void initPlayer(Context context, boolean forCarouse){
        LogUtil.debug(logTag, "initPlayer");
        super.initPlayManager(context);
        playManager = new HistoryPlayManager();
        playManager.addStatusListener((IFreshPlayStatusListener) new PlayStatsReporter());
        // An IllegalArgumentException from initPlayView is printed and swallowed, so construction
        // goes on with the manager set but its play view not initialised.
        try {
            playManager.initPlayView(context, getSele(), forCarouse);//区分是否为轮播
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the existing manager to this view again, always in non-carousel mode; it relies on
     * initPlayer having set playManager.
     */
    public void reinitPlayer(Context context){
        try {
            LogUtil.debug(logTag, "onResInitPlayer");
            playManager.initPlayView(context, getSele(), false);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays through the manager with the URL play type; the manager takes the arguments in url,
     * type order.
     */
    public void playUrl(String type, String url){
        playManager.startPlay(url, type, PlayManagerForAtv.PlayType.URL);
    }
    public void play2(String type, String url){
        startKrPlay(type, url);
    }

    public void setEnablePlayLoop(boolean enable){
        if(playManager != null){
            playManager.setEnabled(enable);
        }
    }

    public void setInfoChangeListener(InfoChangeListener infoChangeListener) {
        playManager.setDataPreparedCallback(infoChangeListener);
    }

    public void setiAutoPlayNextListener(VideoSelectListener iAutoPlayNextListener) {
        // Kept in playStateListener as well as on the manager.
        playStateListener = iAutoPlayNextListener;
        playManager.setPlayStateListener(iAutoPlayNextListener);
    }

    public void setiFreshPlayStatusListener(IFreshPlayStatusListener iFreshPlayStatusListener) {
        playManager.setFreshStatusListener(iFreshPlayStatusListener);
    }

    public void setiProgressUpdateLinstener(PositionListener iProgressUpdateLinstener) {
        playManager.setStateCallback(iProgressUpdateLinstener);
    }

    public PlayVideoView(@NonNull Context context, boolean forCarouse) {
        super(context);
        initPlayer(context, forCarouse);
        initView();
    }

    public PlayVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, false);
    }

    public PlayVideoView(@NonNull Context context, @Nullable AttributeSet attrs, boolean forCarouse) {
        super(context, attrs);
        initPlayer(context, forCarouse);
        initView();
    }

    public void addPlayStateCallback(UriInterceptor callback) {
        getPlayManager().setPlayInfoCallback(callback);
    }

    /**
     * For CAROUSEL, the control view is created and wired to the manager first. For other types,
     * an existing carouselControlView still plays, and nothing happens when there is none.
     */
    public void playCarousel(String playId, String playName, boolean playImmediately, PlayType playType) {
        this.playType = playType;
        if(this.playType == PlayType.CAROUSEL){//轮播
            onResume();
            playManager.setPlayType(this.playType);
            carouselControlView.setPlayManager(playManager);
        }
        CarouseControlView view = carouselControlView;
        if(view != null){
            view.loadCarousel(playId, playName, playImmediately);
        }
    }

    public PlayVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    public PlayVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean forCarouse) {
        super(context, attrs, defStyleAttr);
        initPlayer(context, forCarouse);
        initView();
    }

    /**
     * Returns this view, which initPlayView receives as the view to play into.
     */
    public PlayVideoView getSele(){
        return this;
    }

    public void playVideo(ListVideoBean hotVideoInfo, PlayType playType, int _play_score, String cibnu) {
        this.playType = playType;
        // Example: a SETNUMBER request for an item with vt 21 and type "1" plays as TIDBIT and
        // playType becomes TIDBIT; type "2" stays SETNUMBER, and any vt other than 21 or 22 plays
        // as requested.
        if(this.playType == PlayType.SETNUMBER){
            //如果设置了选集播放，但是碎片是非连续剧，播放碎片
            if(hotVideoInfo.vt == 21 || hotVideoInfo.vt == 22){
                if(!hotVideoInfo.type.equals("2")){
                    playManager.playVodAt(PlayType.TIDBIT, _play_score, hotVideoInfo, cibnu);
                    this.playType = PlayType.TIDBIT;
                }else{
                    playManager.playVodAt(PlayType.SETNUMBER, _play_score, hotVideoInfo, cibnu);
                }
            }else{
                playManager.playVodAt(this.playType, _play_score, hotVideoInfo, cibnu);
            }
        }else{
            playManager.playVodAt(this.playType, _play_score, hotVideoInfo, cibnu);
        }
        // Checks the manager's play type, not the local field, after playVodAt has run.
        if(playManager.getPlayType() == PlayType.TIDBIT){
            setPlayMenuViewEdg(false);
        }
        // The cast selects the SpannableString overload of showPartnerTip, passing no text.
        showPartnerTip((SpannableString)null);
    }

    @Override
    public void setPlayInfo(ListVideoBean item, PlayType tidbit, String url, String cibanu) {
        // Same mapping as playVideo, but playVod plays the given url after the base class has
        // stored the item.
        super.setPlayInfo(item, tidbit, url, cibanu);
        this.playType = tidbit;
        if(this.playType == PlayType.SETNUMBER){
            //如果设置了选集播放，但是碎片是非连续剧，播放碎片
            if(item.vt == 21 || item.vt == 22){
                if(!item.type.equals("2")){
                    playManager.playVod(PlayType.TIDBIT, url, item, cibanu);
                    this.playType = PlayType.TIDBIT;
                }else{
                    playManager.playVod(PlayType.SETNUMBER, url, item, cibanu);
                }
            }else{
                playManager.playVod(this.playType, url, item, cibanu);
            }
        }else{
            playManager.playVod(this.playType, url, item, cibanu);
        }
        if(playManager.getPlayType() == PlayType.TIDBIT){
            setPlayMenuViewEdg(false);
        }
        showPartnerTip((SpannableString)null);
    }

    /**
     * An event the older play manager (VideoPlayManager.sendEvent) passes on to the view; no view
     * of the tree takes such named events, so it is only logged.
     */
    public void sendEvent(String event, int param) {
        LogUtil.debug(logTag, "sendEvent " + event + "=" + param);
    }

    public void stopPlayer() {
        if (playManager != null) {
            playManager.stopPlay();
        }
    }

    public void release() {
        if (playManager != null) {
            playManager.release();
        }
    }

    public void setStartUrl(String url) {
        // Starts the url from position 0.
        playUrlAt(url, 0);
    }

    /**
     * Plays the url from the given position through the manager's url path.
     */
    public void playUrlAt(String url, int position) {
        if (playManager != null) {
            playManager.setProgress(position, false);
            playManager.setPlayParam(url, url);
        }
    }

}
