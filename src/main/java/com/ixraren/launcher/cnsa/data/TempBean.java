/*
 * Holds the date and version recorded at the last launch, with a JSON-style toString and a check
 * for missing values.
 */
package com.ixraren.launcher.cnsa.data;

import android.text.TextUtils;

public class TempBean {

    private String lastDate;    // 上次启动日期
    private String lastVersion; // 上次启动版本

    public TempBean() {
    }

    public TempBean(String lastDate, String lastVersion) {
        this.lastDate = lastDate;
        this.lastVersion = lastVersion;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    @Override
    public String toString() {
        // Fields are quoted as they are, without escaping, and a null field prints as "null"
        // inside the quotes.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"lastDate\":\"").append(lastDate).append('\"');
        sb.append(",\"lastVersion\":\"").append(lastVersion).append('\"');
        sb.append('}');
        return sb.toString();
    }

    /**
     * True when either field is null or empty, so a bean with only one field filled counts as
     * empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(lastDate) || TextUtils.isEmpty(lastVersion);
    }

}
