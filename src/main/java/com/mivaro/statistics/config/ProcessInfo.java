/*
 * Mutable holder for the current process's package name, pid and process name; only the pid can be
 * read back, and it stays 0 until setPid is called.
 */
package com.mivaro.statistics.config;

/**
 * 当前进程信息
 */
public final class ProcessInfo {

    private String packageName;
    private int pid;
    private String processName;

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setPid(int pid) {
        this.pid = pid;
    }

    public final int getProcessPid() {
        return pid;
    }

    public final void setProcessName(String processName) {
        this.processName = processName;
    }
}
