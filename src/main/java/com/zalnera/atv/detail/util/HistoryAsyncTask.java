/*
 * Saves a watch-history record for a detail page off the main thread. The task is executed with a
 * DetailOverviewBean, and doInBackground decides whether the program qualifies, picks the episode
 * through getVideo, and passes both to addToHistoryRecord. That static helper builds a subtitle
 * from the vt, type and episode title, fills a HistoryChannelBean and hands it to the user-center
 * service found through ARouter. The constructor's position, index and duration set the saved
 * progress and the chosen episode, with -1 marking playback that ran to the end.
 */
package com.zalnera.atv.detail.util;

import com.zalnera.atv.common.utils.NumberUtils;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean.VideoListBean.ListBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.utils.ArgUtil;
import com.zalnera.atv.common.utils.TLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoryAsyncTask extends AsyncTask<DetailOverviewBean, Void, DetailOverviewBean> {
    private final String TAG = "HistoryAsyncTask";
    private Context context;
    /**
     * Playback position to store. A value of -1 means playback ran to the end, and duration is
     * stored in its place.
     */
    private int currentPosition;
    /**
     * Index into the overview's video list of the watched episode; -1 selects the last entry.
     */
    private int index;
    private int duration;

    public HistoryAsyncTask(Context context, int currentPosition,
                            int index, int duration) {
        this.context = context;
        this.index = index;
        this.currentPosition = currentPosition;
        this.duration = duration;
    }

    @Override
    protected DetailOverviewBean doInBackground(DetailOverviewBean... channelDetailInfos) {
        // Only the first argument is used. A null argument is returned unchanged and nothing is
        // saved.
        DetailOverviewBean result = channelDetailInfos[0];
        if (result == null) {
            TLog.e("history", "result:" + result);
            return result;
        }

        String type = result.getType() + "";
        TLog.d(TAG, "result duration:" + duration);
        TLog.d(TAG, "index:" + index + " \nposition:" + currentPosition);
        TLog.d(TAG, "vt: " + result.getVt());
        TLog.d(TAG, "type: " + type);
        // History is written only when the type code is none of the five listed and vt is not 1.
        // Otherwise the bean passes straight through.
        if (!type.equals("75199")
                && !type.equals("6")
                && !type.equals("210602")
                && !type.equals("1269")
                && !type.equals("211110")
                && result.getVt() != 1) {
            TLog.d("history", "save");
            // Example: duration 3600 with currentPosition -1 saves playposition 3600, so the
            // record reads as fully watched.
            if (currentPosition == -1) {
                addToHistoryRecord(context, result, getVideo(result), duration, duration, index); //直接结束 设置为100%
            } else {
                addToHistoryRecord(context, result, getVideo(result), currentPosition, duration, index);
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(DetailOverviewBean channelDetailInfos) {
        super.onPostExecute(channelDetailInfos);
    }

    /**
     * Returns list[index] for a non-negative index, the last entry when index is -1, and, when the
     * list is null or empty, a new ListBean carrying the overview's own vid and title. A non -1
     * index outside the list makes get throw IndexOutOfBoundsException.
     */
    public ListBean getVideo(DetailOverviewBean channelDetailInfo) {
        ListBean selectedVideo = null;
        if (channelDetailInfo.getVideo_list() != null &&
                channelDetailInfo.getVideo_list().getList() != null && !channelDetailInfo.getVideo_list().getList().isEmpty()) {

            if (index != -1) {
                selectedVideo = channelDetailInfo.getVideo_list().getList().get(index);
            } else { //直接结束了
                if (channelDetailInfo.getVideo_list().getList().size() != 0) {
                    selectedVideo = channelDetailInfo.getVideo_list().getList().get(channelDetailInfo.getVideo_list().getList().size() - 1);
                } else {
                    selectedVideo = new ListBean();
                    selectedVideo.setId(channelDetailInfo.getVid());
                    selectedVideo.setTitle(channelDetailInfo.getTitle());
                }
            }
        } else {
            selectedVideo = new ListBean();
            selectedVideo.setId(channelDetailInfo.getVid());
            selectedVideo.setTitle(channelDetailInfo.getTitle());
        }
        return selectedVideo;
    }

    @NonNull
    private static List<ListBean> getVideoList(DetailOverviewBean channelDetailInfo) {
        List<ListBean> videoList;
        if (channelDetailInfo.getVideo_list() != null && channelDetailInfo.getVideo_list().getList() != null
                && channelDetailInfo.getVideo_list().getList().size() != 0) {
            videoList = channelDetailInfo.getVideo_list().getList();
        } else {
            videoList = new ArrayList<ListBean>();
        }
        return videoList;
    }

    /**
     * True only for vt 21 when each of the first five titles, or all of them if there are fewer,
     * passes ArgUtil.isInt. For example, eight episodes titled "1" to "8" have only titles 1 to 5
     * checked. With vt 21 and an empty list the loop does nothing and true is returned.
     */
    private static boolean isNumberTitle(int vt, @NonNull List<ListBean> videoList) {
        boolean isEpisode = vt == 21;
        boolean isNumberTitle = isEpisode;
        if (isNumberTitle) {
            int MAX_JUDGE_NUM = 5;
            int total = videoList.size() > MAX_JUDGE_NUM ? MAX_JUDGE_NUM : videoList.size();
            for (int i = 0; i < total; i++) {
                if (!ArgUtil.isInt(videoList.get(i).getTitle())) {
                    return false;
                }
            }
        }
        return isNumberTitle;
    }


    /**
     * Uses the same non-empty-list test as getVideoList, plus vt 21 or 22, so whenever this holds,
     * getVideoList returns the real list.
     */
    private static boolean hasSelector(DetailOverviewBean channelDetailInfo) {
        int vt = channelDetailInfo.getVt();
        return (vt == 21 || vt == 22 )&& channelDetailInfo.getVideo_list() != null
                && channelDetailInfo.getVideo_list().getList() != null && channelDetailInfo.getVideo_list().getList().size() != 0;
    }

    private static void addToHistoryRecord(Context context, DetailOverviewBean channelDetailInfo, ListBean videoInfo, int playPosition, long duration, int vIndex) {
        // Stays empty when there is no selector, so single videos get a blank subtitle.
        String subTitle = "";
        if (hasSelector(channelDetailInfo)) {
            List<ListBean> videoList = getVideoList(channelDetailInfo);
            String title = videoInfo.getTitle();
            boolean numberTitle = isNumberTitle(channelDetailInfo.getVt(), videoList);
            // Example: show "Foo" with episode title "3" gives "Foo(第3集)".
            if (numberTitle) {
                subTitle = String.format(Locale.US, "%s(第%s集)", channelDetailInfo.getTitle(), videoInfo.getTitle());
            } else {
                // Type 4 joins show and episode titles with a hyphen and other types wrap the
                // episode in parentheses, but only for titles starting with 第. Any other title,
                // null included, is used as it is.
                if (4 == channelDetailInfo.getType()) {
                    if (title != null && title.startsWith("第")) {
                        subTitle = String.format(Locale.US, "%s-%s", channelDetailInfo.getTitle(), videoInfo.getTitle());
                    } else {
                        subTitle = title;
                    }
                } else {
                    if (title != null && title.startsWith("第")) {
                        subTitle = String.format(Locale.US, "%s(%s)", channelDetailInfo.getTitle(), videoInfo.getTitle());
                    } else {
                        subTitle = title;
                    }
                }
            }
        }
        HistoryChannelBean historyInfo = new HistoryChannelBean();
        // The channel id comes from the overview vid, while vid below comes from the chosen
        // episode. For the fallback episode built from the overview, both use the same vid.
        historyInfo.channelid = NumberUtils.parseInt(channelDetailInfo.getVid());
        historyInfo.title = channelDetailInfo.getTitle();
        historyInfo.imgurl = channelDetailInfo.getImgurl();
        historyInfo.sloturl = channelDetailInfo.getSloturl();
        historyInfo.siteid = channelDetailInfo.getVt() + "";
        historyInfo.vid = NumberUtils.parseInt(videoInfo.getId());
        historyInfo.subtitle = subTitle;
        historyInfo.playposition = playPosition;
        // duration arrives as an int widened to long, so this cast returns the original value.
        historyInfo.duration = (int)duration;
        historyInfo.type = channelDetailInfo.getType();
        // The timestamp is taken when the task runs in the background, not when it was
        // constructed.
        historyInfo.ctime = System.currentTimeMillis();
        // The service is looked up on every save and called from the background thread.
        IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        userCenterService.saveWatchProgram(historyInfo);

    }

}
