/*
 * Adapts an Rx error callback for one rank type to HotDataRepository.onTypeLoadError. It carries
 * the row's shared retry counter, pending type list and template, so the repository can resend
 * just that type or mark it done.
 */
package com.zalnera.atv.main.data;

import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.main.callback.HotCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Consumer;

/**
 * 热点错误处理—Java
 */
public final class HotErrorConsumer implements Consumer {
    private final HotDataRepository repository;

    /**
     * Cache key (mode) under which the template is saved once all types finish.
     */
    private final String key;

    /**
     * Shared by every consumer of one fetch and carried unchanged into retry consumers, so retries
     * count against one row-wide limit.
     */
    private final AtomicInteger retryCounter;
    private final boolean forceRefresh;
    private final HotCallback callback;
    private final List typeList;
    /**
     * The failed rank type that onTypeLoadError resends or removes from typeList.
     */
    private final String rankType;
    private final HomeTemplateBean template;

    public HotErrorConsumer(HotDataRepository repository, String key, AtomicInteger retryCounter, boolean forceRefresh, HotCallback callback, List list, String rankType, HomeTemplateBean homeTemplateBean) {
        this.repository = repository;
        this.key = key;
        this.retryCounter = retryCounter;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
        this.typeList = list;
        this.rankType = rankType;
        this.template = homeTemplateBean;
    }

    @Override
    public final void accept(Object throwable) {
        repository.onTypeLoadError(key, retryCounter, forceRefresh, callback, typeList, rankType, template, (Throwable) throwable);
    }
}
