/*
 * Adapts an Rx success callback for one rank type to HotDataRepository.onTypeDataLoaded. It
 * carries all the per-type context the repository needs, because that method keeps no other state
 * for the request. fetchFromNet and the retry path of onTypeLoadError both create it.
 */
package com.zalnera.atv.main.data;

import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.main.callback.HotCallback;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 热点子数据处理器—Java
 */
public final class HotDataConsumer implements Consumer {
    private final HotDataRepository repository;

    /**
     * The rank type this request was made for; onTypeDataLoaded removes it from typeList.
     */
    private final String key;
    private final HomeItemBean item;
    /**
     * Shared list of rank types still pending for the row; onTypeDataLoaded removes key from it
     * and finishes the row when it empties.
     */
    private final List typeList;
    private final HotCallback callback;
    private final HomeTemplateBean template;
    private final boolean forceRefresh;
    /**
     * Holds the cache key (mode), not the rank type, which is held in key.
     */
    private final String type;

    public HotDataConsumer(HotDataRepository repository,
                           String key,
                           HomeItemBean item,
                           List list,
                           HotCallback callback,
                           HomeTemplateBean template,
                           boolean forceRefresh,
                           String type) {
        this.repository = repository;
        this.key = key;
        this.item = item;
        this.typeList = list;
        this.callback = callback;
        this.template = template;
        this.forceRefresh = forceRefresh;
        this.type = type;
    }

    @Override
    public final void accept(Object rootBean) {
        repository.onTypeDataLoaded(key, item, typeList, callback, template, forceRefresh, type, (RootBean) rootBean);
    }
}
