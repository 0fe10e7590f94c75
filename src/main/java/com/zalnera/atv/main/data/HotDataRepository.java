/*
 * Loads the hot-rank section of the home page for a cache key. getHotData returns a template from
 * a one-hour in-memory map, or else returns null and starts a disk read plus one network request
 * per rank type in the row's template. Each response is converted into multi-page items stored on
 * the matching HomeItemBean. A shared typeList shrinks as types finish, by success or final
 * failure. When it empties, the callback gets onDataReady and the template is saved to memory and
 * disk. HotDataConsumer and HotErrorConsumer route Rx results back into onTypeDataLoaded and
 * onTypeLoadError.
 */
package com.zalnera.atv.main.data;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.google.gson.Gson;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.home.HotBean;
import com.zalnera.atv.common.bean.home.MultiPageBean;
import com.zalnera.atv.common.disk.DiskLruCacheHelper;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.main.bean.HomeHotWrapper;
import com.zalnera.atv.main.callback.HotCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/**
 * 热点专区数据仓库
 */
public class HotDataRepository {

    /**
     * Eagerly created shared instance; the public constructor also allows separate instances, each
     * with its own map.
     */
    private static HotDataRepository INSTANCE = new HotDataRepository();

    private DiskLruCacheHelper diskCache;

    /**
     * Session cache by key, filled by saveToCache on an io thread and read by getHotData.
     */
    private Map<String, HomeHotWrapper<HomeTemplateBean>> cache = new ConcurrentHashMap<>();

    private Gson gson;

    public HotDataRepository() {
        openDiskCache();
        gson = new Gson();
    }

    public static HotDataRepository getInstance() {
        return INSTANCE;
    }

    /**
     * 访问网络—动态查询接口
     */
    private void fetchFromNet(String mode, boolean forceRefresh, HotCallback callback) {
        // Reads the row's current template from the adapter; its items supply the rank types, and
        // results are written into those same item objects.
        HomeTemplateBean hotTemplate = callback.adapter.getItem(callback.position);
        // One counter shared by every type of this fetch, so the retry limit in onTypeLoadError
        // applies to the whole row, not to each type.
        final AtomicInteger retryCounter = new AtomicInteger();

        // With no template or no items, nothing is requested and the network side never calls the
        // callback.
        if (hotTemplate == null || hotTemplate.getData() == null || hotTemplate.getData().size() <= 0) return;

        List<HomeItemBean> responseDataList = new ArrayList<>();

        // Gets one entry per item, duplicates included, and is shared by every consumer of this
        // fetch; remove drops one matching entry at a time, so e.g. types [a, b, a] need three
        // completions.
        final List<String> typeList = new ArrayList<>();
        for (int i = 0; i < hotTemplate.getData().size(); i++) {
            HomeItemBean itemBean = hotTemplate.getData().get(i);
            final String type = itemBean.getRank_type();
            typeList.add(type);

            final HotErrorConsumer errorConsumer = new HotErrorConsumer(this, mode, retryCounter, forceRefresh, callback, typeList, type, hotTemplate);
            // No schedulers are set, so both consumers run on the thread getHotRank's Observable
            // delivers on.
            NetworkHelper.getInstance().getHotRank("app", type)
                    .subscribe(new HotDataConsumer(this, type, itemBean, typeList, callback, hotTemplate, forceRefresh, mode), errorConsumer);
        }
    }

    /**
     * 动态查询接口数据更新下对应条目数据
     */
    public void onTypeDataLoaded(String typeStr, HomeItemBean item, List typeList, HotCallback callback, HomeTemplateBean hotTemplate, boolean forceRefresh, String mode, RootBean rootBean) {
        LogUtil.log("HomeHotUtils", "getHotDataServer type=" + typeStr + ";rootBean==" + rootBean);
        // rootBean.getData() goes through a raw List and is treated as List<HotBean>, so its
        // elements must be HotBean.
        List<MultiPageBean> convertData = convertToMultiPage((List) rootBean.getData());
        item.setMultiPageDatas(convertData);

        // Removes the first entry equal to the type string.
        typeList.remove(typeStr);
        LogUtil.log("HomeHotUtils", "typeList===" + typeList + ";size===" + typeList.size());
        // The last type to finish, by success or final error, triggers delivery; e.g. with 3
        // types, the third completion calls onDataReady.
        if (typeList.size() == 0) {
            LogUtil.log("HomeHotUtils", "callBack.onSuccess");
            // forceRefresh becomes onDataReady's second argument, so when it is false HotCallback
            // also schedules the row redraw.
            callback.onDataReady(hotTemplate, forceRefresh);
            saveToCache(mode, hotTemplate);
        }
    }

    /**
     * 动态查询错误—异常重试机制
     */
    public void onTypeLoadError(String mode, AtomicInteger atomicInteger, boolean forceRefresh, HotCallback callback, List typeList, String typeStr, HomeTemplateBean hotTemplate, Throwable throwable) {
        LogUtil.log("HomeHotUtils", "get hot data from net throwable:" + throwable + ";key:" + mode);
        // Only SSL failures are retried, matched by text, and only while the counter is below 6. A
        // retry re-requests only the failed type.
        if ((throwable.toString().contains("SSLHandshakeException") ||throwable.toString().contains("SSLException")) && atomicInteger.get() < 6) {
            LogUtil.log("HomeHotUtils", "get hot data retry,retryNum=" + atomicInteger);
            // The counter rises before the resend, and the limit of 6 is shared across types; e.g.
            // two types that each fail three times use it up.
            atomicInteger.getAndIncrement();
            for (HomeItemBean itemBean : hotTemplate.getData()) {
                // A null-safe match picks the first item whose rank type equals the failed one;
                // the new consumers reuse the same counter and typeList.
                if (typeStr == null ? itemBean.getRank_type() == null : typeStr.equals(itemBean.getRank_type())) {
                    final HotErrorConsumer errorConsumer = new HotErrorConsumer(this, mode, atomicInteger, forceRefresh, callback, typeList, typeStr, hotTemplate);
                    NetworkHelper.getInstance().getHotRank("app", typeStr)
                            .subscribe(new HotDataConsumer(this, typeStr, itemBean, typeList, callback, hotTemplate, forceRefresh, mode), errorConsumer);
                    // Only one request is sent per failure, even if several items share the type.
                    break;
                }
            }
        } else {
            // Non-SSL errors and exhausted retries count the type as done, which leaves that
            // item's earlier multi-page data in place.
            typeList.remove(typeStr);
            if (typeList.size() == 0) {
                callback.onDataReady(hotTemplate, forceRefresh);
                saveToCache(mode, hotTemplate);
            }
        }
    }

    /**
     * 提取专辑item数据更新
     */
    private List<MultiPageBean> convertToMultiPage(List<HotBean> list) {
        LogUtil.log("HomeHotUtils", "convertData list size=" + (list == null ? 0 : list.size()));
        List<MultiPageBean> convertData = new ArrayList<>();
        // Each HotBean becomes one MultiPageBean in the same order; an empty list yields an empty
        // result.
        for (int i = 0; i < list.size(); i++) {
            MultiPageBean multiPageBean = new MultiPageBean();
            HotBean hotBean = list.get(i);
            multiPageBean.setTitle(hotBean.getTitle());
            multiPageBean.setDp_coverPic(hotBean.getCoverPic());
            multiPageBean.setEpisodeTitle(hotBean.getEpisodeTitle());
            if (hotBean.getIcons() != null && hotBean.getIcons().size() > 0) {
                // Only the id of the first icon is kept; beans without icons leave icon unset.
                multiPageBean.setIcon(hotBean.getIcons().get(0).getId());
            }
            // The redirect opens the detail page for the bean's cid.
            multiPageBean.setRedirect_addr("pptv.atv://com.zalnera.androidtv/atv_detail?from_self=1&cid=" + hotBean.getCid());
            convertData.add(multiPageBean);
        }
        return convertData;
    }

    /**
     * Returns the cached template when it is fresh; otherwise returns null with loading started,
     * and results arrive through callback.onDataReady from the file and from the network.
     */
    public HomeTemplateBean getHotData(String key, final boolean forceRefresh, final HotCallback callback) {
        //step1:优先从session cache返回
        HomeHotWrapper<HomeTemplateBean> hotWrapper = cache.get(key);
        // Fresh means updated less than 3600000 ms (one hour) ago with a non-null template; an
        // empty item list still counts as fresh here.
        if (hotWrapper != null && System.currentTimeMillis() - hotWrapper.getUpdateTime() < 3600000L && hotWrapper.getData() != null) {
            LogUtil.log("HomeHotUtils", "get hot data from cache key=" + key);
            return hotWrapper.getData();
        }
        // Clears any stale entry before reloading.
        cache.remove(key);

        //step2:从file disk返回
        readCacheAsync(key, forceRefresh, callback);

        //step3:从接口返回
        fetchFromNet(key, forceRefresh, callback);
        return null;
    }

    /**
     * 从文件中读取缓存数据
     */
    private void readCacheAsync(final String key, final boolean forceRefresh, final HotCallback callback) {
        if (diskCache != null) {
            // Runs on an io thread; if the file is missing or its JSON fails to parse, nothing is
            // emitted and the callback is not called.
            Observable.create((ObservableOnSubscribe<HomeTemplateBean>) emitter -> {
                String json = diskCache.getAsString("home_hot_" + key);
                HomeTemplateBean template = null;
                try {
                    template = gson.fromJson(json, HomeTemplateBean.class);
                } catch (Exception e) {
                }
                if (template != null) {
                    emitter.onNext(template);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HomeTemplateBean>() {
                        @Override
                        public void accept(HomeTemplateBean template) {
                            // The file template's items replace the row's items; when forceRefresh
                            // is false, onDataReady also redraws the row.
                            callback.onDataReady(template, forceRefresh);
                        }
                    });
        }

    }

    /**
     * 保存数据到文件中
     */
    private void saveToCache(final String mode, final HomeTemplateBean template) {
        // Observable.just(1) only moves the work to an io thread, so the map entry appears shortly
        // after onDataReady rather than before it.
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                HomeHotWrapper<HomeTemplateBean> wrapper = new HomeHotWrapper<>();
                wrapper.setData(template);
                cache.put(mode, wrapper);
                if (diskCache != null) {
                    // The whole template, including its multi-page items, is stored as JSON under
                    // the home_hot_ prefix that readCacheAsync reads.
                    String json = gson.toJson(template, HomeTemplateBean.class);
                    LogUtil.log("HomeHotUtils", "write cache to file,key:" + mode);
                    diskCache.put("home_hot_" + mode, json);
                }
            }
        });
    }

    //================================Utils========================================
    private DiskLruCacheHelper openDiskCache() {
        // An IOException leaves diskCache null; readCacheAsync and saveToCache then skip the disk.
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
