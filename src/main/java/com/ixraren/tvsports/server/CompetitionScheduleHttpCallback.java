/*
 * Wraps a CompetitionScheduleDataCallback for a competition schedule request. Its id getters and
 * setters pass straight through to that callback, so the callback holds all of the state.
 * onSuccess converts the Gson result with GameSchedule and reports onData for a non-empty list and
 * onEmptyData otherwise, while onFail reports onNetError.
 */
package com.ixraren.tvsports.server;

import com.ixraren.tvsports.gson.GameScheduleGson;
import com.ixraren.tvsports.model.schedule.GameSchedule;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;

public class CompetitionScheduleHttpCallback extends HttpSenderCallback<GameScheduleGson> {

    private CompetitionScheduleDataCallback callback;

    public CompetitionScheduleDataCallback getCallback() {
        return callback;
    }

    public String getCompetitionId(){return callback.getCompetitionId();}

    public String getRoundId(){return callback.getRoundId();}

    public void setRoundId(String roundId){callback.setRoundId(roundId);}

    public String getSeasonId(){return callback.getSeasonId();}

    public void setSeasonId(String seasonId){callback.setSeasonId(seasonId);}

    public String getFormatId(){return callback.getFormatId();}

    public void setFormatId(String formatId){callback.setFormatId(formatId);}

    /**
     * Rejects a null callback, since every accessor and result method delegates to it.
     */
    public CompetitionScheduleHttpCallback(CompetitionScheduleDataCallback callback) {
        this.callback = callback;
        if (callback == null) {
            throw new NullPointerException();
        }
    }

    /**
     * This override takes no server time, unlike the two-argument form that the all-schedule
     * callbacks override.
     */
    @Override
    public void onSuccess(GameScheduleGson result) {
        // 转bean
        GameSchedule gameSchedule = GameSchedule.fromGameScheduleGson(result);
        // A null conversion, a null list and an empty list all map to onEmptyData.
        if (gameSchedule == null || gameSchedule.getList() == null || gameSchedule.getList().size() == 0) {
            callback.onEmptyData();
        } else {
            if (gameSchedule.getList().size() > 0) {
                callback.onData(gameSchedule.getList());
            } else {
                callback.onEmptyData();
            }
        }
    }

    @Override
    public void onFail(ErrorResponseModel error) {
        callback.onNetError();
    }
}
