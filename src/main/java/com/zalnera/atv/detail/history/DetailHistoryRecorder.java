/*
 * Builds a play-history record for one detail-page item and hands it to the user-center service,
 * also updating a continue-watching entry through SonyServiceFacade. The constructor captures the
 * overview, episode index, play position and duration. saveHistory later runs on an RxJava io
 * thread: it skips a null overview, a fixed set of types and vt 1, picks the episode with
 * getCurrentEpisode and calls saveHistoryRecord. saveHistoryRecord derives a subtitle, fills a
 * HistoryChannelBean, calls addWatchNext and then saveWatchProgram.
 */
package com.zalnera.atv.detail.history;

import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.util.SonyServiceFacade;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.HistoryDetailInfoBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NumberUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helper class to record the play history of a detail page.
 */
public class DetailHistoryRecorder {
    /**
     * Set once in the constructor and read later by saveHistory on a background thread; -1 is a
     * sentinel for episodeIndex (use the last episode) and for playPosition (record it as fully
     * played).
     */
    private int episodeIndex;
    private int playPosition;
    private int duration;
    private final DetailOverviewBean overview;
    
    /**
     * Only the overview and the three numbers are kept for saveHistory.
     */
    public DetailHistoryRecorder(final Context context, final DetailOverviewBean overview, final int playPosition, final int episodeIndex, int duration) {
        this.overview = overview;
        this.episodeIndex = episodeIndex;
        this.playPosition = playPosition;
        this.duration = duration;
    }

    /**
     * Returns the overview's episode list, or a new empty list when the list or its container is
     * null or empty, so callers never get null.
     */
    @NonNull
    private static List<DetailOverviewBean.VideoListBean.ListBean> getEpisodes(final DetailOverviewBean detailOverviewBean) {
        return detailOverviewBean.getVideo_list() == null || detailOverviewBean.getVideo_list().getList() == null || detailOverviewBean.getVideo_list().getList().size() == 0 ?
                new ArrayList<>() :
                detailOverviewBean.getVideo_list().getList();
    }
    
    /**
     * True only for vt 21 or 22 with a non-empty episode list; other vt values get no episode
     * subtitle even when a list exists.
     */
    private static boolean hasEpisodeList(final DetailOverviewBean detailOverviewBean) {
        return  (detailOverviewBean.getVt() == 21 || detailOverviewBean.getVt() == 22) &&
                detailOverviewBean.getVideo_list() != null &&
                detailOverviewBean.getVideo_list().getList() != null &&
                detailOverviewBean.getVideo_list().getList().size() != 0;
    }

    /**
     * Decides whether saveHistoryRecord takes the image and slot URLs from the episode instead of
     * the overview.
     */
    private static boolean isVarietyVt(final DetailOverviewBean detailOverviewBean) {
        return 22 == detailOverviewBean.getVt();
    }
    
    /**
     * The work runs on Schedulers.io() and the returned Disposable is dropped, so callers are not
     * told when the save finishes; with no onError consumer, an exception goes to RxJavaPlugins'
     * global error handler.
     */
    public void saveHistory() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                if (overview == null) {
                    LogUtil.w("history", "result:" + overview);
                    e.onNext("");
                } else {
                    // type is compared as a string, so an int type of 6 becomes "6" and matches.
                    String type = overview.getType() + "";
                    if (type.equals("75199") || type.equals("6") ||
                            type.equals("210602") || type.equals("1269") || type
                            .equals("211110") || overview.getVt() == 1) {
                        // these types and vt 1 are not recorded
                        e.onNext("");
                    } else {
                        // A playPosition of -1 records the position as equal to duration, e.g.
                        // duration 2700 gives position 2700, so addWatchNext sees a ratio of 1.0,
                        // which is above 0.95.
                        if (playPosition == -1) {
                            saveHistoryRecord(overview, getCurrentEpisode(overview), duration, duration);
                        } else {
                            saveHistoryRecord(overview, getCurrentEpisode(overview), playPosition, duration);
                        }

                        e.onNext("");
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }
    
    /**
     * Uses episodeIndex when it is in range, otherwise the last episode; e.g. with 10 episodes, an
     * index of 12 or -1 gives index 9. With no episode list it builds a new episode from the
     * overview's vid and title.
     */
    public DetailOverviewBean.VideoListBean.ListBean getCurrentEpisode(DetailOverviewBean detailOverviewBean) {
        if (detailOverviewBean.getVideo_list() != null && detailOverviewBean.getVideo_list().getList() != null && !detailOverviewBean.getVideo_list().getList().isEmpty()) {
            if (episodeIndex != -1 && episodeIndex < detailOverviewBean.getVideo_list().getList().size()) {
                return detailOverviewBean.getVideo_list().getList().get(episodeIndex);
            }
            if (detailOverviewBean.getVideo_list().getList().size() != 0) {
                return detailOverviewBean.getVideo_list().getList().get(detailOverviewBean.getVideo_list().getList().size() - 1);
            }
            DetailOverviewBean.VideoListBean.ListBean result = new DetailOverviewBean.VideoListBean.ListBean();
            result.setId(detailOverviewBean.getVid());
            result.setTitle(detailOverviewBean.getTitle());
            return result;
        }
        DetailOverviewBean.VideoListBean.ListBean result = new DetailOverviewBean.VideoListBean.ListBean();
        result.setId(detailOverviewBean.getVid());
        result.setTitle(detailOverviewBean.getTitle());
        return result;
    }

    /**
     * True only for vt 21 when each of the first five titles (fewer if the list is shorter) passes
     * NumberUtils.isInteger; e.g. "1","2","3" pass, while "1","Trailer" fails. An empty vt 21 list
     * returns true.
     */
    private static boolean allTitlesValid(final int vt, final @NonNull List<DetailOverviewBean.VideoListBean.ListBean> listBeans) {
        boolean ret = vt == 21;

        if (ret) {
           int size = listBeans.size() > 5 ? 5: listBeans.size();
           for (int i=0; i<size; ++i) {
                if (!NumberUtils.isInteger(listBeans.get(i).getTitle())) {
                    ret = false;
                    break;
                }
            }
        }
        return ret;

    }
    
    private static void saveHistoryRecord(final DetailOverviewBean detailOverviewBean, final DetailOverviewBean.VideoListBean.ListBean
                                            episodeToWatch, final int playposition, final long duration) {
        String subTitle = "";
        final boolean hasEpisodeList = hasEpisodeList(detailOverviewBean);
        // subTitle stays empty without an episode list; otherwise it starts as the episode title.
        // Numeric titles with show "T" and episode "3" give "T(第3集)". For type 4, a title starting
        // with 第 gives "T-第3集", and for other types it gives "T(第3集)".
        if (hasEpisodeList) {
            final List<DetailOverviewBean.VideoListBean.ListBean> episodes = getEpisodes(detailOverviewBean);
            subTitle = episodeToWatch.getTitle();

            if (allTitlesValid(detailOverviewBean.getVt(), episodes) ) {
                subTitle = String.format(Locale.US, "%s(第%s集)", detailOverviewBean.getTitle(), episodeToWatch.getTitle());
            } else if (4 == detailOverviewBean.getType()) {
                if (subTitle != null && subTitle.startsWith("第")) {
                    subTitle = String.format(Locale.US, "%s-%s", detailOverviewBean.getTitle(), episodeToWatch.getTitle());
                }
            } else if (subTitle != null && subTitle.startsWith("第")) {
                subTitle = String.format(Locale.US, "%s(%s)", detailOverviewBean.getTitle(), episodeToWatch.getTitle());
            }
        }

        HistoryChannelBean channelBean = new HistoryChannelBean();
        // channelid and vid are numeric parses of string ids, while partnerVid keeps the raw
        // episode id string.
        channelBean.channelid = NumberUtils.parseInt(detailOverviewBean.getVid());
        channelBean.partner = detailOverviewBean.getPartner();
        channelBean.title = detailOverviewBean.getTitle();
        channelBean.imgurl = isVarietyVt(detailOverviewBean) ? episodeToWatch.getImgurl() : detailOverviewBean.getImgurl();
        channelBean.sloturl = isVarietyVt(detailOverviewBean) ? episodeToWatch.getSloturl() : detailOverviewBean.getSloturl();
        channelBean.siteid = "" + detailOverviewBean.getVt();
        channelBean.vid = NumberUtils.parseInt(episodeToWatch.getId());
        channelBean.partnerVid = episodeToWatch.getId();
        channelBean.subtitle = subTitle;

        channelBean.playposition = playposition;
        // duration arrives as a long and is narrowed to int here, so values above
        // Integer.MAX_VALUE wrap.
        channelBean.duration = (int) duration;
        channelBean.type = detailOverviewBean.getType();
        channelBean.ctime = System.currentTimeMillis();

        HistoryDetailInfoBean historyDetailInfoBean = new HistoryDetailInfoBean();
        historyDetailInfoBean.setIcon(detailOverviewBean.getIcon());
        historyDetailInfoBean.setVsTitle(detailOverviewBean.getVsTitle());
        historyDetailInfoBean.setEpisode("" + detailOverviewBean.getTotal_state());
        historyDetailInfoBean.setVideoStatus(detailOverviewBean.getVsValue());
        historyDetailInfoBean.setScore(detailOverviewBean.getMark());
        historyDetailInfoBean.setVt(detailOverviewBean.getVt());
        // The extra detail fields travel as one JSON string in detailInfo, produced by Gson.
        channelBean.detailInfo = new Gson().toJson(historyDetailInfoBean);

        // addWatchNext runs first, on the same io thread, and then the record is saved.
        addWatchNext(channelBean);

        // The user-center service is looked up through ARouter by interface on every save and must
        // be registered.
        ARouter.getInstance().navigation(IUserCenterService.class).saveWatchProgram(channelBean);
    }

    private static void addWatchNext(final HistoryChannelBean historyInfo) {
        LogUtil.log("开始添加WatchNext     historyInfo.duration=" + historyInfo.duration + "   historyInfo.playposition=" + historyInfo.playposition);
        // Returns early below API 21 because PersistableBundle exists only from Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // A zero duration is skipped so that the ratio below does not become NaN or infinite.
        if (historyInfo.duration == 0) {
            return;
        }

        String _partner = historyInfo.partner == null ? "" : historyInfo.partner;
        String newUri = String.format(Locale.US, "pptv.atv://com.zalnera.androidtv/atv_detail?cid" +
                "=%s&%s=%s", historyInfo.channelid, "data_source", _partner);
        // A ratio above 0.95 counts as finished and only passes the detail URI to handleUrl. A
        // ratio between 0.05 and 0.95 saves an entry with title, subtitle and card image, and
        // nothing happens at or below 0.05. E.g. 1200 of 2700 is about 0.44, so saveState runs.
        if (1.0F * historyInfo.playposition / historyInfo.duration > 0.95) {
            SonyServiceFacade.getInstance().handleUrl(newUri);
        } else if (1.0F * historyInfo.playposition / historyInfo.duration > 0.05) {
            LogUtil.log("添加WatchNext title=" + historyInfo.title);
            PersistableBundle inputData = new PersistableBundle();
            inputData.putString("title", historyInfo.title);
            inputData.putString("description", historyInfo.subtitle);
            // The card image is sloturl with every "cp120/" segment removed, or empty when sloturl
            // is null.
            String cardImageUrl = historyInfo.sloturl != null ? historyInfo.sloturl.replace
                    ("cp120/", "") : "";
            inputData.putString("card_image_url", cardImageUrl);
            inputData.putString("uri", newUri);
            SonyServiceFacade.getInstance().saveState(inputData);
        }
    }
}
