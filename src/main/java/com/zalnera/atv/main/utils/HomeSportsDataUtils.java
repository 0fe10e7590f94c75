/*
 * Caches sports game lists per sport id for a time window and fetches from the network when the
 * entry is missing, stale or empty. getSportsData answers a cache hit synchronously with a code-1
 * wrapper; on a miss it returns null, and the result arrives later through the callback's
 * onSuccess or onFail. One shared instance owns the concurrent map.
 */
package com.zalnera.atv.main.utils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.GameItembean;
import com.zalnera.atv.common.bean.home.HomeSpecialDataWrapper;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.main.bean.HomeCacheWrapper;
import com.zalnera.atv.main.callback.HomeSportsCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HomeSportsDataUtils {
    private final static String TAG = "HomeSportsDataUtils";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile HomeSportsDataUtils mInstance;

    private Map<String, HomeCacheWrapper<GameItembean>> sportsGame = new ConcurrentHashMap<>();


    public static HomeSportsDataUtils getInstance() {
        if (mInstance == null) {
            synchronized (HomeSportsDataUtils.class) {
                if (mInstance == null) {
                    mInstance = new HomeSportsDataUtils();
                }
            }
        }
        return mInstance;
    }

    private HomeSportsDataUtils() {
    }

    public HomeSpecialDataWrapper getSportsData(String sportid, HomeSportsCallBack callBack) {
        HomeCacheWrapper<GameItembean> wrapper = sportsGame.get(sportid);
        if (wrapper != null) {
            // An entry is fresh while its age is under the sync duration times 1000 ms minus ten
            // seconds; with a duration of 60 that window is 50000 ms, and an empty list never
            // counts as a hit.
            if (System.currentTimeMillis() - wrapper.getUpdateTime() < (BaseApplication.mSportsSyncDuration * 1000 - 10000) &&
                    wrapper.getList() != null && wrapper.getList().size() > 0) {
                TLog.d(TAG, "get sports data from cache key=" + sportid);
                HomeSpecialDataWrapper<GameItembean> homeSpecialDataWrapper = new HomeSpecialDataWrapper();
                homeSpecialDataWrapper.setCode(1);
                homeSpecialDataWrapper.setData(wrapper.getList());
                return homeSpecialDataWrapper;
            }
        }
        // Drops any stale or empty entry before refetching, so a failed fetch leaves no old data
        // for the next call.
        sportsGame.remove(sportid);
        getSportsDataServer(callBack, sportid);

        return null;
    }

    public void getSportsDataServer(HomeSportsCallBack callBack, String key) {
        TLog.d(TAG, "get sports data from net key=" + key);
        NetworkHelper.getInstance().getSportsGameList().subscribe(data -> {
            // Only a non-empty match table is cached and delivered; a null or empty response, like
            // an error, calls onFail and leaves the key without an entry.
            if (data != null && data.getData() != null && data.getData().getMatchtable() != null && data.getData().getMatchtable().size() > 0) {
                HomeSpecialDataWrapper<GameItembean> homeSpecialDataWrapper = new HomeSpecialDataWrapper();
                homeSpecialDataWrapper.setCode(1);
                homeSpecialDataWrapper.setData(data.getData().getMatchtable());
                HomeCacheWrapper<GameItembean> wrapper = new HomeCacheWrapper<>();
                wrapper.setList(data.getData().getMatchtable());
                wrapper.setUpdateTime(System.currentTimeMillis());
                sportsGame.put(key, wrapper);
                callBack.onSuccess(homeSpecialDataWrapper);
            } else {
                callBack.onFail();
            }
        }, throwable -> {
            TLog.d(TAG, "get sports data from net throwable:" + throwable + ";key:" + key);
            callBack.onFail();
        });
    }
}
