/*
 * Serves guess-you-like items for a key from three tiers: a one-hour in-memory map, a JSON file in
 * the disk LRU cache, and the network. getGuessData returns the in-memory list directly when it is
 * fresh. Otherwise it returns null and starts a background disk read and a network request, and
 * each of these delivers through GuessCallback.onSuccess. A network success refills the map and
 * rewrites the file. The disk result is dropped if the map already holds the key when it reaches
 * the main thread. One shared instance holds the map, Gson, a cached thread pool and a retry
 * counter.
 */
package com.zalnera.atv.main.data;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeGuessBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.disk.DiskLruCacheHelper;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.main.bean.HomeCacheWrapper;
import com.zalnera.atv.main.callback.GuessCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

/**
 * 猜你喜欢数据仓库
 */
public class GuessDataRepository {

    /**
     * The instance is created eagerly, so the disk cache is opened with BaseApplication.sContext
     * as soon as the class loads.
     */
    private static GuessDataRepository INSTANCE = new GuessDataRepository();

    /**
     * Null when opening failed with an IOException; every disk read and write checks for null and
     * then does nothing.
     */
    private DiskLruCacheHelper diskCache;

    /**
     * Session cache keyed by mode; each entry carries its write time and counts as stale after one
     * hour.
     */
    private Map<String, HomeCacheWrapper<HomeItemBean>> cache = new ConcurrentHashMap<>();

    /**
     * Counts SSL retries and is shared by every key and request of this instance.
     */
    private int retryCount = 0;
    private Gson gson;
    /**
     * Unbounded cached pool that runs disk reads and writes off the caller's thread.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private GuessDataRepository() {
        openDiskCache();
        gson = new Gson();
    }

    public static GuessDataRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the cached list when it is fresh; otherwise returns null and loads asynchronously,
     * so the caller shows a non-null result itself and relies on callback for the null case. type,
     * count and reqType are used only by the network request.
     */
    public List<HomeItemBean> getGuessData(String mode, GuessCallback callback, String type, int count, String reqType) {
        //step1:优先从session cache返回
        HomeCacheWrapper<HomeItemBean> wrapper = cache.get(mode);
        // Fresh means written less than 3600000 ms (one hour) ago and holding at least one item;
        // e.g. an entry written 59 minutes ago with 5 items is returned, while one written 61
        // minutes ago falls through.
        if (wrapper != null && System.currentTimeMillis() - wrapper.getUpdateTime() < 3600000L
                && wrapper.getList() != null && wrapper.getList().size() > 0) {
            LogUtil.log("HomeGuessUtils", "get guess data from cache key=" + mode);
            return wrapper.getList();
        }
        // Removes the stale or empty entry so the containsKey guard in the disk read does not see
        // it and skip the file result.
        cache.remove(mode);

        //step2:从file disk返回
        readCacheFromFile(callback, mode);

        //step3:从接口返回
        fetchFromNet(callback, mode, type, count, reqType);
        // Both loads have only been started; callback may be called up to twice, once with file
        // data and once with network data.
        return null;
    }

    /**
     * No schedulers are chosen here, so both consumers run on whatever thread getHomeGuess's
     * Observable delivers on; an empty response or a final error reports nothing to callback.
     */
    private void fetchFromNet(GuessCallback callback, final String mode, String type, int count, String reqType) {
        LogUtil.log("HomeGuessUtils", "get guess data from net key=" + mode);

        NetworkHelper.getInstance().getHomeGuess(type, count, reqType, "0", BaseApplication.filterYourlike)
                .subscribe(new Consumer<HomeGuessBean>() {
                    @Override
                    public void accept(HomeGuessBean homeGuessBean) {
                        // A null bean or a missing or empty item list only logs, so the row keeps
                        // whatever file data it already got.
                        if (homeGuessBean != null
                                && homeGuessBean.getItems() != null
                                && homeGuessBean.getItems().size() > 0) {
                            List<HomeItemBean> coreItems = new ArrayList<>();
                            for (HomeGuessBean.GuessItem item : homeGuessBean.getItems()) {
                                HomeItemBean homeItemBean = new HomeItemBean();
                                // The server gives a relative cover path, and a fixed image host
                                // prefix is prepended to it.
                                homeItemBean.setDp_coverPic("https://img18.zalnera.cn/" + item.getCoverPic());
                                homeItemBean.setIcon(item.getIcon());
                                homeItemBean.setTitle(item.getTitle());
                                homeItemBean.setDp_topCataId(item.getTopCataId());
                                homeItemBean.setDp_epg_videoStatusContents(item.getUpdateInfo());
                                homeItemBean.setDp_vt(item.getVt());
                                homeItemBean.setDp_episode(item.getEpisode());
                                // Every guess item redirects to the detail page, built from the
                                // item's channel id and vt.
                                homeItemBean.setRedirect_type("detail");
                                homeItemBean.setRedirect_addr("pptv.atv://com.zalnera.androidtv/atv_detail?from_self=1&cid=" + item.getChannelId() + "&data_source=tvbox&vt=" + item.getVt());
                                homeItemBean.setDp_score(item.getScore());
                                homeItemBean.setDp_doubanScore(item.getDouBanScore());
                                coreItems.add(homeItemBean);

                                // The wrapper holds the same coreItems list that is still being
                                // filled, and each pass replaces the previous entry for mode, so
                                // after the loop the entry holds all items.
                                HomeCacheWrapper<HomeItemBean> wrapper = new HomeCacheWrapper<>();
                                wrapper.setList(coreItems);
                                wrapper.setUpdateTime(System.currentTimeMillis());
                                cache.put(mode, wrapper);
                            }
                            LogUtil.log("HomeGuessUtils", "get guess data from net key=" + mode+";reqtype="+reqType+";size=="+coreItems.size());
                            // The file write runs on the pool; callback receives the same list
                            // instance that now sits in the session cache.
                            writeCacheToFile(mode, coreItems);
                            callback.onSuccess(coreItems);
                        } else {
                            LogUtil.log("HomeGuessUtils", "get guess data from net key=" + mode+";reqtype="+reqType+";size==0");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.log("HomeGuessUtils", "get guess data from net throwable:" + throwable+";key:"+mode);
                        // Only SSL failures are retried, matched by the exception's text, and only
                        // while retryCount is below 3; other errors are logged and dropped.
                        if ((throwable.toString().contains("SSLHandshakeException") || throwable.toString().contains("SSLException")) && retryCount < 3) {
                            LogUtil.log("HomeGuessUtils", "get guess data retry,retryNum=" + retryCount);
                            retryCount++;
                            // Resubscribes a new request with the same arguments, and its errors
                            // come back to this handler.
                            fetchFromNet(callback, mode, type, count, reqType);
                        }
                    }
                });
    }

    /**
     * 更新文件缓存
     */
    private void writeCacheToFile(final String key, final List<HomeItemBean> list) {
        // Serialization and the put run on the pool so the caller's thread is not blocked; the
        // home_guess_ key prefix matches the one readCacheFromFile reads.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (diskCache != null) {
                    // An anonymous TypeToken subclass keeps the generic List<HomeItemBean> type
                    // for Gson, which a plain class literal would lose.
                    Type type = new TypeToken<List<HomeItemBean>>() {}.getType();
                    String json = gson.toJson(list, type);
                    LogUtil.log("HomeGuessUtils", "write cache to file,key:" + key);
                    diskCache.put("home_guess_" + key, json);
                }
            }
        });
    }

    /**
     * 读取文件缓存
     */
    private void readCacheFromFile(final GuessCallback callback, final String key) {
        LogUtil.log("HomeGuessUtils", "read cache from file,key:" + key);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (diskCache != null) {
                    // A missing entry or unparsable JSON leaves list null, and the read ends
                    // silently because parse exceptions are swallowed.
                    String json = diskCache.getAsString("home_guess_" + key);
                    List<HomeItemBean> list = null;
                    try {
                        Type type = new TypeToken<List<HomeItemBean>>() {}.getType();
                        list = gson.fromJson(json, type);
                    } catch (Exception e) { }
                    if (list != null && list.size() > 0) {
                        // Moves to the main thread before calling callback, which creates a
                        // Handler and updates the adapter.
                        Observable.just(list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<HomeItemBean>>() {
                                    @Override
                                    public void accept(List<HomeItemBean> homeItemBeans) {
                                        // If the network result already reached the session cache,
                                        // the older file data is skipped so it cannot overwrite
                                        // fresher items.
                                        if (cache.containsKey(key)) {
                                            return;
                                        }
                                        callback.onSuccess(homeItemBeans);
                                    }
                                });
                    }
                }
            }
        });
    }

    //================================Utils========================================
    private DiskLruCacheHelper openDiskCache() {
        // Opened only once; an IOException leaves diskCache null, which turns off the file tier.
        if (diskCache == null) {
            try {
                diskCache = new DiskLruCacheHelper(BaseApplication.sContext);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return diskCache;
    }
}
