/*
 * Adds playlist behaviour on top of AdPlayManager: it keeps an index into videoList, derives the
 * current video id from that index, matches player callbacks against that id, restores watch
 * progress and chooses the playback engine. Changing the index through selectIndex clears the ad
 * flags and destroys the mouth and midroll ad controllers, so ads for the new item start again
 * from the preroll position. setMediaPlayInfo stores incoming info and rebuilds playInfoHolder
 * from the playlist title, the current item's title and a clone of the current item. Membership
 * checks and watch history come from the IUserCenterService found through ARouter, while
 * single-VOD history comes from PlayerDB.
 */
package com.zalnera.atv.player.manager;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.player.FKbean;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.db.PlayerDB;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.player.media.MediaInfoHolder;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import java.util.List;

public class PlayManagerForList extends AdPlayManager {

    /**
     * While true, getCurrentTitle returns a loading placeholder instead of the item title.
     */
    private boolean loading;
    /**
     * Engine values that initEngine passes to DataConfig.setDefaultEngine for single VOD, chosen
     * by the stored player setting.
     */
    private int defaultEngineVod = 1;
    private int defaultEngine = 0;

    /**
     * 重置广告播放状态
     */
    private void resetAdState() {
        // The mouth and midroll controllers are nulled after destroyAd, so the next item creates
        // fresh ones; the ad position ends at the preroll value parsed from
        // AdPosition.VAST_PREROLL_AD.
        midAdShown = false;
        prerollPlayed = false;
        marqueeShown = false;
        natantShown = false;
        if (adController != null && adController.dispatcher != null && adController.dispatcher.mouthController != null) {
            adController.dispatcher.mouthController.destroyAd();
            adController.dispatcher.mouthController = null;
        }
        if (adController != null && adController.dispatcher != null && adController.dispatcher.midrollController != null) {
            adController.dispatcher.midrollController.destroyAd();
            adController.dispatcher.midrollController = null;
        }

        if (adController != null) {
            adController.setAdPosition(Integer.parseInt(AdPosition.VAST_PREROLL_AD));
        }
    }

    @Override
    public String getVid() {
        // Collections and single VODs are keyed by the item's id, and other modes by its url
        // string, which is empty when the url is null; an empty list or an index past the end
        // gives an empty string.
        super.getVid();
        if (videoList != null && videoList.size() > 0 && index < videoList.size()) {
            if (isCollection() || isSingleVod()) {
                return videoList.get(index).id;
            } else {
                return videoList.get(index).url != null ? videoList.get(index).url.toString() : "";
            }
        }

        return "";
    }

    @Override
    public boolean isAdBlocked() {
        // Ads are blocked only for the VOD and LIVE play types.
        return getPlayType() == PlayManagerForAtv.PlayType.VOD
                || getPlayType() == PlayManagerForAtv.PlayType.LIVE;
    }

    /**
     * Returns the playlist id as a string, or empty without a playlist; resumeHistory uses it as
     * the cid for PlayerDB lookups.
     */
    public String notifyMidAd() {
        if (listVideo != null) {
            return String.valueOf(listVideo.id);
        }
        return "";
    }

    public int getIndex() {
        return index;
    }

    public String getTitle2() {
        if (listVideo != null) {
            return listVideo.title;
        }
        return "";
    }

    /**
     * 通过url来判断index值 用来兼容以前老的播单列表模式
     *
     * @param mediaViewData
     * @param url
     */
    void selectByUrl(ListVideoBean mediaViewData, String url) {
        // Each matching item calls selectIndex, so with duplicate urls the last match wins; no
        // match leaves the index unchanged, and items with a null url are skipped.
        List<SimpleVideoBean> list = mediaViewData.list;
        if (list != null) {
            int videosize = list.size();
            for (int i = 0; i < videosize; i++) {
                if (list.get(i).url == null) {
                    continue;
                }
                String temp = list.get(i).url.toString();
                if (temp.equals(url)) {
                    selectIndex(i);
                }
            }
        }
    }

    public PPMediaSourceBean.InnerLogoObj getInnerLogo() {
        // Requires mediaPlayInfo to be set, and returns null when its source bean is not a
        // PPMediaSourceBean.
        if (mediaPlayInfo.ppMediaSourceBean instanceof PPMediaSourceBean) {
            return ((PPMediaSourceBean) mediaPlayInfo.ppMediaSourceBean).innerLogoObj;
        }
        return null;
    }

    @Override
    public void setInitialized(boolean initialized) {
        // Registers this manager as a status listener on the controller, so the controller must
        // already exist, then creates a fresh playInfoHolder and appends two scale-mode labels to
        // scaleModes.
        super.setInitialized(initialized);
        sceneController.addPlayStatusListener(this);
        playInfoHolder = new MediaInfoHolder();
        scaleModes.add("自适应");
        scaleModes.add("全屏拉伸");
    }

    public boolean isSVip() {
        // True only for a logged-in user with a token, a non-empty username and the isSVip flag; a
        // missing service or missing user info gives false.
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        if (service != null) {
            if (service != null && service.getUserInfo() != null && service.getUserInfo().isLogined
                    && service.getUserInfo().token != null) {
                UserInfoBean userInfo = service.getUserInfo();
                if (!TextUtils.isEmpty(userInfo.username) && userInfo.isSVip) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public int getEndTime(MediaPlayInfo mediaPlayInfo) {
        // The source bean is treated as a PPMediaSourceBean and its endTime is cast to int;
        // missing info or a missing bean gives 0.
        return mediaPlayInfo != null && mediaPlayInfo.ppMediaSourceBean != null ?
                (int) ((PPMediaSourceBean) mediaPlayInfo.ppMediaSourceBean).endTime : 0;
    }

    public boolean isSportsVip() {
        // Same login, token and username checks as isSVip, but either sports flag is enough.
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        if (service != null) {
            if (service != null && service.getUserInfo() != null && service.getUserInfo().isLogined
                    && service.getUserInfo().token != null) {
                UserInfoBean userInfo = service.getUserInfo();
                if (!TextUtils.isEmpty(userInfo.username) && (userInfo.isNormalSportsVip || userInfo.isSportsVip)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public int getStartTime(MediaPlayInfo mediaPlayInfo) {
        // Mirrors getEndTime using startTime, with 0 when the info or bean is missing.
        return mediaPlayInfo != null && mediaPlayInfo.ppMediaSourceBean != null ?
                (int) ((PPMediaSourceBean) mediaPlayInfo.ppMediaSourceBean).startTime : 0;
    }

    public PPMediaSourceBean getPlayInfoBean() {
        if (mediaPlayInfo.ppMediaSourceBean instanceof PPMediaSourceBean) {
            return (PPMediaSourceBean) mediaPlayInfo.ppMediaSourceBean;
        }
        return null;
    }

    @Override
    public void setMediaPlayInfo(MediaPlayInfo mediaPlayInfo) {
        // The log line dereferences program, so the info and its program must be non-null; for the
        // KR play type or single VOD, the stored info's url is overwritten with the program's
        // vvid.
        Log.e(logTag2, "setMediaViewInfoData id= " + mediaPlayInfo.program.url);
        this.mediaPlayInfo = mediaPlayInfo;
        if (getPlayType() == PlayManagerForAtv.PlayType.KR || isSingleVod()) {
            this.mediaPlayInfo.url = mediaPlayInfo.program.vvid;
        }
        // Created here if setInitialized has not run yet, so the holder exists before it is
        // filled.
        if (playInfoHolder == null) {
            playInfoHolder = new MediaInfoHolder();
        }
        playInfoHolder.mediaPlayInfo = this.mediaPlayInfo;
        playInfoHolder.videoId = getTitle2();
        playInfoHolder.sectionId = getCurrentTitle();
        playInfoHolder.videoBean = getCurrentVideo();

    }

    public String getCurrentTitle() {
        if (videoList != null && videoList.size() > 0) {
            // Only checks that the list is non-empty, so index is assumed to lie inside it.
            return loading ? "加载中..." : videoList.get(index).title;
        } else {
            return "";
        }
    }


    public int getBufferingSpeedValue() {
        return mediaPlayInfo != null ? mediaPlayInfo.bufferingSpeed : 0;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean hasStartTime() {
        // True only when a PPMediaSourceBean is present and its startTime is above 0.
        PPMediaSourceBean ppMediaSourceBean = getPlayInfoBean();
        return ppMediaSourceBean != null && ppMediaSourceBean.startTime > 0;
    }

    public boolean isUrlMode() {
        return getPlayType() == PlayManagerForAtv.PlayType.URL
                || isCollection()|| isSingleVod();
    }

    public boolean playIndex(int index) {
        // An index past the end falls back to 0: with 3 items, playIndex(3) selects 0 and
        // playIndex(2) selects 2. Returns false only for a null or empty list.
        if (videoList != null && videoList.size() != 0) {
            if (videoList.size() < index + 1) {
                selectIndex(0);
            } else {
                selectIndex(index);
            }
            return true;
        }
        return false;
    }

    public int checkIndex(int i) {
        // Same fallback as playIndex without selecting anything; videoList must be non-null.
        if (videoList.size() < i + 1) {
            i = 0;
        }
        return i;
    }

    @Override
    public void initEngine() {
        // For single VOD, a stored setting of 0 or 2 selects defaultEngine and any other value
        // selects defaultEngineVod; other modes pass the value from PlayerSettings.getNrmalEng
        // straight through.
        super.initEngine();
        if (isSingleVod()) {
            int engineSetting = PlayerSettings.getFkValue(BaseApplication.sContext);
            if (engineSetting == 0 || engineSetting == 2) {
                DataConfig.setDefaultEngine(defaultEngine);
            } else {
                DataConfig.setDefaultEngine(defaultEngineVod);
            }
        } else {
            DataConfig.setDefaultEngine(PlayerSettings.getNrmalEng(BaseApplication.sContext));
        }
    }

    @Override
    public SimpleVideoBean getCurrentVideo() {
        // Returns a clone of the entry at getIndex(), so the caller does not receive the list's
        // own object.
        if (videoList != null && videoList.size() != 0) {
            return videoList.get(getIndex()).clone();
        } else {
            return null;
        }
    }

    @Override
    public void resumeHistory() {
        // URL and KR types restore nothing. Single VOD reads the saved record from PlayerDB (by
        // vid for SINGLE, by playlist id and vid otherwise) and deletes by cid, so a record is
        // used only once; a found record sets progress with sync true, leaving savedProgress
        // unchanged, and none gives 0. Local media start at 0. Other non-carousel types resume
        // only when the history id (partnerVid if non-empty, else vid) equals the current program
        // url and playposition is above 0.
        if (getPlayType() == PlayManagerForAtv.PlayType.URL
                || getPlayType() == PlayManagerForAtv.PlayType.KR) {
        } else if (isSingleVod()) {
            FKbean bean = null;
            if (getPlayType() == PlayManagerForAtv.PlayType.SINGLE) {
                bean = PlayerDB.getInstance(BaseApplication.sContext).queryByCid(getVid());
                PlayerDB.getInstance(BaseApplication.sContext).deleteByCid(getVid());
            } else {
                bean = PlayerDB.getInstance(BaseApplication.sContext).queryByCidAndVid(
                        notifyMidAd(), getVid());
                PlayerDB.getInstance(BaseApplication.sContext).deleteByCid(notifyMidAd());
            }
            if (bean != null) {
                setProgress(bean.index, true);
            } else {
                setProgress(0, false);
            }
        } else if (isLocal()) {
            setProgress(0, false);
        } else if (getPlayType() != PlayManagerForAtv.PlayType.CAROUSEL) {
            IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
            if (service != null && listVideo != null && listVideo.id != 0) {
                HistoryChannelBean historyChannelBean = service.findWatchHistory(String.valueOf(listVideo.id), getVid());
                //如果历史记录存在,并且id正确
                if (historyChannelBean != null &&
                        (!TextUtils.isEmpty(historyChannelBean.partnerVid) ? String.valueOf(historyChannelBean.partnerVid)
                                : String.valueOf(historyChannelBean.vid)).equals(mediaPlayInfo.program.url)
                        && historyChannelBean.playposition > 0) {
                    LogUtil.log("用户观看历史：", "" + historyChannelBean.playposition);
                    // Example: duration 600 and playposition 597 differ by 3, so playback restarts
                    // at 0, while playposition 590 resumes at 590.
                    if (historyChannelBean.duration - historyChannelBean.playposition < 5) {
                        //播放位置在时长后5s内，重头开始播放
                        setProgress(0, false);
                    } else {
                        setProgress(historyChannelBean.playposition, false);
                    }
                }
            }

        }

    }


    @Override
    public int getNextIndex() {
        // Wraps after the last item: with 3 items, index 1 gives 2 and index 2 gives 0; videoList
        // must be non-null.
        int nextIndex = index >= videoList.size() - 1 ? 0 : index + 1;
        return nextIndex;
    }

    @Override
    public SimpleVideoBean getNextVideo() {
        if (videoList != null && videoList.size() != 0) {
            return videoList.get(getNextIndex()).clone();
        } else {
            return null;
        }
    }


    /**
     * Ad programs (source type 1) always match. For single VOD and collections, the id under
     * urlIdKey in videoParams is compared with getVid(), and a missing key means no match; without
     * videoParams, and in other modes, the program url must equal getVid(). Null info or a null
     * program gives false.
     */
    @Override
    public boolean matchesPlayInfo(MediaPlayInfo mediaPlayInfo) {

        boolean isAd = false;
        if (mediaPlayInfo != null && mediaPlayInfo.program != null) {
            if (mediaPlayInfo.program.getSourceType() == 1) {
                isAd = true;
            } else if (isSingleVod() || isCollection()) {
                //根据vid准备播放器
                if (mediaPlayInfo.program.videoParams != null) {
                    String id = mediaPlayInfo.program.videoParams.get(urlIdKey);
                    if (id == null) {
                        return false;
                    }
                    Log.e(logTag2, "id比较mediaPlayInfo.program.vvid：" + id + "  getVid（）=" + getVid());

                    return id.equals(getVid());
                } else {
                    Log.e(logTag2, "id比较mediaPlayInfo.program.url：" + mediaPlayInfo.program.url + "  getVid（）=" + getVid());
                    return mediaPlayInfo.program.url.equals(getVid())
                            && !(mediaPlayInfo.program.getSourceType() == 1);
                }
            } else {
                Log.e(logTag2, "id比较mediaPlayInfo.program.url：" + mediaPlayInfo.program.url + "  getVid（）=" + getVid());
                return mediaPlayInfo.program.url.equals(getVid())
                        && !(mediaPlayInfo.program.getSourceType() == 1);
            }
        }
        return isAd;
    }


    @Override
    public void selectIndex(int index) {
        // Ad state is reset only when the index actually changes, so selecting the current item
        // again keeps the ads already shown.
        if (this.index != index) {
            resetAdState();
            Log.e("Index已经改变", index + "");
        }
        this.index = index;
    }

    @Override
    public int getMediaDuration(MediaPlayInfo mediaPlayInfo) {

        // The source bean is treated as a PPMediaSourceBean for its duration; missing info or a
        // missing bean gives 0.
        return mediaPlayInfo != null && mediaPlayInfo.ppMediaSourceBean != null ?
                ((PPMediaSourceBean) mediaPlayInfo.ppMediaSourceBean).duration : 0;
    }
}
