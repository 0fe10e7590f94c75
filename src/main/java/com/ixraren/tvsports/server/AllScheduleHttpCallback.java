/*
 * Turns a schedule response into GameItem lists and reports the outcome to an
 * AllScheduleDataCallback, which also supplies the start and end values this object exposes.
 * onSuccess converts the bean with GameSchedule and calls onData or onEmptyData. Whenever
 * conversion yields a list, it passes the games map on and then refreshes the schedule cache and
 * the games database on a pool thread. onFail only maps to onNetError.
 */
package com.ixraren.tvsports.server;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.database.GamesDatabaseHelper;
import com.ixraren.tvsports.model.GameScheduleBean;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.model.schedule.GameSchedule;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;

import java.util.Date;
import java.util.List;

public class AllScheduleHttpCallback extends HttpSenderCallback<GameScheduleBean> {
    private Context context;
    private AllScheduleDataCallback callback;
    private String competitionId;

    /**
     * The callback is stored before the null check, but the thrown exception means no instance
     * escapes with a null callback.
     */
    public AllScheduleHttpCallback(Context context, @NonNull AllScheduleDataCallback callback) {
        this.context = context;
        this.callback = callback;
        if (callback == null) {
            throw new NullPointerException();
        }
    }

    public int getStart() {
        return callback.getStart();
    }

    public int getEnd() {
        return callback.getEnd();
    }

    /**
     * Returns this so the call can be chained right after construction; the id is only held here
     * for getCompetitionId.
     */
    public AllScheduleHttpCallback setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
        return this;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    @Override
    public void onSuccess(GameScheduleBean result, Date serverTime) {
        if (result != null) {
            // 时间差未获取时,先获取一次ntp时间
            if (CacheUtil.getTimePad() == 0) {
                CacheUtil.sendGetNTPTime(null);
            }
            // 转bean
            final GameSchedule gameSchedule = GameSchedule.fromGameScheduleBean(result);
            if (gameSchedule != null && gameSchedule.getList() != null) {
                ArrayMap<String, List<GameItem>> map_gamesMap = gameSchedule.getGamesMap();
                // An empty list still counts as a successful conversion, so onEmptyData here is
                // followed by onTransferMapData below.
                if (gameSchedule.getList().size() > 0) {
                    callback.onData(gameSchedule.getList());
                } else {
                    callback.onEmptyData();
                }
                //回调 给业务部分,待处理数据的结果
                callback.onTransferMapData(map_gamesMap);
                final ArrayMap<String, List<GameItem>> gamesMap = map_gamesMap;
                // The cache and database writes run after the listener callbacks return, so
                // listeners cannot rely on them having finished; the final copies let the
                // anonymous Runnable capture the map and the schedule.
                ThreadPoolUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        //更新缓存
                        GameScheduleUtil.getInstance().putAllData(gamesMap);
                        //更新数据库
                        GamesDatabaseHelper.getInstance(context).updateChannelAndScores(gameSchedule.getList());
                    }
                });
            } else {
                callback.onEmptyData();
            }
        } else {
            callback.onEmptyData();
        }
    }

    @Override
    public void onFail(ErrorResponseModel error) {
        callback.onNetError();
    }
}
