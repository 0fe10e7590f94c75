package com.mivaro.statistics.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在计时的模块记录；按 equals 查找（记录以 id 判等）
 */
public final class ModuleTimer<T> {

    private final List<T> records = new ArrayList<T>();

    public final synchronized void add(T record) {
        records.add(record);
    }

    /**
     * The held record equal to probe, null when there is none.
     */
    public final synchronized T find(T probe) {
        int index = records.indexOf(probe);
        return index < 0 ? null : records.get(index);
    }

    public final synchronized void remove(T record) {
        records.remove(record);
    }

    public final synchronized String describe() {
        return "timing modules:" + records.size();
    }
}
