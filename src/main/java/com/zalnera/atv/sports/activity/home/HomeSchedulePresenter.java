/*
 * Receives three-day schedule callbacks, filters games through GameScheduleUtil and pushes them to
 * a HomeItemAdapter with mode 2. Each successful list is saved to preferences. Empty results,
 * errors and failed filtering restore the saved list instead. If nothing is saved or restoring
 * fails, it shows an empty schedule with mode 1.
 */
package com.zalnera.atv.sports.activity.home;

import android.util.Base64;
import android.util.Pair;

import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.PreferenceHelper;
import com.zalnera.atv.sports.model.homenew.holder.HomeScheduleDataWrapper;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.GameScheduleUtil;
import com.zalnera.atv.sports.server.ThreeDayScheduleView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class HomeSchedulePresenter implements ThreeDayScheduleView {

    /**
     * Receives every refresh, passing the wrapper and a mode of 2 for games or 1 for empty.
     */
    private HomeItemAdapter view;
    private HomeScheduleDataWrapper dataWrapper;
    /**
     * Serves as both the schedule title and the prefix of the preference key.
     */
    private String        cacheKey;

    public HomeSchedulePresenter(HomeItemAdapter fragment, HomeScheduleDataWrapper dataWrapper, String cacheKey) {
        this.view = fragment;
        this.dataWrapper = dataWrapper;
        this.cacheKey = cacheKey;
    }

    /**
     * Stores the full, unfiltered list with Java serialization, Base64-encoded, under cacheKey +
     * "schedule". GameItem must stay Serializable, or every save fails.
     */
    private void saveSchedule(List<GameItem> data) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(data);
            String scheduleBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            StringBuilder location = new StringBuilder();
            location.append(cacheKey);
            location.append("schedule");
            PreferenceHelper.getInstance(SportsApplication.application).put(location.toString(), (Object) scheduleBase64);
        } catch (Exception e) {
            // A failed save leaves the schedule that was just shown in place.
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads the same key saveSchedule writes. Because the saved list is unfiltered, it is filtered
     * again here before being shown.
     */
    private void restoreSchedule() {
        StringBuilder location = new StringBuilder();
        location.append(cacheKey);
        location.append("schedule");
        String scheduleBase64 = PreferenceHelper.getInstance(SportsApplication.application).getString(location
            .toString());
        if (scheduleBase64 != null) {
            byte[] base64Bytes = Base64.decode(scheduleBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                //解析对象数组
                List<GameItem> mGameData = (List<GameItem>) ois.readObject();
                Pair<Integer, List<GameItem>> pair = GameScheduleUtil.filterScheduleGames(mGameData);
                view.refreshSchedule(pair.second, pair.first, dataWrapper, 2);
            } catch (Exception e) {
                showEmptySchedule();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    showEmptySchedule();
                }
            }
        } else {
            showEmptySchedule();
        }
    }

    /**
     * Passes null games and count 0 with mode 1.
     */
    private void showEmptySchedule() {
        if (view != null) {
            view.refreshSchedule(null, 0, dataWrapper, 1);
        }
    }

    @Override
    public void showSchedule(List<GameItem> data) {
        // A null pair or a null adapter skips saving, and the previous saved list is restored
        // instead.
        Pair<Integer, List<GameItem>> pair = GameScheduleUtil.filterScheduleGames(data);
        if (pair != null && view != null) {
            view.refreshSchedule(pair.second, pair.first, dataWrapper, 2);
            // Saves the raw list, not pair.second, after the view has been refreshed.
            saveSchedule(data);
        } else {
            restoreSchedule();
        }
    }

    @Override
    public void showEmpty() {

        restoreSchedule();
    }

    @Override
    public void showError() {
        restoreSchedule();
    }

    @Override
    public String getScheduleTitle() {
        return this.cacheKey;
    }
}
