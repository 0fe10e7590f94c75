/*
 * Turns a list of KR video records into a playable list and starts playback of a chosen entry,
 * resolving some URLs off the main thread first. playVideoList builds the list with
 * buildVideoList, picks an index and hands it to playVodAt, while setVolume sends an index change
 * through playIndex3. playIndex3 either plays the stored newUrl directly or resolves it on an io
 * scheduler before calling startPlay. pendingDisposable holds the one outstanding resolve, and
 * cancelPendingPlay drops it before each new play and on reset. startPlay skips an empty URL only
 * while the current play type is KR.
 */
package com.zalnera.atv.player.manager;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.bean.player.KrBean;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.player.definition.PlayerUtils;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kr.sdk.play.url.link.AntiLeechResolver;

import java.util.ArrayList;
import java.util.List;

public class BasePlayManager extends PlayManagerForAtv {

    /**
     * Recommendation entries searched by selectKrById; it must be set through setKrRecommendList
     * first, or that search fails on the null list.
     */
    public List<KrBean.DataBean.KrRecommendBean> krRecommendList;

    public List<KrBean.DataBean.KrRecommendBean> getKrRecommendList() {
        return krRecommendList;
    }

    private void showToast(String toast) {
        getPlayView().showToastText(toast);
    }


    @Override
    public boolean isCollection() {
        return getPlayType() == PlayType.KR;
    }

    public boolean playKrVideoList() {
        // Replays the current index of the list already built by playVideoList, with the same "11"
        // tag. It does nothing and returns false when no list has been built yet.
        if (this.listVideo != null && listVideo.list != null) {
            playVodAt(PlayType.KR, index, this.listVideo, "11");
            return true;
        }
        return false;
    }

    @Override
    public void onPlayStart() {
        if (getPlayType() == PlayType.KR) {
            // In KR mode a play start stops playback unless the video view's keepPlaying flag is
            // set; the stop runs before the parent's handling.
            if (!videoView.keepPlaying) {
                stopPlay();
            }
        }
        super.onPlayStart();
    }

    @Override
    public void onPlayReset() {
        super.onPlayReset();
        // Disposing the in-flight URL resolution here keeps its callback from starting a video
        // after the reset.
        cancelPendingPlay();
    }

    public void setKrRecommendList(List<KrBean.DataBean.KrRecommendBean> krRecommendList) {
        this.krRecommendList = krRecommendList;
    }

    public ListVideoBean buildVideoList(List<KrBean.DataBean.BaseInfoBean.VideosBean> videoList) {
        ListVideoBean listVideoBean = new ListVideoBean();
        // Every list built here gets id 99999 and an empty title; only the entries differ.
        listVideoBean.id = 99999;
        listVideoBean.title = "";
        List<SimpleVideoBean> list = new ArrayList<>();
        for (int i = 0; i < videoList.size(); i++) {
            SimpleVideoBean simpleVideoBean = new SimpleVideoBean();
            simpleVideoBean.url = videoList.get(i).getPlayUrl();
            simpleVideoBean.id = videoList.get(i).getId();
            simpleVideoBean.localId = videoList.get(i).getLocalId();
            simpleVideoBean.actorName = videoList.get(i).getActorName();
            simpleVideoBean.num = videoList.get(i).getNum();
            simpleVideoBean.thumb0 = videoList.get(i).getThumb0();
            simpleVideoBean.actorPicture = videoList.get(i).getActorName();
            simpleVideoBean.title = videoList.get(i).getTitle();
            // newUrl starts as a copy of url. playIndex3 reads newUrl and may overwrite it with a
            // resolved address, so url keeps the address from the source record; a null play URL
            // throws here.
            simpleVideoBean.newUrl = simpleVideoBean.url.toString();
            list.add(simpleVideoBean);
        }
        listVideoBean.list = list;
        return listVideoBean;
    }


    @Override
    public void setVolume(int index) {
        super.setVolume(index);
        // Each index change resets the payable flag to "0" before the entry is played.
        StatisticsManager.setPayable("0");
        playIndex3(index);
    }

    public void selectById(String localId) {
        // Every entry is scanned, so when several ids match, the last one decides the selection
        // and title. The toast reads the entry at the field index, not the loop variable; with no
        // match nothing is selected and the toast shows whatever entry index already points to.
        for (int i = 0; i < videoList.size(); i++) {
            if (localId.equals(videoList.get(i).getId())) {
                selectIndex(i);
                setVideoTitle(videoList.get(i).title);
            }
        }
        showToast(videoList.get(index).getLocalId());
    }

    public void selectKrById(String id) {
        // This local index shadows the field and defaults to 0, so an unknown id toasts the first
        // recommendation's localId; an empty list throws at that get.
        int index = 0;
        //选择单个分集
        for (int i = 0; i < krRecommendList.size(); i++) {
            if (id.equals(krRecommendList.get(i).getId())) {
                index = i;
                setVideoTitle(krRecommendList.get(i).getTitle());
            }
        }
        showToast(krRecommendList.get(index).getLocalId());
    }

    public boolean isEventViewShowing() {
        return videoView != null && videoView.isShown();
    }

    public void cancelPendingPlay() {
        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
            pendingDisposable.dispose();
        }
    }

    public String getCurrentActorName() {
        // Returns "" when there is no list or index is past the end, e.g. size 3 and index 3 gives
        // 3 < 4, so "".
        if (videoList == null || videoList.size() < index + 1) {
            return "";
        } else {
            return videoList.get(index).actorName;
        }
    }


    private Disposable pendingDisposable;

    /**
     * id and url are read before any async work, so the resolve and its callback use these
     * captured values even if the list changes meanwhile.
     */
    public synchronized void playIndex3(final int toIndex) {
        String id = videoList.get(toIndex).getId();
        final String url = videoList.get(toIndex).newUrl;
        if (AntiLeechResolver.needsResolve(url)) {
            // Cancelling before subscribing leaves at most one resolve alive, so only the latest
            // request can reach startPlay.
            cancelPendingPlay();
            // 防盗链地址需先异步换取真实播放地址
            pendingDisposable = Observable.<String>create(emitter -> {
                String resolvedUrl = AntiLeechResolver.resolve(url, id);
                // A null or empty result becomes "", the same value onErrorReturnItem yields on
                // failure, so both cases take the error branch below.
                resolvedUrl = TextUtils.isEmpty(resolvedUrl) ? "" : resolvedUrl;
                emitter.onNext(resolvedUrl);
            }).onErrorReturnItem("").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(realPlayUrl -> {
                // The result is dropped when the video view is null or not shown, e.g. the player
                // was closed while resolving.
                if (!isEventViewShowing()) {
                    return;
                }
                if (!TextUtils.isEmpty(realPlayUrl)) {
                    // The resolved address replaces newUrl, so the next play of this entry passes
                    // that address to needsResolve instead of the one from the source record.
                    videoList.get(toIndex).newUrl = realPlayUrl;
                    startPlay(realPlayUrl, id, PlayType.KR);
                } else {
                    // The subscriber runs on an io thread, so the error is posted to the video
                    // view's thread before onError3 runs.
                    videoView.post(() -> videoView.onError3("获取防盗链失败", "K11123", true));
                }
            }, throwable -> videoView.post(() -> videoView.onError3(throwable.getMessage(), "00001", true)));
        } else {
            cancelPendingPlay();
            startPlay(url, id, PlayType.KR);
        }
    }


    public void playVideoList(List<KrBean.DataBean.BaseInfoBean.VideosBean> videoBean, int index1) {
        // An empty or null list throws before any state changes.
        if (videoBean == null || videoBean.size() <= 0) {
            throw new NullPointerException("视频列表为空");
        }
        this.listVideo = buildVideoList(videoBean);
        selectIndex(index1);
        // An index past the end falls back to 0, e.g. 3 videos and index1 = 5: 5 > 2, so entry 0
        // plays.
        if (this.index > videoBean.size() - 1) {
            selectIndex(0);
        }
        playVodAt(PlayType.KR, index, listVideo, "11");
        Log.e("currentVideoBeanIndex", "===" + index1);
    }

    public void startPlay(String url, String id, PlayType type) {
        if (!TextUtils.isEmpty(url) || getPlayType() != PlayType.KR) {
            this.playType = type;
            // Every start resets the default definition to PlayerUtils.intToDefinition(2) before
            // the new URL is set.
            DataConfig.defaultFt = PlayerUtils.intToDefinition(2);
            setPlayParam(url, id);
        }
    }
}
