/*
 * Fills a home schedule row with pay-live games, falling back to a preference cache when fresh
 * data is missing, empty or reported as an error. A fresh non-empty list is copied and saved in
 * the background under "vipSchedule" as Base64 text of Java serialization. The list is then
 * filtered in place and shown through callback.refreshSchedule. The cache stores the unfiltered
 * list, so the same filter runs again whenever it is loaded. When reading the cache fails or the
 * key is missing, notifyCallback from the parent is called instead.
 */
package com.zalnera.atv.sports.activity.home;

import android.util.Base64;

import com.zalnera.atv.sports.common.AsyncExecutor;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.PreferenceHelper;
import com.zalnera.atv.sports.model.homenew.holder.HomeScheduleDataWrapper;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VipScheduleRow extends HomeScheduleRequest {

    public VipScheduleRow(HomeItemAdapter callback, HomeScheduleDataWrapper dataWrapper, int type, int position) {
        super(callback, dataWrapper, type, position);
    }

    // Keeps only pay-live games whose match status is 12 or 11; the list is filtered in place.
    private List<GameItem> filterPayableGames(List<GameItem> data) {
        // An explicit Iterator lets remove() drop items during the walk without a
        // ConcurrentModificationException.
        for (Iterator<GameItem> iterator = data.iterator(); iterator.hasNext(); ) {
            GameItem gameItem = iterator.next();
            int status = MatchStatusUtil.getLiveStatus(gameItem.startTime, gameItem.endTime);
            // Because && binds before ||, this removes a game that is not pay-live or whose status
            // is neither 12 nor 11. For example, a pay-live game with status 5 is removed, and so
            // is a free game with status 12.
            if (!gameItem.isLivePay() || status != 12 && status != 11) {
                iterator.remove();
            }
        }
        return data;
    }

    // Serializes the list and stores it Base64-encoded in preferences.
    private void saveToCache(List<GameItem> data) {
        String json = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(data);
            // The bytes are Base64-encoded so they can be stored as a string preference.
            json = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            // If anything above throws, the exception is printed and put is never reached, so the
            // earlier cached value stays.
            PreferenceHelper.getInstance(SportsApplication.application).put("vipSchedule", (Object) json);
        } catch (Exception e) {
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

    private void loadFromCache() {
        String json = PreferenceHelper.getInstance(SportsApplication.application).getString("vipSchedule");
        // A missing key goes straight to notifyCallback.
        if (json != null) {
            byte[] buffer = Base64.decode(json, Base64.DEFAULT);
            ByteArrayInputStream baos = new ByteArrayInputStream(buffer);
            ObjectInputStream oos = null;
            try {
                oos = new ObjectInputStream(baos);

                // A cached object that is not a List throws here and is reported through
                // notifyCallback.
                final List<GameItem> data = (List<GameItem>) oos.readObject();

                filterPayableGames(data);
                // If nothing survives the filter, nothing is shown and notifyCallback is not
                // called.
                if (!data.isEmpty()) {
                    callback.refreshSchedule(data, -1, wrapper, 2);
                }
            } catch (Exception e) {
                notifyCallback();
            } finally {
                try {
                    baos.close();
                    if (oos != null) {
                        oos.close();
                    }
                } catch (IOException e) {
                    notifyCallback();
                }
            }
        } else {
            notifyCallback();
        }
    }

    @Override
    public void showSchedule(final List<GameItem> data) {
        if (data==null||data.isEmpty()||callback==null){
            loadFromCache();
        }else{
            // The copy is what gets saved, so the cache keeps games that the in-place filter below
            // removes.
            final List<GameItem> unfiltered = new ArrayList<GameItem>(data);
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    saveToCache(unfiltered);
                }
            });

            filterPayableGames(data);
            if (!data.isEmpty()) {
                callback.refreshSchedule(data, -1, wrapper, 2);
            }else{
                // The asynchronous save may not have finished yet, so this can read the previously
                // stored list.
                loadFromCache();
            }
        }

    }

    @Override
    public void showEmpty() {
        // Empty and error results both fall back to the cache.
        loadFromCache();
    }

    @Override
    public void showError() {
        loadFromCache();
    }
}
