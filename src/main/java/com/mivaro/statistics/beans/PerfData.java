/*
 * Immutable record of one performance event, flattened to a pipe-separated line.
 */
package com.mivaro.statistics.beans;

/**
 * 性能数据
 */
public final class PerfData {

    private String createTime;
    private String errorCode;
    private String desc;
    private String module;
    private String moduleId;
    private String ext;

    /**
     * No value is checked; a null prints as "null" in its column, so a missing ext ends the line
     * with "|null".
     */
    public PerfData(String createTime, String errorCode, String desc, String module, String moduleId, String ext) {
        this.createTime = createTime;
        this.errorCode = errorCode;
        this.desc = desc;
        this.module = module;
        this.moduleId = moduleId;
        this.ext = ext;
    }

    /**
     * Six raw fields joined by pipes, in constructor order.
     */
    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer(100);
        buffer.append(createTime).append("|");
        buffer.append(errorCode).append("|");
        buffer.append(desc).append("|");
        buffer.append(module).append("|");
        buffer.append(moduleId).append("|");
        buffer.append(ext);
        return buffer.toString();
    }
}
