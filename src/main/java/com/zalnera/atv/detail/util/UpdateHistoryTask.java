/*
 * Saves a watch-history entry for the video shown on a detail page, with all inputs captured at
 * construction. start() runs the work once on an RxJava io thread. Unless the overview is null or
 * its type or vt is excluded, it picks an item with getVideo and builds a subtitle from the
 * selector rules. It then fills a HistoryChannelBean and hands it to the WatchNext helper and to
 * the user center service obtained through ARouter.
 */
package com.zalnera.atv.detail.util;

import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.util.SonyUtil;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.utils.ArgUtil;
import com.zalnera.atv.common.utils.TLog;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UpdateHistoryTask {
    private final String TAG = "UpdateHistoryTask";
    private Context context;
    private final DetailOverviewBean overviewBean;
    private final String currentVid;
    /**
     * index is a position in the video list, or -1, in which case getVideo takes the last item.
     */
    private int index;
    private int currentPosition;
    private int duration;

    public UpdateHistoryTask(Context context, DetailOverviewBean overviewBean, String currentVid, int currentPosition, int lastIndex, int duration) {
        this.context = context;
        this.overviewBean = overviewBean;
        this.currentVid = currentVid;
        this.index = lastIndex;
        this.currentPosition = currentPosition;
        this.duration = duration;
    }

    public void start() {
        // Nothing consumes the single emitted item. subscribe() with no arguments only makes the
        // block run on a Schedulers.io() thread, so start() returns at once.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            if (overviewBean == null) {
                TLog.e("history" , "result:" + overviewBean);
                emitter.onNext("");
                return;
            }
            String type = overviewBean.getType() + "";
            TLog.e(TAG, "vid: " + currentVid + ", currentPosition: " + currentPosition + ", duration: " + duration + ", lastIndex: " + index + ", vt: " + overviewBean.getVt() + ", type: " + type);
            // Nothing is saved when the type, compared as a string, is one of the five listed
            // codes, or when vt is 1. Example: type 6 skips the save, while type 4 with vt 21 goes
            // on.
            if (!(type.equals("75199") || type.equals("6") || type.equals("210602") || type.equals("1269") || type.equals("211110") || overviewBean.getVt() == 1)) {
                // With currentPosition -1, both position and duration are passed as duration. The
                // ratio in sonySaveWatchProgram is then 1.0, above 0.95, so the WatchNext entry is
                // deleted rather than added.
                if (currentPosition == -1) {
                    addToHistoryRecord(context, overviewBean, getVideo(overviewBean), duration, duration, index);
                } else {
                    addToHistoryRecord(context, overviewBean, getVideo(overviewBean), currentPosition, duration, index);
                }
            }
            emitter.onNext("");
        })
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    /**
     * Returns the item at index, or the last item when index is -1. When the list is null or empty
     * it builds a placeholder from the overview's vid and title. Example: with 10 items and index
     * -1 it returns item 9. A non-negative index must lie within the list.
     */
    public DetailOverviewBean.VideoListBean.ListBean getVideo(DetailOverviewBean detailOverviewBean) {
        DetailOverviewBean.VideoListBean.ListBean item = null;
        if (detailOverviewBean.getVideo_list() != null && detailOverviewBean.getVideo_list().getList() != null && !detailOverviewBean.getVideo_list().getList().isEmpty()) {
            if (index != -1) {
                item = detailOverviewBean.getVideo_list().getList().get(index);
            } else if (detailOverviewBean.getVideo_list().getList().size() != 0) {
                item = detailOverviewBean.getVideo_list().getList().get(detailOverviewBean.getVideo_list().getList().size() - 1);
            } else {
                item = new DetailOverviewBean.VideoListBean.ListBean();
                item.setId(detailOverviewBean.getVid());
                item.setTitle(detailOverviewBean.getTitle());
            }

        } else {
            item = new DetailOverviewBean.VideoListBean.ListBean();
            item.setId(detailOverviewBean.getVid());
            item.setTitle(detailOverviewBean.getTitle());
        }

        return item;
    }


    /**
     * Returns the overview's own list, or a new empty list when it is null or empty.
     */
    private static List<DetailOverviewBean.VideoListBean.ListBean> getVideoList(DetailOverviewBean detailOverviewBean) {

        if (detailOverviewBean.getVideo_list() == null
                || detailOverviewBean.getVideo_list().getList() == null
                || detailOverviewBean.getVideo_list().getList().size() == 0) {
            return new ArrayList<DetailOverviewBean.VideoListBean.ListBean>();
        } else {
            return detailOverviewBean.getVideo_list().getList();

        }

    }

    /**
     * vt 为 21 且前几项标题都是数字
     */
    private static boolean isNumberTitle(int vt, List<DetailOverviewBean.VideoListBean.ListBean> list){
        // Only vt 21 can give true, and only when each of the first five titles (or all of them,
        // if there are fewer) passes ArgUtil.isInt. Example: vt 21 with titles 1, 2, 3 gives true.
        boolean isNumber = vt == 21;

        if (isNumber) {
            int size = list.size();
            if (size > 5) size = 5;
            for (int i = 0;i <size;i++){
                boolean isInt = ArgUtil.isInt(list.get(i).getTitle());
                if (!isInt) return false;
            }
        }

        return isNumber;
    }

    private static boolean hasSelector(DetailOverviewBean detailOverviewBean) {
        int vt = detailOverviewBean.getVt();
        boolean hasSelector = (vt == 21 || vt == 22);

        return hasSelector && detailOverviewBean.getVideo_list() != null && detailOverviewBean.getVideo_list().getList() != null && detailOverviewBean.getVideo_list().getList().size() != 0;
    }

    private static void addToHistoryRecord(Context context, DetailOverviewBean detailOverviewBean, DetailOverviewBean.VideoListBean.ListBean selectionInfo, int playposition, long duration, int lastIndex) {

        String subtitle = "";

        if (hasSelector(detailOverviewBean)) {

            List<DetailOverviewBean.VideoListBean.ListBean> list = getVideoList(detailOverviewBean);
            subtitle = selectionInfo.getTitle();

            if (isNumberTitle(detailOverviewBean.getVt(), list)) {
                subtitle = String.format(Locale.US, "%s(\u7b2c%s\u96c6)", detailOverviewBean.getTitle(), selectionInfo.getTitle());
            } else {
                if (4 == detailOverviewBean.getType()) {
                    if (subtitle != null && subtitle.startsWith("\u7b2c")) {
                        subtitle = String.format(Locale.US, "%s-%s", detailOverviewBean.getTitle(), selectionInfo.getTitle());
                    }
                } else {
                    if (subtitle != null && subtitle.startsWith("\u7b2c")) {
                        subtitle = String.format(Locale.US, "%s(%s)", detailOverviewBean.getTitle(), selectionInfo.getTitle());
                    }
                }
            }
        }

        HistoryChannelBean historyInfo = new HistoryChannelBean();
        // channelid and vid are parsed ints of the string ids, partnerVid keeps the raw selection
        // id, and siteid stores vt as a string.
        historyInfo.channelid = ArgUtil.parseInt(detailOverviewBean.getVid());
        historyInfo.partner = detailOverviewBean.getPartner();
        historyInfo.title = detailOverviewBean.getTitle();
        historyInfo.imgurl = detailOverviewBean.getImgurl();
        historyInfo.sloturl = detailOverviewBean.getSloturl();
        historyInfo.siteid = detailOverviewBean.getVt()+"";
        historyInfo.vid = ArgUtil.parseInt(selectionInfo.getId());
        historyInfo.partnerVid = selectionInfo.getId();
        historyInfo.subtitle = subtitle;
        historyInfo.playposition = playposition;
        historyInfo.duration = (int) duration;
        historyInfo.type = detailOverviewBean.getType();
        historyInfo.ctime = System.currentTimeMillis();

        // The WatchNext update runs before the user center save, and both get the same bean.
        sonySaveWatchProgram(historyInfo);

        ARouter.getInstance().navigation(IUserCenterService.class).saveWatchProgram(historyInfo);
    }

    //将观看历史清单转换，存入WatchNext
    private static void sonySaveWatchProgram(HistoryChannelBean historyInfo) {
        TLog.d("\u5f00\u59cb\u6dfb\u52a0WatchNext     historyInfo.duration=" + historyInfo.duration + "   historyInfo.playposition=" + historyInfo.playposition);
        // Nothing happens below Lollipop, where PersistableBundle is missing, or when duration is
        // 0, which also keeps the division below from dividing by zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(historyInfo.duration != 0) {
                String link = String.format(Locale.US,
                        "pptv.atv://com.zalnera.androidtv/atv_detail?cid=%s&%s=%s",
                        historyInfo.channelid,
                        "data_source",
                        historyInfo.partner != null ? historyInfo.partner : "");

                // The float division gives the watched fraction. Above 0.95 the entry for this
                // link is deleted, above 0.05 it is added, and up to 0.05 nothing changes.
                // Example: 1800 of 3600 gives 0.5 and adds the entry, while 3500 of 3600 gives
                // about 0.97 and deletes it.
                if ((float)historyInfo.playposition / historyInfo.duration > 0.95) {
                    //接近看完则移除
                    SonyUtil.getIns().deleteWatchNextRequest(link);
                }else if((float)historyInfo.playposition / historyInfo.duration > 0.05){
                    TLog.d("\u6dfb\u52a0WatchNext title=" + historyInfo.title);
                    PersistableBundle extras = new PersistableBundle();
                    extras.putString("title", historyInfo.title);
                    extras.putString("description", historyInfo.subtitle);
                    // The card image is sloturl with any cp120/ segment removed, or an empty
                    // string when sloturl is null.
                    extras.putString("card_image_url", historyInfo.sloturl!=null?historyInfo.sloturl.replace("cp120/", ""):"");
                    extras.putString("uri", link);//点击进入参数
                    SonyUtil.getIns().addWatchNextContinue(extras);
                }
            }
        }
    }
}
