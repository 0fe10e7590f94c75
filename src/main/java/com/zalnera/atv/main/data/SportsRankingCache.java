/*
 * Serves the home page's sports ranking rows from a per-key memory cache that stays valid for one
 * hour; otherwise it fetches them through the ISportsService found via ARouter. A fetch first
 * loads the competition list to learn the ids for six known competition names and keeps those ids
 * in competitionIdMap for the life of the singleton. It then picks one id at random and requests
 * that competition's rankings. loadData returns a wrapper on a hit and null on a miss, when the
 * result comes later through SportsSpecialCallback; each failure handled in fetchFromNet ends in
 * callback.onError.
 */
package com.zalnera.atv.main.data;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.bean.IResponseListener;
import com.zalnera.atv.common.bean.home.HomeSpecialDataWrapper;
import com.zalnera.atv.common.bean.sport.SportsRaceDataWrapper;
import com.zalnera.atv.common.bean.sport.toplist.CompetitionListData;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.main.bean.HomeCacheWrapper;
import com.zalnera.atv.main.callback.SportsSpecialCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * desc   : 首页 体育赛事榜单 数据工具
 */
public class SportsRankingCache {
    /**
     * Keyed by request key; holds the ranking rows together with their fetch time.
     */
    private Map<String, HomeCacheWrapper<SportsRaceDataWrapper>> rankingCache = new ConcurrentHashMap<>();
    // key:competition_name value:competition_id
    private Map<String, Integer> competitionIdMap = new HashMap<>();
    /**
     * Rebuilt on each successful competition-list response from the positive ids in
     * competitionIdMap.
     */
    private List<Integer> competitionIds;

    private static volatile SportsRankingCache instance;

    private SportsRankingCache(){
        // Every name starts at -1, meaning no id is known yet. Only these names are ever matched
        // against the competition list.
        competitionIdMap.put("中超", -1);
        competitionIdMap.put("英超", -1);
        competitionIdMap.put("意甲", -1);
        competitionIdMap.put("德甲", -1);
        competitionIdMap.put("法甲", -1);
        competitionIdMap.put("西甲", -1);
    }

    public static SportsRankingCache getInstance() {
        if (instance == null) {
            synchronized (SportsRankingCache.class) {
                if (instance == null) {
                    instance = new SportsRankingCache();
                }
            }
        }
        return instance;
    }

    public HomeSpecialDataWrapper loadData(String requestKey, SportsSpecialCallback callback){
        HomeCacheWrapper<SportsRaceDataWrapper> cacheWrapper = rankingCache.get(requestKey);
        // 60 * 60 * 1000 ms is one hour; an empty cached list counts as a miss.
        if(cacheWrapper != null && (System.currentTimeMillis() - cacheWrapper.getUpdateTime()) < (60 * 60 * 1000) && cacheWrapper.getList() != null && cacheWrapper.getList().size() > 0){
            LogUtil.debug("HomeSportsRankingUtils", "get sports data from cache key=" + requestKey);

            HomeSpecialDataWrapper wrapper = new HomeSpecialDataWrapper<SportsRaceDataWrapper>();
            wrapper.setCode(1);
            wrapper.setData(cacheWrapper.getList());
            return wrapper;

        }
        // A stale entry is dropped before fetching, so a failed fetch leaves nothing to serve.
        rankingCache.remove(requestKey);

        fetchFromNet(callback, requestKey);

        return null;
    }

    public void fetchFromNet(SportsSpecialCallback callback, String key){
        LogUtil.debug("HomeSportsRankingUtils", "get sports data from net key=" + key);
        ISportsService service = ARouter.getInstance().navigation(ISportsService.class);
        service.getCompetitionList(new IResponseListener<CompetitionListData>() {
            @Override
            public void onSuccess(CompetitionListData competitionListData) {
                if(competitionListData == null || competitionListData.getCompetionList() == null){
                    // This calls the enclosing listener's onFail, which forwards to
                    // callback.onError.
                    onFail(0, null);
                    return;
                }
                for(CompetitionListData.CompetionList competionList : competitionListData.getCompetionList()){
                    if(competionList != null && competionList.getCompetition_name() != null && competitionIdMap.containsKey(competionList.getCompetition_name())){
                        Integer competitionId = competitionIdMap.get(competionList.getCompetition_name());
                        // Only a missing or negative id is replaced, and only by a positive server
                        // id. For example, a name mapped to -1 that arrives with id 8 becomes 8,
                        // and it keeps 8 on later fetches even if the server reports another id.
                        if(competitionId == null || competitionId < 0) {
                            Integer temp = competionList.getCompetition_id();
                            if (temp.intValue() > 0) {
                                competitionIdMap.put(competionList.getCompetition_name(), temp);
                            }
                        }
                    }
                }

                // Collects every positive id. If none is known, there is nothing to rank and the
                // fetch fails.
                competitionIds = new ArrayList<>();
                for(Map.Entry<String, Integer> item : competitionIdMap.entrySet()){
                    if(item.getValue() != null && item.getValue() > 0){
                        competitionIds.add(item.getValue());
                    }
                }
                if(competitionIds.isEmpty()){
                    onFail(0, null);
                    return;
                }

                // pick one of the known competitions at random
                final int randomCompetitionId = competitionIds.get(new Random().nextInt(competitionIds.size()));
                // Looks up the name for the chosen id; the first matching entry in HashMap
                // iteration order supplies it.
                String temp = null;
                for(Map.Entry<String, Integer> item : competitionIdMap.entrySet()){
                    if(item.getValue() != null && item.getValue().equals(randomCompetitionId)){
                        temp = item.getKey();
                        break;
                    }
                }
                final String competitionName = temp;
                LogUtil.info("HomeSportsRankingUtils", "randomCompetitionId: " + randomCompetitionId);

                service.getRaceRankingData(randomCompetitionId, new IResponseListener<List<SportsRaceDataWrapper>>() {
                    @Override
                    public void onSuccess(List<SportsRaceDataWrapper> list) {
                        LogUtil.debug("HomeSportsRankingUtils", "getRankingData from net message:" + (list != null ? list.size() : "NULL"));
                        if(list == null){
                            callback.onError();
                            return;
                        }

                        // Each row is stamped with the chosen competition's id and name, so every
                        // row carries the competition it came from.
                        for(SportsRaceDataWrapper wrapper : list){
                            wrapper.setCompetitionId(randomCompetitionId);
                            wrapper.setCompetitionName(competitionName);
                        }

                        HomeSpecialDataWrapper wrapper = new HomeSpecialDataWrapper<SportsRaceDataWrapper>();
                        wrapper.setCode(1);
                        wrapper.setData(list);

                        // The callback runs before the result is cached. An empty list is
                        // delivered and stored, but loadData will not serve it, so the next call
                        // fetches again.
                        callback.onSuccess(wrapper);

                        HomeCacheWrapper<SportsRaceDataWrapper> cacheWrapper = new HomeCacheWrapper<SportsRaceDataWrapper>();
                        cacheWrapper.setList(list);
                        cacheWrapper.setUpdateTime(System.currentTimeMillis());
                        rankingCache.put(key, cacheWrapper);
                    }

                    @Override
                    public void onFail(int i, String s) {
                        LogUtil.debug("HomeSportsRankingUtils", "getRankingData failed net message:" + s + ";key:" + key);

                        callback.onError();
                    }
                });
            }

            @Override
            public void onFail(int i, String s) {
                callback.onError();
            }
        });
    }
}
