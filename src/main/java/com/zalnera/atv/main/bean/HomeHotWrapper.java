package com.zalnera.atv.main.bean;

/**
 * Memory cache entry of the hot-rank template; setData stamps the time it was stored, which
 * HotDataRepository compares against its one-hour lifetime.
 */
public class HomeHotWrapper<T> {
    private T data;
    private long updateTime;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        this.updateTime = System.currentTimeMillis();
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
