package com.zalnera.atv.main.bean;

import java.util.List;

/**
 * Memory cache entry of a home row's list and the time it was fetched; the caches treat an
 * entry as fresh for a fixed time after updateTime.
 */
public class HomeCacheWrapper<T> {
    private List<T> list;
    private long updateTime;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
