/*
 * Serves the home page's sports match list from a per-key memory cache and falls back to a network
 * request when the entry is stale or empty. On a cache hit, loadData answers at once with a
 * wrapper. On a miss it drops the entry, starts fetchFromNet and returns null; the result then
 * arrives only through the GameSpecialCallback. A successful fetch pads the list with three
 * placeholder matches and stores it with a timestamp, so later hits return the padded list. The
 * single instance holds this cache for the whole process.
 */
package com.zalnera.atv.main.data;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.home.GameItemData;
import com.zalnera.atv.common.bean.home.GameItembean;
import com.zalnera.atv.common.bean.home.HomeSpecialDataWrapper;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.statistics.ErrorReporter;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.main.bean.HomeCacheWrapper;
import com.zalnera.atv.main.callback.GameSpecialCallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * desc   : 首页 体育赛事 数据工具
 */
public class SportsDataCache {
    /**
     * A concurrent map, so reads in loadData and writes from the network callback can happen on
     * different threads without extra locking.
     */
    private Map<String, HomeCacheWrapper<GameItembean>> gameCache = new ConcurrentHashMap<>();

    private static volatile SportsDataCache instance;

    private SportsDataCache(){
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock ensure
     * only one instance is created, even when the first calls race.
     */
    public static SportsDataCache getInstance() {
        if (instance == null) {
            synchronized (SportsDataCache.class) {
                if (instance == null) {
                    instance = new SportsDataCache();
                }
            }
        }
        return instance;
    }

    public HomeSpecialDataWrapper loadData(String requestKey, GameSpecialCallback callback){
        HomeCacheWrapper<GameItembean> cacheWrapper = gameCache.get(requestKey);
        // cached data is valid until 10 seconds before the next sports sync
        if(cacheWrapper != null && (System.currentTimeMillis() - cacheWrapper.getUpdateTime()) < (BaseApplication.mSportsSyncDuration*1000 - 10*1000) && cacheWrapper.getList() != null && cacheWrapper.getList().size() > 0){
            LogUtil.debug("HomeSportsDataUtils", "get sports data from cache key=" + requestKey);

            HomeSpecialDataWrapper wrapper = new HomeSpecialDataWrapper<GameItembean>();
            wrapper.setCode(1);
            wrapper.setData(cacheWrapper.getList());
            return wrapper;

        }
        // Removing the entry first means a failed fetch leaves no stale entry behind.
        gameCache.remove(requestKey);

        fetchFromNet(callback, requestKey);

        // Null tells the caller to wait for callback.onSuccess or onError.
        return null;
    }

    public void fetchFromNet(GameSpecialCallback callback, String key){
        LogUtil.debug("HomeSportsDataUtils", "get sports data from net key=" + key);

        NetworkHelper.getInstance().fetchGameItems()
                .subscribe(new Consumer<RootBean<GameItemData>>() {
                    @Override
                    public void accept(RootBean<GameItemData> data) {
                        if(data != null && data.getData() != null && data.getData().getMatchtable() != null){
                            // Placeholders are added to the server list itself, so both the
                            // delivered list and the cached list end with three dummy rows; five
                            // matches become eight.
                            fillPlaceholders(data.getData().getMatchtable());

                            HomeSpecialDataWrapper wrapper = new HomeSpecialDataWrapper<GameItembean>();
                            wrapper.setCode(1);
                            wrapper.setData(data.getData().getMatchtable());

                            HomeCacheWrapper<GameItembean> cacheWrapper = new HomeCacheWrapper<GameItembean>();
                            cacheWrapper.setList(data.getData().getMatchtable());
                            cacheWrapper.setUpdateTime(System.currentTimeMillis());
                            gameCache.put(key, cacheWrapper);

                            callback.onSuccess(wrapper);
                        }else{
                            // A null response has nothing to report, so only onError runs.
                            if(data != null){
                                ErrorReporter.reportErrorMessage(data.getUomErrorCode(), data.getErrorURL(), data.getMessage());
                            }
                            callback.onError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.debug("HomeSportsDataUtils", "get sports data from net throwable:" + throwable + ";key:" + key);

                        // On a network error the caller still gets success, with a list of just
                        // the three placeholders. Nothing is cached, so the next loadData fetches
                        // again.
                        RootBean<GameItemData> data = new RootBean<GameItemData>();
                        data.setData(new GameItemData());
                        data.getData().setMatchtable(new ArrayList<GameItembean>());
                        fillPlaceholders(data.getData().getMatchtable());

                        HomeSpecialDataWrapper wrapper = new HomeSpecialDataWrapper<GameItembean>();
                        wrapper.setCode(1);
                        wrapper.setData(data.getData().getMatchtable());

                        callback.onSuccess(wrapper);
                    }
                });
    }

    // appends three empty "-" matches to the list
    private void fillPlaceholders(List<GameItembean> list){
        for(int i = 0; i < 3; i ++){
            GameItembean itembean = new GameItembean();
            itembean.setHomeTitle("-");
            itembean.setHomeLogo("");
            itembean.setHomeScore("-");
            itembean.setGuestTitle("-");
            itembean.setGuestScore("-");
            itembean.setGuestLogo("");
            itembean.setMatchStatus(0);
            list.add(itembean);
        }
    }
}
