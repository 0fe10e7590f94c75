/*
 * Holds a date string and a version string as a mutable pair, with a JSON-like text form and a
 * check for whether either value is missing.
 */
package com.zalnera.atv.common.cnsa.data;

import android.text.TextUtils;

public class TempBean {
    private String lastDate;
    private String lastVersion;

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
        // A null field prints as the text null inside quotes, so the no-argument constructor
        // yields {"lastDate":"null","lastVersion":"null"}.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"lastDate\":\"")
                .append(lastDate).append('\"');
        sb.append(",\"lastVersion\":\"")
                .append(lastVersion).append('\"');
        sb.append('}');
        return sb.toString();
    }

    /**
     * True when either field is null or zero-length, so only a bean with both values set counts as
     * non-empty.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(lastDate) || TextUtils.isEmpty(lastVersion);
    }
}
