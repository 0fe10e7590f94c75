/*
 * Broadcasts the detail item's play state to other apps through a fixed-action Intent carrying
 * video, episode, progress, payment and launch fields. The pause and exit helpers pass the codes 2
 * and 4, while reportHistoryIfPresent passes any code and returns early without a
 * HistoryPlayManager. Data comes from the overview and from the manager's MediaPlayInfo and
 * current title.
 */
package com.zalnera.atv.detail.history;

import android.content.Intent;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

public class VendorHistoryUtil {
    /**
     * Play-state codes sent in the playState extra.
     */
    private static int stateExit = 4;
    private static int statePause = 2;

    public static void reportHistoryPause(HistoryPlayManager historyManager, DetailOverviewBean overview) {
        sendHistoryBroadcast(historyManager, statePause, overview);
    }

    public static void reportHistoryExit(HistoryPlayManager historyManager, DetailOverviewBean overview) {
        sendHistoryBroadcast(historyManager, stateExit, overview);
    }

    /**
     * With a null manager no broadcast is sent; the overview is not checked here.
     */
    public static void reportHistoryIfPresent(HistoryPlayManager historyManager, int pause, DetailOverviewBean overview) {
        if (historyManager == null)
            return;
        sendHistoryBroadcast(historyManager, pause, overview);
    }

    /**
     * historyManager, overview and the result of getPlayInfo must be non-null, since all are
     * dereferenced without checks. The broadcast is sent from the application context held in
     * BaseApplication.sContext.
     */
    public static void sendHistoryBroadcast(HistoryPlayManager historyManager, int useState, DetailOverviewBean overview) {

        LogUtil.i("KangjiaHistoryUtil", "asyncHistory playState:" + useState);
        Intent intent = new Intent("com.tv.playrecord.add.to.selnolix.videorecords");
        // Receivers in stopped apps also get the broadcast.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        DetailOverviewBean detail = overview;
        MediaPlayInfo info = historyManager.getPlayInfo();

        intent.putExtra("playState", useState);

        // 影片相关字段
        intent.putExtra("videoId", detail.getVid());
        intent.putExtra("videoName", detail.getTitle());
        intent.putExtra("videoImgUrl", detail.getImgurl());
        intent.putExtra("videoType", detail.getTypeName());

        // 剧集专用字段
        intent.putExtra("episodeId", info.url + "");
        intent.putExtra("episodeName", historyManager.getCurrentTitle());
        intent.putExtra("episodeCount", detail.getVideo_list_count());

        // 播放相关字段
        intent.putExtra("currentPosition", Math.max(info.currentPos * 1000, 1000));// 当前进度 [最小1000]
        intent.putExtra("duration", info.duration);// 总时长

        // 播放权限
        intent.putExtra("vipVideo", detail.getPay());// 该视频是否为VIP视频
        // 付费预览
        intent.putExtra("preview", detail.getFreeDuration() > 0 ? 1 : 0); // 0 不支持 1 支持
        intent.putExtra("previewRange", detail.getFreeDuration());// 可预览时长

        // 宿主模式 | 固定值
        intent.putExtra("packageName", "com.zalnera.atv");// 宿主包名
        intent.putExtra("startType", 0);// 唤起方式
        intent.putExtra("action", "android.intent.action.VIEW");// 动作
        intent.putExtra("paramType", 0);// 接受参数类型

        // 参数
        intent.putExtra("uri", "pptv.atv://com.zalnera.atv/atv_detail?cid=" + overview.getVid() + "&vid=" + info.url);

        // sendBroadcast returns at once, and no reply or result is collected.
        BaseApplication.sContext.sendBroadcast(intent);
    }

}
